package shark.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tmf.shark.api.z;

/**
 * The current network kind: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public final class NetworkState {
    private NetworkState() {
    }

    public static int current() {
        NetworkInfo info = DeviceInfoUtil.getActiveNetworkInfo(z.d());
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
