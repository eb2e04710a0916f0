/*
 * Binds ProfileHook to MonitorHook in the registry during ServiceLocator.init.
 */
package app.protocol;

import monitor.MonitorHook;

public class ProfileHookBinder {
    public static void register() {
        ServiceLocator.registerService(ProfileHook.class, MonitorHook.class);
    }
}
