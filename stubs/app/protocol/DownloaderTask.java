/*
 * Stand-in for the Halley downloader SDK's task (the maker's SDK, not served): one HTTP download
 * into saveDir/fileName, with its status, sizes, progress, error and the file's MD5. pause() stops
 * the running transfer; resume() hands the task back to its downloader.
 */
package app.protocol;

public class DownloaderTask {
    final BaseDownloader downloader;
    final DownloaderListener listener;
    final String key;
    final String url;
    final String saveDir;
    final String fileName;
    final int flags;
    final String uniqueKey;
    volatile TaskStatus status = TaskStatus.PENDING;
    volatile long totalSize;
    volatile long downloadedSize;
    volatile int errorCode;
    volatile String errorMessage = "";
    volatile String md5 = "";
    volatile boolean pauseRequested;
    volatile boolean deleted;
    volatile boolean started;
    volatile long speedLimit;
    int retryTimes;
    private Object holder;

    DownloaderTask(BaseDownloader downloader, int flags, String key, String url, String saveDir,
            String fileName, DownloaderListener listener, long knownSize) {
        this.downloader = downloader;
        this.flags = flags;
        this.key = key;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
        this.totalSize = knownSize;
        this.uniqueKey = BaseDownloader.md5Hex((url + "|" + saveDir + "|" + fileName).getBytes());
    }

    public String getTaskKey() {
        return key;
    }

    public String getId() {
        return key;
    }

    public String getName() {
        return fileName;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public int getFlags() {
        return flags;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Percent done, 0..100; 0 while the size is unknown. */
    public int getProgress() {
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMd5() {
        return md5;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public Object getHolder() {
        return holder;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setSpeedLimit(long kbPerSecond) {
        this.speedLimit = kbPerSecond;
    }

    public void pause() {
        pauseRequested = true;
        if (status == TaskStatus.PENDING) {
            downloader.finishPaused(this);
        }
    }

    public void resume() throws DownloaderException {
        pauseRequested = false;
        downloader.addNewTask(this);
    }
}
