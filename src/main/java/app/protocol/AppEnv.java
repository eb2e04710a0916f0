package app.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app key and channel of this build, read once from the manifest's application meta-data
 * (APP_KEY, APP_CHANNEL, APP_LC).
 */
public class AppEnv {
    private static volatile AppEnv instance;
    private final String appKey;
    private final String channel;
    private final String lc;

    private AppEnv(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableFormatter.error("AppEnv", "no application info", e);
        }
        appKey = value(meta, "APP_KEY");
        channel = value(meta, "APP_CHANNEL");
        lc = value(meta, "APP_LC");
    }

    private static String value(Bundle meta, String key) {
        Object v = meta == null ? null : meta.get(key);
        return v == null ? "" : v.toString();
    }

    /**
     * Needs AppContextHolder2.setAppContext first.
     */
    public static AppEnv getInstance() {
        if (instance == null) {
            synchronized (AppEnv.class) {
                if (instance == null) {
                    instance = new AppEnv(AppContextHolder2.getAppContext());
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /** The build's lc code; "" when the manifest gives none. */
    public String getLc() {
        return lc;
    }
}
