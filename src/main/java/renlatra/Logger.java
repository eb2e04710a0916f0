package renlatra;

import android.util.Log;

/** Debug log of the PackageManager proxy. */
public final class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
