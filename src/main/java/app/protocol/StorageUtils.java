package app.protocol;

import android.content.Context;

import java.io.File;

/**
 * Where the permission engine keeps its files: the app's files directory.
 */
public class StorageUtils {
    public static String getFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }
}
