/*
 * Closes a content provider after it has been idle for 30 seconds. Callers bracket each operation
 * with markOptStart and markOptEnd; an end posts a delayed main-thread check, a start cancels
 * pending checks, and the check calls performClose only if no operation is open.
 */
package app.protocol;

import android.content.ContentProvider;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

public abstract class MonitoredDbProvider extends ContentProvider {
    /**
     * Operation ids form a set, so two open operations with the same id count as one and the first
     * end clears both.
     */
    private HashSet<Integer> activeOperations = new HashSet<>();
    private Handler idleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && MonitoredDbProvider.this.canClose()) {
                MonitoredDbProvider.this.performClose();
            }
        }
    };
    private long lastActivityTime;

    public abstract void performClose();

    public synchronized void markOptStart(int opt) {
        this.idleHandler.removeMessages(1);
        this.lastActivityTime = System.currentTimeMillis();
        this.activeOperations.add(Integer.valueOf(opt));
        LogUtil.debug("BaseDbProviderWithMonitor", "markOptStart opt = " + opt + " provider = " +
                getClass().getSimpleName());
    }

    public synchronized boolean canClose() {
        LogUtil.debug("BaseDbProviderWithMonitor", "checkcanClose timecost = " + (System.currentTimeMillis() - this.lastActivityTime) +
                " provider = " + getClass().getSimpleName());
        // Zero means no operation has ever started or ended, so a fresh provider is never closed.
        return this.lastActivityTime > 0 && System.currentTimeMillis() - this.lastActivityTime > 30000 && this.activeOperations.isEmpty();
    }

    public synchronized void markOptEnd(int opt) {
        this.lastActivityTime = System.currentTimeMillis();
        this.activeOperations.remove(Integer.valueOf(opt));
        this.idleHandler.sendEmptyMessageDelayed(1, 30000);
        LogUtil.debug("BaseDbProviderWithMonitor", "markOptEnd opt = " + opt + " provider = " +
                getClass().getSimpleName());
    }
}
