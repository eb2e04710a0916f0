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
    WebViewHost host;

    public BaseWebChromeClient(WebViewHost host) {
        super();
        this.host = host;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage paramConsoleMessage) {
        ThrowableFormatter.debug(logTag,
                "【JsLog】js console: " + paramConsoleMessage.message() + " at line "
                        + paramConsoleMessage.lineNumber() + " of "
                        + paramConsoleMessage.sourceId());
        return super.onConsoleMessage(paramConsoleMessage);
    }

    /**
     * 页面精确定位功能权限回调
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String paramString,
                                                   GeolocationPermissionsCallback paramGeolocationPermissionsCallback) {
        ThrowableFormatter.info(logTag,
                "onGeolocationPermissionsShowPrompt  origin: " + paramString);
        // Location is granted to the page only while the app holds coarse location; the final
        // false means the decision is not remembered.
        if (androidx.core.content.ContextCompat.checkSelfPermission(host.getWebViewContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            paramGeolocationPermissionsCallback.invoke(paramString, true, false);
            ThrowableFormatter.info(logTag,
                    "PERMISSION_GRANTED");
        } else {
            paramGeolocationPermissionsCallback.invoke(paramString, false, false);
            ThrowableFormatter.info(logTag,
                    "PERMISSION_DENIED");
        }
    }

    /** -----------------------
     * js confirm 弹出确认对话框回调
     *
     * */
    @Override
    public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2,
                               JsResult paramJsResult) {
        ThrowableFormatter.info(logTag,
                "onJsConfirm(), url: " + paramString1 + " message: " + paramString2);

        // An empty message is left to the default dialog handling.
        if (TextUtils.isEmpty(paramString2)) {
            return false;
        }

        // Only when the bridge accepts the message is the result confirmed and the dialog
        // suppressed; otherwise false lets default handling run.
        if (host.getAndroidApiForJs().confirmJs(paramString2, paramString1)) {
            // 确认信息
            if (paramJsResult != null) {
                paramJsResult.confirm();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        ThrowableFormatter.info(logTag,
                "onProgressChanged: " + paramInt);
    }


    @Override
    public void onReceivedTitle(WebView paramWebView, String paramString) {
        super.onReceivedTitle(paramWebView, paramString);
        ThrowableFormatter.info(logTag,
                "onReceivedTitle: " + paramString);
    }

    @Override
    public boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams) {
        ThrowableFormatter.info(logTag, "onShowFileChooser 5.0+");
        FileChooser chooserHandler = this.host.getFileChooserHandler();
        if (chooserHandler != null) {
            chooserHandler.onShowFileChooser(paramWebView, paramValueCallback, paramFileChooserParams);
        }

        // Returns true even with no handler, so the callback passed in is then never answered.
        return true;
    }
}
