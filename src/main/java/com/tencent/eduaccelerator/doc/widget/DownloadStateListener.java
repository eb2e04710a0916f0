package com.tencent.eduaccelerator.doc.widget;

/**
 * Receives the task state each time DocDownloadButton refreshes.
 */
public interface DownloadStateListener {

    /**
     * 下载状态监听
     * @param state 当前的下载状态
     * @param downloadedSize 已下载的大小
     * @param totalSize 文件总大小
     */
    void onDownloadStateChanged(int state, int sourceType, long downloadedSize, long totalSize);
}
