/*
 * Keeps one Context in two static fields, both set by setAppContext; getAppContext reads
 * fallbackContext, so setAppContext must run first.
 */
package app.protocol;

import android.content.Context;

/**
 * 全局 Context 持有者,由 {@link #setAppContext} 注入。
 */
public class AppContextHolder2 {

    public static Context appContext;
    private static Context fallbackContext;

    @Deprecated
    public static Context getAppContext() {
        return fallbackContext.getApplicationContext();
    }


    @Deprecated
    public static void setAppContext(Context context) {
        appContext = context;
        fallbackContext = context;
    }
}
