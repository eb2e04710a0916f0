package shark.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.tmf.shark.api.z;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and tells listeners when the network comes and goes.
 */
public class NetworkMonitor extends BroadcastReceiver {
    private static NetworkMonitor instance;
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private volatile long lastChange = 0L;
    private boolean connected = true;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
            try {
                z.d().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Throwable t) {
            }
        }
        return instance;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns true if the network came or went less than ms ago (it has not been stable for ms yet),
     * so a connect should wait; false if it has not changed since start or changed longer ago.
     */
    public boolean changedWithin(long ms) {
        return lastChange > 0 && System.currentTimeMillis() - lastChange < ms;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = DeviceInfoUtil.isNetworkAvailable();
        if (now == connected) {
            return;
        }
        connected = now;
        lastChange = System.currentTimeMillis();
        for (NetworkListener listener : listeners) {
            if (now) {
                listener.onNetworkConnected();
            } else {
                listener.onNetworkLost();
            }
        }
    }

    public interface NetworkListener {
        void onNetworkConnected();

        void onNetworkLost();
    }
}
