package com.tencent.ep.taiji;

import android.app.Application;
import android.content.Context;

/**
 * The taiji module's application; set by the app's start (setApplication).
 */
public class AppContextHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
