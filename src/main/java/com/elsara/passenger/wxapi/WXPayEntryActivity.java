/*
 * Receives WeChat SDK payment callbacks and forwards the outcome to PayResultHandler. Both
 * onCreate and onNewIntent hand the current intent to the SDK, which calls onResp; the activity
 * then finishes whatever the result.
 */
package com.elsara.passenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynemex.base.utils.LogUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.callback.PayResultHandler;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so that getIntent() matches the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.info("微信支付结果： " + resp.toString());

        // Only pay-type responses are reported: ERR_OK calls onPaySuccess, and any other code,
        // such as a cancel, calls onPayFailure. Responses of other types are logged and dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayResultHandler.getInstance().onPaySuccess();
            } else {
                PayResultHandler.getInstance().onPayFailure();
            }
        }

        finish();
    }
}
