/*
 * Gates access to device identifiers and network data behind a boolean stored in private
 * SharedPreferences. init does nothing below Android 5.0 or after its first successful call;
 * otherwise it keeps the Application and registers with InterceptRules a debug switch, an ID
 * provider and a listener that routes intercepted method calls through interceptCall. initTracking
 * registers a second callback that runs interceptCall in tracking-only mode. interceptCall
 * inspects the method name and returns a handled result with substitute data, or null. getContext
 * and getApplication require init first and prefer the kept Application once the flag is on.
 */
package com.tencent.ep.module.mbase;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.ep.baseapp.common.ProcessUtils;

import app.protocol.DebugSwitch;
import app.protocol.DeviceInfo;
import app.protocol.IdProvider;
import app.protocol.InterceptListener;
import app.protocol.InterceptRules;

/**
 * data helper
 */
public class ModuleHelper {

    /**
     * Preference file name and key for the flag; changing either makes the flag read as false for
     * existing installs, because getBoolean defaults to false.
     */
    private static String PREFS_NAME = "4887A#AFDFA";

    private static String PREFS_KEY = "M~7A#A6*'FA";

    /**
     * Set once by init; getContext, getApplication and setStoredFlag throw NullPointerException
     * while it is null.
     */
    private static Application application;

    public static void init(final Application application) {
        // Below API 21 nothing is registered and application stays null, so the later getters
        // throw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Later calls with a different Application are ignored.
        if (ModuleHelper.application == null) {
            ModuleHelper.application  = application;

            // 配置debug和id provider
            InterceptRules.setDebugConfig(new DebugSwitch() {
                @Override
                public boolean isDebugMode() {
                    return false;
                }

                @Override
                public boolean isEnabled() {
                    // Reads the preference on every call, so a later setStoredFlag takes effect
                    // without registering again.
                    return getStoredFlag(application);
                }
            });

            InterceptRules.setIdProvider(new IdProvider() {
                @Override
                public String getId() {
                    String imei = null;
                    try {
                        // Exceptions are logged, and the provider then returns null.
                        imei = DeviceInfo.getImei(
                                (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return imei;
                }
            });

            // 拦截敏感调用
            InterceptRules.registerEvents(new InterceptListener() {
                @Override
                public InterceptRules.InterceptResult dispatch(String method, Object[] params) {
                    // false selects full mode, which includes the IMSI substitution that tracking
                    // mode skips.
                    return interceptCall(method, params, false);
                }

                @Override
                public void dispatchAsync(String method, Object[] params, InterceptRules.InterceptResult result) {

                }
            });

            // init
            if (getStoredFlag(application)) {
                // The argument depends on the flag at this moment, 28 when set and 30 otherwise; a
                // later flag change does not run this again.
                InterceptRules.init(application, 28L);
            } else {
                InterceptRules.init(application, 30L);
            }
        }
    }

    public static void initTracking() {
        // 跟踪
        InterceptRules.setEventCallback(new InterceptListener() {
            @Override
            public InterceptRules.InterceptResult dispatch(String method, Object[] params) {
                return interceptCall(method, params, true);
            }

            @Override
            public void dispatchAsync(String method, Object[] params, InterceptRules.InterceptResult result) {

            }
        });
        InterceptRules.applyFlags(28L);
    }

    // imei wifi 阻止调用
    static InterceptRules.InterceptResult interceptCall(String method, Object[] params, boolean onlyTrack) {
        // Branches are tested in order and the first match returns. Callers receive either a
        // result marked handled, with any substitute data, or null when no branch applies. Any
        // exception also yields null.
        try {
            // In full mode only, any method name containing getSubscriberId is answered with the
            // value from DeviceInfo.getImsi.
            if (!onlyTrack && method.contains("getSubscriberId")) {
                String subscriberId = DeviceInfo.getImsi(
                        (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE));
                InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                result.handled = true;
                result.data = subscriberId;
                return result;
            }

            // contains matches any name that includes these substrings. The whole stack is
            // searched: if any frame's file, class or method text contains com.tencent.halley, an
            // empty string is returned; otherwise null is returned at once, skipping the later
            // branches.
            if (method.contains("getDeviceId") || method.contains("getImei") || method.contains("getMeid")) {
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                for (StackTraceElement element : stack) {
                    String name = element.getFileName() + "||" + element.getClassName() + "||" + element.getMethodName();
                    if (name.contains("com.tencent.halley")) {
                        InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                        result.handled = true;
                        result.data = "";
                        return result;
                    }
                }
                return null;
            }

            // Marked handled without setting data; the listen branch below does the same for any
            // method name containing listen.
            if (method.contains("getConnectionInfo")) {
                InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                result.handled = true;
                return result;
            }

            if (method.contains("listen")) {
                InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                result.handled = true;
                return result;
            }

            // Exact name matches: scan results and configured networks get null data, while
            // startScan gets false.
            if (method.compareTo("getScanResults") == 0 ||
                    method.compareTo("getConfiguredNetworks") == 0 ||
                    method.compareTo("startScan") == 0) {
                InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                result.data = null;
                result.handled = true;

                if (method.compareTo("startScan") == 0) {
                    result.data = false;
                }
                return result;
            }

            // Same stack search as the IMEI branch, but for com.tencent.open; when no frame
            // matches, execution falls through to the final null.
            if (method.contains("getSimSerialNumber")) {
                StackTraceElement[] stack = Thread.currentThread().getStackTrace();
                for (StackTraceElement element : stack) {
                    String name = element.getFileName() + "||" + element.getClassName() + "||" + element.getMethodName();
                    if (name.contains("com.tencent.open")) {
                        InterceptRules.InterceptResult result = new InterceptRules.InterceptResult();
                        result.handled = true;
                        result.data = "";
                        return result;
                    }
                }
            }

        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns the kept Application when InterceptRules has no context or the flag is on; otherwise
     * it returns the context from InterceptRules. The flag is read on every call.
     */
    @SuppressWarnings("deprecation")
    public static Context getContext() {
        if (application == null) {
            throw new NullPointerException("Application needs to be initialized.");
        }
        Context context = InterceptRules.getContext();
        if (context == null || getStoredFlag(application)) {
            return application;
        } else {
            return context;
        }
    }

    /**
     * Mirrors getContext: the InterceptRules application is used only while the flag is off and
     * that application is non-null; otherwise the kept one is returned.
     */
    @SuppressWarnings("deprecation")
    public static Application getApplication() {
        if (application == null) {
            throw new NullPointerException("Application needs to be initialized.");
        }
        Application app = InterceptRules.getApplication();
        if (app != null && !getStoredFlag(application)) {
            return app;
        } else if (application instanceof Application) {
            return application;
        }
        return app;
    }

    /**
     * The X5 (TBS) browser core runs in the web page process, ":task".
     */
    public static boolean shouldInitTbs(Application application) {
        return ProcessUtils.isTaskProcess(application);
    }

    /**
     * Key under which StartupStore keeps the startup time info.
     */
    public static String getStorageKey() {
        return "startup_time_info";
    }

    /**
     * Works with any Context, even before init; a missing file or key reads as false.
     */
    public static boolean getStoredFlag(Context reservedContext) {
        SharedPreferences sp =
                reservedContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean storedFlag = sp.getBoolean(PREFS_KEY, false);
        return storedFlag;
    }

    @SuppressLint("ApplySharedPref")
    public static void setStoredFlag(Boolean isOn) {
        if (application == null) {
            throw new NullPointerException("Application needs to be initialized.");
        }
        SharedPreferences sp =
                application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so
        // getStoredFlag in this process sees the new value immediately.
        sp.edit().putBoolean(PREFS_KEY, isOn).apply();
    }
}
