/*
 * Logs page lifecycle events for an X5 WebView. After each page finishes, it loads the host's
 * custom script through the bridge on a fresh background thread. URLs other than http(s) are kept
 * out of the WebView: tel: links open the dialer, and other schemes open through a VIEW intent
 * while jumpSchemeEnabled is true. Nothing in this class changes jumpSchemeEnabled.
 */
package app.protocol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebUIView 中的BaseWebViewClient
 */

public class BaseWebViewClient extends WebViewClient {
    public static String logTag = "BaseEpWebViewClient";
    private boolean jumpSchemeEnabled = true;
    WebViewHost host;

    public BaseWebViewClient(WebViewHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ThrowableFormatter.info(logTag,
                "onPageFinished, url: " + url);
        // A failure in super is only logged, so the script loading below still runs.
        try {
            super.onPageFinished(view, url);
        } catch (Exception e) {
            ThrowableFormatter.error(logTag,
                    "onPageFinished: " + e);
        }
        try {

            /**
             *  onPageFinished 完成，触发一个临时线程进行 JS 执行
             */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 加载指定的 JS 文件
                    ThrowableFormatter.error(logTag,
                            "onPageFinished- getCustomJsPath()" + host.getCustomJsPath());
                    host.getAndroidApiForJs().loadJs(host.getCustomJsPath());
                }
            }).start();
        } catch (Throwable t) {
            ThrowableFormatter.error(logTag,
                    "onPageFinished-loadJS " + t);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ThrowableFormatter.info(logTag,
                "onPageStarted, url: " + url);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 如果新的Url返回true，浏览器没有加载处理Url，  应用覆盖重写处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ThrowableFormatter.info(logTag,
                "shouldOverrideUrlLoading, url: " + url);

        // http and https URLs return false, so the WebView loads them itself.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        } else {
            try {
                // A null url passes the network check and throws here. The exception is caught
                // below and true is still returned.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the host context may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.host.getWebViewContext().startActivity(intent);
                } else {
                    ThrowableFormatter.info(logTag,
                            "else url: " + url + " mIsJumpSchemeUrl: " + jumpSchemeEnabled);
                    if (this.jumpSchemeEnabled) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the intent to be resolved only by
                        // its URI and the BROWSABLE category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.host.getWebViewContext().startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ThrowableFormatter.error(logTag,
                        "start !isNetworkUrl: " + url + " Exception: " + e);
            }
            // True is returned for every non-network URL, even when jumping is disabled or the
            // launch failed, so the WebView never loads it.
            return true;
        }
    }
}
