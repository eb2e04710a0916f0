package app.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network, from ConnectivityManager: its type (QQPIM.a: a none, b mobile, c Wi-Fi) and name.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder2.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static com.tencent.ep.commonbase.QQPIM.a getNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return com.tencent.ep.commonbase.QQPIM.a.a;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? com.tencent.ep.commonbase.QQPIM.a.c
                : com.tencent.ep.commonbase.QQPIM.a.b;
    }

    public static String getNetName() {
        NetworkInfo info = activeNetwork();
        return info == null ? "" : String.valueOf(info.getTypeName());
    }

    public static boolean isNetworkAvailable() {
        return getNetType() != com.tencent.ep.commonbase.QQPIM.a.a;
    }

    public static boolean isWifi() {
        return getNetType() == com.tencent.ep.commonbase.QQPIM.a.c;
    }
}
