/*
 * Logs console, progress and title events from an X5 WebView and hands decisions to the
 * WebViewHost. Geolocation prompts are answered from the app's coarse location permission.
 * JavaScript confirm dialogs go to the host's JsApiBridge. File chooser requests go to the host's
 * FileChooser.
 */
package app.protocol;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 基础WebChromeClient - Tencent X5 版本
 */
public class BaseWebChromeClient extends WebChromeClient {

    public static String logTag = "BaseEpWebChromeClient";
    /**
     * Must be non-null. It is dereferenced in the geolocation, confirm and file chooser callbacks.
     */
    WebViewHost host;

    public BaseWebChromeClient(WebViewHost host) {
        super();
        this.host = host;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ThrowableFormatter.debug(logTag,
                "【JsLog】js console: " + consoleMessage.message() + " at line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * 页面精确定位功能权限回调
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissionsCallback callback) {
        ThrowableFormatter.info(logTag,
                "onGeolocationPermissionsShowPrompt  origin: " + origin);
        // Access is granted only if the app holds ACCESS_COARSE_LOCATION. The last argument,
        // false, means the answer is not retained, so the prompt can recur.
        if (androidx.core.content.ContextCompat.checkSelfPermission(host.getWebViewContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(origin, true, false);
            ThrowableFormatter.info(logTag,
                    "PERMISSION_GRANTED");
        } else {
            callback.invoke(origin, false, false);
            ThrowableFormatter.info(logTag,
                    "PERMISSION_DENIED");
        }
    }

    /** -----------------------
     * js confirm 弹出确认对话框回调
     *
     * */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        ThrowableFormatter.info(logTag,
                "onJsConfirm(), url: " + url + " message: " + message);

        // An empty message returns false, so the default confirm handling applies.
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        // Returns true only when the bridge accepts the message and result is non-null. Otherwise
        // false is returned and result is neither confirmed nor cancelled here.
        if (host.getAndroidApiForJs().confirmJs(message, url)) {
            // 确认信息
            if (result != null) {
                result.confirm();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ThrowableFormatter.info(logTag,
                "onProgressChanged: " + newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ThrowableFormatter.info(logTag,
                "onReceivedTitle: " + title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ThrowableFormatter.info(logTag, "onShowFileChooser 5.0+");
        FileChooser chooserHandler = this.host.getFileChooserHandler();
        if (chooserHandler != null) {
            // The handler's boolean result is ignored. True is returned even when no handler is
            // set, and in that case the callback is not passed anywhere.
            chooserHandler.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }

        return true;
    }
}
