/*
 * Binds DownloadManager to DownloadManagerProxy in the registry during ServiceLocator.init.
 */
package app.protocol;

public class DownloadManagerBinder {
    public static void register() {
        ServiceLocator.registerService(DownloadManager.class, DownloadManagerProxy.class);
    }
}
