/*
 * Accessors the chrome and view clients use to reach their hosting web container.
 */
package app.protocol;

import android.content.Context;

/**
 * Web 容器共用接口
 */
public interface WebViewHost{
    JsApiBridge getAndroidApiForJs();
    String getCustomJsPath();
    FileChooser getFileChooserHandler();
    Context getWebViewContext();
}
