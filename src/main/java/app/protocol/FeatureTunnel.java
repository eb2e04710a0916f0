/*
 * Queues analytics feature events on one background handler thread, stores them in FeatureTunnelDb
 * and uploads them in size-limited batches. The public methods reportFeature, clearFeature and
 * scheduleShark only post messages; ReportHandler does every save, delete, blacklist change and
 * upload, so the order of messages is the order of all database and static-state changes. An
 * upload collects unsent rows with getSendList, turns them into FeatureInfo beans, sends one
 * CSFeature request and marks a shark in progress. The request callback posts MSG_SHARK_CALLBACK,
 * which records the report times, clears rows already sent and may queue a forced follow-up. The
 * blacklist is loaded from a file before any queued save runs.
 */
package app.protocol;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureBlackList;
import com.tencent.ep.featurereport.Protocol.Feature.FeatureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;

import app.protocol.FeatureTunnelDb.FeatureRecord;

/**
 * Singleton that buffers feature records in FeatureTunnelDb and uploads them in batches. All database
 * work and all changes to the static state run on one handler thread, so message order is the only
 * ordering rule.
 */
public class FeatureTunnel {

    /**
     * Gates all diagnostics. When false, log, writeAnalyzeLog and the length estimate in
     * reportFeature do nothing.
     */
    static boolean debugEnabled;

    /**
     * Holder idiom: the JVM creates the instance, and with it the handler thread, on the first
     * getInstance call and only once.
     */
    private static class InstanceHolder {
        private static final FeatureTunnel instance = new FeatureTunnel();
    }

    public static FeatureTunnel getInstance() {
        return InstanceHolder.instance;
    }

    private static final String TAG = "FeatureTunnel";
    private static final String FILE_FEATURE_LOG = "fealog.dat";
    private static final String FILE_FEATURE_ANALYZE = "feaAnalyze.csv";
    private static final String FILE_BLACK_LIST = "fea_blck.dat";
    private static final String BLACK_LIST_KEY = "feablcklist";

    /**
     * Keys into ConfigStore: "bb" switches the Wi-Fi shortcut in shouldReportNow, "ak" holds the
     * trigger offset inside a block, "al" holds the index of the last block whose upload included
     * non-instant rows, and "an" holds the daily segment time.
     */
    private static final String KEY_FEATURE_TUNNEL_REPORT = "bb";
    private static final String KEY_FEATURE_TUNNEL_REPORT_TIME_OFFSET = "ak";
    private static final String KEY_FEATURE_TUNNEL_REPORT_TIME_BLOCK = "al";
    private static final String KEY_FEATURE_TUNNEL_REPORT_PER_DAY = "an";

    /**
     * Message codes handled by ReportHandler. Value 7 and the range 10 are not used here, so the
     * switch ignores any message carrying them.
     */
    private static final int MSG_INIT_BLACK_LIST = 1;
    private static final int MSG_SAVE_FEATURE = 2;
    private static final int MSG_REMOVE_FEATURE = 3;
    private static final int MSG_SHARK_FEATURE = 4;
    private static final int MSG_SHARK_CALLBACK = 5;
    private static final int MSG_CANCEL_DEAD_SHARK = 6;
    private static final int MSG_SET_BLACK_LIST = 8;
    private static final int MSG_LOAD_BLACK_LIST = 9;
    private static final int MSG_SHARK_FEATURE_AGAIN = 11;

    /**
     * Report types, stored with each record and used as the f value in database filters. 1, 2, 4
     * and 8 are also the bits of SharkTask.type.
     */
    private static final int TYPE_INSTANT = 1;
    private static final int TYPE_SINGLE = 2;
    private static final int TYPE_ADD_UP = 4;
    private static final int TYPE_REPEAT_STATE = 8;
    private static final int TYPE_CLOUD_INSTANT = 22;

    /**
     * Passed in arg2 of a shark message; FORCE skips the 600 second spacing and the time-block
     * check. sharkInProgress also uses these two values as idle and busy.
     */
    protected static final int FLAG_REPORT_NORMAL = 0;
    protected static final int FLAG_REPORT_FORCE = 1;

    /**
     * Feature id of the extra summary bean appended to every non-empty request.
     */
    private static final int KEY_RPT_COUNT = 260743;

    /**
     * Minimum spacing between normal uploads, 600 s, which is 10 minutes.
     */
    private static final int SHARK_FEATURE_INTERVAL_SECONDS = 600;//单位秒

    /**
     * 14400 s is a 4 hour block used by shouldReportNow, and 86400 s is one day, the span of every
     * same-day filter.
     */
    private static final int BLOCK_TIME_SECONDS = 14400;//单位秒
    private static final int BLOCK_LOGIC_SECONDS = 86400;//单位秒
    /**
     * Upper limit on rows fetched per upload. A successful upload that sent at least this many
     * rows queues another, forced, upload.
     */
    private static final int CALLER_MAX_COUNT = 200;

    /**
     * cloudEnabled equal to 1 lets CLOUD_INSTANT rows be sent like INSTANT rows; any nonzero
     * closed value makes saves and uploads return early.
     */
    private static TunnelState tunnelState = new TunnelState();
    private static class TunnelState {
        public int cloudEnabled = 0;
        public int closed = 0;
    }

    /**
     * FLAG_REPORT_FORCE while a request is outstanding, FLAG_REPORT_NORMAL otherwise. It is reset
     * by the callback or by the MSG_CANCEL_DEAD_SHARK timer, so a lost callback blocks uploads for
     * at most 10 minutes.
     */
    private static int sharkInProgress = 0; 			//发包状态
    private static FeatureBlackList blackList = null;
    private static Handler messageHandler;

    /**
     * Cached offset in seconds into a 4 hour block; -1 until shouldReportNow first loads or
     * generates it.
     */
    private static int triggerSecondsInBlock = -1;

    /**
     * Last value read by getDaySegTime. It is re-read from ConfigStore on every call, so this
     * field is only a scratch copy.
     */
    private static int daySegTime = -1;


    /**
     * Carries the context of one upload from the send to its callback. reportTime is the send
     * second, caller is the arg1 of the request, type is the bit set of allowed report types, and
     * features is the list of rows actually sent.
     */
    private static class SharkTask {
        public int reportTime;
        public int caller;
        public int type;
        public ArrayList<FeatureTunnelDb.FeatureRecord> features;
    }

    /**
     * Second of the last successful upload or of the last run that found nothing to send. It
     * drives the 600 s spacing and starts at 0, so the first normal request is never throttled.
     */
    private static int sLastReportTime = 0;

    /**
     * Wall-clock epoch seconds as an int, the time unit used for every timestamp, reportTime and
     * block index in this class.
     */
    public static int currentSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Runs on the FeatureHandler thread. Every case reads and writes the static state without
     * locks, which relies on all of them running on this one looper.
     */
    private static final class ReportHandler extends Handler {

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // Loading is posted to the front of the queue so that it runs before any
                // MSG_SAVE_FEATURE already queued, and those saves see the stored blacklist.
                case MSG_INIT_BLACK_LIST: {
                    final Message loadMsg = Message.obtain();
                    loadMsg.what = MSG_LOAD_BLACK_LIST;
                    messageHandler.sendMessageAtFrontOfQueue(loadMsg);
                    break;
                }
                // Turns one FeatureInfo into a FeatureRecord with count 1 and reportTime 0
                // (unsent), then merges or inserts it according to its report type. Records are
                // matched with a = feature id and b within the calendar day of the timestamp.
                case MSG_SAVE_FEATURE: {
                    if (tunnelState.closed != 0) {
                        if (debugEnabled) {
                            log("-doSaveFeature,Tunnel is CLOSED!!!");
                            LogUtils.d(TAG, "-doSaveFeature,Tunnel is CLOSED!!!");
                        }
                        return;
                    }
                    boolean ret = false;
                    // arg2 holds the report type set by reportFeature. arg1, the send time, is not
                    // read here because info.timestamp carries the same value.
                    final int reportType = (int) msg.arg2;
                    if (null != msg.obj) {
                        final FeatureInfo info = (FeatureInfo) msg.obj;
                        // Blacklisted ids are dropped before anything reaches the database. Rows
                        // already stored for such an id are removed later, when getSendList
                        // returns them to an upload.
                        if (isInBlackList(info.featureId)) {//黑名单的id不保存不上报
                            if (debugEnabled) {
                                log("-check blackList -doSaveFeatur" + info.featureId + " is in black list");
                                LogUtils.d(TAG, "-check blackList -doSaveFeature," + info.featureId + " is in black list");
                            }
                            return;
                        }
                        final FeatureRecord newReport = new FeatureRecord();
                        newReport.featureId = info.featureId;
                        newReport.timestamp = info.timestamp;
                        newReport.count = 1;
                        newReport.intValues = intListToString(info.intValues);
                        newReport.strValues = strListToString(info.strValues);
                        newReport.reportType = reportType;
                        newReport.reportTime = 0;
                        newReport.pluginId = info.pluginId;
                        newReport.pluginVer = info.pluginVer;

                        // Branch for INSTANT, CLOUD_INSTANT and ADD_UP. With values, each event is
                        // stored as its own row; without values, ADD_UP and CLOUD_INSTANT (when
                        // cloud is off) are collapsed to one counted row per day.
                        if (reportType == TYPE_INSTANT
                                || reportType == TYPE_CLOUD_INSTANT
                                || reportType == TYPE_ADD_UP) {
                            //无intValues和strValues
                            if (TextUtils.isEmpty(newReport.intValues) && TextUtils.isEmpty(newReport.strValues)) {
                                //ADD_UP或未开启云通道的CLOUD_INSTANT，每天只保留一条，其它的清掉
                                if ((reportType == TYPE_CLOUD_INSTANT && !isCloudEnabled())
                                        || reportType == TYPE_ADD_UP) {
                                    // Day window [dayStart, dayStart + 86400). For example, with
                                    // dayStart 1000000 the filter is b>=1000000 AND b<1086400.
                                    int sameDay = toDayStartSeconds(newReport.timestamp);
                                    final String where = "a=" + newReport.featureId + " AND (b>=" + sameDay
                                            + " AND b<" + (sameDay + BLOCK_LOGIC_SECONDS) + ")";
                                    //clear same day's record, and merge count
                                    final ArrayList<FeatureRecord> existRecords = FeatureTunnelDb.getInstance().query(where, 0);
                                    // All same-day rows are deleted, and the first one returned
                                    // supplies the new count and reportTime. For example, an old
                                    // row with count 3 becomes a new row with count 4; other
                                    // duplicates are dropped without adding their counts.
                                    if (existRecords != null && existRecords.size() > 0) {
                                        int count = 0;
                                        for (FeatureRecord oldRecord : existRecords) {
                                            if (count == 0) {
                                                newReport.count = oldRecord.count + 1;
                                                newReport.reportTime = oldRecord.reportTime;
                                                //delete
                                                FeatureTunnelDb.getInstance().deleteRecord(oldRecord, false);
                                            } else {
                                                //delete
                                                FeatureTunnelDb.getInstance().deleteRecord(oldRecord, false);
                                            }
                                            count++;
                                        }
                                    }
                                }
                                // just insert, and the exist record has cleared by common clear method
                                ret = FeatureTunnelDb.getInstance().insert(newReport);

                                if (debugEnabled) {
                                    if (reportType == TYPE_INSTANT) {
                                        log("-doSaveFeature," + newReport.featureId + ",instant now report");
                                    } else if (reportType == TYPE_ADD_UP) {
                                        log("-doSaveFeature," + newReport.featureId + ",addup report");
                                    } else if (reportType == TYPE_CLOUD_INSTANT) {
                                        if (isCloudEnabled()) {
                                            log("-doSaveFeature," + newReport.featureId + ",cloud instant now report");
                                        } else {
                                            log("-doSaveFeature," + newReport.featureId + ",cloud instant addup report");
                                        }
                                    }
                                }
                            } else {
                                //有intValues或strValues，直接保存
                                ret = FeatureTunnelDb.getInstance().insert(newReport);

                                if (debugEnabled) {
                                    if (reportType == TYPE_INSTANT) {
                                        log("-doSaveFeature," + newReport.featureId + ",instant now report");
                                    } else if (reportType == TYPE_ADD_UP) {
                                        log("-doSaveFeature," + newReport.featureId + ",addup report");
                                    } else if (reportType == TYPE_CLOUD_INSTANT) {
                                        if (isCloudEnabled()) {
                                            log("-doSaveFeature," + newReport.featureId + ",cloud instant now report");
                                        } else {
                                            log("-doSaveFeature," + newReport.featureId + ",cloud instant addup report");
                                        }
                                    }
                                }
                            }
                        } else if (reportType == TYPE_SINGLE) {
                            //update, if exist report time, need keep the old
                            int dayStart = toDayStartSeconds(newReport.timestamp);
                            // SINGLE keeps at most one row per feature per day. The first existing
                            // row is kept as it is, later duplicates are deleted, and a new row is
                            // inserted only when the day has none.
                            String where = "a=" + newReport.featureId + " AND (b>=" + dayStart
                                    + " AND b<" + (dayStart + BLOCK_LOGIC_SECONDS) + ")";
                            boolean exist = false;
                            // newReport.reportTime copied here is only used for the debug message
                            // below, because an existing row means nothing is written.
                            ArrayList<FeatureRecord> records = FeatureTunnelDb.getInstance().query(where, 0);
                            int count = 0;
                            if (records != null && records.size() > 0) {
                                for (FeatureRecord record : records) {
                                    if (count == 0) {
                                        newReport.reportTime = record.reportTime; //in case that the feature has been report, keep it
                                    } else {
                                        //delete duplicate
                                        FeatureTunnelDb.getInstance().deleteRecord(record, false);
                                    }
                                    count++;
                                }
                            }
                            exist = (count > 0);

                            if (!exist) {
                                ret = FeatureTunnelDb.getInstance().insert(newReport);
                            }

                            if (debugEnabled) {
                                if (newReport.reportTime == 0) {
                                    log("-doSaveFeature," + newReport.featureId + ",single now report");
                                } else {
                                    log("-doSaveFeature," + newReport.featureId + ",single already report");
                                }
                            }
                        } else if (reportType == TYPE_REPEAT_STATE) {
                            //update, if exist report time and same values, need keep the old
                            String where = "a=" + info.featureId;
                            // REPEAT_STATE keeps one row per feature across all days, filtered by
                            // id alone with no day window.
                            ArrayList<FeatureRecord> records = FeatureTunnelDb.getInstance().query(where, 0);
                            if (records != null
                                    && records.size() > 0
                                    && records.get(0) != null) {
                                FeatureRecord record = records.get(0);
                                // When the stored values match the new ones (case-insensitive),
                                // the old reportTime is carried over, so an unchanged state is not
                                // resent the same day. Changed values keep reportTime 0 and are
                                // picked up by the next upload.
                                if (record != null
                                        && record.intValues != null
                                        && record.intValues.equalsIgnoreCase(newReport.intValues)
                                        && record.strValues != null
                                        && record.strValues.equalsIgnoreCase(newReport.strValues)) {
                                    //keep the old's report time
                                    newReport.reportTime = record.reportTime;
                                }
                                // With more than one stored row, the first one is deleted before
                                // the update so that fewer duplicates remain.
                                if (records.size() > 1) {
                                    FeatureTunnelDb.getInstance().deleteRecord(record, false);
                                }
                            }
                            // Tries to overwrite the stored row first and falls back to insert
                            // when update reports failure, for example when no row exists yet.
                            ret = FeatureTunnelDb.getInstance().update(newReport, true);
                            if (!ret) {
                                ret = FeatureTunnelDb.getInstance().insert(newReport);
                            }
                            if (debugEnabled) {
                                if (!DateUtils.isSameDay((long) newReport.reportTime * 1000, (long) newReport.timestamp * 1000)) {
                                    log("-doSaveFeature," + newReport.featureId + ",daily now report");
                                } else {
                                    log("-doSaveFeature," + newReport.featureId + ",daily already report");
                                }
                            }
                        }

                        if (debugEnabled) {
                            log("-doSaveFeature" + ",ret:" + ret + "," + newReport.toString());
                        }

                    }
                    break;
                }
                // Builds id-only records from the Integer list in obj and deletes them in one
                // applyBatch call. A null obj is ignored.
                case MSG_REMOVE_FEATURE: {
                    if (null != msg.obj) {
                        ArrayList<Integer> ids = (ArrayList<Integer>) msg.obj;
                        ArrayList<FeatureRecord> records = new ArrayList<FeatureRecord>();
                        for (int id : ids) {
                            FeatureTunnelDb.FeatureRecord record = new FeatureTunnelDb.FeatureRecord();
                            record.featureId = id;
                            records.add(record);
                        }
                        boolean ret = FeatureTunnelDb.getInstance().applyBatch(3, records, true);
                        if (debugEnabled) {
                            log("-doRemoveFeature,ret:" + ret + ",[featureId:" + intListToString(ids) + "]");
                        }
                    }
                    break;
                }
                // Both codes run the same upload. MSG_SHARK_FEATURE_AGAIN is the forced follow-up
                // posted by the callback, so scheduleShark's removeMessages does not cancel it.
                case MSG_SHARK_FEATURE:
                case MSG_SHARK_FEATURE_AGAIN: {
                    final int caller = msg.arg1;
                    final int currentTime = currentSeconds();
                    boolean abort = false;
                    // Only non-forced requests are spaced. Math.abs also throttles when the clock
                    // moved back; for example, last 1000 and now 1500 give an interval of 500,
                    // which is below 600, so the break below leaves the switch without sending.
                    if (msg.arg2 != FLAG_REPORT_FORCE) {
                        int interval = Math.abs(currentTime - sLastReportTime);
                        if (interval < SHARK_FEATURE_INTERVAL_SECONDS) {//两次上报时差小于10min,abort
                            abort = true;
                            if (debugEnabled) {
                                log("-receive MSG_SHARK_FEATURE, caller: " + caller
                                        + ", last shark send recently @ "
                                        + (long) sLastReportTime + "(" + TimeUtils.formatTime((long) sLastReportTime * 1000) + ")"
                                        + "SHARK_FEATURE_INTERVAL_SECONDS:" + SHARK_FEATURE_INTERVAL_SECONDS + "Math.abs(currentSeconds - mLastReportTime):" + interval);
                            }
                            break;
                        }
                    }
                    if (!abort && debugEnabled) {
                        log("-receive MSG_SHARK_FEATURE @ back");
                    }
                    // Only one request may be outstanding. A second request that arrives meanwhile
                    // is dropped, not queued, and does not set sLastReportTime.
                    if (!abort && sharkInProgress == FLAG_REPORT_FORCE) {
                        if (debugEnabled) {
                            log("--receive MSG_SHARK_FEATURE, another shark sending");
                        }
                        abort = true;
                    }
                    // A closed tunnel aborts the upload after the throttle and busy checks, so the
                    // state is left unchanged.
                    if (!abort) {
                        //关闭通道状态
                        if (tunnelState.closed != 0) {
                            if (debugEnabled) {
                                log("Tunnel is CLOSED!!!");
                                LogUtils.d(TAG, "Tunnel is CLOSED!!!");
                            }
                            abort = true;
                        }
                    }
                    if (!abort) {
                        if (debugEnabled) {
                            log("-doSharkFeature|MSG_SHARK_FEATURE caller: " + caller + ", time: " + currentTime + "(" + TimeUtils.formatTime((long) currentTime * 1000) + ")|"
                                    + "start FLAG_REPORT_FORCE " + msg.arg2);
                        }

                        if (debugEnabled) {
                            log("-getSendList|" + currentTime + "|------------------");
                        }
                        // Forced uploads always include ADD_UP rows, and CLOUD_INSTANT rows even
                        // when cloud is off. Otherwise shouldReportNow decides from Wi-Fi and the
                        // 4 hour block schedule.
                        boolean allowNonInstant = msg.arg2 == FLAG_REPORT_FORCE ? true : shouldReportNow(currentTime);
                        boolean allowRepeatState = isAfterDaySegTime(currentTime);
                        // type starts at 3, the INSTANT|SINGLE bits, and gains 4 or 8 when ADD_UP
                        // or REPEAT_STATE rows may be sent. The callback tests bit 4 to decide
                        // whether to store the block index.
                        final SharkTask task = new SharkTask();
                        task.reportTime = currentTime;
                        task.caller = caller;
                        task.type = 3;
                        if (allowNonInstant) {
                            task.type |= 4;
                        }
                        if (allowRepeatState) {
                            task.type |= 8;
                        }

                        //req
                        final CSFeature req = new CSFeature();
                        //单次最大数量
                        ArrayList<FeatureRecord> features = getSendList(CALLER_MAX_COUNT, currentTime, allowNonInstant, allowRepeatState);
                        // At most CALLER_MAX_COUNT (200) rows are fetched; null or empty means
                        // nothing is pending.
                        if (features != null && features.size() > 0) {
                            //转bean
                            req.vecFeature = new ArrayList<FeatureInfo>();

                            int byteCount = 0;
                            //检查数量和长度
                            for (Iterator<FeatureRecord> iter = features.iterator(); iter.hasNext(); ) {
                                // Each row is either removed from features (blacklisted or over
                                // budget) or added to the request with its reportTime set to now.
                                // Afterwards features holds exactly the rows that were sent, and
                                // the callback writes their reportTime back.
                                final FeatureRecord feature = iter.next();
                                // A row whose id was blacklisted after it was saved is deleted
                                // from the database here and left out of the request.
                                if (isInBlackList(feature.featureId)) {
                                    iter.remove();
                                    boolean deleted = FeatureTunnelDb.getInstance().deleteRecord(feature, false);
                                    if (debugEnabled) {
                                        log("-doSharkFeature," + feature.featureId + " is in black list, delete ? " + deleted);
                                    }
                                    continue;
                                }
                                FeatureInfo bean = new FeatureInfo();
                                bean.featureId = feature.featureId;
                                bean.timestamp = feature.timestamp;
                                bean.count = feature.count;
                                bean.intValues = stringToIntList(feature.intValues);
                                bean.strValues = stringToStrList(feature.strValues);
                                bean.pluginId = feature.pluginId;
                                bean.pluginVer = feature.pluginVer;
                                // Size of one serialized bean. A single bean larger than 1024*1000
                                // = 1024000 bytes has its row deleted from the database.
                                int tmpLength = bean.toByteArray().length;
                                if (tmpLength > 1024 * 1000) {
                                    boolean deleted = FeatureTunnelDb.getInstance().deleteRecord(feature, false);
                                    String s = "FeatureSizeTooLarge\n"
                                            + "id:" + feature.featureId;
                                    if (debugEnabled) {
                                        log("-getSendList|" + currentTime + "|feature(" + feature.featureId + ")'s size is to large, deleted?" + deleted + s);
                                    }
                                }
                                // Running budget below 1024000 bytes. A row that would reach it is
                                // taken out of this request but stays unsent in the database with
                                // reportTime 0, so a later upload picks it up.
                                int afterLength = tmpLength + byteCount;
                                if (afterLength < 1024 * 1000) {
                                    req.vecFeature.add(bean);
                                    byteCount += tmpLength;
                                    //update report time
                                    feature.reportTime = currentTime;
                                } else {
                                    iter.remove();
                                    if (debugEnabled) {
                                        log("-getSendList|" + currentTime + "|req buffer is full, feature(" + feature.featureId + ") delay send");
                                    }
                                }
                            }
                            // Appends a summary bean with id KEY_RPT_COUNT whose string value is
                            // "caller" + caller + ";" + (rows + 1). For example, caller 7 with 3
                            // rows gives "caller7;4", counting the summary bean itself.
                            if (features.size() > 0) {
                                ArrayList<String> value = new ArrayList<String>();
                                value.add("caller" + caller + ";" + (features.size() + 1));
                                FeatureInfo bean = new FeatureInfo();
                                bean.featureId = KEY_RPT_COUNT;
                                bean.timestamp = currentTime;
                                bean.count = 1;
                                bean.strValues = value;
                                req.vecFeature.add(bean);
                                byteCount += bean.toByteArray().length;
                            }
                            if (debugEnabled) {
                                log("-doSharkFeature|" + currentTime + "|------------------req length:" + byteCount + ", feature count:" + req.vecFeature.size());
                            }

                            // vecFeature is empty only when every fetched row was removed; then
                            // nothing is sent and the run counts as a report for throttling.
                            if (req.vecFeature.size() > 0) {
                                task.features = features;
                                // The busy flag is set before sendRequest, so any shark message
                                // handled before the callback sees a request in progress.
                                sharkInProgress = FLAG_REPORT_FORCE;
                                // send
                                ServiceLocator.getService(AppConfig2.class).sendRequest(3651,
                                        req, null, 1024, new ReportCallback() {

                                            @Override
                                            public void onFinish(int cmd, int subCmd, int result, int sn, FileEntry file) {
                                                // The callback may run on another thread, so it only
                                                // cancels the dead-shark timer and hands the result
                                                // and the task back to this handler.
                                                ReportHandler.this.removeMessages(MSG_CANCEL_DEAD_SHARK);
                                                final Message callbackMsg = Message.obtain();
                                                callbackMsg.what = MSG_SHARK_CALLBACK;
                                                callbackMsg.arg1 = result;
                                                callbackMsg.obj = task;
                                                ReportHandler.this.sendMessage(callbackMsg);
                                            }

                                        });
                                // start dead lock alarm
                                final Message deadMsg = Message.obtain();
                                // Watchdog: if no callback arrives within 10 minutes,
                                // MSG_CANCEL_DEAD_SHARK clears sharkInProgress so that uploads can
                                // resume. arg1 keeps the send time for the log.
                                deadMsg.what = MSG_CANCEL_DEAD_SHARK;
                                deadMsg.arg1 = currentTime;
                                sendMessageDelayed(deadMsg, 10 * 60 * 1000);

                                if (debugEnabled) {
                                    log("-doSharkFeature|" + currentTime + "|send shark, count:" + req.vecFeature.size());
                                }
                            } else {
                                // Everything fetched was blacklisted, so the run is recorded as a
                                // report time without sending anything.
                                sLastReportTime = currentTime;
                            }
                        } else {
                            // With nothing pending, the send time is still recorded, so normal
                            // requests in the next 600 seconds are throttled.
                            sLastReportTime = currentTime;
                            if (debugEnabled) {
                                log("-doSharkFeature|" + currentTime + "|no feature need to send");
                            }
                        }
                    }
                    break;
                }
                // Completes an upload: on result 0 it stores reportTime on the sent rows, deletes
                // rows that no longer need to be kept, and may queue a forced follow-up. In every
                // case the busy flag is cleared.
                case MSG_SHARK_CALLBACK: {
                    if (null == msg.obj) {
                        log("-doSharkFeature|invalid MSG_SHARK_CALLBACK");
                        sharkInProgress = FLAG_REPORT_NORMAL;
                    } else {
                        final SharkTask task = (SharkTask) msg.obj;
                        int reportTime = task.reportTime;
                        int caller = task.caller;
                        int type = task.type;
                        ArrayList<FeatureRecord> features = task.features;
                        int ret = msg.arg1;
                        // Only result 0 counts as delivered. On any other result the rows keep
                        // reportTime 0 in the database and are fetched again by a later upload.
                        boolean toUpload = (ret == 0);
                        if (features != null) {
                            if (debugEnabled) {
                                log("-doSharkFeature|" + reportTime + "|shark back:" + ret + ", GUID:" + ServiceLocator.getService(AppConfig2.class).getGuid()
                                        + ", task caller: " + caller + ", type: " + type
                                );
                            }
                            // startSeconds is the start of the day containing the send time, used
                            // to keep today's SINGLE rows.
                            int startSeconds = toDayStartSeconds(reportTime);
                            if (toUpload) {
                                //update
                                boolean updateRet = FeatureTunnelDb.getInstance().applyBatch(2, features, false);
                                if (debugEnabled) {
                                    log("-doSharkFeature|" + reportTime + "|update result:" + updateRet);
                                }
                                // Successful sends update sLastReportTime from the task, not from
                                // the current time, so the 600 second spacing is measured from the
                                // send.
                                sLastReportTime = reportTime;
                                if (debugEnabled) {
                                    for (FeatureRecord report : features) {
                                        log("-doSharkFeature|" + reportTime + "|" + report.toString());
                                    }
                                }
                                //清理db
                                //清理已上报INSTANT记录
                                String where = "f=1 AND g!=0";
                                // Sent INSTANT rows are deleted. This clause and the ones below
                                // match rows with g!=0, that is rows already sent.
                                FeatureTunnelDb.getInstance().deleteWhere(where);

                                //清理已上报CLOUD_INSTANT记录
                                where = "f=22 AND g!=0";
                                FeatureTunnelDb.getInstance().deleteWhere(where);

                                //清理已上报不同天的SINGLE记录
                                where = "f=2 AND g!=0 AND (b<" + startSeconds + " OR b>" + (startSeconds + BLOCK_LOGIC_SECONDS) + ")";
                                // Sent SINGLE rows are deleted only when outside the current day
                                // window; today's row stays so that a new SINGLE save on the same
                                // day finds it and adds nothing.
                                FeatureTunnelDb.getInstance().deleteWhere(where);

                                //清理已上报ADD_UP记录
                                where = "f=4 AND g!=0";
                                FeatureTunnelDb.getInstance().deleteWhere(where);

                                if (debugEnabled) {
                                    log("-doSharkFeature|" + reportTime + "|clean db");
                                }

                                // A full batch suggests more rows are pending, so a forced upload
                                // for the same caller is queued 10 seconds later; forcing skips
                                // the 600 second spacing.
                                if (features.size() >= CALLER_MAX_COUNT) {
                                    LogUtils.d(TAG, "report again bigger than 200");
                                    Message msgAgain = Message.obtain();
                                    msgAgain.what = MSG_SHARK_FEATURE_AGAIN;
                                    msgAgain.arg1 = caller;
                                    msgAgain.arg2 = FLAG_REPORT_FORCE;
                                    messageHandler.sendMessageDelayed(msgAgain, 10000);
                                }
                            }
                        }
                        // The flag is cleared even when features is null or the result failed, so
                        // a failed request does not block later uploads.
                        sharkInProgress = FLAG_REPORT_NORMAL;

                        // Stores the 4 hour block index of the send time only when non-instant
                        // rows were allowed and the send succeeded. shouldReportNow compares
                        // against it, so another non-instant upload waits for a later block.
                        if (ret == 0 && (type & 4) != 0) {
                            long currentBlock = reportTime / BLOCK_TIME_SECONDS;
                            ConfigStore.getInstance().putLong(KEY_FEATURE_TUNNEL_REPORT_TIME_BLOCK, currentBlock);
                        }

                        if (debugEnabled) {
                            log("-doSharkFeature|" + reportTime + "(" + TimeUtils.formatTime((long) reportTime * 1000) + ")|" + "end");
                        }
                    }
                    break;
                }
                // Watchdog from the send path. It clears any remaining copies and frees the busy
                // flag; a late callback still processes its task normally.
                case MSG_CANCEL_DEAD_SHARK: {
                    removeMessages(MSG_CANCEL_DEAD_SHARK);
                    //cancel latest dead shark
                    sharkInProgress = FLAG_REPORT_NORMAL;
                    if (debugEnabled) {
                        log("-cancelDeadShark|" + msg.arg1 + "|");
                    }
                    break;
                }
                // obj is a ";"-separated id string and arg1 is the action: 1 adds ids, 2 removes
                // them, and other values only log. A non-numeric entry throws before the list is
                // touched, so the catch leaves the blacklist unchanged.
                case MSG_SET_BLACK_LIST:
                    try {
                        final int action = msg.arg1;
                        final String ids = (String) msg.obj;
                        if (debugEnabled) {
                            log("setBlackList|" + (action == 1 ? "add to" : action == 2 ? "remove from" : "invalid")
                                    + " black list: " + (!TextUtils.isEmpty(ids) ? ids : "null"));
                        }
                        if (!TextUtils.isEmpty(ids)) {
                            ArrayList<Integer> idList = new ArrayList<Integer>();
                            // Empty pieces are skipped; for example, "12;;34;" yields ids 12 and
                            // 34.
                            String[] values = ids.split(";");
                            if (values != null && values.length > 0) {
                                for (int i = 0; i < values.length; ++i) {
                                    if (!TextUtils.isEmpty(values[i])) {
                                        idList.add(Integer.valueOf(values[i]));
                                    }
                                }
                            }
                            if (idList.size() > 0) {
                                boolean changed = false;
                                // Adding creates the list on first use and skips ids already
                                // present, so the stored list holds no duplicates added here.
                                if (action == 1) {
                                    //加入黑名单
                                    if (blackList == null) {
                                        blackList = new FeatureBlackList();
                                    }
                                    if (blackList.idValues == null) {
                                        blackList.idValues = new ArrayList<Integer>();
                                    }
                                    for (int id : idList) {
                                        if (!isInBlackList(id)) {
                                            blackList.idValues.add(Integer.valueOf(id));
                                            if (debugEnabled) {
                                                log("setBlackList|add " + id + " to black list");
                                            }
                                            changed = true;
                                            continue;
                                        }
                                        if (debugEnabled) {
                                            log("setBlackList|" + id + " already in black list");
                                        }
                                    }
                                } else if (action == 2) {
                                    //移出黑名单
                                    if (blackList != null && blackList.idValues != null) {
                                        // Removal deletes every matching entry of each id and does
                                        // nothing when no list was loaded.
                                        for (int id : idList) {
                                            boolean found = false;
                                            for (Iterator<Integer> iter = blackList.idValues.iterator(); iter.hasNext(); ) {
                                                if (iter.next().intValue() == id) {
                                                    iter.remove();
                                                    if (debugEnabled) {
                                                        log("setBlackList|remove " + id + " from black list");
                                                    }
                                                    found = true;
                                                    changed = true;
                                                }
                                            }
                                            if (debugEnabled && !found) {
                                                log("setBlackList|" + id + " not in black list");
                                            }
                                        }
                                    } else if (debugEnabled) {
                                        log("setBlackList|black list is null");
                                    }
                                }
                                if (changed && blackList != null && blackList.idValues != null) {
                                    ObjectStore.save(ServiceLocator.getContext(), blackList, BLACK_LIST_KEY, FILE_BLACK_LIST);
                                    // The list is saved whenever it changed. When the change left
                                    // it empty, the break is skipped and the file is deleted, so
                                    // an empty list is not stored.
                                    if (blackList != null && blackList.idValues != null && 1 <= blackList.idValues.size()) {
                                        break;
                                    }
                                    //黑名单已空，删除文件
                                    new File(ServiceLocator.getContext().getFilesDir() + File.separator + FILE_BLACK_LIST).delete();
                                }
                            }
                        }
                        break;
                    } catch (Throwable e) {
                        if (debugEnabled) {
                            log("setBlackList|err: " + LogUtils.getStackTraceString(e));
                            LogUtils.d(TAG, "setBlackList|err: " + LogUtils.getStackTraceString(e));
                        }
                        break;
                    }
                // blackList is cleared first, so when ObjectStore.load returns null the tunnel
                // runs with no blacklist.
                case MSG_LOAD_BLACK_LIST: {
                    blackList = null;
                    final Object l = ObjectStore.load(ServiceLocator.getContext(),
                            BLACK_LIST_KEY, FILE_BLACK_LIST, new FeatureBlackList());
                    if (null != l) {
                        blackList = (FeatureBlackList) l;

                        if (debugEnabled) {
                            StringBuffer sb = new StringBuffer();
                            if (null != blackList) {
                                if (null != blackList.idValues) {
                                    for (int id : blackList.idValues) {
                                        sb.append(id);
                                        sb.append(";");
                                    }
                                }
                            }
                            log("loadBlackList|black list contains: " + (sb.length() > 0 ? sb.toString() : "none"));
                        }
                    }
                    break;
                }
            }
        }

    }


    /**
     * Starts the FeatureHandler thread and queues the blacklist load as the first message.
     * messageHandler is assigned only when the looper is available.
     */
    private FeatureTunnel() {
        final HandlerThread thread = ServiceLocator.getService(TaskScheduler2.class).newThread("FeatureHandler");
        thread.start();
        final Looper l = thread.getLooper();
        if (null != l) {
            messageHandler = new ReportHandler(l);
            messageHandler.sendEmptyMessage(MSG_INIT_BLACK_LIST);
        }
    }

    /**
     * Decides whether ADD_UP rows, and CLOUD_INSTANT rows when cloud is off, may be sent now.
     * Wi-Fi allows it at once, except during a device-specific window early in the day. Without
     * Wi-Fi it is allowed once per 4 hour block, after a stored offset into the block.
     */
    private static synchronized boolean shouldReportNow(final int currentSeconds) {
        int isWifi = NetStateHolder.isWifiConnected() ? 1 : 0;
        boolean allowNonInstant = true;
        //check wifi
        if (isWifi != 0) {
            // "bb" defaults to 1; a stored 0 turns off the Wi-Fi shortcut, and the time-block
            // check below decides instead.
            int wifiBcTrigger = ConfigStore.getInstance().getInt(KEY_FEATURE_TUNNEL_REPORT, 1);
            isWifi = wifiBcTrigger;
            LogUtils.i(TAG, "[KEY_FEATURE_TUNNEL_REPORT]flag = " + wifiBcTrigger +
                    ", WiFi下是否允许立即上报累积型统计点？ " + ((wifiBcTrigger == 0) ? "关/不允许" : "开"));
        }

        if (isWifi != 0) {
            try {
                // secondsOfToday counts from local midnight. Only the first 5 hours (0 to 17999)
                // can hold back a Wi-Fi upload.
                int t = toDayStartSeconds(currentSeconds);
                int secondsOfToday = currentSeconds - t;
                if (secondsOfToday < 5 * 3600) { //*,[0,5)hour
                    int limitSeconds = getDaySegTime();
                    // The daily segment time is folded into the first 5 hours. For example, 30000
                    // gives 30000 % 18000 = 12000, so on Wi-Fi non-instant rows wait until 03:20
                    // local time.
                    limitSeconds = limitSeconds % (5 * 3600); // mod 5hour
                    if (debugEnabled) {
                        log("secondsOfToday: " + secondsOfToday + ", limitSeconds: " + limitSeconds);
                    }
                    if (secondsOfToday < limitSeconds) {
                        allowNonInstant = false;
                    }
                    //log
                    if (debugEnabled) {
                        if (!allowNonInstant) {
                            log("-getSendList|allowNonInstant ? wifi actived ? current time: " + currentSeconds + "(" + TimeUtils.formatTime((long) currentSeconds * 1000) + ")"
                                    + " between (" + TimeUtils.formatTime((long) t * 1000) + " , " + TimeUtils.formatTime((long) (t + limitSeconds) * 1000) + ")");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the Wi-Fi window blocks, control falls through to the block check, which may
            // still allow the upload.
            if (allowNonInstant) {
                if (debugEnabled) {
                    log("-getSendList|allowNonInstant ? true, wifi actived");
                }
                return true;
            }
        }

        //check report time block
        if (triggerSecondsInBlock <= 0) {
            //init
            triggerSecondsInBlock = ConfigStore.getInstance().getInt(KEY_FEATURE_TUNNEL_REPORT_TIME_OFFSET, -1);
            // The offset is kept in (0, 14400]. A missing or out-of-range stored value is replaced
            // by TimeUtils.randomSeconds(0, 4) and persisted, so each device keeps the same
            // offset.
            if (triggerSecondsInBlock <= 0 || triggerSecondsInBlock > BLOCK_TIME_SECONDS) {
                //generate
                triggerSecondsInBlock = TimeUtils.randomSeconds(0, 4);
                ConfigStore.getInstance().putInt(KEY_FEATURE_TUNNEL_REPORT_TIME_OFFSET, triggerSecondsInBlock);
            }
        }
        // The block index counts 4 hour blocks from the epoch, while secondsOfThisBlock counts
        // from local midnight. For example, 10:00 local gives 36000 % 14400 = 7200 seconds into
        // the block.
        int dayStartSeconds = toDayStartSeconds(currentSeconds);
        long currentBlock = (long) (currentSeconds / BLOCK_TIME_SECONDS);//4hour per block
        long lastBlock = (long) ConfigStore.getInstance().getLong(KEY_FEATURE_TUNNEL_REPORT_TIME_BLOCK, 0);
        int secondsOfToday = currentSeconds - dayStartSeconds;
        int secondsOfThisBlock = secondsOfToday % BLOCK_TIME_SECONDS;//[0,BLOCK_TIME_SECONDS)
        log("-getSendList|allowNonInstant ? secondsOfToday: " + secondsOfToday + ", block: " + currentBlock + ", lastBlock: " + lastBlock
                + ", secondsInBlock: " + secondsOfThisBlock + ", triggerSecondsInBlock: " + triggerSecondsInBlock);
        allowNonInstant = false;
        // Allowed when more than one block has passed since the last non-instant upload. When
        // exactly one has passed, it is allowed only after the offset: last block 100, current
        // 101, 7200 into the block and offset 2000 give true. The same block gives false.
        if ((currentBlock - lastBlock) > 1) {//a long time not report, may across two days or more, report directly
            allowNonInstant = true;
        } else if ((currentBlock - lastBlock) == 1) {//across, this is today, check time in block
            if (secondsOfThisBlock > triggerSecondsInBlock) {
                allowNonInstant = true;
            }
        } else if (currentBlock > 0 && currentBlock < lastBlock - 6) {//time change, rollback one day
            allowNonInstant = true;
        }
        return allowNonInstant;
    }

    /**
     * Returns epoch seconds of the start of the calendar day containing currentSeconds, in the
     * default time zone of GregorianCalendar, using DateUtils.clearTimeOfDay.
     */
    public static int toDayStartSeconds(int currentSeconds) {
        GregorianCalendar milliTmp = new GregorianCalendar();
        milliTmp.setTimeInMillis((long) currentSeconds * 1000);
        return (int) (DateUtils.clearTimeOfDay(milliTmp).getTimeInMillis() / 1000);
    }


    /**
     * Linear scan of the loaded id list; false when no list is loaded.
     */
    private static boolean isInBlackList(final int featureId) {
        if (null != blackList
                && null != blackList.idValues) {
            for (int blackId : blackList.idValues) {
                if (blackId == featureId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only cloudEnabled equal to exactly 1 counts as enabled.
     */
    private static boolean isCloudEnabled() {
        TunnelState state = tunnelState;
        return state != null && state.cloudEnabled == 1;
    }

    /**
     * s = currentSeconds;
     * n = max count for shark
     */
    private static ArrayList<FeatureRecord> getSendList(int n, int s, boolean allowAddUp, boolean allowRepeatState) {
        // A non-positive limit returns null, which the shark path treats the same as an empty
        // list.
        if (n <= 0) { // assert n > 0
            if (debugEnabled) {
                log("-getSendList, maxCount <= 0");
            }
            return null;
        }
        // Fills up to n rows in a fixed priority order: INSTANT, SINGLE, REPEAT_STATE,
        // CLOUD_INSTANT, then ADD_UP. Each step asks only for the remaining quota; for example,
        // 150 INSTANT rows leave at most 50 for SINGLE.
        int todaySeconds = toDayStartSeconds(s);
        if (debugEnabled) {
            log("-getSendList|" + s + "|today begin @ " + todaySeconds + "(" + TimeUtils.formatTime((long) todaySeconds * 1000) + ")");
        }
        ArrayList<FeatureRecord> result = new ArrayList<FeatureRecord>();
        int count = n - result.size();

        if (count > 0) {
            //INSTANT
            String where = "f=1 AND g=0";
            // g=0 selects rows never sent. Rows stay in the database until the callback confirms
            // the send.
            ArrayList<FeatureRecord> feature = FeatureTunnelDb.getInstance().query(where, count);
            if (feature != null && feature.size() > 0) {
                result.addAll(feature);
                if (debugEnabled) {
                    log("-getSendList|" + s + "|TYPE_INSTANT feature count:" + feature.size());
                }
                //deleted in callback, because need confirm
            }
        }

        count = n - result.size();
        if (count > 0) {
            //SINGLE
            String where = "f=2 AND g=0";
            ArrayList<FeatureRecord> feature = FeatureTunnelDb.getInstance().query(where, count);
            if (feature != null && feature.size() > 0) {
                result.addAll(feature);
                if (debugEnabled) {
                    log("-getSendList|" + s + "|TYPE_SINGLE feature count:" + feature.size());
                }
                //deleted in callback, because need confirm
            }
        }

        count = n - result.size();
        if (count > 0) {
            //REPEAT_STATE
            if (debugEnabled) {
                log("-getSendList|allow report TYPE_REPEAT_STATE ? " + allowRepeatState);
            }
            // By default only unsent states are taken. With allowRepeatState, any state whose
            // reportTime is outside today's window, including 0, is taken, so unchanged states are
            // resent once a day.
            String where = "f=8 AND g=0";
            if (allowRepeatState) {
                //今天未上报过的也一并取出
                where = "f=8 AND (g<" + todaySeconds + " OR g>" + (todaySeconds + BLOCK_LOGIC_SECONDS) + ")";
            }
            ArrayList<FeatureRecord> feature = FeatureTunnelDb.getInstance().query(where, count);
            if (feature != null && feature.size() > 0) {
                result.addAll(feature);
                if (debugEnabled) {
                    log("-getSendList|" + s + "|TYPE_REPEAT_STATE feature count:" + feature.size());
                }
                //deleted in callback, because need confirm
            }
        }

        if (debugEnabled) {
            log("-getSendList|allow report TYPE_ADD_UP ? " + allowAddUp);
        }
        count = n - result.size();
        if (count > 0) {
            //INSTANT CLOUD
            boolean isCloud = isCloudEnabled();
            // CLOUD_INSTANT rows go out with every upload when cloud is on; otherwise they wait
            // for the same permission as ADD_UP.
            if (isCloud || allowAddUp) {
                String where = "f=22 AND g=0";
                ArrayList<FeatureRecord> feature = FeatureTunnelDb.getInstance().query(where, count);
                if (feature != null && feature.size() > 0) {
                    result.addAll(feature);
                    if (debugEnabled) {
                        log("-getSendList|" + s + "|TYPE_CLOUD_INSTANT(" + (isCloud ? "enable" : "disable") + ") feature count:" + feature.size());
                    }
                    //deleted in callback, because need confirm
                }
            }
        }

        // ADD_UP rows are last and are only fetched when shouldReportNow or a forced upload
        // allowed them.
        if (allowAddUp) {
            //ADD_UP
            count = n - result.size();
            if (count > 0) {
                String where = "f=4 AND g=0";
                ArrayList<FeatureRecord> feature = FeatureTunnelDb.getInstance().query(where, count);
                if (feature != null && feature.size() > 0) {
                    result.addAll(feature);
                    if (debugEnabled) {
                        log("-getSendList|" + s + "|TYPE_ADD_UP feature count:" + feature.size());
                    }
                    //deleted in callback, because need confirm
                }
            }
        }
        return result;
    }

    /**
     * Gates the daily resend of REPEAT_STATE rows. On API N (24) and above it always returns true;
     * below that, only after the daily segment time has passed.
     */
    private static boolean isAfterDaySegTime(int currentSeconds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        int t = toDayStartSeconds(currentSeconds);
        int secondsOfToday = currentSeconds - t;
        int limitSeconds = getDaySegTime();
        // Equal to the limit still counts as before; for example, with segment 3600, 01:00:00
        // local is false and 01:00:01 is true.
        if (secondsOfToday <= limitSeconds) {
            return false;
        }
        return true;
    }

    /**
     * log for debug
     */
    private static void log(final String msg) {
        // Writes to logcat and appends a line of the form "time<tab>    message" to fealog.dat in
        // the app directory. File errors are caught, so logging never breaks the handler.
        if (debugEnabled) {
            LogUtils.d(TAG, msg);
            File file = new File(StoragePaths.appDirectory,
                    FILE_FEATURE_LOG);
            try {
                String t = TimeUtils.formatTime(System.currentTimeMillis())
                        + "\t    "
                        + msg + "\r\n";
                LogUtils.appendToFile(file, t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one CSV line to feaAnalyze.csv in debug mode only. It has no catch, so an exception
     * from appendToFile reaches the caller.
     */
    private static void writeAnalyzeLog(String msg) {
        if (debugEnabled) {
            File file = new File(StoragePaths.appDirectory,
                    FILE_FEATURE_ANALYZE);
            LogUtils.appendToFile(file, msg + "\r\n");
        }
    }

    /**
     * Inverse of intListToString. Null or empty input gives null, and entries that fail to parse
     * are skipped; for example, "1,x,3" gives [1, 3].
     */
    private static ArrayList<Integer> stringToIntList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] values = value.split(",");
        if (values != null
                && values.length > 0) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < values.length; ++i) {
                try {
                    int v = Integer.valueOf(values[i]);
                    list.add(v);
                } catch (Exception e) {
                    if (debugEnabled) {
                        log("stringToIntList, err: " + value);
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Splits on commas, so a stored value that itself contains a comma comes back as several
     * entries. String.split drops trailing empty pieces: "a,,b" gives [a, "", b] but "a,b," gives
     * [a, b].
     */
    private static ArrayList<String> stringToStrList(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] values = value.split(",");
        if (values != null
                && values.length > 0) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < values.length; ++i) {
                list.add(values[i]);
            }
            return list;
        }
        return null;
    }

    /**
     * Joins with commas and no spaces; null or empty gives "". For example, [1, 2, 3] gives
     * "1,2,3". The empty result is what MSG_SAVE_FEATURE tests with TextUtils.isEmpty to detect
     * missing values.
     */
    public static String intListToString(ArrayList<Integer> value) {
        StringBuilder builder = new StringBuilder();
        if (value != null
                && value.size() > 0) {
            int size = value.size();
            for (int i = 0; i < size; ++i) {
                builder.append(value.get(i).intValue());
                if (i != (size - 1)) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * String counterpart of intListToString; null elements are appended as "null".
     */
    public static String strListToString(ArrayList<String> value) {
        StringBuilder builder = new StringBuilder();
        if (value != null
                && value.size() > 0) {
            int size = value.size();
            for (int i = 0; i < size; ++i) {
                builder.append(value.get(i));
                if (i != (size - 1)) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }


    /**
     * 缓存一条统计点上报
     *
     * @param copyPI plugin id
     * @param copyPV plugin版本号
     * @param fid    统计点id
     * @param iv     统计点value(int型)
     * @param sv     统计点value(String型)
     * @param rt     上报类型
     * @see FeatureInfo
     */
    public void reportFeature(final int copyPI, final int copyPV, final int fid, final ArrayList<Integer> iv,
                              final ArrayList<String> sv, final int rt) {
        // The timestamp is taken at call time, not when the handler runs, so the day matching in
        // MSG_SAVE_FEATURE uses the moment of the event.
        final FeatureInfo info = new FeatureInfo();
        info.featureId = fid;
        info.intValues = iv;
        info.strValues = sv;
        final int currentTime = currentSeconds();
        info.timestamp = currentTime;
        info.pluginId = copyPI;
        info.pluginVer = copyPV;
        final Message msg = Message.obtain();
        msg.what = MSG_SAVE_FEATURE;
        msg.arg1 = currentTime;
        msg.arg2 = rt;
        msg.obj = info;
        // Only posts the message; saving, merging and blacklist filtering happen later on the
        // handler thread.
        messageHandler.sendMessage(msg);
        if (debugEnabled) {
            String intValues = intListToString(iv);
            String strValues = strListToString(sv);
            // Rough payload size for the analyze log: 8 bytes plus 4 per int, plus the joined
            // string length minus its commas. For example, [1, 2] and ["ab", "c"] give 8 + 8 + 3 =
            // 19.
            int len = 8;
            if (iv != null) {
                len += iv.size() * 4;
            }
            if (!TextUtils.isEmpty(strValues)) {
                len += strValues.length() - (sv.size() - 1);
            }
            if (debugEnabled) {
                log("+reportFeature[" + "piId:" + copyPI + "|" + "piVer:" + copyPV + "|" + "featureId:" + fid + "|" + "reportType:" + rt + "|" + "recordTime:" + currentTime + "(" + TimeUtils.formatTime((long) currentTime * 1000) + "),"
                        + "intValues:" + intValues + "," + "strValues:" + strValues + "]");
                writeAnalyzeLog(TimeUtils.formatTime((long) currentTime * 1000) + "," + copyPI + "," + copyPV + "," + fid + "," + rt + "," + len + "," + intValues + "," + strValues);
            }
        }
    }

    /**
     * 删除统计点上报
     *
     * @param copyPI plugin id
     * @param copyPV plugin版本号
     * @param fids   需要删除的统计点id列表
     */
    public void clearFeature(final int copyPI, final int copyPV, final ArrayList<Integer> fids) {
        final int currentTime = currentSeconds();
        final Message msg = Message.obtain();
        msg.what = MSG_REMOVE_FEATURE;
        msg.arg1 = currentTime;
        msg.obj = fids;
        // Deletion is asynchronous; an upload already queued before this message can still send
        // the rows.
        messageHandler.sendMessage(msg);
        if (debugEnabled) {
            log("+clearFeature[" + "featureId:" + intListToString(fids) + "," + "currentTime:" + currentTime + "(" + TimeUtils.formatTime((long) currentTime * 1000) + ")]");
        }
    }

    /**
     * 异步发送请求
     *
     * @param caller tag
     */
    public void scheduleShark(final int caller) {
        // Removing the pending request first collapses calls within 10 seconds into one, and the
        // caller of the last call wins. arg2 stays 0 (FLAG_REPORT_NORMAL), so the result is
        // subject to the 600 second spacing.
        messageHandler.removeMessages(MSG_SHARK_FEATURE);
        final Message msg = Message.obtain();
        msg.what = MSG_SHARK_FEATURE;
        msg.arg1 = caller;
        messageHandler.sendMessageDelayed(msg, 10 * 1000);
    }

    /**
     * Reads the per-device daily segment time from "an". A value outside (0, 86400) is replaced by
     * TimeUtils.randomSeconds(1, 20) and stored, so later calls return the same value.
     */
    private static synchronized int getDaySegTime() {
        daySegTime = ConfigStore.getInstance().getInt(KEY_FEATURE_TUNNEL_REPORT_PER_DAY, -1);
        if (daySegTime <= 0 || daySegTime >= BLOCK_LOGIC_SECONDS) {
            //generate
            daySegTime = TimeUtils.randomSeconds(1, 20);
            ConfigStore.getInstance().putInt(KEY_FEATURE_TUNNEL_REPORT_PER_DAY, daySegTime);
        }
        if (debugEnabled) {
            log("-getDaySegTime|" + daySegTime);
        }
        return daySegTime;
    }

}
