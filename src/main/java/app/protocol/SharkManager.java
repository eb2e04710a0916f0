/*
 * Holds the single shark instance for the process. init hands the Context to the library first.
 * start builds the instance through the library's builder with SharkConfig, the given params and a
 * ConfigProvider, then enables it and stores it. A second start call returns at once, and
 * getSharkInstance returns null until start has finished.
 */
package app.protocol;

import android.content.Context;

public class SharkManager {
    public static SharkManager init(Context context) {
        com.tencent.tmf.shark.api.z.a(context);
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static SharkManager INSTANCE = new SharkManager();
    }

    private SharkManager() {
    }

    /**
     * The name SharkServiceProxy uses for init.
     */
    public static SharkManager create(Context context) {
        return init(context);
    }

    /**
     * The name SharkServiceProxy uses for getSharkInstance.
     */
    public static com.tencent.tmf.shark.api.i get() {
        return getSharkInstance();
    }

    /**
     * Starts the shark instance for the app (appKey, appId) against the server at host:port.
     */
    public void register(SharkCallbackAdapter adapter, String appKey, String appId, String host, int port) {
        // The argument order swaps here: register takes appKey then appId, while start takes appId
        // then appKey. The numeric appid is fixed at 0 and debug is off.
        adapter.setServer(host, port);
        start(adapter, appId, appKey, 0, false);
    }

    private static com.tencent.tmf.shark.api.i sharkInstance;

    private static boolean initialized = false;

    /**
     * Synchronized read of the static field set by start; it is null before start runs.
     */
    public static synchronized com.tencent.tmf.shark.api.i getSharkInstance() {
        return sharkInstance;
    }

    public void start(com.tencent.tmf.shark.api.o sharkParams, String appId, String appKey, int appid, boolean debug) {
        // Only the first call builds anything; later calls ignore all their arguments.
        if (initialized) {
            return;
        }
        Context context = com.tencent.tmf.shark.api.z.d();
        SharkConfig config = new SharkConfig();
        com.tencent.tmf.shark.api.z shark = com.tencent.tmf.shark.api.ad.a(context).a(debug).a(appid).a(appId).b(appKey).a(sharkParams).a(config).d(true).a(new com.tencent.tmf.shark.api.g() {
            @Override
            public boolean a() {
                return true;
            }

        }).c(true)
                .b(false)
                .a((com.tencent.tmf.shark.api.f) null)
                .a((com.tencent.tmf.shark.api.t) null)
                .e(false)
                .a(new ConfigProvider()).a();
        shark.a(true);
        shark.b(true);
        shark.c(true);
        SharkManager.sharkInstance = shark;
        initialized = true;
    }
}
