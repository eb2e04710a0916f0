package com.tencent.ep.taiji;

import android.app.Application;
import android.content.Context;

/**
 * Nothing shown assigns application, so getContext returns null unless it is set elsewhere.
 */
public class AppContextHolder {
    private static Application application;

    public static Context getContext() {
        return application;
    }
}
