/*
 * Listens for connectivity change broadcasts through a NetworkStateReceiver and signals the
 * OnChanceListener when the reported network state is 1.
 */
package ephp;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class WifiDetector {
    private final NetworkStateReceiver wifiReceiver = new NetworkStateReceiver();
    private Context context;

    public void register(Context ctx, final OnChanceListener listener) {
        context = ctx;
        try {
            IntentFilter intent = new IntentFilter();
            intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration and listener setup share one try block, so if registerReceiver throws,
            // the listener is never set and the error is only logged.
            ctx.registerReceiver(wifiReceiver, intent);

            wifiReceiver.setListener(new NetworkStateReceiver.NetworkTypeListener() {
                @Override
                public void onNetworkTypeChanged(int state) {
                    switch (state) {
                        // Only state 1 fires the chance and every other state is ignored; a null
                        // listener is tolerated.
                        case 1: { // wifi active
                            if (PatchLog.isEnabled()) {
                                PatchLog.logDebug("Wifi", "wifi active, chance occurs");
                            }
                            if (listener != null) {
                                listener.onChance();
                            }
                            break;
                        }
                    }
                }
            });
        } catch (Throwable ex) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("Wifi", ex.toString());
            }
        }
    }
}
