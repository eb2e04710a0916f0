package shark.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.tencent.tmf.shark.api.z;

/**
 * Network and device state for the common header.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo(z.d());
        return info != null && info.isConnected();
    }

    /** 1 when the screen is on, else 0. */
    public static int getDeviceState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive() ? 1 : 0;
    }

    /** The network kind of NetworkState. */
    public static int getDeviceFlags(Context context) {
        return NetworkState.current();
    }
}
