/*
 * Persists the app-update switch (default false) and a confirm time (default 0) in the
 * APP_UPDATE_CONFIG preferences. StorageApi is fetched from ServiceLocator on every call.
 */
package app.protocol;

import com.tencent.ep.storage.api.StorageApi;

public class AppUpdateConfig {
    public static boolean isAppUpdateSwitchOn() {
        return ServiceLocator.getService(StorageApi.class).getPreferences("APP_UPDATE_CONFIG").getBoolean("APP_UPDATE_SWITCH", false);
    }

    /**
     * Returns the storage layer's put result, whereas setConfirmTime discards its own.
     */
    public static boolean setAppUpdateSwitchOn(final boolean b) {
        return ServiceLocator.getService(StorageApi.class).getPreferences("APP_UPDATE_CONFIG").putBoolean("APP_UPDATE_SWITCH", b);
    }

    public static long getConfirmTime() {
        return ServiceLocator.getService(StorageApi.class).getPreferences("APP_UPDATE_CONFIG").getLong("CONFIRM_TIME", 0L);
    }

    public static void setConfirmTime(final long confirmTime) {
        ServiceLocator.getService(StorageApi.class).getPreferences("APP_UPDATE_CONFIG").putLong("CONFIRM_TIME", confirmTime);
    }
}
