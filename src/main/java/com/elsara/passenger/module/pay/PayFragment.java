/*
 * Shows the order payment screen, lets the passenger pick a payment type code, and submits the
 * payment request that matches it. onCreateView reads the OrderPrice argument, builds a
 * PayViewHolder to render the price breakdown, and registers with both the shared PayResultHandler
 * and EventBus; onDestroyView undoes both registrations. submitPay chooses an endpoint from the
 * coupon state and payType, and requestSuccess either hands the returned data to an external
 * payment SDK or, for payments settled by the server, opens evaluation and finishes. Outcomes from
 * the SDKs come back through the handler, the ValueBox event checked in onResume, or
 * onActivityResult.
 */
package com.elsara.passenger.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.LogUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.bestpay.BestPayHelper;
import com.elsara.passenger.wxpay.WxPayManager;
import com.elsara.passenger.module.coupon.SelectCouponFrg;
import com.elsara.passenger.view.ValueBox;
import com.elsara.passenger.yiwangtong.YwypayStarter;
import com.elsara.taxicommon.callback.PayResultHandler;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.data.bean.AlipayInfo;
import com.elsara.taxicommon.data.bean.BestPayBean;
import com.elsara.taxicommon.data.bean.WxpayBean;
import com.elsara.taxicommon.data.bean.YiwangtongBean;
import com.elsara.taxicommon.data.entity.BestPayInfo;
import com.elsara.taxicommon.data.entity.OrderPrice;
import com.elsara.taxicommon.data.entity.WxpayInfo;
import com.elsara.taxicommon.data.entity.YiwangtongInfo;
import com.elsara.taxicommon.module.alipay.AlipayManager;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class PayFragment extends BaseFrg implements HeaderView.OnHeaderClickListener {
    PayViewHolder payViewHolder;
    OrderPrice orderPrice;
    // 支付方式: 0 现金, 1 支付宝, 2 微信, 3 翼支付, 5 余额, 6 一网通
    String payType;
    private IWXAPI wxApi;
    /**
     * Installed into the PayResultHandler singleton in onCreateView and cleared in onDestroyView,
     * so SDK results reach this fragment only while its view exists. Success opens evaluation with
     * a 0.0 rating and closes the screen; failure only shows a toast and frees any reserved coupon
     * through releaseCoupon, leaving the passenger on this screen to retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PayResultHandler.PAY_SUCCESS) {
                showToast("支付成功");
                ActivityLauncher.startEvaluate(context, orderPrice.getOrderId(), 0.0F);
                finish();
            } else if (msg.what == PayResultHandler.PAY_FAILURE) {
                showToast("支付失败");
                releaseCoupon();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_order_pay_select, null);
        // The caller must put a Serializable OrderPrice under "PARAMS"; initPresenter and every
        // handler below read orderPrice.
        orderPrice = (OrderPrice) getArguments().getSerializable("PARAMS");
        initPresenter();
        PayResultHandler.getInstance().setHandler(handler);
        wxApi = WXAPIFactory.createWXAPI(context, null);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Deferred flag: the event only records completion, and onResume performs the navigation once
     * the fragment is back in the foreground.
     */
    boolean payFinished;

    /**
     * Delivered on the main thread; ValueBox values other than PAY_FINISHED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPayEvent(ValueBox valueBox) {
        switch (valueBox.value) {
            case ValueBox.PAY_FINISHED:
                payFinished = true;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payFinished) {
            ActivityLauncher.startEvaluate(context, orderPrice.getOrderId(), 0.0F);
            finish();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clearing the singleton's handler means later payment results are no longer routed to
        // this destroyed fragment.
        PayResultHandler.getInstance().setHandler(null);
        super.onDestroyView();
    }

    private void initPresenter() {
        payViewHolder = new PayViewHolder(rootView);
        payViewHolder.setOnClickListener(this);
        payViewHolder.header.setListener(this);

        // Default selection is balance ("5") when orderPrice.isAvailable(), otherwise "3";
        // bindPrice shows the balance option under the same condition, so the default never points
        // at a hidden view.
        if (orderPrice.isAvailable()) {
            payType = "5";
        } else {
            payType = "3";
        }
        payViewHolder.selectPayType(payType);
        payViewHolder.bindPrice(orderPrice);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Repeated taps within the isFastClick window are dropped, which keeps tvPay from firing
        // two payment requests.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCash:
                payType = "0";
                payViewHolder.selectPayView(view);
                break;
            case R.id.tvYiwangtong:
                payType = "6";
                payViewHolder.selectPayView(view);
                break;
            case R.id.tvBalance:
                payType = "5";
                payViewHolder.selectPayView(view);
                break;
            case R.id.tvAlipay:
                payType = "1";
                payViewHolder.selectPayView(view);
                break;
            case R.id.tvWechat:
                payType = "2";
                payViewHolder.selectPayView(view);
                break;
            case R.id.layYizhifu:
                payType = "3";
                // The clickable item is the layYizhifu layout, but the selection mark goes to
                // yizhifuIcon, because the icon is the view held in the holder's payViews.
                payViewHolder.selectYizhifu();
                break;
            case R.id.laySelectCoupon:
                Bundle bd = new Bundle();
                bd.putDouble("PARAMS", orderPrice.getFare());
                // The coupon picker receives the fare and answers in onActivityResult under the
                // same request code 112.
                CommonAty.startForResult(context, SelectCouponFrg.class, bd, 112);
                break;
            case R.id.tvPay:
                submitPay();
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        ActivityLauncher.startComplain(getContext(), orderPrice.getOrderId());
    }

    private void submitPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderPrice.getOrderId());
        // When a non-zero coupon is set and bindPrice found it covers the whole remainder, the
        // order settles on the coupon endpoint with type "4" and payType is never consulted.
        // isAllPayByCoupon is only current after the last bindPrice call.
        if (orderPrice.getCouponId() != null && orderPrice.getCouponId() != 0) {
            map.put("couponId", orderPrice.getCouponId() + "");
            if (orderPrice.isAllPayByCoupon) {
                map.put("type", "4");
                request("PAY_COUPON", "https://api.taxi.example:8080/api/pay/coupon", RequestMethod.POST, ResponseBean.class, map, true);
                return;
            }
        }
        switch (payType) {
            case "1":
                request("PAY_ALIPAY", "https://api.taxi.example:8080/api/pay/alipay/tradeUrl", RequestMethod.POST, AlipayInfo.class, map, true);
                break;
            case "5":
                //有优惠券时传递优惠券id
                if (orderPrice.getCouponId() != null && orderPrice.getCouponId() != 0) {
                    map.put("couponId", String.valueOf(orderPrice.getCouponId()));
                }
                request("PAY_BALANCE", "https://api.taxi.example:8080/api/pay/Balancepay/pay", RequestMethod.POST, ResponseBean.class, map, true);
                break;
            case "6":
                // 一网通支付
                map.put("clientIP", getClientIp());
                request("PAY_YIWANGTONG", "https://api.taxi.example:8080/api/pay/cmbpay/tradeUrl", RequestMethod.POST, YiwangtongBean.class, map, true);
                break;
            case "0":
                // Cash uses the same coupon endpoint as a full-coupon payment, told apart by type
                // "0"; couponId is already in the map when one is set.
                map.put("type", "0");
                request("PAY_OFFLINE", "https://api.taxi.example:8080/api/pay/coupon", RequestMethod.POST, ResponseBean.class, map, true);
                break;
            case "2":
                // Returns before any request is made, so nothing is sent when the app is missing.
                if (!wxApi.isWXAppInstalled()) {
                    showToast("未安装微信");
                    return;
                }
                map.put("spbillCreateIp", getClientIp());
                request("PAY_WEIXIN", "https://api.taxi.example:8080/api/pay/wx/tradeUrl", RequestMethod.POST, WxpayBean.class, map, true);
                break;
            case "3":
                request("PAY_YIZHIFU", "https://api.taxi.example:8080/api/pay/bestpay/tradeUrl", RequestMethod.POST, BestPayBean.class, map, true);
                break;
            default:
                LogUtil.error("PayFrg --- 支付类型异常");
        }
    }

    private String getClientIp() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) return "127.0.0.1";
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * Called on payment failure. It runs silently, with no loading indicator and no error display,
     * and only when the order has a selected coupon.
     */
    private void releaseCoupon() {
        if (orderPrice.hasSelectCoupon()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("couponId", String.valueOf(orderPrice.getCouponId()));
            RequestConfig option = new RequestConfig().setShowLoading(false).setShowError(false);
            request("RELEASECOUPON", "https://api.taxi.example:8080/api/passenger/cancelCoupon", RequestMethod.POST, ResponseBean.class, params, option);
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // Tags match those passed to request in submitPay, and each response was parsed into the
        // class given there, so every cast relies on that pairing.
        if ("PAY_YIZHIFU".equals(response.getRequestTag())) {
            // The yizhifu, weixin, alipay and yiwangtong branches only start the external payment;
            // completion arrives later through the handler, the ValueBox event or
            // onActivityResult.
            BestPayInfo info = ((BestPayBean) response).getData();
            BestPayHelper.pay(context, info);
        } else if ("PAY_WEIXIN".equals(response.getRequestTag())) {
            WxpayInfo pay = ((WxpayBean) response).getData();
            WxPayManager.getInstance(context).pay(pay);
        } else if ("PAY_ALIPAY".equals(response.getRequestTag())) {
            String orderInfo = ((AlipayInfo) response).getData();
            AlipayManager.getInstance(context).pay(orderInfo);
        } else if ("PAY_OFFLINE".equals(response.getRequestTag())) {
            // Offline, coupon and balance payments are settled by the server itself, so success
            // goes straight to evaluation and closes the screen.
            showToast(response.getMessage());
            ActivityLauncher.startEvaluate(context, orderPrice.getOrderId(), 0.0F);
            finish();
        } else if ("PAY_COUPON".equals(response.getRequestTag())) {
            showToast(response.getMessage());
            ActivityLauncher.startEvaluate(context, orderPrice.getOrderId(), 0.0F);
            finish();
        } else if ("PAY_BALANCE".equals(response.getRequestTag())) {
            showToast(response.getMessage());
            ActivityLauncher.startEvaluate(context, orderPrice.getOrderId(), 0.0F);
            finish();
        } else if ("PAY_YIWANGTONG".equals(response.getRequestTag())) {
            YiwangtongInfo info = ((YiwangtongBean) response).getData();
            YwypayStarter.getInstance(context).launch(info.getRequestJson(), info.getUrl());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 112 is the coupon picker. A returned couponId of 0 means the passenger declined a
        // coupon: notUseCoupon is set and the discount is forced to 0, so a result of CONFIG=0,
        // PARAMS=5.0 stores money 0 and bindPrice shows "不使用".
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                int couponId = data.getIntExtra("CONFIG", 0);
                double money = data.getDoubleExtra("PARAMS", 0);
                if (couponId == 0) {
                    orderPrice.notUseCoupon = true;
                    money = 0;
                } else {
                    orderPrice.notUseCoupon = false;
                }
                orderPrice.setCouponId(couponId);
                orderPrice.setMoney(money);
                // Rebinding recalculates the remainder and isAllPayByCoupon, which submitPay reads
                // on the next payment.
                payViewHolder.bindPrice(orderPrice);
            }
        } else if (data != null) {
            try {
                String resMsg = data.getStringExtra("result");
                LogUtil.error("resMsg = " + resMsg);
                if ("支付成功".equals(resMsg)) {
                    PayResultHandler.getInstance().onPaySuccess();
                }
            } catch (Exception e) {
            }
        }
    }
}
