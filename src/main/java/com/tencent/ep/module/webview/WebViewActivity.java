package com.tencent.ep.module.webview;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

/**
 * The in-app web page (/webview): hosts a WebBrowserPage built from the intent's extras
 * (key_url, key_title, key_style).
 */
@RoutePage(group = "webview", path = "/webview")
public class WebViewActivity extends BasePageActivity {

    @Override
    public BasePage createDelegate() {
        return new WebBrowserPage(this, this, getIntent().getExtras());
    }
}
