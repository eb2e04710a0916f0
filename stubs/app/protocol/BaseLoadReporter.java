/*
 * Stand-in for Tinker's default load reporter (the maker's hot-patch loader, not served by any
 * registry), under the name the app uses: callbacks of loading the installed patch at start.
 */
package app.protocol;

import android.content.Context;

import java.io.File;

public class BaseLoadReporter {
    protected final Context context;

    public BaseLoadReporter(Context context) {
        this.context = context;
    }

    public void onLoadInterrupt(int oatModeCode, Throwable e) {
    }

    public void onLoadFileEvent(File file, int fileType) {
    }

    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
    }

    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
    }

    public void onLoadVersionInfoLost(String oldVersion, String newVersion, File infoFile) {
    }

    public void onLoadVersionUpgrade(String oldVersion, String newVersion, File patchDirectory, String patchName) {
    }

    public void onLoadException(Throwable e, int errorCode) {
    }

    public void onLoadMd5Mismatch(File file, int fileType) {
    }

    public void onLoadCheckFail(File patchFile, int errorCode) {
    }
}
