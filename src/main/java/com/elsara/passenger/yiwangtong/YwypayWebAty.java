/*
 * Shows a payment web page: the PARAMS extra is POSTed to the CONFIG address in a WebView, and the
 * addresses it loads are watched to learn the outcome. A signCallback address reports success to
 * PayResultHandler and closes the screen. A loaded resource ending in PayOK posts a PAY_FINISHED
 * event on EventBus. Any other navigation is offered first to CMBKeyboardFunc and otherwise gets
 * the default handling.
 */
package com.elsara.passenger.yiwangtong;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cmb.pb.util.CMBKeyboardFunc;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.view.ValueBox;
import com.elsara.taxicommon.callback.PayResultHandler;

import de.greenrobot.event.EventBus;

public class YwypayWebAty extends BaseAty {
    private WebView webView;

    /**
     * Set from the CONFIG extra in initWebView before postPayRequest posts to it, so that order of
     * calls must be kept.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_ywt_web);

        initWebView();
    }

    public void initWebView() {
        url = getIntent().getStringExtra("CONFIG");
        LogUtil.debug(url);

        ((ImageView)findViewById(R.id.imgTopLeft)).setImageResource(R.drawable.sel_topleft);

        setTopTitle("一网通支付");
        initTopBar();
        // 初始化webview组件
        webView = (WebView) this.findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(false);

        // Starts the POST once the settings are applied; the showLoading(true) made there is
        // matched by dismissLoading in onPageFinished.
        postPayRequest();

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 当网页加载结束时调用。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
                super.onPageFinished(view, url);
            }

            /**
             * 当网页将要加载新地址时调用
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;

                LogUtil.debug("shouldOverrideUrlLoading url = " + url);
                // Example: an address containing signCallback but not PayOK takes the success
                // branch. An address containing PayOK, or one lacking signCallback, goes to
                // CMBKeyboardFunc, and if that returns true the WebView does not load it.
                if (url.contains("PayOK") || !url.contains("signCallback")) {
                    if (new CMBKeyboardFunc(YwypayWebAty.this).HandleUrlCall(webView, url)) {
                        result = true;
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                } else { // 签约成功
                    PayResultHandler.getInstance().onPaySuccess();
                    finish();
                    result = true;
                }
                return result;
            }

            /**
             * 当网页资源开始载入时调用
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every matching resource, so PAY_FINISHED can be posted more than once
                // for one page.
                if (url.endsWith("PayOK")) {
                    EventBus.getDefault().post(new ValueBox(ValueBox.PAY_FINISHED));
                }
                super.onLoadResource(view, url);
            }
        });
    }

    private void postPayRequest() {
        try {
            // Clears all stored cookies before the request so that no earlier session goes with
            // the POST. A failure here is ignored and the request is still sent.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch(Exception e)	{}

        showLoading(true);
        String params = getIntent().getStringExtra("PARAMS");
        LogUtil.debug(params);
        // getBytes() uses the platform default charset, which on Android is UTF-8.
        byte[] paramBytes = params.getBytes();
        webView.postUrl(url, paramBytes);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back steps through the WebView history first and leaves the activity only when there is
        // no page to return to.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() )	{
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
