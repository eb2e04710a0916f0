/*
 * Stand-in for Tinker's DefaultLoadReporter (the maker's hot-patch loader), under the name the
 * project uses: the callbacks of loading a merged patch at start.
 */
package app.protocol;

import android.content.Context;

import java.io.File;

public class BaseLoadReporter {
    protected final Context context;

    public BaseLoadReporter(Context context) {
        this.context = context;
    }

    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
    }

    public void onLoadInterrupt(int type, Throwable e) {
    }

    public void onLoadFileEvent(File file, int fileType) {
    }

    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
    }

    public void onLoadVersionInfoLost(String oldVersion, String newVersion, File patchInfoFile) {
    }

    public void onLoadVersionUpgrade(String oldVersion, String newVersion, File patchDirectory, String currentPatchName) {
    }

    public void onLoadException(Throwable e, int errorCode) {
    }

    public void onLoadMd5Mismatch(File file, int fileType) {
    }

    public void onLoadCheckFail(File patchDirectory, int checkCode) {
    }
}
