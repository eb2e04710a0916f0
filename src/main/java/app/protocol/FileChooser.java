package app.protocol;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Activity 级别统一 FileChooser 接口 - Tencent X5 版本
 */
public interface FileChooser {
    /**
     * Activity 结果回调方法
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 显示文件选择器
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                              WebChromeClient.FileChooserParams fileChooserParams);
}
