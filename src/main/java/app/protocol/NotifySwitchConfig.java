/*
 * Reads and writes one notification switch, defaulting to false, under SET_CONFIG_NOTIFY_SWITCH in
 * the SET_CONFIG_CONFIG preferences of ServiceLocator's StorageApi.
 */
package app.protocol;

import com.tencent.ep.storage.api.StorageApi;

public class NotifySwitchConfig {
    public static boolean isNotifySwitchOn() {
        return ServiceLocator.getService(StorageApi.class).getPreferences("SET_CONFIG_CONFIG").getBoolean("SET_CONFIG_NOTIFY_SWITCH", false);
    }

    public static boolean setNotifySwitchOn(final boolean b) {
        return ServiceLocator.getService(StorageApi.class).getPreferences("SET_CONFIG_CONFIG").putBoolean("SET_CONFIG_NOTIFY_SWITCH", b);
    }
}
