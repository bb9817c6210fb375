/*
 * Connects CallSettingFrg's fields and handlers to the views in its layout. Each view is looked up
 * with findRequiredView and cast into its field where there is one. It is then given a listener
 * that calls back into the fragment: the male, female, OK and root views send clicks to onClick,
 * and the name field sends each text change to onTextChanged. Clicks go through
 * DebouncingOnClickListener, which ignores a further click until the first one has been handled.
 */
package com.elsara.passenger.module.myinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsara.passenger.R;

public class CallSettingFrg$$ViewBinder<T extends CallSettingFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131689818, "field 'mTxCallSettingMale' and method 'onClick'");
        target.mTxCallSettingMale = finder.castView(view, 2131689818, "field 'mTxCallSettingMale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, 2131689817, "field 'mEtFirstName' and method 'onTextChanged'");
        target.mEtFirstName = finder.castView(view, 2131689817, "field 'mEtFirstName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onTextChanged(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, 2131689819, "field 'mTxCallSettingFemale' and method 'onClick'");
        target.mTxCallSettingFemale = finder.castView(view, 2131689819, "field 'mTxCallSettingFemale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
        view = finder.findRequiredView(source, 2131689820, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = finder.castView(view, 2131689820, "field 'mBtnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view has no field and is looked up only to attach the click listener, so the
        // fragment gets its clicks without holding a reference to it.
        view = finder.findRequiredView(source, 2131689816, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the field references are cleared, and the click and text listeners set in bind stay on
     * the views, still pointing at target.
     */
    @Override
    public void unbind(T target) {
        target.mTxCallSettingMale = null;
        target.mEtFirstName = null;
        target.mTxCallSettingFemale = null;
        target.mHeaderView = null;
        target.mBtnOk = null;
    }
}
