// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which can't be had here.
// A pay request is answered unpaid (cancelled), the way WeChat calls back into the app.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {

    static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return isWXAppInstalled() && !TextUtils.isEmpty(appId);
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.isWXAppInstalled();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only pay requests go through here, while the WeChat SDK also sends other kinds of
        // request, such as shares.
        if (!(req instanceof PayReq) || !isWXAppInstalled()) {
            return false;
        }
        PayReq pay = (PayReq) req;
        if (TextUtils.isEmpty(pay.appId) || TextUtils.isEmpty(pay.partnerId)
                || TextUtils.isEmpty(pay.prepayId) || TextUtils.isEmpty(pay.packageValue)
                || TextUtils.isEmpty(pay.nonceStr) || TextUtils.isEmpty(pay.timeStamp)
                || TextUtils.isEmpty(pay.sign)) {
            return false;
        }
        // The user backs out in WeChat: the answer is always "cancelled".
        Intent intent = new Intent();
        // No WeChat is opened here; the app's own pay entry activity gets the reply at once.
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_COMMAND_TYPE, pay.getType());
        intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only pay replies are handled here, while the SDK also handles other command types.
        if (intent == null || handler == null
                || intent.getIntExtra(KEY_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp pay = new PayResp();
        pay.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(pay);
        return true;
    }
}
