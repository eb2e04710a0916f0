/*
 * Service task that gives out a DownloadBinder when bound and clears that binder's task maps on
 * release.
 */
package app.protocol;

import android.os.IBinder;

public class DownloadService<T extends DownloadTaskInfo> extends ServiceTask {

    @Override
    public IBinder onBind() {
        // Each bind creates a new binder. release casts whatever getBinder returns to
        // DownloadBinder, so any other binder type would throw there.
        return new DownloadBinder<>();
    }

    @Override
    public void release() {
        ((DownloadBinder) getBinder()).clearTaskMaps();
    }
}
