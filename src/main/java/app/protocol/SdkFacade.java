/*
 * Public static entry point of the SDK. It delegates start and stop to SdkState's init and
 * release, exposes the stored configuration and shared counters under "2"-suffixed names, and
 * switches logging through Logger. It also holds an overseas flag set from outside.
 */
package app.protocol;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkFacade extends SdkState {
    private static boolean overseas;

    /** Whether the SDK serves a region outside the mainland (given by NativeLoader.initSdk). */
    public static void setOverseas(boolean value) {
        overseas = value;
    }

    /**
     * Passes on init's codes: 0 started, 1 invalid arguments, 2 already initialized, 3 start-up
     * threw.
     */
    public static int initialize(Context context, String channel, String appKey, String appId, String userId){
        return init(context, channel, appKey, appId, userId);
    }


    public static void shutdown() {
        release();
    }

    public static void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);

    }

    /**
     * Also needs a live normal worker thread, so it can be false while isInitialized is true.
     * Calling it creates the worker threads when no WorkerThreads instance exists.
     */
    public static boolean isRunning() {
        return isActive() && WorkerThreads.getInstance().isNormalThreadAlive();
    }

    public static String getAppId2() {
        return getAppId();
    }

    /**
     * These counters are returned by reference, so any increment by a caller changes the value
     * shared by the whole SDK.
     */
    public static AtomicInteger getRetryCount2() {
        return getRetryCount();
    }

    public static AtomicInteger getTimeoutCount2() {
        return getTimeoutCount();
    }

    public static AtomicInteger getErrorCount2() {
        return getErrorCount();
    }

    public static AtomicInteger getReportCount2(){
        return getReportCount();
    }

    public static boolean isInitialized() {
        return isActive();
    }

    public static String getChannel2() {
        return getChannel();
    }

    public static String getAppKey2() {
        return getAppKey();
    }

    public static String getUserId2() {
        return getUserId();
    }


    public static Context getContext2() {
        return getContext();
    }
}
