package com.tencent.ep.module.webview;

import android.os.Build;
import android.text.TextUtils;

/**
 * Small checks the JS APIs share.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isAndroid44OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
