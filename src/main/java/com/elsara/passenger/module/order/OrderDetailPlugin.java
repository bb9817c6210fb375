/*
 * Turns each order-screen action name into one server request, and then applies that action's
 * response to the presenter. Every request carries the order id. The response class chosen in post
 * decides what onResult may cast the result to, so the two switches must keep the same action
 * names and classes. Action names that are not listed are ignored by both methods.
 */
package com.elsara.passenger.module.order;

import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.OrderBean;
import com.elsara.taxicommon.data.bean.OrderPriceBean;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.order.OrderPlugin;
import com.elsara.taxicommon.module.order.OrderPresenter;

/**
 * The passenger's actions on the order screen, run against the server.
 */
public class OrderDetailPlugin implements OrderPlugin {

    @Override
    public void post(OrderPresenter presenter, String action, Object data) {
        RequestParams params = new RequestParams.Builder().put("orderId", presenter.getOrderId()).build();
        switch (action) {
            case "CANCEL_WAITING":
            case "CANCEL_ORDER":
                // A cancel without a reason sends an empty string instead of null.
                params.put("reason", data == null ? "" : data);
                presenter.request(action, ApiUrls.ORDER_CANCEL, params, ResponseBean.class, true);
                break;
            case "RECALL":
                // Recalling an order sets its status to "1" on the server.
                params.put("status", "1");
                presenter.request(action, ApiUrls.ORDER_SET_STATUS, params, OrderBean.class, true);
                break;
            case "PUSH":
                // "1" is sent only when data is Boolean.TRUE; null or any other value sends "0".
                // Unlike the other actions, this request passes false as the last argument.
                params.put("needJpush", Boolean.TRUE.equals(data) ? "1" : "0");
                presenter.request(action, ApiUrls.ORDER_REFRESH, params, OrderBean.class, false);
                break;
            case "SET_SURCHARGE":
                params.put("surcharge", data);
                presenter.request(action, ApiUrls.PASSENGER_SURCHARGE, params, OrderBean.class, true);
                break;
            case "SET_WORDS":
                params.put("remarks", data);
                presenter.request(action, ApiUrls.PASSENGER_LITTLE_WORDS, params, OrderBean.class, true);
                break;
            case "SAVE_PRICE":
                params.put("fare", data);
                presenter.request(action, ApiUrls.ORDER_INSERT_FARE, params, OrderPriceBean.class, true);
                break;
        }
    }

    /**
     * PUSH responses get no handling in this method.
     */
    @Override
    public void onResult(OrderPresenter presenter, String action, ResponseBean result) {
        switch (action) {
            case "CANCEL_WAITING":
            case "CANCEL_ORDER":
                // Both cancel actions show a toast and close the order screen.
                presenter.getHost().showToast("订单已取消");
                presenter.getHost().finish();
                break;
            case "RECALL": {
                // The order returned by the server replaces the presenter's copy before listeners
                // hear of the change.
                OrderInfo info = ((OrderBean) result).getData();
                presenter.setOrderInfo(info);
                presenter.notifyEvent(action, info);
                break;
            }
            case "SET_SURCHARGE": {
                OrderInfo info = ((OrderBean) result).getData();
                presenter.setOrderInfo(info);
                // Listeners receive the new surcharge as a string built from its integer value.
                presenter.notifyEvent(action, String.valueOf(info.getIntSurcharge()));
                break;
            }
            case "SET_WORDS": {
                OrderInfo info = ((OrderBean) result).getData();
                presenter.setOrderInfo(info);
                presenter.notifyEvent(action, info.getStrRemarks());
                break;
            }
            case "SAVE_PRICE":
                // The returned price data goes straight to the host's pay screen.
                presenter.getHost().showPay(((OrderPriceBean) result).getData());
                break;
        }
    }
}
