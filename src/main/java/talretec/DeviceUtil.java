package talretec;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.Closeable;
import java.net.HttpURLConnection;

/**
 * SIM and carrier checks for the one-tap login, and quiet closing of streams and connections.
 */
public class DeviceUtil {

    /**
     * The carrier of the SIM from its MCC+MNC: 0 China Mobile, 1 China Unicom, 2 China Telecom;
     * -1 without a ready SIM or for any other carrier.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        String op = tm.getSimOperator();
        if (op == null) {
            return -1;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 0;
            case "46001": case "46006": case "46009":
                return 1;
            case "46003": case "46005": case "46011":
                return 2;
            default:
                return -1;
        }
    }

    /** A ready SIM whose mobile data is switched on. */
    public static boolean isMobileAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY
                && DeviceState.isMobileDataEnabled(context);
    }

    public static void closeQuietly(Object o) {
        try {
            if (o instanceof Closeable) {
                ((Closeable) o).close();
            } else if (o instanceof HttpURLConnection) {
                ((HttpURLConnection) o).disconnect();
            }
        } catch (Exception ignored) {
        }
    }
}
