package app.protocol;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directory.
 */
public class CacheCleaner {
    public static void clear(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && file != null) {
            file.delete();
        }
    }
}
