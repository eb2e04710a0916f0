package app.protocol;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder, e.g. after a patch merge, so nothing cached for the old code
 * is read by the new one.
 */
public class CacheCleaner {
    public static void clear(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        file.delete();
    }
}
