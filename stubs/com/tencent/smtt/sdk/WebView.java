/*
 * Stand-in for the X5 (TBS) browser-core SDK's WebView (the maker's, not served by any registry):
 * there is no X5 core on this host, so it is Android's own android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
