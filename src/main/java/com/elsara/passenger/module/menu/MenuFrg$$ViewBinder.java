/*
 * Wires the menu fragment's views for ButterKnife. bind looks up each required view in the source
 * by id, stores seven of them in the fragment's fields, and routes clicks on thirteen views to the
 * fragment's single onClick, which then switches on the view id. Every listener is a
 * DebouncingOnClickListener, so a rapid second tap is dropped rather than delivered twice.
 * findRequiredView throws with the given description when an id is absent, so every id used here
 * must exist in the inflated menu layout. unbind clears only the field references.
 */
package com.elsara.passenger.module.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynemex.base.widget.CircleImageView;
import com.elsara.passenger.R;

/**
 * The type parameter lets this binder serve MenuFrg subclasses; the fields it writes are
 * package-private in MenuFrg, which is why the binder lives in the same package.
 */
public class MenuFrg$$ViewBinder<T extends MenuFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final  T target, Object source) {
        // castView checks the found view against the field's declared type; the avatar and name
        // views get a field but no click listener.
        target.mMenuAvatar = finder.castView(finder.findRequiredView(source, R.id.menu_avatar, "field 'mMenuAvatar'"), R.id.menu_avatar, "field 'mMenuAvatar'");
        target.mMenuNamePhone = finder.castView(finder.findRequiredView(source, R.id.menu_name_phone, "field 'mMenuNamePhone'"), R.id.menu_name_phone, "field 'mMenuNamePhone'");
        // One local is reused for every lookup that needs a listener, whether or not a field is
        // also assigned.
        View view;
        // Views from here to myLuckyDraw get both a field and a listener, and the description
        // string names both, for the error message.
        view = finder.findRequiredView(source, R.id.menu_header, "field 'mMenuHeader' and method 'onClick'");
        target.mMenuHeader = finder.castView(view, R.id.menu_header, "field 'mMenuHeader'");
        // Each anonymous listener captures target, so the fragment stays reachable from these
        // views for as long as the views exist.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.menu_banner, "field 'mMenuBanner' and method 'onClick'");
        target.mMenuBanner = finder.castView(view, R.id.menu_banner, "field 'mMenuBanner'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_share, "field 'mShare' and method 'onClick'");
        target.mShare = finder.castView(view, R.id.menu_share, "field 'mShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.my_wallet, "field 'myWallet' and method 'onClick'");
        target.myWallet = finder.castView(view, R.id.my_wallet, "field 'myWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.my_lucky_draw, "field 'myLuckyDraw' and method 'onClick'");
        target.myLuckyDraw = finder.castView(view, R.id.my_lucky_draw, "field 'myLuckyDraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // From here on, views get only a click listener and no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.menu_journey, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_coupon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_lost, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_help, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_feedback, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_aboutus, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.menu_shop, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Nulls exactly the seven fields set in bind; the listeners stay on the views, and the views
     * still reference target through them.
     */
    @Override
    public void unbind(T target) {
        target.mMenuAvatar = null;
        target.mMenuNamePhone = null;
        target.mMenuHeader = null;
        target.mMenuBanner = null;
        target.mShare = null;
        target.myWallet = null;
        target.myLuckyDraw = null;
    }
}
