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
    public void onPageFinished(WebView paramWebView, String paramString) {
        ThrowableFormatter.info(logTag,
                "onPageFinished, url: " + paramString);
        try {
            super.onPageFinished(paramWebView, paramString);
        } catch (Exception localException6) {
            ThrowableFormatter.error(logTag,
                    "onPageFinished: " + localException6);
        }
        try {

            /**
             *  onPageFinished 完成，触发一个临时线程进行 JS 执行
             */
            new Thread(new Runnable() {
                // Runs on a worker thread, so loadJs must not require the UI thread;
                // getCustomJsPath may be null.
                @Override
                public void run() {
                    // 加载指定的 JS 文件
                    ThrowableFormatter.error(logTag,
                            "onPageFinished- getCustomJsPath()" + host.getCustomJsPath());
                    host.getAndroidApiForJs().loadJs(host.getCustomJsPath());
                }
            }).start();
        } catch (Throwable paramThrowable1) {
            ThrowableFormatter.error(logTag,
                    "onPageFinished-loadJS " + paramThrowable1);
        }
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        ThrowableFormatter.info(logTag,
                "onPageStarted, url: " + paramString);
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    /**
     * 如果新的Url返回true，浏览器没有加载处理Url，  应用覆盖重写处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        ThrowableFormatter.info(logTag,
                "shouldOverrideUrlLoading, url: " + paramString);

        // http and https URLs load in the web view; every other scheme is handled here and never
        // loaded by the view.
        if (URLUtil.isNetworkUrl(paramString)) {
            return false;
        } else {
            try {
                if (paramString.startsWith("tel:")) {
                    Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(paramString));
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.host.getWebViewContext().startActivity(localIntent);
                } else {
                    ThrowableFormatter.info(logTag,
                            "else url: " + paramString + " mIsJumpSchemeUrl: " + jumpSchemeEnabled);
                    if (this.jumpSchemeEnabled) {
                        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
                        localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector keeps the page's URL from targeting a
                        // specific app component; only browsable activities resolve.
                        localIntent.setComponent(null);
                        localIntent.setSelector(null);
                        // Needed because the host context may not be an activity.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.host.getWebViewContext().startActivity(localIntent);
                    }
                }
            } catch (Exception localException) {
                ThrowableFormatter.error(logTag,
                        "start !isNetworkUrl: " + paramString + " Exception: " + localException);
            }
            // Returns true even when launching fails or scheme jumps are off, so the view never
            // tries to load the URL itself.
            return true;
        }
    }
}
