/*
 * Fans selected Android system broadcasts out to listeners keyed by integer message type. The
 * single instance registers one BroadcastReceiver on the first registerMsgReceiver or dispatch
 * call, using the Context passed then; onReceive maps each action to a type and dispatch calls
 * onResult on each listener stored for that type. Listeners are added and removed per type through
 * registerMsgReceiver and unregisterMsgReceiver, and all three paths share the one table of
 * listener lists.
 */
package app.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import java.util.ArrayList;

public class SystemBroadcastDispatcher {
    Context context;
    /**
     * Runs on the main thread, since it is registered without a Handler. Only the first matching
     * action is dispatched and unmatched actions are ignored; for example a PACKAGE_REMOVED intent
     * becomes type 3 and reaches each listener registered for 3.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            com.tencent.ep.messagebus.a.a("onReceive:" + action);
            // Catches anything thrown while dispatching, so a throwing listener ends delivery to
            // the rest for that broadcast but the exception is only printed.
            try {
                if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 2, intent);
                } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 3, intent);
                } else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 1, intent);
                } else if (action.equals("android.intent.action.PACKAGE_CHANGED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 4, intent);
                } else if (action.equals("android.intent.action.TIME_SET")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 6, intent);
                } else if (action.equals("android.intent.action.SCREEN_ON")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 7, intent);
                } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 8, intent);
                } else if (action.equals("android.intent.action.MEDIA_MOUNTED")
                        || action.equals("android.intent.action.MEDIA_REMOVED")
                        || action.equals("android.intent.action.MEDIA_EJECT")
                        || action.equals("android.intent.action.MEDIA_BAD_REMOVAL")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 9, intent);
                } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 11, intent);
                } else if (action.equals("android.intent.action.USER_PRESENT")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 20, intent);
                } else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 27, intent);
                } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 28, intent);
                } else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 29, intent);
                } else if (action.equals("android.net.wifi.STATE_CHANGE")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 31, intent);
                } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 32, intent);
                } else if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 33, intent);
                } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    dispatch(SystemBroadcastDispatcher.this.context, 34, intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Null until the first register or dispatch; that call also registers the system receivers, so
     * the null check doubles as the one-time setup flag.
     */
    private SparseArray<ArrayList<MessageCenter.MessageReceiver>> receiversByType = null;

    /**
     * The holder class defers creating the instance until getInstance is first called, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static SystemBroadcastDispatcher instance = new SystemBroadcastDispatcher();
    }

    private void dispatch(Context context, int type, Intent intent) {
        com.tencent.ep.messagebus.a.a("broadcastMsg");
        // The listener table and the system receivers are set up on first use.
        if (this.receiversByType == null) {
            this.receiversByType = new SparseArray<>();
            registerFilters(context);
        }
        ArrayList<MessageCenter.MessageReceiver> typeReceivers = this.receiversByType.get(type);
        if (typeReceivers != null && !typeReceivers.isEmpty()) {
            // Iterates a copy so a listener may register or unregister during its callback without
            // a ConcurrentModificationException.
            for (MessageCenter.MessageReceiver listener : new ArrayList<>(typeReceivers)) {
                listener.onResult(type, intent);
            }
        }
    }

    public static SystemBroadcastDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Remembers the Context for later dispatches and registers the shared receiver with three
     * filters; actions are split because a filter with a data scheme only matches intents carrying
     * data of that scheme.
     */
    private void registerFilters(Context context) {
        this.context = context;
        IntentFilter allIf = new IntentFilter();
        IntentFilter appIf = new IntentFilter();
        IntentFilter mountIf = new IntentFilter();
        appIf.addAction("android.intent.action.PACKAGE_ADDED");
        appIf.addAction("android.intent.action.PACKAGE_REMOVED");
        appIf.addAction("android.intent.action.PACKAGE_REPLACED");
        appIf.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a package: URI, so without this scheme the filter would not
        // match them.
        appIf.addDataScheme("package");
        allIf.addAction("android.intent.action.TIME_SET");
        allIf.addAction("android.intent.action.SCREEN_ON");
        allIf.addAction("android.intent.action.SCREEN_OFF");
        mountIf.addAction("android.intent.action.MEDIA_MOUNTED");
        mountIf.addAction("android.intent.action.MEDIA_REMOVED");
        mountIf.addAction("android.intent.action.MEDIA_EJECT");
        mountIf.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        // Media broadcasts carry a file: URI naming the mount point, hence the file scheme.
        mountIf.addDataScheme("file");
        allIf.addAction("android.intent.action.BATTERY_CHANGED");
        allIf.addAction("android.intent.action.USER_PRESENT");
        allIf.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        allIf.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        allIf.addAction("android.intent.action.AIRPLANE_MODE");
        allIf.addAction("android.net.wifi.STATE_CHANGE");
        allIf.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        allIf.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        allIf.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // Priority only orders delivery of ordered broadcasts, and this one applies to the actions
        // in allIf alone.
        allIf.setPriority(Integer.MAX_VALUE);
        this.context.registerReceiver(this.receiver, allIf);
        this.context.registerReceiver(this.receiver, appIf);
        this.context.registerReceiver(this.receiver, mountIf);
    }

    private SystemBroadcastDispatcher() {
    }

    /**
     * Does nothing before any registration; removes one occurrence of the listener and leaves an
     * emptied list in the table.
     */
    public void unregisterMsgReceiver(Context context, int type, MessageCenter.MessageReceiver listener) {
        if (this.receiversByType == null) {
            return;
        }
        ArrayList<MessageCenter.MessageReceiver> typeReceivers = this.receiversByType.get(type);
        if (!(typeReceivers == null || typeReceivers.isEmpty())) {
            typeReceivers.remove(listener);
        }
    }

    /**
     * The first call supplies the Context that the system receivers are registered with. The same
     * listener may be added twice and is then called twice per broadcast.
     */
    public void registerMsgReceiver(Context context, int type, MessageCenter.MessageReceiver listener) {
        com.tencent.ep.messagebus.a.a("registerMsgReceiver");
        if (this.receiversByType == null) {
            this.receiversByType = new SparseArray<>();
            registerFilters(context);
        }
        ArrayList<MessageCenter.MessageReceiver> typeReceivers = this.receiversByType.get(type);
        if (typeReceivers == null) {
            typeReceivers = new ArrayList<>();
            this.receiversByType.put(type, typeReceivers);
        }
        typeReceivers.add(listener);
    }
}
