/*
 * Loads the help web page into the shared web layout. It picks the driver page when ConfigUtils
 * reports driver mode and the passenger page otherwise.
 */
package com.elsara.taxicommon.module.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.ConfigUtils;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The help page of the app (the driver's or the passenger's).
 */
public class HelpFrg extends BaseFrg {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_web, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_help_title);
        header.bindFragment(this);
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        // Because a WebViewClient is set, links followed on the help page open inside this WebView
        // rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ConfigUtils.isDriverMode() ? ApiUrls.DRIVER_HELP_PAGE : ApiUrls.PASSENGER_HELP_PAGE);
        return rootView;
    }
}
