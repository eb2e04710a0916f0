/*
 * Sends two kinds of reports: feature strings built by joining values with semicolons, and conch
 * results carrying task and command identifiers from either a ConchPushInfo or a PatchInfo. The
 * public report, reportScene, reportPatchStep and reportConchStep overloads forward to
 * synchronized methods, so queue access through them happens under the class lock. Each queue is
 * drained front to back, and each entry is removed right after it is sent.
 */
package ephp;

import com.tencent.ep.conch.api.Conch;
import com.tencent.ep.conch.api.ConchPushInfo;
import com.tencent.ep.conch.api.ConchService;
import com.tencent.ep.featurereport.api.FeatureReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.protocol.ServiceLocator;

/**
 * Static reporting facade. Events raised before FeatureReporter or ConchService is available from
 * ServiceLocator are queued. They are flushed in order ahead of the next event once the service is
 * found.
 */
public class PatchReporter {
    /**
     * Conch results waiting for ConchService; only sendConchEvent touches it.
     */
    private static final List<PendingConchEvent> pendingConchEvents = new ArrayList<PendingConchEvent>();
    /**
     * Feature strings waiting for FeatureReporter, appended by queueFeature and drained by
     * reportFeature.
     */
    private static final List<PendingFeature> pendingFeatures = new ArrayList<PendingFeature>();

    static synchronized void reportFeature(int id, String value) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        if (reporter != null) {
            // The backlog goes out before the new value so the reporter sees events in the order
            // they were raised.
            Iterator<PendingFeature> it = pendingFeatures.iterator();
            while (it.hasNext()) {
                PendingFeature pending = it.next();
                reporter.reportFeatureString(pending.featureId, pending.featureValue, 1);
                it.remove();
            }
            reporter.reportFeatureString(id, value, 1);
        } else {
            queueFeature(id, value);
        }
    }

    /**
     * A null array reports nothing; null elements append as "null". Example: values (7, true, "a")
     * become "7;true;a", and an empty last value still leaves a trailing separator, as in
     * "42;105;-12345;".
     */
    static void reportFeatureValues(int id, Object... values) {
        if (values == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            builder.append(values[i]);
            if (i != values.length - 1) {
                builder.append(";");
            }
        }
        reportFeature(id, builder.toString());
    }

    /**
     * Not synchronized itself; the shown caller reportFeature already holds the class lock.
     */
    static void queueFeature(int id, String value) {
        PendingFeature pendingFeature = new PendingFeature(id, value);
        pendingFeatures.add(pendingFeature);
    }

    private static class PendingFeature {
        public int featureId;
        public String featureValue;

        public PendingFeature(int id, String value) {
            featureId = id;
            featureValue = value;
        }
    }

    public static synchronized void reportSwitch(int id, boolean isEnabled,
                                                 String sceneData) {
        // Reported under feature id 500201 as "id;isEnabled;sceneData".
        reportFeatureValues(500201, id, isEnabled, sceneData);
    }

    public static synchronized void reportSwitchDefault(int id, boolean isEnabled) {
        reportFeatureValues(500201, id, isEnabled, "");
    }

    public static synchronized void reportConchRecord(ConchPushInfo record, int sequence, int status) {
        // A null record, or a record without a conch, is dropped rather than queued.
        if (record != null) {
            Conch conch = record.conch;
            if (conch != null) {
                sendConchEvent(record.taskId, record.taskSeqno, conch.cmdId, conch.conchSeqno,
                        sequence, status);
            }
        }
    }

    public static synchronized void reportPatchRecord(PatchInfo patchInfo, int sequence, int status) {
        // Puts PatchInfo's taskId, taskSeq, cmdId and seqNo in the same positions as a
        // ConchPushInfo's taskId, taskSeqno, conch cmdId and conchSeqno.
        sendConchEvent(patchInfo.taskId, patchInfo.taskSeq, patchInfo.cmdId, patchInfo.seqNo,
                sequence, status);
    }

    public static synchronized void reportConchEvent(int moduleId, long serviceId, int stage,
                                                     int returnCode, String ext) {
        reportFeatureValues(moduleId, serviceId, stage, returnCode, ext == null ?
                "" : ext);
    }

    public static synchronized void reportConchCode(int moduleId, long serviceId, int stage) {
        // -12345 fills the return code when none applies, with an empty ext.
        reportFeatureValues(moduleId, serviceId, stage, -12345, "");
    }

    /**
     * Called only from the synchronized record methods, which guard pendingConchEvents.
     */
    private static void sendConchEvent(long serviceId, long taskSequence, int serverIdent, int hotIdent,
                                       int sequence, int status) {
        ConchService conchReporter = ServiceLocator.getService(ConchService.class);
        if (conchReporter == null) {
            pendingConchEvents.add(
                    new PendingConchEvent(serviceId, taskSequence, serverIdent, hotIdent, sequence,
                            status));
        } else {
            Iterator<PendingConchEvent> it = pendingConchEvents.iterator();
            while (it.hasNext()) {
                PendingConchEvent pending = it.next();
                conchReporter.reportConchResult(pending.reportId, pending.sessionId, pending.cmdId,
                        pending.seqno, pending.code, pending.extra);
                it.remove();
            }
            conchReporter.reportConchResult(serviceId, taskSequence, serverIdent, hotIdent, sequence, status);
        }
    }

    /**
     * Fields keep the arguments in call order: reportId holds serviceId, sessionId taskSequence,
     * cmdId serverIdent, seqno hotIdent, code sequence and extra status, matching
     * reportConchResult's parameter order when flushed.
     */
    private static class PendingConchEvent {
        public long reportId;
        public long sessionId;
        public int cmdId;
        public int seqno;
        public int code;
        public int extra;

        public PendingConchEvent(long reportId, long sessionId, int cmdId,
                                 int seqno, int code, int extra) {
            this.reportId = reportId;
            this.sessionId = sessionId;
            this.cmdId = cmdId;
            this.seqno = seqno;
            this.code = code;
            this.extra = extra;
        }
    }

    /* The call forms the patch classes use for the reports above. */
    public static void report(int id, boolean isEnabled) {
        // Same as reportSwitch with an empty scene string.
        reportSwitchDefault(id, isEnabled);
    }

    public static void report(int id, boolean isEnabled, String sceneData) {
        reportSwitch(id, isEnabled, sceneData);
    }

    /**
     * The three-argument report and reportScene are interchangeable; both end in reportConchCode.
     */
    public static void report(int moduleId, long serviceId, int stage) {
        reportConchCode(moduleId, serviceId, stage);
    }

    public static void reportScene(int moduleId, long serviceId, int stage) {
        reportConchCode(moduleId, serviceId, stage);
    }

    /**
     * The five-argument report and reportSceneResult both forward to reportConchEvent, which turns
     * a null ext into an empty string.
     */
    public static void report(int moduleId, long serviceId, int stage, int returnCode, String ext) {
        reportConchEvent(moduleId, serviceId, stage, returnCode, ext);
    }

    public static void reportSceneResult(int moduleId, long serviceId, int stage, int returnCode, String ext) {
        reportConchEvent(moduleId, serviceId, stage, returnCode, ext);
    }

    public static void reportPatchStep(PatchInfo patchInfo, int sequence, int status) {
        reportPatchRecord(patchInfo, sequence, status);
    }

    public static void reportConchStep(ConchPushInfo record, int sequence, int status) {
        reportConchRecord(record, sequence, status);
    }
}
