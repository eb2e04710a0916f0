/*
 * Stand-in for the X5 (TBS) SDK's TbsReaderPredownload (the maker's, not served by any registry):
 * pre-downloads the document-reader plug-ins. This host has no X5 core and no plug-in server, so
 * there is nothing to fetch and no event is reported.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsReaderPredownload {
    private final ReaderPreDownloadCallback callback;

    public TbsReaderPredownload(ReaderPreDownloadCallback callback) {
        this.callback = callback;
    }

    public boolean init(Context context) {
        return context != null;
    }

    public void startAll() {
    }

    public interface ReaderPreDownloadCallback {
        void onEvent(String type, int code, boolean initialized);
    }
}
