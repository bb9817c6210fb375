/*
 * Sits between OrderDetailAty, its pages and an OrderPlugin. Pages call post, and the plugin turns
 * the action into request calls tagged with the action's name. onSuccess routes the "REFRESH"
 * answer into setOrderInfo, which stores the order and asks the host to show it, and sends every
 * other answer back to the plugin by its tag. Failures and errors go to the host unchanged, and
 * notifyEvent passes results on to whichever page the host currently shows.
 */
package com.elsara.taxicommon.module.order;

import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.OrderBean;
import com.elsara.taxicommon.data.entity.OrderInfo;

import java.util.Map;

/**
 * Holds the order of the order screen, reloads it, and runs the pages' actions through the
 * app's plugin.
 */
public class OrderPresenter implements RequestListener {

    /**
     * Reserved tag: a plugin action with this name would be taken as an order reload and not
     * passed to the plugin.
     */
    private static final String TAG_REFRESH = "REFRESH";

    private final OrderDetailAty host;
    private final OrderPlugin plugin;
    private OrderInfo orderInfo;

    OrderPresenter(OrderDetailAty host, OrderPlugin plugin) {
        this.host = host;
        this.plugin = plugin;
    }

    public OrderDetailAty getHost() {
        return host;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getOrderId() {
        // Before the first order arrives, the id comes from the intent extra that opened the
        // screen, so the first refresh has an id to send.
        return orderInfo == null ? host.getIntent().getStringExtra(OrderDetailAty.EXTRA_ORDER_ID) : orderInfo.getId();
    }

    public int getOrderStatus() {
        // 0 until an order has been received.
        return orderInfo == null ? 0 : orderInfo.getIntStatus();
    }

    /**
     * Keeps the order and shows it: the screen switches pages when the status asks for another.
     */
    public void setOrderInfo(OrderInfo info) {
        // A response without data keeps the last order on screen.
        if (info == null) {
            return;
        }
        orderInfo = info;
        host.showOrder(info);
    }

    public void refresh() {
        // Reloads silently, without the loading indicator.
        request(TAG_REFRESH, ApiUrls.ORDER_DETAIL, new RequestParams.Builder().put("orderId", getOrderId()).build(),
                OrderBean.class, false);
    }

    public void post(String action, Object data) {
        plugin.post(this, action, data);
    }

    /**
     * Sends a request whose answer goes to the plugin under the action's name.
     */
    public void request(String action, String url, Map<String, String> params, Class<? extends ResponseBean> clazz,
                        boolean showLoading) {
        // The same flag is passed as both of RequestConfig's arguments.
        if (showLoading) {
            host.showLoading();
        }
        RequestHelper.request(RequestHelper.getQueue(host), action, url, RequestMethod.POST, clazz, params, this,
                new RequestConfig(showLoading, showLoading));
    }

    /**
     * Tells the page shown an event of an action.
     */
    public void notifyEvent(String action, Object data) {
        BaseOrderFragment page = host.getPage();
        if (page != null) {
            page.onEvent(action, data);
        }
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig config) {
        // Dismissed on every success, even when no loading was shown.
        host.dismissLoading();
        if (TAG_REFRESH.equals(result.getRequestTag())) {
            setOrderInfo(((OrderBean) result).getData());
        } else {
            // The tag is the action name given to request, so the plugin can match the answer to
            // its action.
            plugin.onResult(this, result.getRequestTag(), result);
        }
    }

    /**
     * The screen shows a failure as its own requests' failures.
     */
    @Override
    public void onFail(ResponseBean result, RequestConfig config) {
        host.onFail(result, config);
    }

    @Override
    public void onError(String tag, RequestConfig config) {
        host.onError(tag, config);
    }
}
