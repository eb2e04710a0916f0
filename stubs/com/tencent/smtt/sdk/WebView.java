/*
 * Stand-in for the X5 (TBS) browser-core SDK's WebView (the maker's, not served by any registry):
 * there is no X5 core on this host, so it is a frame holding Android's own android.webkit.WebView
 * and handing each call, client and listener on to it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The Android view that does the work. */
    public android.webkit.WebView getSystemWebView() {
        return view;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public String getUrl() {
        return view.getUrl();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public boolean canGoForward() {
        return view.canGoForward();
    }

    public void goForward() {
        view.goForward();
    }

    public void reload() {
        view.reload();
    }

    public void clearView() {
        view.loadUrl("about:blank");
    }

    public void destroy() {
        view.destroy();
    }

    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(final WebViewClient client) {
        view.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        view.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, final android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, result == null ? null
                        : new com.tencent.smtt.export.external.interfaces.JsResult() {
                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int progress) {
                client.onProgressChanged(WebView.this, progress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onConsoleMessage(final android.webkit.ConsoleMessage m) {
                return client.onConsoleMessage(new com.tencent.smtt.export.external.interfaces.ConsoleMessage() {
                    @Override
                    public String message() {
                        return m.message();
                    }

                    @Override
                    public int lineNumber() {
                        return m.lineNumber();
                    }

                    @Override
                    public String sourceId() {
                        return m.sourceId();
                    }
                });
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> callback,
                                             android.webkit.WebChromeClient.FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, callback::onReceiveValue,
                        new WebChromeClient.FileChooserParams(params));
            }
        });
    }
}
