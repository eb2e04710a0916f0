/*
 * Classifies connectivity on each broadcast into 0 for none, 1 for Wi-Fi or another non-mobile
 * link and 2 for mobile. The result goes into the static networkType shared by all instances, then
 * to the listener given through setListener. Any failure during the lookup is caught and logged as
 * a warning, leaving networkType at its last value and skipping the listener.
 */
package ephp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {
    public static int networkType = 0;

    private NetworkTypeListener listener;

    public void setListener(NetworkTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeInfo = cm
                    .getActiveNetworkInfo();
            // With no active network, mobile is checked before Wi-Fi, so a device connected or
            // connecting on both reports 2.
            if (activeInfo == null) {
                if (mobNetInfo != null && ((mobNetInfo.isConnected()) || (mobNetInfo
                        .isConnectedOrConnecting()))) {
                    networkType = 2;
                } else {
                    if (wifiNetInfo != null && (wifiNetInfo.isConnected()) ||
                            (wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting())) {
                        networkType = 1;
                    } else {
                        networkType = 0;
                    }
                }
            } else {
                // A connected active network counts as 1 unless mobile is also up, so any
                // non-mobile active link, not just Wi-Fi, gives 1.
                if (activeInfo.isConnected() || activeInfo.isConnectedOrConnecting()) {
                    if (mobNetInfo != null && ((mobNetInfo.isConnected()) ||
                            (mobNetInfo.isConnectedOrConnecting()))) {
                        networkType = 2;
                    } else {
                        networkType = 1;
                    }

                } else {
                    networkType = 0;
                }
            }
            // The listener hears every broadcast, even when the type is unchanged.
            if (listener != null) {
                listener.onNetworkTypeChanged(networkType);
            }
        } catch (Throwable th) {
            if (PatchLog.isEnabled()) {
                PatchLog.logWarn("NetWorkStateReceiver", th.getMessage());
            }
        }
    }

    public static interface NetworkTypeListener {
        public void onNetworkTypeChanged(int networkType);
    }
}
