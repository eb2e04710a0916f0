/*
 * Stand-in for the X5 (TBS) SDK's CookieManager (the maker's, not served by any registry): hands
 * on to Android's own android.webkit.CookieManager.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }
}
