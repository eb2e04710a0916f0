/*
 * Base broadcast receiver whose final onReceive hands each broadcast to handleReceive and discards
 * any Throwable it throws. Subclasses therefore implement handleReceive instead of onReceive.
 */
package epac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            handleReceive(context, intent);
        } catch (Throwable e) {
            //do nothing
        }
    }

    public abstract void handleReceive(Context context, Intent intent);
}
