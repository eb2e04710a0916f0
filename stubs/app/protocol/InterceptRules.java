/*
 * Stand-in for the maker's privacy-hook SDK (InterceptRules), which hooks the system calls that
 * read device identifiers and asks the registered listener how to answer them. This host has no
 * hook engine, so no system call is intercepted: the stand-in keeps the configuration the app
 * hands it and gives back the application it was started with.
 */
package app.protocol;

import android.app.Application;
import android.content.Context;

public class InterceptRules {
    private static Application application;
    private static long flags;
    private static DebugSwitch debugConfig;
    private static IdProvider idProvider;
    private static InterceptListener eventListener;
    private static InterceptListener eventCallback;

    public static void setDebugConfig(DebugSwitch config) {
        debugConfig = config;
    }

    public static void setIdProvider(IdProvider provider) {
        idProvider = provider;
    }

    public static void registerEvents(InterceptListener listener) {
        eventListener = listener;
    }

    public static void setEventCallback(InterceptListener listener) {
        eventCallback = listener;
    }

    public static void init(Application app, long initFlags) {
        application = app;
        flags = initFlags;
    }

    public static void applyFlags(long newFlags) {
        flags = newFlags;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /** What the listener answers for a hooked call: handled calls return data instead. */
    public static class InterceptResult {
        public boolean handled;
        public Object data;
    }
}
