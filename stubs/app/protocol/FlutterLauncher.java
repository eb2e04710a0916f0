/*
 * Stand-in for the host program's Flutter page launcher (the Flutter pages are not part of this
 * project). It logs each page request and opens nothing.
 */
package app.protocol;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlutterLauncher {
    private static final String TAG = "FlutterLauncher";

    public static void launch(String page, Map params, String extra) {
        Log.i(TAG, "launch " + page + " " + params);
    }

    public static void openPage(String page, Map params, String extra) {
        Log.i(TAG, "openPage " + page + " " + params);
    }

    public static void start(Context context) {
        Log.i(TAG, "start");
    }
}
