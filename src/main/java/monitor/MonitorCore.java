/*
 * Central singleton for event monitoring: callers report events, which travel as messages to one
 * handler thread, where they are sent at once, buffered, stored or uploaded. Message 1 starts the
 * store and the periodic timers, 2 takes one new event, 3 uploads stored events hourly, and 4
 * flushes the in-memory buffer to the store every minute. Sending depends on the sampling flag
 * that EventStore holds and pushes set, or on the upload-pending flag set after a crash. init must
 * run before report has any effect.
 */
package monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.tencent.ep.conch.api.ConchService;

import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class MonitorCore {
    private String appName;
    private String appVersion;
    private EventReporter eventReporter;
    private StrategyChecker strategy;
    /**
     * Created by init; dispatch runs on its looper thread, so messages are handled one at a time.
     */
    Handler handler;
    /**
     * Event store, also queried and updated for the report-enabled and upload-pending flags.
     */
    EventStore uploader;
    /**
     * Keyed by module name; init registers the app itself with its package, which CrashMonitor
     * matches against stack frames.
     */
    private HashMap<String, ModuleInfo> registry = new HashMap();
    /**
     * Events waiting for the next message-4 flush into the store; accessed under its own lock.
     */
    private ArrayList<MonitorEvent> pending = new ArrayList();
    /**
     * When true, startup and each flush also trigger an upload, and a crash skips the broadcast.
     */
    private boolean realtimeEnabled = false;
    /**
     * Set at the end of init; stops a second init and keeps report a no-op before the handler
     * exists.
     */
    private boolean enabled = false;

    public static MonitorCore getInstance() {
        return InstanceHolder.instance;
    }

    private void sendCrashBroadcast() {
        Intent cashIntent = new Intent("action_ep_monitor_crash");
        ServiceLocator.getContext().sendBroadcast(cashIntent);
    }

    private MonitorCore() {
    }

    /**
     * Starts monitoring for the app: event store, reporter, sampling strategy (conch 2211), the
     * crash-upload broadcast, the crash hook and the handler thread. The app's own package is the
     * registered module.
     */
    public synchronized void init(Context context, String appName, String appVersion) {
        if (this.enabled) {
            return;
        }
        this.appName = appName;
        this.appVersion = appVersion;
        this.uploader = new EventStore(context);
        this.strategy = new StrategyChecker(this.uploader);
        this.eventReporter = new EventReporter();
        this.registry.put(appName, new ModuleInfo(appName, context.getPackageName(), appVersion));
        HandlerThread thread = ServiceLocator.getService(TaskScheduler2.class).newHandlerThread("ep-monitor");
        thread.start();
        MonitorHandler monitorHandler = new MonitorHandler(thread.getLooper());
        monitorHandler.monitor = this;
        this.handler = monitorHandler;
        ActionReceiver receiver = new ActionReceiver();
        receiver.monitor = this;
        IntentFilter filter = new IntentFilter("action_ep_monitor_crash");
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        PushCallback strategyListener = new PushCallback();
        strategyListener.checker = this.strategy;
        ServiceLocator.getService(ConchService.class).registerConchPush(2211, strategyListener);
        HandlerInstaller installer = new HandlerInstaller();
        installer.monitor = new CrashMonitor();
        new Thread(installer, "ep-monitor-crash").start();
        this.enabled = true;
        this.handler.sendEmptyMessage(1);
    }

    void dispatch(Message message) {
        switch (message.what) {
            case 1: {
                this.uploader.init();
                // Startup: prepare the store, then start the flush timer after one minute and, in
                // realtime mode, a first upload after 5 seconds.
                if (this.realtimeEnabled) {
                    this.handler.sendEmptyMessageDelayed(3, 5000L);
                }
                this.handler.sendEmptyMessageDelayed(4, 60000L);
                break;
            }

            case 2: {
                // Unless sampling is on or a crash upload is pending, the event is dropped without
                // being buffered.
                if ((!this.strategy.isReportEnabled()) && (!this.uploader.isUploadPending())) {
                    return;
                }
                MonitorEvent event = (MonitorEvent) message.obj;
                if (event == null) {
                    break;
                }
                // Strategy 2 is sent at once in a batch of one and saved to the store only if
                // sending fails; other strategies wait in pending.
                if (event.reportStrategy == 2) {
                    List<MonitorEvent> eventList = new ArrayList<>();
                    eventList.add(event);
                    this.eventReporter.sendEvents(eventList, new EventReporter.ReportCallback() {
                        @Override
                        public void onReported(boolean success, List<MonitorEvent> items) {
                            if (!success) {
                                for (MonitorEvent item : items) {
                                    MonitorCore.this.uploader.saveEvent(item);
                                }
                            }
                        }
                    });
                } else {
                    synchronized (this.pending) {
                        this.pending.add(event);
                    }
                }
                break;
            }
            case 3: {
                if ((!this.strategy.isReportEnabled()) && (!this.uploader.isUploadPending())) {
                    this.handler.sendEmptyMessageDelayed(3, 3600000L);
                    return;
                }
                // Uploads everything stored. Events are removed only after their page reports
                // success, so failures remain for the next run. The pending flag is cleared as
                // soon as the sends are issued, without waiting for their results.
                List<MonitorEvent> eventList = this.uploader.loadEvents();
                this.eventReporter.sendEvents(eventList, new EventReporter.ReportCallback() {
                    @Override
                    public void onReported(boolean success, List<MonitorEvent> items) {
                        if (success) {
                            MonitorCore.this.uploader.removeEvents(items);
                        }
                    }
                });
                this.uploader.setUploadPending(false);
                this.handler.sendEmptyMessageDelayed(3, 3600000L);
                break;
            }

            case 4:
                // Flush: when allowed, buffered events move to the store every minute; otherwise
                // they stay in memory and the check repeats.
                if ((!this.strategy.isReportEnabled()) && (!this.uploader.isUploadPending())) {
                    this.handler.sendEmptyMessageDelayed(4, 60000L);
                    return;
                }
                synchronized (this.pending) {
                    for (MonitorEvent event : this.pending) {
                        this.uploader.saveEvent(event);
                    }
                    this.pending.clear();
                }
                this.handler.sendEmptyMessageDelayed(4, 60000L);
                // In realtime mode, a pending crash upload starts right after the flush instead of
                // at the next hourly run.
                if (this.realtimeEnabled && this.uploader.isUploadPending()) {
                    this.handler.sendEmptyMessage(3);
                }
                break;
        }
    }

    private String lookupValue(String namespace) {
        ModuleInfo module = this.registry.get(namespace);
        if (module != null) {
            return module.value;
        }
        return null;
    }

    public void reportCall(String namespace, String event) {
        report(namespace, "onCall", event, 1L, 1);
    }

    public void reportError(String namespace, int errorCode) {
        report(namespace, "onError", String.valueOf(errorCode), 1L, 1);
    }

    /**
     * Builds an event stamped with app name, version, module value, time and a count of 1, then
     * posts it as message 2, so the caller never blocks on sending. reportCall and reportError use
     * strategy 1, which buffers.
     */
    public void report(String namespace, String eventType, String eventData, long value, int reportStrategy) {
        if (!this.enabled) {
            return;
        }

        MonitorEvent event = new MonitorEvent();
        event.appName = this.appName;
        event.appVersion = this.appVersion;
        event.module = namespace;
        event.moduleValue = lookupValue(namespace);
        event.eventType = eventType;
        event.eventData = eventData;
        event.reportStrategy = reportStrategy;
        event.timestamp = System.currentTimeMillis();
        event.count = 1;
        event.value = value;
        Message msg = this.handler.obtainMessage(2);
        msg.obj = event;
        this.handler.sendMessage(msg);
    }

    /**
     * Runs on the crashing thread and writes straight to the store instead of posting to the
     * handler, so the record exists before the original handler runs. Without realtime mode, the
     * broadcast then leads ActionReceiver to post message 3.
     */
    public void reportCrash(String namespace) {
        MonitorEvent event = new MonitorEvent();
        event.appName = this.appName;
        event.appVersion = this.appVersion;
        event.module = namespace;
        event.moduleValue = lookupValue(namespace);
        event.eventType = "onCrash";
        event.reportStrategy = 2;
        event.timestamp = System.currentTimeMillis();
        event.count = 1;
        this.uploader.saveEvent(event);
        this.uploader.setUploadPending(true);
        if (!this.realtimeEnabled) {
            sendCrashBroadcast();
        }
    }

    /**
     * Returns a copy, so callers such as CrashMonitor iterate over a snapshot of the registry.
     */
    public ArrayList<ModuleInfo> getRegistered() {
        return new ArrayList<>(this.registry.values());
    }

    /**
     * Holder class: the JVM creates the instance once, when getInstance first loads this class.
     */
    private static class InstanceHolder {
        static MonitorCore instance = new MonitorCore();
    }
}
