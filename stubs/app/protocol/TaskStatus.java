/*
 * Stand-in for the Halley downloader SDK's task status (the maker's SDK, not served): the states a
 * DownloaderTask passes through.
 */
package app.protocol;

public enum TaskStatus {
    PENDING, STARTED, DOWNLOADING, COMPLETE, PAUSED, FAILED, DELETED
}
