/*
 * Stand-in for Tinker's DefaultTinkerResultService (the maker's hot-patch loader): the service
 * that the merge starts with its PatchResult (extra "patch_result").
 */
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

public class DefaultTinkerResultService extends Service {
    public static final String RESULT_EXTRA = "patch_result";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onPatchResult(PatchResult result) {
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.exists()) {
            rawFile.delete();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
