package app.protocol;

import com.tencent.ep.module.mbase.doc.DocDownloadManager;

/**
 * Keeps count of the document downloads that run in this process: the count the pages show on
 * their download dot, and whether any is still going.
 */
public class DownloadController {

    private static final DownloadController INSTANCE = new DownloadController();

    private int running;

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /** Takes the count from the tasks that are waiting or downloading now. */
    public synchronized void init() {
        running = DocDownloadManager.getInstance().getTasksByState(-1, 0, 1).size();
    }

    /** A download has been started. */
    public synchronized void startService() {
        running++;
    }

    /** A download has finished. */
    public synchronized void onFinished() {
        if (running > 0) {
            running--;
        }
    }

    public synchronized boolean isIdle() {
        return running == 0;
    }

    public synchronized int getRunningCount() {
        return running;
    }
}
