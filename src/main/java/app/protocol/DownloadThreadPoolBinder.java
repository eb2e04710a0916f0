/*
 * Binds DownloadThreadPool to PushImpl and AppInfoQuery to PackageQuery in the registry; called
 * from ServiceLocator.init.
 */
package app.protocol;

public class DownloadThreadPoolBinder {
    public static void register() {
        ServiceLocator.registerService(DownloadThreadPool.class, PushImpl.class);
        ServiceLocator.registerService(AppInfoQuery.class, PackageQuery.class);
    }
}
