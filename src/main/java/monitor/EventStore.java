package monitor;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events waiting for upload, the upload-pending flag and the report switch in the
 * "ep_monitor" preferences. Events are a JSON array; each has a sequence number for removal.
 */
class EventStore {
    private static final String KEY_EVENTS = "events";
    private static final String KEY_NEXT = "next";
    private static final String KEY_PENDING = "upload_pending";
    private static final String KEY_ENABLED = "report_enabled";

    private final Context context;
    private SharedPreferences prefs;

    EventStore(Context context) {
        this.context = context;
    }

    synchronized void init() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ep_monitor", Context.MODE_PRIVATE);
        }
    }

    private JSONArray events() {
        init();
        try {
            return new JSONArray(prefs.getString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    synchronized void saveEvent(MonitorEvent event) {
        JSONArray events = events();
        long id = prefs.getLong(KEY_NEXT, 1);
        try {
            events.put(new JSONObject()
                    .put("id", id).put("appName", event.appName).put("appVersion", event.appVersion)
                    .put("module", event.module).put("moduleValue", event.moduleValue)
                    .put("eventType", event.eventType).put("eventData", event.eventData)
                    .put("reportStrategy", event.reportStrategy).put("timestamp", event.timestamp)
                    .put("count", event.count).put("value", event.value));
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(KEY_EVENTS, events.toString()).putLong(KEY_NEXT, id + 1).commit();
    }

    /** The stored events; each keeps its store id for removeEvents. */
    synchronized List<MonitorEvent> loadEvents() {
        JSONArray events = events();
        List<MonitorEvent> out = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject o = events.optJSONObject(i);
            if (o == null) {
                continue;
            }
            StoredEvent event = new StoredEvent(o.optLong("id"));
            event.appName = o.optString("appName", null);
            event.appVersion = o.optString("appVersion", null);
            event.module = o.optString("module", null);
            event.moduleValue = o.optString("moduleValue", null);
            event.eventType = o.optString("eventType", null);
            event.eventData = o.has("eventData") ? o.optString("eventData") : null;
            event.reportStrategy = o.optInt("reportStrategy");
            event.timestamp = o.optLong("timestamp");
            event.count = o.optInt("count");
            event.value = o.optLong("value");
            out.add(event);
        }
        return out;
    }

    synchronized void removeEvents(List<MonitorEvent> removed) {
        JSONArray events = events();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject o = events.optJSONObject(i);
            boolean drop = false;
            for (MonitorEvent e : removed) {
                drop |= e instanceof StoredEvent && o != null && ((StoredEvent) e).id == o.optLong("id");
            }
            if (!drop && o != null) {
                kept.put(o);
            }
        }
        prefs.edit().putString(KEY_EVENTS, kept.toString()).commit();
    }

    boolean isUploadPending() {
        init();
        return prefs.getBoolean(KEY_PENDING, false);
    }

    void setUploadPending(boolean pending) {
        init();
        prefs.edit().putBoolean(KEY_PENDING, pending).commit();
    }

    /** Off until the sampling strategy (conch 2211) selects this device. */
    boolean isReportEnabled() {
        init();
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    void setReportEnabled(boolean enabled) {
        init();
        prefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    private static class StoredEvent extends MonitorEvent {
        final long id;

        StoredEvent(long id) {
            this.id = id;
        }
    }
}
