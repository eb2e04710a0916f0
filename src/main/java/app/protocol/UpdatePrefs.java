package app.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 升级设置:静默升级开关和上次检查时间,存于 SharedPreferences。
 */
public class UpdatePrefs {
    private static final String NAME = "update_prefs";

    private static SharedPreferences prefs() {
        return AppContextHolder2.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isSilentUpdateEnabled() {
        return prefs().getBoolean("silent_update", true);
    }

    public static void setSilentUpdateEnabled(boolean enabled) {
        prefs().edit().putBoolean("silent_update", enabled).apply();
    }

    public static long getLastCheckTime() {
        return prefs().getLong("last_check_time", 0L);
    }

    public static void setLastCheckTime(long time) {
        prefs().edit().putLong("last_check_time", time).apply();
    }
}
