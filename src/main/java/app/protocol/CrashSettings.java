package app.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * CrashReporter's settings and upload counters, kept in the "crash_settings" preferences. Auto
 * upload is on and the caught-exception switch off until something stores otherwise.
 */
public class CrashSettings {
    private static final CrashSettings INSTANCE = new CrashSettings();

    public static CrashSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder2.getAppContext().getSharedPreferences("crash_settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean isAutoUploadCrash() {
        return prefs().getBoolean("auto_upload_crash", true);
    }

    public boolean isCatExpSwitchOn() {
        return prefs().getBoolean("cat_exp_switch", false);
    }

    public int getUploadCount() {
        return getInt("thread_dump_count", 0);
    }

    public void setUploadCount(int count) {
        putInt("thread_dump_count", count);
    }

    public int getLastUploadDay() {
        return getInt("thread_dump_day", -1);
    }

    public void setLastUploadDay(int day) {
        putInt("thread_dump_day", day);
    }
}
