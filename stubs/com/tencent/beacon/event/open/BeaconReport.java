/*
 * Stand-in for Beacon's BeaconReport (the maker's analytics SDK, not served): an event sink that
 * keeps every reported event (with the user, channel and version set on it) in memory, where the
 * stand-in backend and tests read them; reports before start() are refused.
 */
package com.tencent.beacon.event.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();
    private final List<BeaconEvent> events = new ArrayList<>();
    private final Map<String, String> head = new HashMap<>();
    private Qimei qimei;
    private boolean started;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setUserID(String appKey, String userId) {
        head.put("userId", userId);
    }

    public void setChannelID(String channel) {
        head.put("channel", channel);
    }

    public void setAppVersion(String version) {
        head.put("appVersion", version);
    }

    public void setLogAble(boolean logAble) {
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        started = true;
        if (qimei == null) {
            qimei = new Qimei(UUID.nameUUIDFromBytes(String.valueOf(config.androidId).getBytes()).toString());
        }
    }

    public Qimei getQimei() {
        return qimei;
    }

    public synchronized EventResult report(BeaconEvent event) {
        if (!started) {
            return new EventResult(1, "beacon not started");
        }
        event.params.putAll(head);
        events.add(event);
        return new EventResult(0, "");
    }

    /** Events reported so far, oldest first. */
    public synchronized List<BeaconEvent> getEvents() {
        return new ArrayList<>(events);
    }

    public static final class Qimei {
        private final String qimeiOld;

        Qimei(String qimeiOld) {
            this.qimeiOld = qimeiOld;
        }

        public String getQimeiOld() {
            return qimeiOld;
        }
    }
}
