/*
 * Binds MsgCenterFrg's header and empty-state views from the inflated layout, and clears both
 * references on unbind. Only mHeaderView is cast to its field type, while mMsgCenterNoMsg is
 * stored as a plain View.
 */
package com.elsara.passenger.module.msgcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.elsara.passenger.R;

public class MsgCenterFrg$$ViewBinder<T extends MsgCenterFrg> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
        view = finder.findRequiredView(source, R.id.tvEmpty, "field 'mMsgCenterNoMsg'");
        target.mMsgCenterNoMsg = view;
    }

    @Override public void unbind(T target) {
        target.mHeaderView = null;
        target.mMsgCenterNoMsg = null;
    }
}
