/*
 * Builds a directory path named after the app's package under the external storage root.
 */
package app.protocol;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final File appDirectory = new File(storageRoot, ServiceLocator.getContext().getPackageName());
}
