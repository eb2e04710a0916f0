/*
 * Handles a finished patch merge. It logs the result, clears a cache through CacheCleaner, deletes
 * the raw patch file on success, and reports the outcome to PatchManager.
 */
package com.tencent.ep.hotpatch.api.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import ephp.PatchLog;
import ephp.PatchManager;

import java.io.File;

import app.protocol.CacheCleaner;

public class HotPatchResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result returns here, so neither the cache clearing nor notifyMergeFinish runs for
        // it.
        if (result == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("HotPatchResultService", "SampleResultService received null result!");
            }
            return;
        }
        if (PatchLog.isEnabled()) {
            PatchLog.logInfo("HotPatchResultService", "SampleResultService receive result: " + result.toString());
        }

        // Runs for both success and failure, before the outcome is checked.
        CacheCleaner.clear(getApplicationContext());

        if (PatchLog.isEnabled()) {
            if (result.isSuccess) {
                PatchLog.logInfo("HotPatchResultService", "patch success, please restart process");
            } else {
                PatchLog.logError("HotPatchResultService", "patch fail, please check reason");
            }
        }
        if (result.isSuccess) {
            // remove the raw patch file once it has been applied
            File patchDir = new File(result.rawPatchFilePath);
            deleteRawPatchFile(patchDir);
        }
        // Called on both paths after any file deletion, with the same success flag.
        PatchManager.notifyMergeFinish(result.isSuccess);
    }
}
