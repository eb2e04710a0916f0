/*
 * Stand-in for the Halley downloader SDK's downloader interface (the maker's SDK, not served).
 */
package app.protocol;

public interface Downloader {
    DownloaderTask newTask(int flags, String key, String url, String referer, String userAgent,
            String cookie, String saveDir, String fileName, DownloaderListener listener,
            boolean mass, long knownSize) throws DownloaderException;

    void startTask(DownloaderTask task) throws DownloaderException;

    void removeTask(DownloaderTask task, boolean deleteFiles);

    void setMaxSpeed(int bytesPerSecond);

    void setMaxConnections(int count);

    void setTempSuffix(String suffix);

    void setResumable(boolean resumable);
}
