/*
 * Base for the pages that OrderDetailAty swaps in. On attach it fetches that screen's
 * OrderPresenter, so it must only be attached to an OrderDetailAty. updateOrderInfo and onEvent do
 * nothing here and are meant to be overridden, and goBack only finishes.
 */
package com.elsara.taxicommon.module.order;

import android.content.Context;

import com.cynemex.base.BaseFrg;
import com.elsara.taxicommon.data.entity.OrderInfo;

/**
 * A page of the order screen, sharing the screen's presenter.
 */
public class BaseOrderFragment extends BaseFrg {

    protected OrderPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = ((OrderDetailAty) context).getPresenter();
    }

    /**
     * The order was reloaded or changed.
     */
    public void updateOrderInfo(OrderInfo info) {
    }

    /**
     * An action of this page was answered.
     */
    public void onEvent(String action, Object data) {
    }

    /**
     * Leaves the order screen; the order goes on.
     */
    protected void goBack() {
        finish();
    }
}
