/*
 * Binds LoginLauncher to AccountIspManager in the registry during ServiceLocator.init.
 */
package app.protocol;

import talretec.AccountIspManager;

public class LoginLauncherBinder {
    public static void register() {
        ServiceLocator.registerService(LoginLauncher.class, AccountIspManager.class);
    }
}
