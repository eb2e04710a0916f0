/*
 * Registers a receiver for screen-off broadcasts and signals the OnChanceListener when
 * checkBackground reports background. isBackgroundNow runs the same check and logs its result.
 */
package ephp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenOffDetector {
    private Context context;
    private BroadcastReceiver receiver = null;

    public ScreenOffDetector() {

    }

    public void register(Context ctx, final OnChanceListener listener) {
        if (ctx == null || listener == null) {
            return;
        }
        context = ctx;
        // Once a receiver exists, later calls only replace context and keep the first listener,
        // even if registering that receiver failed.
        if (receiver != null) {
            return;
        }
        IntentFilter intent = new IntentFilter();
        // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so registration
        // happens in code.
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                if (checkBackground()) {
                    if (PatchLog.isEnabled()) {
                        PatchLog.logDebug("Background", "in background, chance occurs");
                    }
                    listener.onChance();
                }
            }
        };
        try {
            ctx.registerReceiver(receiver, intent);
        } catch (Throwable ex) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("Background", ex.toString());
            }
        }
    }

    public boolean isBackgroundNow() {
        boolean isBackground = checkBackground();
        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("Background", "is background = " + isBackground);
        }
        return isBackground;
    }

    /**
     * Both the screen-off broadcast path and isBackgroundNow depend on this result.
     */
    boolean checkBackground() {
        return false;
    }
}
