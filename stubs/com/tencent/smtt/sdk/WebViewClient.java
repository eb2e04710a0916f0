/*
 * Stand-in for the X5 (TBS) SDK's WebViewClient (the maker's, not served by any registry): the
 * callbacks the X5 WebView stand-in hands on from Android's WebViewClient, with its defaults.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
