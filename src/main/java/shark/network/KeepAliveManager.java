package shark.network;

import Protocol.MBase.SCSharkConf;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keep-alive policy of the link: the server's SCSharkConf and a counter of holders. The link
 * starts with one holder (the app); when the last holder lets go the host closes the link.
 */
public class KeepAliveManager {
    private final KeepAliveHost host;
    private volatile SCSharkConf config = new SCSharkConf();
    private int counter = 1;
    private final Timer timer = new Timer("shark-keepalive", true);
    private TimerTask alarm;

    public KeepAliveManager(com.tencent.tmf.shark.api.o environment, KeepAliveHost host) {
        this.host = host;
    }

    public SCSharkConf getConfig() {
        return config;
    }

    public void setConfig(SCSharkConf config) {
        if (config != null) {
            this.config = config;
        }
    }

    public synchronized int getCounter() {
        return counter;
    }

    public synchronized void resetCounter() {
        counter = 0;
    }

    public void requestStart() {
        synchronized (this) {
            counter++;
        }
        host.onStart();
    }

    public void requestStop() {
        boolean last;
        synchronized (this) {
            counter = Math.max(0, counter - 1);
            last = counter == 0;
        }
        if (last) {
            host.onCounterZero();
        }
    }

    /**
     * Wakes the host (onAlarm: make sure the link is up) after the request deadline or the server's
     * interval, whichever is later; a new alarm replaces the pending one.
     */
    public synchronized void scheduleAlarm(int delayMs) {
        if (alarm != null) {
            alarm.cancel();
        }
        alarm = new TimerTask() {
            @Override
            public void run() {
                host.onAlarm();
            }
        };
        timer.schedule(alarm, Math.max(delayMs, config.interval * 1000L));
    }

    public interface KeepAliveHost {
        void onAlarm();

        void onCounterZero();

        void onStart();
    }
}
