package shark.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver whose work is in doOnRecv; exceptions stay inside.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            doOnRecv(context, intent);
        } catch (Throwable t) {
        }
    }

    public abstract void doOnRecv(Context context, Intent intent);
}
