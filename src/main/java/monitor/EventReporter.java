/*
 * Sends monitor events to the server as ReportBatch requests under command 560, in pages of at
 * most 99. Each event becomes a ReportRecord named ep_android_datareport, and each page's result
 * goes back through the caller's ReportCallback together with exactly that page's events. Every
 * page also logs a call event through MonitorCore, and a failed page also logs an error event.
 */
package monitor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AppConfig2;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.ServiceLocator;

public class EventReporter {
    public static final String TAG = "f";

    public void sendEvents(List<MonitorEvent> eventList, ReportCallback callback) {
        if ((eventList == null) || (eventList.isEmpty())) {
            return;
        }
        // Events are sent in pages of 99.
        int pages = eventList.size() / 99 + 1;
        // For 150 events, pages is 2: page 0 covers indices 0 to 98 and page 1 covers 99 to 149.
        for (int page = 0; page < pages; page++) {
            ReportBatch reportBatch = new ReportBatch();
            reportBatch.items = new ArrayList<>();

            int start = page * 99;
            int end = Math.min(eventList.size(), start + 99);
            final List<MonitorEvent> reportedEvents = new ArrayList<>();
            for (int j = start; j < end; j++) {
                final MonitorEvent event = eventList.get(j);
                reportedEvents.add(event);
                ReportRecord record = new ReportRecord();
                record.reportName = "ep_android_datareport";
                record.floatFields = new ArrayList<>();
                record.stringFields = new ArrayList<>();
                // Fixed positions: app name, app version, module, module value and event type,
                // then event data only when present, so leaving it out shifts nothing. The float
                // fields carry count, then value.
                record.stringFields.add(event.appName);
                record.stringFields.add(event.appVersion);
                record.stringFields.add(event.module);
                record.stringFields.add(event.moduleValue);
                record.stringFields.add(event.eventType);
                if (null != event.eventData) {
                    record.stringFields.add(event.eventData);
                }
                record.floatFields.add(Float.valueOf(event.count));
                record.floatFields.add(Float.valueOf(event.value));
                reportBatch.items.add(record);
            }
            // Logged before each page is sent; it goes through MonitorCore.report, which does
            // nothing until monitoring is enabled.
            MonitorCore.getInstance().reportCall("monitor", "reportEvents");
            AppConfig2 appConfig2 = ServiceLocator.getService(AppConfig2.class);
            // Sent with no response object and a zero timeout; only the codes passed to onFinish
            // are used.
            appConfig2.startWithCallback(560, reportBatch, null, 0, new app.protocol.ReportCallback() {
                                              @Override
                                              public void onFinish(int seq, int cmd, int retCode, int dataRetCode, FileEntry rsp) {
                                                  Log.i(EventReporter.TAG, "ReportPPReq onFinish() seqNo: " + seq + " cmdId: " + cmd + " retCode: " + retCode + " dataRetCode: " + dataRetCode);
                                                  if (callback != null) {
                                                      // A page counts as sent only when both the transport
                                                      // code and the data code are zero.
                                                      callback.onReported(((retCode == 0) && (dataRetCode == 0)), reportedEvents);
                                                  }
                                                  if ((retCode != 0) || (dataRetCode != 0)) {
                                                      MonitorCore.getInstance().reportError("monitor", retCode);
                                                  }
                                              }
                                          }
            );
        }
    }

    /**
     * Receives the outcome of one page along with the events it held, so callers can delete or
     * re-save exactly those events.
     */
    public static abstract interface ReportCallback {
        public abstract void onReported(boolean success, List<MonitorEvent> events);
    }
}
