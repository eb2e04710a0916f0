package com.tencent.ep.module.webview;

/**
 * Answer of a page-side request carrying one int (the theme colour that SetThemeColor hands to
 * the web page).
 */
public interface IntCallback {
    void onResult(int value);
}
