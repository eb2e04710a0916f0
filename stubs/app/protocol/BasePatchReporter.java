/*
 * Stand-in for Tinker's default patch reporter (the maker's hot-patch loader, not served by any
 * registry), under the name the app uses: callbacks of merging a new patch.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class BasePatchReporter {
    protected final Context context;

    public BasePatchReporter(Context context) {
        this.context = context;
    }

    public void onPatchServiceStart(Intent intent) {
    }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
    }

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchMd5) {
    }

    public void onPatchExtractFail(File patchFile, File extractTo, String fileName, int fileType) {
    }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
    }

    public void onPatchException(File patchFile, Throwable e) {
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
    }
}
