/*
 * Stand-in for the Halley downloader SDK's task listener (the maker's SDK, not served). Subloop
 * callbacks run on the download thread, Mainloop callbacks on the main thread.
 */
package app.protocol;

public interface DownloaderListener {
    void onTaskPendingMainloop(DownloaderTask task);
    void onTaskStartedMainloop(DownloaderTask task);
    void onTaskDetectedMainloop(DownloaderTask task);
    void onTaskReceivedMainloop(DownloaderTask task);
    void onTaskPausedMainloop(DownloaderTask task);
    void onTaskFailedMainloop(DownloaderTask task);
    void onTaskCompletedMainloop(DownloaderTask task);
    void onTaskStartedSubloop(DownloaderTask task);
    void onTaskDetectedSubloop(DownloaderTask task);
    void onTaskReceivedSubloop(DownloaderTask task);
    void onTaskPausedSubloop(DownloaderTask task);
    void onTaskFailedSubloop(DownloaderTask task);
    void onTaskCompletedSubloop(DownloaderTask task);
}
