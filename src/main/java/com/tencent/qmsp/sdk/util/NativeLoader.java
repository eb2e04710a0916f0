/*
 * Loads the native library when the class initialises, and passes SDK start, stop and status calls
 * on to SdkFacade.
 */
package com.tencent.qmsp.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.protocol.SdkFacade;

public class NativeLoader {

    static {
        // If loading by name throws, this falls back to an absolute path found by reflection.
        try {
            System.loadLibrary("qmp");
        } catch (Throwable e) {
            e.printStackTrace();
            loadNativeLibrary();
        }
    }

    public static native String a(Context context, int action, Activity currentActivity, String data);

    public static native String[] c(int flag);

    public static int initSdk(Context context, String appid, String openId, String channelId, String regionId, boolean overseas) {
        // Set before initialize so the overseas flag is in place when initialization runs.
        SdkFacade.setOverseas(overseas);
        return SdkFacade.initialize(context, channelId, regionId, appid, openId);
    }

    public static void stop() {
        SdkFacade.shutdown();
    }

    public static boolean isReady() {
        return SdkFacade.isRunning();
    }

    private static boolean loadNativeLibrary() {
        String path = findSoPath();
        try {
            // A null path from a failed lookup and an empty path both end here with false.
            if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                System.load(path);
                return true;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            return false;
        }
    }

    private static String findSoPath() {
        String path = null;
        // Calls the static no-argument getSoPath of a class found by name; any failure prints the
        // trace and leaves null.
        try {
            String CLASS_NAME = "com.tencent.beacon.event.open.BeaconReport";
            Class<?> report = Class.forName(CLASS_NAME);
            Method soPath_method = report.getDeclaredMethod("getSoPath");
            path = (String) soPath_method.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }


}
