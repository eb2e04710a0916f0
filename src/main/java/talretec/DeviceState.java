package talretec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

/**
 * Device state read by the one-tap login: whether this is a test (debuggable) build, and whether
 * mobile data is switched on.
 */
public class DeviceState {

    public static boolean isTestEnv(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
