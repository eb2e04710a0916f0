/*
 * Gives typed access to download-related settings in one shared key-value store, reached through a
 * lazily created single instance. Each getter supplies its own default when a key is absent:
 * false, 0, -1 or an empty string.
 */
package app.protocol;

public class SoftActivationPrefs {
    private final String softActivationSwitchKey = "Soft_Activation_Switch";
    private final String softAutoOpenSwitchKey = "Soft_Auto_Open_Switch";
    private final String lastDownloadUpdateTimeKey = "last_dl_updatetime";
    private final String keepUpdateDayCountKey = "keep_update_day_count";
    private final String lastVendorInstallTipsTimeKey = "last_vendor_install_tips_time";
    private final String vendorInstallCountKey = "vendor_install_count";
    private final String vendorInstallMaxCountKey = "vendor_install_max_count";
    private static volatile SoftActivationPrefs instance;
    private com.tencent.ep.storage.api.KeyValueStore store;

    private SoftActivationPrefs() {
        store = ServiceLocator.getService(com.tencent.ep.storage.api.StorageApi.class).getPreferences("");
    }

    public static SoftActivationPrefs getInstance() {
        if (null == instance) {
            synchronized (SoftActivationPrefs.class) {
                if (null == instance) {
                    instance = new SoftActivationPrefs();
                }
            }
        }

        return instance;
    }

    public boolean isDeleteAfterInstall() {
        return store.getBoolean("delete_after_install", false);
    }


    /**
     * True when more than 86400000 ms (24 hours) separates now from the stored time, in either
     * direction because of Math.abs. If no time was ever stored, the stored value is -1, so the
     * gap is about the current epoch time and the result is true.
     */
    public boolean isUnusedApkExpired() {
        return Math.abs(System.currentTimeMillis() - this.getDeleteUnusedApkTime()) > 86400000L;
    }

    public long getDeleteUnusedApkTime() {
        // -1 means no time has been stored.
        return store.getLong("delete_un_used_apk_time", -1L);
    }

    public void setDeleteUnusedApkTime(long time) {
        store.putLong("delete_un_used_apk_time", time);
    }

    public boolean isSoftActivated() {
        return store.getBoolean("Soft_Activation_Switch", false);
    }

    public void setSoftActivated(boolean isSoftActivated) {
        store.putBoolean("Soft_Activation_Switch", isSoftActivated);
    }

    public String getLastDownloadUpdateTime() {
        // Returns an empty string when the key is absent.
        return store.getStringOrDefault("last_dl_updatetime", "");
    }

    public void setLastDownloadUpdateTime(String updateTime) {
        store.putString("last_dl_updatetime", updateTime);
    }

    public int getKeepUpdateDayCount() {
        return store.getInt("keep_update_day_count", 0);
    }

    public void setKeepUpdateDayCount(int dayCount) {
        store.putInt("keep_update_day_count", dayCount);
    }
}
