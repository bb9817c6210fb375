/*
 * Shows a URL in a WebView under the app header. start packs the URL, the title and the back
 * behaviour into the intent. When no title is given, the header stays blank until each page
 * finishes loading and then takes that page's title. The back key either walks back through the
 * WebView history or closes the screen.
 */
package com.elsara.taxicommon.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

/**
 * A web page with the app's header; an empty title shows the page's own.
 */
public class WebAty extends BaseAty {

    private WebView webView;
    /**
     * Read once from the intent in onCreate; it is false unless the caller asked for it.
     */
    private boolean goBackInPage;

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /**
     * @param goBackInPage back steps back through the page's own history before leaving
     */
    public static void start(Context context, String url, String title, boolean goBackInPage) {
        Intent intent = new Intent(context, WebAty.class);
        intent.putExtra("PARAMS", url);
        intent.putExtra("CONFIG", title);
        intent.putExtra("BACK_IN_PAGE", goBackInPage);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_web);
        final HeaderView header = (HeaderView) findViewById(R.id.headerView);
        final String title = getIntent().getStringExtra("CONFIG");
        header.setTitle(TextUtils.isEmpty(title) ? "" : title);
        goBackInPage = getIntent().getBooleanExtra("BACK_IN_PAGE", false);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every page load, so links followed inside the page also update
                // the header; a title supplied by the caller is never replaced.
                if (TextUtils.isEmpty(title) && view.getTitle() != null) {
                    header.setTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("PARAMS"));
    }

    @Override
    public void onBackPressed() {
        if (goBackInPage && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
