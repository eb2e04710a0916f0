/*
 * Stand-in for the X5 (TBS) SDK's DownloadListener (the maker's, not served by any registry).
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
