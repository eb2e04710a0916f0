/*
 * Static helpers that check whether a string argument is blank and attach chrome and page clients
 * plus script APIs to a custom web view, returning that same view.
 */
package com.tencent.ep.module.webview;

import android.text.TextUtils;

import java.util.List;

import app.protocol.BaseJsApi;
import app.protocol.BaseWebChromeClient;
import app.protocol.BaseWebViewClient;
import app.protocol.CustomWebView;

/**
 * 参数校验
 */
public class ArgumentChecker {

    public static boolean isEmptyOrNullString(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        // The text "null" in any letter case also counts as empty, so "NULL" returns true.
        if ("null".equalsIgnoreCase(str)) {
            return true;
        }

        return false;
    }

    /**
     * 初始化WebView的相关回调
     */
    public static CustomWebView bindWebView(final CustomWebView webView, BaseWebChromeClient chromeClient, BaseWebViewClient webViewClient, List<BaseJsApi> channel) {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // A null channel list is skipped, so only the two clients get set.
        if (channel != null) {
            for (BaseJsApi api : channel) {
                webView.getAndroidApiForJs().addJsApi(api);
            }
        }

        return webView;
    }
}
