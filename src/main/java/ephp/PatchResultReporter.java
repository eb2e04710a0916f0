/*
 * Turns each patch-merge callback into a report under module 500198, after letting the base
 * reporter handle it first. onPatchServiceStart must run first: it reads the patch task id from
 * the manifest into patchId, which every later report carries; without it, or with no manifest
 * info, they carry -1. Each callback has its own stage code, from 100 for dex optimization failure
 * to 105 for version check failure, plus 1 or 2 for the final result.
 */
package ephp;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

import app.protocol.BasePatchReporter;

public class PatchResultReporter extends BasePatchReporter {
    private Context context;
    private long patchId = -1;

    public PatchResultReporter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        PatchInfo patchInfo = PatchFileHelper.getManifestPatchInfo(context);

        if (patchInfo != null) {
            patchId = patchInfo.taskId;
        }
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // Only this failure passes a real error code; the other failures send -12345 instead.
        PatchReporter.reportConchEvent(500198, patchId,
                103, errorCode, "");
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo patchInfo, String patchMd5) {
        super.onPatchVersionCheckFail(patchFile, patchInfo, patchMd5);
        PatchReporter.reportConchCode(500198, patchId, 105);
    }

    @Override
    public void onPatchExtractFail(File patchFile, File extractDirectory, String patchMd5, int resultCode) {
        super.onPatchExtractFail(patchFile, extractDirectory, patchMd5, resultCode);
        PatchReporter.reportConchCode(500198, patchId, 104);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String patchMd5, String patchExt) {
        super.onPatchInfoCorrupted(patchFile, patchMd5, patchExt);
        PatchReporter.reportConchCode(500198, patchId, 102);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        // A null exception message is sent as an empty string, since reportConchEvent maps a null
        // ext to "".
        super.onPatchException(patchFile, e);
        //补丁合成异常
        PatchReporter.reportConchEvent(500198, patchId,
                101, -12345, e.getMessage());
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dependFiles, Throwable e) {
        super.onPatchDexOptFail(patchFile, dependFiles, e);
        //补丁合成异常
        PatchReporter.reportConchEvent(500198, patchId,
                100, -12345, e.getMessage());
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        // Stage 1 means success and 2 failure; the merge cost travels as the ext string, so
        // patchId 42 with cost 850 gives "42;1;-12345;850".
        super.onPatchResult(patchFile, success, cost);

        //补丁加载结果
        PatchReporter.reportConchEvent(500198, patchId, success ?
                        1 : 2, -12345,
                String.valueOf(cost));
    }
}
