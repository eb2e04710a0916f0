package app.protocol;

import android.os.Environment;

import java.io.File;

/**
 * Base directory of the databases kept on the SD card.
 */
public class StorageDirs {
    public static File getBaseDir() {
        return Environment.getExternalStorageDirectory();
    }
}
