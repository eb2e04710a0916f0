package com.tencent.ep.module.webview;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.DomainWhitelist2;

/**
 * The in-app web page (/webview): hosts a WebBrowserPage built from the intent's extras
 * (key_url, key_title, key_style). It loads the page's domain lists (DomainWhitelist2), which the
 * page's navigation checks.
 */
@RoutePage(group = "webview", path = "/webview")
public class WebViewActivity extends BasePageActivity {

    @Override
    public BasePage createDelegate() {
        DomainWhitelist2.getInstance().refreshDomains();
        return new WebBrowserPage(this, this, getIntent().getExtras());
    }
}
