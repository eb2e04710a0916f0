package app.protocol;

import android.content.Context;

/**
 * Whether this process has already run the startup that waits for privacy consent
 * (StartupHelper.start).
 */
public class SplashUtils {
    private static volatile boolean launched;

    public static boolean isLaunched(Context context) {
        return launched;
    }

    static void setLaunched() {
        launched = true;
    }
}
