/*
 * Stand-in for Tinker's DefaultTinkerResultService (the maker's hot-patch loader, not served by
 * any registry): the service that receives a merge result.
 */
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

public abstract class DefaultTinkerResultService extends IntentService {
    private static PatchResult pending;

    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    /** Hands the result to the service started by the caller. */
    public static synchronized void setPendingResult(PatchResult result) {
        pending = result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PatchResult result;
        synchronized (DefaultTinkerResultService.class) {
            result = pending;
            pending = null;
        }
        if (result != null) {
            onPatchResult(result);
        }
    }

    public abstract void onPatchResult(PatchResult result);

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.exists()) {
            rawFile.delete();
        }
    }
}
