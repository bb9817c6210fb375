/*
 * Lets OrderPresenter hand page actions to the app: post receives what pages send through
 * OrderPresenter.post, and onResult receives the answers to requests made under an action's name.
 */
package com.elsara.taxicommon.module.order;

import com.cynemex.base.request.ResponseBean;

/**
 * The app's part of the order screen: runs the pages' actions against the server and hands the
 * answers back through the presenter.
 */
public interface OrderPlugin {

    void post(OrderPresenter presenter, String action, Object data);

    void onResult(OrderPresenter presenter, String action, ResponseBean result);
}
