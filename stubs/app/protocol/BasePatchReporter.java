/*
 * Stand-in for Tinker's DefaultPatchReporter (the maker's hot-patch loader), under the name the
 * project uses: the callbacks of one merge.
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

    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
    }

    public void onPatchExtractFail(File patchFile, File extractTo, String filename, int fileType) {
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
