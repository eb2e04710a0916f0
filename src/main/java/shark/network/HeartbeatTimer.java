package shark.network;

import android.content.Context;
import android.os.Handler;

/**
 * Calls the listener every config.getIntervalSeconds() seconds while started.
 */
public class HeartbeatTimer {
    private static final int DEFAULT_INTERVAL_SECONDS = 270;
    private final HeartbeatListener listener;
    private final HeartbeatConfig config;
    private Handler handler;
    private boolean running = false;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onHeartbeat();
            schedule();
        }
    };

    public HeartbeatTimer(Context context, HeartbeatListener listener, HeartbeatConfig config) {
        this.listener = listener;
        this.config = config;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(config.getSharkContext().getLooper());
        }
        return handler;
    }

    private synchronized void schedule() {
        if (running) {
            int seconds = config.getIntervalSeconds();
            handler().postDelayed(tick, (seconds > 0 ? seconds : DEFAULT_INTERVAL_SECONDS) * 1000L);
        }
    }

    public synchronized void start() {
        if (!running) {
            running = true;
            schedule();
        }
    }

    public synchronized void stop(String reason) {
        running = false;
        handler().removeCallbacks(tick);
    }

    public synchronized void restart() {
        stop("restart");
        start();
    }

    public interface HeartbeatListener {
        void onHeartbeat();
    }

    public interface HeartbeatConfig {
        int getIntervalSeconds();

        SharkConfig getSharkContext();
    }
}
