/*
 * Releases the ManagerHub singleton, skipping a null instance and passing any exception to
 * ErrorReporter instead of throwing.
 */
package app.protocol;

import android.content.Context;

/***
 * 释放资源-帮助方法
 */
public class WebEngineReleaser {

    public static void release(Context context) {
        try {
            ManagerHub hub = ManagerHub.getInstance();
            if (null != hub) {
                hub.release();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
