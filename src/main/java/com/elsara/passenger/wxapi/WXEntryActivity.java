/*
 * Receives the callbacks that the WeChat SDK delivers to this activity and turns a WeChat login
 * result into a notification on AuthResultNotifier. Both onCreate and onNewIntent pass the current
 * intent to the SDK's handleIntent. The SDK then calls onReq for a request coming from WeChat, or
 * onResp for the answer to a request this app sent. Every path in onResp, and both handled request
 * types, end in finish(), so the activity lives for a single callback.
 */
package com.elsara.passenger.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cynemex.base.BaseAty;
import com.elsara.taxicommon.callback.AuthResultNotifier;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseAty implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it on the assumption that onCreate has already run.
     */
    private IWXAPI api;

    /**
     * Starts this app's launcher activity, using the launch intent that the package manager
     * returns for the app's own package name.
     */
    public void launchMainApp(WXMediaMessage msg) {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }

    public void showExtInfo(WXMediaMessage msg) {
        // Returns quietly unless the message carries a WXAppExtendObject, so the cast below cannot
        // fail.
        if (msg == null || msg.mediaObject == null || !(msg.mediaObject instanceof WXAppExtendObject)) {
            return;
        }

        WXAppExtendObject ext = (WXAppExtendObject) msg.mediaObject;
        Toast.makeText(this, ext.extInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the newest intent rather than the one
        // that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only the two WeChat-originated message commands are handled; any other type returns
        // without finishing the activity.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // Any exception in this block, such as a response that is not a SendAuth.Resp
                    // or one with a null state, is caught, and control falls through to the
                    // generic notification below.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;

                    Log.i("weichat", authResp.code);
                    // Only a response whose state equals ride_wechat_login reports 1001 with the
                    // auth code and returns early; every other path sends 1000 with an empty
                    // string.
                    if (!TextUtils.isEmpty(authResp.toString()) && authResp.state.equals("ride_wechat_login")) {
                        AuthResultNotifier.getInstance().notifyResult(1001, authResp.code);
                        finish();
                        return;
                    }
                } catch (Exception unused) {
                }
                break;
            default:
                break;
        }
        AuthResultNotifier.getInstance().notifyResult(1000, "");
        finish();
    }

    private void handleGetMsg() {
        Toast.makeText(this, "goToGetMsg()", Toast.LENGTH_SHORT).show();

        finish();
    }

    private void handleShowMsg(ShowMessageFromWX.Req req) {
        Toast.makeText(this, "goToShowMsg", Toast.LENGTH_SHORT).show();

        finish();
    }
}
