/*
 * Stand-in for Tinker's DefaultPatchListener (the maker's hot-patch loader), under the name the
 * project uses: decides whether a merge request may start (0) or not (a negative code).
 */
package app.protocol;

import android.content.Context;

import java.io.File;

public class BasePatchListener {
    public static final int ERROR_PATCH_NOTEXIST = -2;
    public static final int ERROR_PATCH_ALREADY_APPLY = -6;

    protected final Context context;

    public BasePatchListener(Context context) {
        this.context = context;
    }

    public int patchCheck(String path, String patchMd5) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return ERROR_PATCH_NOTEXIST;
        }
        if (patchMd5 != null && patchMd5.equals(PatchRuntime.getInstance(context).getAppliedPatchMd5())) {
            return ERROR_PATCH_ALREADY_APPLY;
        }
        return 0;
    }
}
