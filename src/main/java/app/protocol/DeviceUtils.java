package app.protocol;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
