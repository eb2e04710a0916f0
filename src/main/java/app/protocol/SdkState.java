/*
 * Holds the SDK's process-wide settings as statics: the Context, channel, app key, app id and user
 * id, four shared counters, and the running and initialized flags. init validates its arguments,
 * refuses a second start, sets the flags, stores the settings, starts the upload manager and an
 * external component, and reports a stat. release clears the flags and stops the worker threads
 * and the external component. Only the counters are thread-safe objects, and the other fields are
 * plain statics without locking.
 */
package app.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

abstract class SdkState {
    private static Context context;

    private static String channel;

    private static String appKey;

    private static String appId;

    private static String userId;

    /**
     * Each counter starts from a constant defined in an external class and is shared through the
     * getters.
     */
    private static volatile AtomicInteger retryCount = new AtomicInteger(com.tencent.qmsp.sdk.c.g.a);

    private static volatile AtomicInteger timeoutCount = new AtomicInteger(com.tencent.qmsp.sdk.c.g.b);

    private static volatile AtomicInteger errorCount = new AtomicInteger(com.tencent.qmsp.sdk.c.g.c);

    private static volatile AtomicInteger reportCount = new AtomicInteger(com.tencent.qmsp.sdk.c.g.d);

    private static byte[] logTag = {};

    private static byte[] logMessage = {};

    private static boolean initialized = false;

    private static boolean running = false;

    private static void storeConfig(Context context, String channel, String appKey, String appId, String userId) {
        SdkState.context = context;
        SdkState.channel = channel;
        SdkState.appKey = appKey;
        SdkState.appId = appId;
        SdkState.userId = userId;
    }

    /**
     * Both flags always change together, so isActive is true between a successful start and the
     * next release.
     */
    private static void setRunning(boolean isRunning){
        SdkState.running = isRunning;
        SdkState.initialized = isRunning;
    }


    /**
     * Order matters. Flags are set before the settings are stored, and storeConfig must precede
     * reportStat because the stat upload reads the stored Context and ids. A second call while
     * initialized returns 2 and keeps the old settings. Any Exception reports a failure stat,
     * releases and returns 3.
     */
    protected static int init(Context context, String channel, String appKey, String appId,
                              String userId) {
        try {
            int ret = validateArgs(context, channel, appKey, appId, userId);
            if (ret != 0) {
                return 1;
            }

            if (initialized) {
                Logger.logAlways(ByteCodec.decode(logTag), 0,
                        ByteCodec.decode(logMessage));
                return 2;
            }

            setRunning(true);

            storeConfig(context, channel, appKey, appId, userId);

            // Initialize required subsystems
            UploadManager.getInstance().init();
            com.tencent.qmsp.sdk.c.f.a().g();

            // Sends the CSV "2,4" through LogUploader with type 4, while the catch path sends
            // "2,5".
            StatReporter2.reportStat(2, 4);
        } catch (Exception e){
            StatReporter2.reportStat(2, 5);
            release();
            e.printStackTrace();
            return 3;
        }
        return 0;
    }

    /**
     * channel may be empty but not null, and appKey, appId and userId must be non-empty. Returns
     * -1, which init turns into 1.
     */
    private static int validateArgs(Context context, String channel, String appKey, String appId,
                                    String userId) {
        if (context == null || channel == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
            Logger.log(ByteCodec.decode(logTag), 0, ByteCodec.decode(ByteCodec.invalidParams));
            return  -1;
        }
        return 0;
    }

    public static AtomicInteger getRetryCount(){
        return retryCount;

    }

    public static AtomicInteger getTimeoutCount(){
        return timeoutCount;
    }

    public static AtomicInteger getErrorCount(){
        return errorCount;
    }

    public static AtomicInteger getReportCount(){
        return reportCount;
    }

    /**
     * The non-short-circuit & on booleans gives the same result as &&, and both flags are always
     * read.
     */
    public static boolean isActive(){
        return  SdkState.initialized & SdkState.running;
    }

    /**
     * Flags are cleared first, so isActive is already false during teardown. Exceptions are
     * printed and not rethrown, so release never fails its caller.
     */
    protected static void release() {
        try {
            setRunning(false);

            WorkerThreads.getInstance().release();
            com.tencent.qmsp.sdk.c.f.a().i();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Context getContext(){
        return context;
    }

    public static String getChannel(){
        return channel;
    }

    public static String getAppKey(){
        return appKey;
    }

    public static String getAppId(){
        return appId;
    }

    public static String getUserId(){
        return userId;
    }

}
