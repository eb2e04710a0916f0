/*
 * An X5 WebView that configures itself in its constructor and serves as the WebViewHost for the
 * chrome and view clients. The constructor enables JavaScript, storage, file access, geolocation
 * and third-party cookies. It appends the app tag and versionCode to the user agent and removes
 * the searchBoxJavaBridge_ interface. The JS bridge is created lazily unless one is supplied. The
 * custom script path and file chooser stay null until their setters are called.
 */
package app.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class CustomWebView extends WebView implements WebViewHost {
    String customJsPath;
    private JsApiBridge androidApiForJs;
    private final Context context;
    private FileChooser fileChooserHandler;
    private final boolean initialized;
    private String userAgent;

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialized = true;
        this.context = context;

        ThrowableFormatter.info("WebUIView",
                "WebUIView init start");

        // Any failure, such as getPackageInfo not finding the package, skips the remaining
        // settings and is only logged. Settings applied before the failure stay in effect.
        try {
            final WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);//设置pc版
            settings.setLoadWithOverviewMode(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setSavePassword(false);
            getSettings().setAllowFileAccess(true);
            //  Custom UA
           String ua = settings.getUserAgentString();
            String pkg = this.context.getPackageName();
            int ver = this.context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
            final String appUserAgent = WebConfig.USER_AGENT;
            // The result is the default agent, a space, WebConfig.USER_AGENT, a slash and
            // versionCode; for versionCode 42 it ends in "/42".
            userAgent = ua + " " + appUserAgent + "/" + ver;
            settings.setUserAgentString(userAgent);

            // Zoom stays unchanged for models whose lowercased name starts with "oms".
            String Device = Build.MODEL.toLowerCase();
            if (!Device.startsWith("oms")) {
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
            }

            // Mode 0 is Context.MODE_PRIVATE, so the geolocation database lives in the app's
            // private "database" directory.
            String dir = this.context.getDir("database", 0).getPath();
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(dir);

            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }

            //去除searchBoxJavaBridge_场景漏洞
            if (11 <= Build.VERSION.SDK_INT) {
                // Looked up on this class by reflection; getMethod also finds public methods
                // inherited from WebView, and a miss throws and lands in the catch below.
                Method method = this.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
                method.invoke(this, new Object[]{"searchBoxJavaBridge_"});
            }
        } catch (Throwable e) {
            ThrowableFormatter.error("WebUIView",
                    "WebUIView init exception: " + e);
        }

        ThrowableFormatter.info("WebUIView",
                "WebUIView init end");


    }

    public void loadPage(String url) {
        loadUrl(url);
    }


    //  override start
    @Override
    public synchronized JsApiBridge getAndroidApiForJs() {
        if (androidApiForJs == null) {
            androidApiForJs = new AndroidJsApi(context, this);
        }
        return androidApiForJs;
    }

    @Override
    public String getCustomJsPath() {
        // Read by the view client after every page finish.
        return customJsPath;
    }

    @Override
    public FileChooser getFileChooserHandler() {
        // When this is null, the chrome client shows no chooser.
        return this.fileChooserHandler;
    }

    @Override
    public Context getWebViewContext() {
        return this.context;
    }

    public synchronized void setAndroidApiForJs(JsApiBridge api) {
        androidApiForJs = api;
    }

    public void setCustomDownloadListener(DownloadListener listener) {
        setDownloadListener(listener);
    }

    public void setCustomJsPath(String path) {
        customJsPath = path;
    }

    public void setFileChooserHandler(FileChooser handler) {
        this.fileChooserHandler = handler;
    }
}
