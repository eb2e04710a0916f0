package app.protocol;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Download storage: the folder downloads go under (the app's external files folder, or its
 * internal one when no external storage is mounted) and its free space.
 */
public class FreeSpaceCalculator {

    /** Free and total bytes of the download storage. */
    public static class Result {
        public long availableBytes;
        public long totalBytes;
    }

    /** The size of one storage in bytes. */
    public static class StorageInfo {
        public long value;
    }

    public static String getStoragePath() {
        File dir = isAvailable() ? AppContextHolder2.getAppContext().getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = AppContextHolder2.getAppContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void calculate(Result result) {
        StatFs stat = new StatFs(getStoragePath());
        result.availableBytes = stat.getAvailableBytes();
        result.totalBytes = stat.getTotalBytes();
    }

    /** Total bytes of the external storage; 0 while none is mounted. */
    public static void fillSdcard(StorageInfo info) {
        info.value = isAvailable() ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes() : 0;
    }
}
