/*
 * Stand-in for Tinker's default patch listener (the maker's hot-patch loader, not served by any
 * registry), under the name the app uses: checks a patch file before it is merged. 0 means the
 * file may be merged; -1 the file is missing, -2 its MD5 differs from the expected one.
 */
package app.protocol;

import android.content.Context;

import java.io.File;

public class BasePatchListener {
    protected final Context context;

    public BasePatchListener(Context context) {
        this.context = context;
    }

    public int patchCheck(String path, String patchMd5) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return -1;
        }
        if (patchMd5 != null && !patchMd5.equalsIgnoreCase(ObjectStore.getFileMd5(file))) {
            return -2;
        }
        return 0;
    }
}
