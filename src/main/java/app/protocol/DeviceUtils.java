package app.protocol;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    /** The product's name: the label of the installed app. */
    public static String getProductName() {
        Context context = AppContextHolder2.getAppContext();
        return context == null ? null : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
