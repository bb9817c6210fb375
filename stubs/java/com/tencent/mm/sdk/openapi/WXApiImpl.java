// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which can't be had here.
// Requests are answered unpaid/cancelled, the way WeChat calls back into the app.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {

    static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String KEY_OPEN_ID = "_wxapi_baseresp_openid";
    static final String KEY_AUTH_CODE = "_wxapi_sendauth_code";
    static final String KEY_AUTH_STATE = "_wxapi_sendauth_state";
    static final String KEY_PAY_PREPAY_ID = "_wxapi_pay_prepayid";
    static final String KEY_PAY_RETURN_KEY = "_wxapi_pay_returnkey";
    static final String KEY_PAY_EXT_DATA = "_wxapi_pay_extdata";

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return isWXAppInstalled() && !TextUtils.isEmpty(appId);
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.isWXAppInstalled();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !isWXAppInstalled()) {
            return false;
        }
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId)
                    || TextUtils.isEmpty(pay.prepayId) || TextUtils.isEmpty(pay.packageValue)
                    || TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp)
                    || TextUtils.isEmpty(pay.sign)) {
                return false;
            }
            Intent intent = answerIntent(".wxapi.WXPayEntryActivity", pay);
            intent.putExtra(KEY_PAY_PREPAY_ID, pay.prepayId);
            intent.putExtra(KEY_PAY_EXT_DATA, pay.extData);
            context.startActivity(intent);
            return true;
        }
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            if (TextUtils.isEmpty(auth.scope)) {
                return false;
            }
            Intent intent = answerIntent(".wxapi.WXEntryActivity", auth);
            intent.putExtra(KEY_AUTH_STATE, auth.state);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(KEY_COMMAND_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(KEY_COMMAND_TYPE, ConstantsAPI.COMMAND_UNKNOWN)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_AUTH_CODE);
                auth.state = intent.getStringExtra(KEY_AUTH_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(KEY_PAY_PREPAY_ID);
                pay.returnKey = intent.getStringExtra(KEY_PAY_RETURN_KEY);
                pay.extData = intent.getStringExtra(KEY_PAY_EXT_DATA);
                resp = pay;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(KEY_ERR_STR);
        resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
        resp.openId = intent.getStringExtra(KEY_OPEN_ID);
        handler.onResp(resp);
        return true;
    }

    // The user backs out in WeChat: the answer is always "cancelled".
    private Intent answerIntent(String activitySuffix, BaseReq req) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + activitySuffix);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_COMMAND_TYPE, req.getType());
        intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        intent.putExtra(KEY_TRANSACTION, req.transaction);
        intent.putExtra(KEY_OPEN_ID, req.openId);
        return intent;
    }
}
