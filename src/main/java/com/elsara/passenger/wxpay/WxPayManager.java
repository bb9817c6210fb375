/*
 * Copies the pay parameters into a WeChat PayReq and sends it to WeChat. A request that cannot be
 * sent is reported as a failure straight away.
 */
package com.elsara.passenger.wxpay;

import android.content.Context;

import com.elsara.taxicommon.callback.PayResultHandler;
import com.elsara.taxicommon.data.entity.WxpayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands the server's pay parameters to WeChat; WeChat answers through WXPayEntryActivity.
 */
public class WxPayManager {

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static WxPayManager instance;
    private Context context;

    public static WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager();
        }
        // Each call replaces the stored context, so pay always uses the context of the most recent
        // caller.
        instance.context = context;
        return instance;
    }

    public void pay(WxpayInfo info) {
        // The app id comes from the pay parameters, and it is registered before the request is
        // sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.appId);
        api.registerApp(info.appId);
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.packageValue = info.packageValue;
        req.nonceStr = info.nonceStr;
        req.timeStamp = info.timeStamp;
        req.sign = info.sign;
        // A false return means WeChat never received the request, so the failure is reported here.
        // A true return only means the request was handed over.
        if (!api.sendReq(req)) {
            PayResultHandler.getInstance().onPayFailure();
        }
    }
}
