/*
 * Runs report uploading on one background handler thread: pending rows are read from ReportDb,
 * decoded, grouped and sent, and after a success reply the sent rows are marked and deleted.
 * Callers only post messages through scheduleSharkReport or scheduleInstantReport with a 10-second
 * debounce, and ReportHandler then does the reads, sends and cleanup, keeping static state across
 * passes. lastSharkTime spaces passes 10 minutes apart, sharkState blocks new sends until a reply
 * or the 10-minute watchdog, and allowUpload decides whether accumulated type 4 rows may join
 * instant type 1 ones.
 */
package app.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.ep.featurereport.Protocol.MMGRReport.CSReportInfo;
import com.tencent.ep.featurereport.Protocol.MMGRReport.ReportRecord;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 执行全量 查 - 上报 - 删
 *
 */
@SuppressWarnings({
        "unused",
        "unchecked"
})
public class ReportTunnel {
    // Returns the lazily created singleton; the first call builds it and starts the handler
    // thread.
    public static ReportTunnel getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static ReportTunnel instance = new ReportTunnel();
    }

    // 日志开关
    static boolean verbose = true;

    // 上一次触发鲨鱼上报时间
    private static int lastSharkTime = 0;
    // 两次上报的最小间隔
    private static final int SHARK_REPORT_INTERVAL_SECONDS = 10 * 60;
    // 单次最多读取的上报条数
    private static final int SHARK_REPORT_MAX_LEN = 200;
    // STATE_SHARKING from the moment a send is issued until MSG_SHARK_CALLBACK or
    // MSG_CANCEL_DEAD_SHARK resets it; while set, both report messages return without sending.
    private static int sharkState = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SHARKING = 1;

    // Context carried from a send to its reply: items is the list whose rows are updated on
    // success, and type is 1 for instant or 5 when accumulated rows were allowed.
    private static class ReportTask {
        public int reportTime;
        // 上报调用方
        public int caller;
        // 上报类型
        public int type;
        public ArrayList<ReportDb.ReportItem> items;
    }

    // Cached day boundary in seconds after local midnight; reloaded from config on every
    // getDaySegTime call.
    private static int daySegTime = -1;

    /**
     * 获取当前时间，在一天中的时间分界点
     */
    private static synchronized int getDaySegTime() {
        // Read from config key "an" each time; any value outside 1..86399 is replaced by a new
        // TimeUtils.randomSeconds(1, 20) result and persisted, so a valid boundary stays the same
        // across restarts.
        daySegTime = ConfigStore.getInstance().getInt("an", -1);
        if (daySegTime <= 0 || daySegTime >= 86400) {
            // 如果分界时间不合法，则获取一个新的分界点
            daySegTime = TimeUtils.randomSeconds(1, 20);
            ConfigStore.getInstance().putInt("an",
                    daySegTime);
        }
        ThrowableFormatter.debug("ReportTunnel", "mDaySegTime:" + daySegTime);
        return daySegTime;
    }

    // 移动网络上报标志
    private static boolean mobileReportedToday = false;
    // Set with mobileReportedToday so that a successful reply records the accumulated upload under
    // "aq"; both flags are cleared on every reply of a unified send.
    private static boolean addupIncluded = false;

    /**
     * 是否允许非立即上报
     * 
     * @param reportCurrentTime: 上报时间
     * @return true 允许 false 不允许
     */
    private synchronized static boolean allowUpload(int reportCurrentTime) {
        // Returns true when accumulated rows may be sent now. With network active, any time
        // outside the early-morning window is allowed at once; inside it, the day-boundary rule
        // below decides. Without network the answer is false.
        boolean allowNonInstant = true;
        if (NetStateHolder.isNetworkActive()) {
            try {
                // 今天已经过去的时间
                int secondsOfToday = reportCurrentTime
                        - FeatureTunnel.toDayStartSeconds(reportCurrentTime);
                // 判断是否达到0点-5点之间
                if (secondsOfToday < 5 * 3600
                        && secondsOfToday < getDaySegTime() % (5 * 3600)) {
                    // Example: boundary 10000 s and 01:00, which is 3600 s into the day: 3600 <
                    // 18000 and 3600 < 10000 % 18000, so the early path is refused. With boundary
                    // 20000 the modulo gives 2000, and 01:00 is allowed.
                    allowNonInstant = false;
                    ThrowableFormatter.debug("ReportTunnel", "allowTypeAddup Time limit 0-5");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (allowNonInstant) {
                if (verbose)
                    ThrowableFormatter.debug("ReportTunnel", "-getSendList|allowNonInstant ? "
                            + allowNonInstant + ", wifi actived");
                return allowNonInstant;
            }
        }

        // 无网络中断上报替换
        if (!NetStateHolder.isNetworkActive()) {
            // Returns false only when there is no network; with network, only the refused
            // early-window case continues past here.
            ThrowableFormatter.info("ReportTunnel", "startReportSync|无网中断");
            return false;
        }

        boolean allowAddupType = false;
        // 当前时间所在天的零点时间
        int dayStartTime = FeatureTunnel.toDayStartSeconds(reportCurrentTime);
        // 今天已经过去的时间
        int secondsOfToday = reportCurrentTime - dayStartTime;
        ThrowableFormatter.debug("ReportTunnel", "secondsOfToday:" + secondsOfToday);
        // Continuing the 10000 s example, 3600 is not past the boundary, so the method returns
        // false. Past the boundary, one accumulated upload per day is allowed: "aq" holds the time
        // of the last successful one, and a value at or after today's midnight refuses a second.
        if (secondsOfToday > getDaySegTime()) {
            // 上次移动网络累积上报的时间
            int lastAddupCompleteT = ConfigStore.getInstance().getInt(
                    "aq",
                    0);
            ThrowableFormatter.debug("ReportTunnel",
                    "当前时间超过用户天分界时间，上次移动网络累积上报时间:"
                    + lastAddupCompleteT);
            if (lastAddupCompleteT > 0 && lastAddupCompleteT >= dayStartTime) {
                ThrowableFormatter.debug("ReportTunnel",
                        "今天移动网络下已经上报过，不允许移动网络上报两次");
                return false;
            }
            // 标记今天已使用过一次移动网络上报
            mobileReportedToday = true;
            // Marks that this pass uses the once-a-day allowance, so its reply can store the time
            // under "aq".
            return true;
        }
        ThrowableFormatter.debug("ReportTunnel", "allowTypeAddup return false");
        return allowAddupType;
    }

    // The thread comes from the TaskScheduler2 service; s_Handler is assigned only when its looper
    // is available, and the first queued message loads the accumulated-traffic threshold.
    private ReportTunnel() {
        HandlerThread handlerThread = ServiceLocator
                .getService(TaskScheduler2.class).newHandlerThread("ReportHandler");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            s_Handler = new ReportHandler(looper);
            s_Handler.sendEmptyMessage(ReportHandler.MSG_ASYNC_INIT);
        }
    }

    /**
     * 从上报数据库中读取需要上报的记录列 表
     * 
     * @param reportMaxLen:最大条数
     * @param allowNonInstant:是否允许累积数据上报
     */
    private static ArrayList<ReportDb.ReportItem> collectPendingList(
            int reportMaxLen, boolean allowNonInstant) {
        // Returns null for a non-positive limit, and otherwise up to reportMaxLen rows with lrt=0:
        // type 1 rows first, then, only if allowNonInstant, type 4 rows in the space left.
        // Example: a limit of 200 with 150 instant rows leaves room for 50 accumulated ones.
        if (reportMaxLen <= 0)
            return null;
        ArrayList<ReportDb.ReportItem> sendList = new ArrayList<ReportDb.ReportItem>();

        // 首先拿instant的数据
        int remainLen = reportMaxLen - sendList.size();
        if (remainLen > 0) {
            ArrayList<ReportDb.ReportItem> instantList = ReportDb
                    .getInstance().query(
                            ReportDb.COLUMN_RT + "=1 AND "
                                    + ReportDb.COLUMN_LRT + "=0",
                            null, remainLen);
            if (instantList != null && instantList.size() > 0) {
                sendList.addAll(instantList);

                if (verbose) {
                    ThrowableFormatter.debug("ReportTunnel",
                            "instantList != null && instantList.size() > 0");
                    for (ReportDb.ReportItem id : instantList) {
                        ThrowableFormatter.debug("ReportTunnel", id.toString());
                    }
                }
            }
        }

        // allowNonInstant判断是否是非立即上报
        if (allowNonInstant) {
            remainLen = reportMaxLen - sendList.size();
            if (remainLen > 0) {
                // 然后拿非instant的数据
                ArrayList<ReportDb.ReportItem> addupList = ReportDb
                        .getInstance().query(
                                ReportDb.COLUMN_RT + "=4 AND "
                                        + ReportDb.COLUMN_LRT + "=0",
                                null, remainLen);
                if (addupList != null && addupList.size() > 0) {
                    // Stays set until the next unified reply clears it, so a pass that added
                    // accumulated rows can record "aq" on success.
                    addupIncluded = true;
                    sendList.addAll(addupList);
                    if (verbose) {
                        ThrowableFormatter.debug("ReportTunnel",
                                "addupList != null && addupList.size() > 0");
                        for (ReportDb.ReportItem id : addupList) {
                            ThrowableFormatter.debug("ReportTunnel", id.toString());
                        }

                    }
                }
            }
        }
        return sendList;
    }

    // Shared by the static scheduling methods and the handler itself; every report message is
    // processed in turn on its thread.
    private static ReportHandler s_Handler = null;

    // Handles the six message types on the report thread; the send callbacks post
    // MSG_SHARK_CALLBACK back here instead of touching the database themselves.
    private class ReportHandler extends Handler {
        public static final int MSG_ASYNC_INIT = 1;
        public static final int MSG_SAVE_REPORT_DATA = 2;
        public static final int MSG_UNIFIED_REPORT_INSTANT = 3;
        public static final int MSG_SHARK_UNIFIED_REPORT = 4;
        public static final int MSG_SHARK_CALLBACK = 5;
        public static final int MSG_CANCEL_DEAD_SHARK = 6;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replaces the default 3 MiB threshold with config key "ar" when it is present.
                case MSG_ASYNC_INIT: {
                    ThrowableFormatter.debug("ReportTunnel", "MSG_ASYNC_INIT");
                    // 读取累积上报阈值
                    sUnifiedReportThreshold = ConfigStore.getInstance().getInt(
                            "ar",
                            sUnifiedReportThreshold);
                    ThrowableFormatter.warn("ReportTunnel", "sUnifiedReportThreshold:"
                            + sUnifiedReportThreshold);
                }
                    break;
                // Stores the ReportItem in msg.obj and, when the network is active, schedules an
                // instant report for its reportId; a failed save or no network ends here without
                // scheduling.
                case MSG_SAVE_REPORT_DATA: {
                    ThrowableFormatter.debug("ReportTunnel",
                            "MSG_SAVE_REPORT_DATA");
                    Object object = msg.obj;
                    if (null != object) {
                        ReportDb.ReportItem id = (ReportDb.ReportItem) object;
                        boolean insertResult = ReportDb.getInstance().save(id);
                        if (!insertResult) {
                            ThrowableFormatter.debug("ReportTunnel",
                                    "startReportSync|插入数据库失败");
                            break;
                        }
                        // 是否通知上报
                        if (!NetStateHolder.isNetworkActive()) {
                            ThrowableFormatter.info("ReportTunnel",
                                    "startReportSync|无网中断");
                            return;
                        }
                        // Type 1 always notifies; other types notify when the repeated network
                        // check answers true.
                        boolean notifyUploadNow = false;
                        if (id.reportType == 1) {
                            notifyUploadNow = true;
                        } else {
                            notifyUploadNow = notifyUploadNow
                                    || NetStateHolder
                                            .isNetworkActive();
                        }
                        ThrowableFormatter.info("ReportTunnel", "notifyUploadNow:"
                                + notifyUploadNow);

                        // Passes 30000 as the caller value, which only reaches ReportTask.caller
                        // for logging; the send still waits the fixed 10-second debounce.
                        if (notifyUploadNow) {
                            scheduleInstantReport(
                                    30000,
                                    id.reportId);
                        }
                    }
                }
                    break;
                // 立即上报数据
                case MSG_UNIFIED_REPORT_INSTANT: {
                    // 执行上报
                    final int reportCurrentTime = FeatureTunnel.currentSeconds();
                    // 判读两次上报时间（无论是移动网络还是wifi网络下）不能小于10分钟
                    int secondsOfDiff = Math.abs(reportCurrentTime
                            - lastSharkTime);
                    // abs makes a clock set backwards wait too. Example: last pass at 1000 s and
                    // now 1500 s gives 500 < 600, so this message is dropped and not retried.
                    if (secondsOfDiff < SHARK_REPORT_INTERVAL_SECONDS) {
                        ThrowableFormatter.debug("ReportTunnel",
                                "instant:SHARK_REPORT_INTERVAL_SECONDS limit");
                        break;
                    }

                    ThrowableFormatter.info("ReportTunnel",
                            "processRunType == RunType.RUN_IN_BACKGROUND");

                    // 正在上报中则不重复上报
                    if (sharkState == STATE_SHARKING) {
                        ThrowableFormatter.info("ReportTunnel",
                                "sSharkFeatureState == STATE_SHARKING break");
                        break;
                    }

                    // 上报数据
                    final ReportTask task = new ReportTask();
                    // msg.arg1 holds the caller and msg.arg2 the reportId, as set by
                    // scheduleInstantReport.
                    task.reportTime = reportCurrentTime;
                    task.caller = msg.arg1;
                    task.type = 1;// 立即上报

                    ThrowableFormatter.info("ReportTunnel",
                            "MSG_UNIFIED_REPORT_INSTANT|----------待上报的数据(start)--------------");
                    int reportId = msg.arg2;
                    ThrowableFormatter.info("ReportTunnel",
                            "MSG_UNIFIED_REPORT_INSTANT|reportId=" + reportId);
                    CSReportInfo sreq = new CSReportInfo();
                    sreq.reportID = reportId;
                    sreq.vecReportInfo = new ArrayList<ReportRecord>();
                    // Reads every row for this reportId, of any type and any lrt, with no limit.
                    ArrayList<ReportDb.ReportItem> sendList = ReportDb
                            .getInstance().queryByReportId(reportId);
                    if (sendList != null && sendList.size() > 0) {
                        for (ReportDb.ReportItem id : sendList) {
                            // 确认一次
                            id.lastReportTime = System
                                    .currentTimeMillis();
                            // 解码
                            ReportRecord record = decodeRecord(id.reportData);
                            // lastReportTime is stamped in memory before decoding, so even rows
                            // that fail to decode get a non-zero lrt written on a successful reply
                            // and are then deleted; a null record is only left out of the request.
                            if (record == null) {
                                continue;
                            }
                            sreq.vecReportInfo.add(record);
                            ThrowableFormatter.info("ReportTunnel",
                                    "MSG_UNIFIED_REPORT_INSTANT|id=" + id.toString());
                            ThrowableFormatter.info("ReportTunnel",
                                    "MSG_UNIFIED_REPORT_INSTANT|"
                                    + record.mapRecord.toString());
                        }
                        ThrowableFormatter.info("ReportTunnel",
                                "MSG_UNIFIED_REPORT_INSTANT|----------待上报的数据(end)--------------");
                    } else {
                        // No rows for this reportId: lastSharkTime still advances, so the next
                        // pass waits another 10 minutes.
                        lastSharkTime = reportCurrentTime;
                        ThrowableFormatter
                                .info(
                                        "ReportTunnel",
                                        "MSG_UNIFIED_REPORT_INSTANT"
                                                + "|----------待上报的数据(end)--------------sendList.size==0"
                                );
                        break;
                    }

                    // Every row failed to decode; the same back-off applies and sharkState stays
                    // unchanged.
                    if (sreq.vecReportInfo.size() <= 0) {
                        lastSharkTime = reportCurrentTime;
                        break;
                    }

                    // The whole queried list, not only the decoded rows, becomes the task that is
                    // updated on success.
                    task.items = sendList;
                    sharkState = STATE_SHARKING;
                    // The callback cancels the watchdog and hands retCode and the task back to
                    // this handler as MSG_SHARK_CALLBACK.
                    ServiceLocator
                            .getService(AppConfig2.class).sendShark(
                                    4060,
                                    sreq,
                                    null,
                                    2048,
                                    new ReportCallback() {

                                        @Override
                                        public void onFinish(int seqNo, int cmdId,
                                                int retCode, int dataRetCode,
                                                FileEntry response) {
                                            removeMessages(MSG_CANCEL_DEAD_SHARK);
                                            Message msg = Message.obtain();
                                            msg.what = MSG_SHARK_CALLBACK;
                                            msg.arg1 = retCode;
                                            msg.obj = task;
                                            sendMessage(msg);
                                        }
                                    });
                    // 在10min之后还没有回包，则实施释放鲨鱼特性状态
                    msg = Message.obtain();
                    // Watchdog: if no reply arrives within 10 minutes, MSG_CANCEL_DEAD_SHARK frees
                    // sharkState, and the rows stay as stored so they can be sent again.
                    msg.what = MSG_CANCEL_DEAD_SHARK;
                    msg.arg1 = reportCurrentTime;
                    sendMessageDelayed(msg, 10 * 60 * 1000);
                }
                    break;

                // 执行统一上报
                case MSG_SHARK_UNIFIED_REPORT: {
                    ThrowableFormatter.info("ReportTunnel",
                            "start MSG_SHARK_UNIFIED_REPORT");
                    // Same gating as the instant case: 10-minute spacing from lastSharkTime, then
                    // no send while one is outstanding.
                    int caller = msg.arg1;
                    // 执行上报
                    final int reportCurrentTime = FeatureTunnel.currentSeconds();
                    // 判读两次上报时间（无论是移动网络还是wifi网络下）不能小于10分钟
                    int secondsOfDiff = Math.abs(reportCurrentTime
                            - lastSharkTime);
                    if (secondsOfDiff < SHARK_REPORT_INTERVAL_SECONDS) {
                        ThrowableFormatter.debug(
                                "ReportTunnel",
                                "MSG_SHARK_UNIFIED_REPORT shark:SHARK_REPORT_INTERVAL_SECONDS limit");
                        break;
                    }

                    ThrowableFormatter.info("ReportTunnel",
                            "processRunType == RunType.RUN_IN_BACKGROUND,caller:"
                                    + caller);

                    // 正在上报中则不重复上报
                    if (sharkState == STATE_SHARKING) {
                        ThrowableFormatter.debug("ReportTunnel",
                                "MSG_SHARK_UNIFIED_REPORT"
                                        + " sSharkFeatureState == STATE_SHARKING");
                        break;
                    }

                    // 是否允许非立即上报
                    boolean allowNonInstant = allowUpload(reportCurrentTime);

                    // 上报数据
                    ThrowableFormatter.info("ReportTunnel",
                            "MSG_SHARK_UNIFIED_REPORT"
                                    + "|----------待上报的数据(start)--------------");
                    // Reads up to 200 pending rows; allowUpload also sets mobileReportedToday when
                    // it grants the daily accumulated upload.
                    ArrayList<ReportDb.ReportItem> allItems = collectPendingList(
                            SHARK_REPORT_MAX_LEN, allowNonInstant);
                    if (allItems != null && allItems.size() > 0) {
                        // 按照reportId分类
                        SparseArray<ArrayList<ReportDb.ReportItem>> sparseArray = new SparseArray<ArrayList<ReportDb.ReportItem>>();
                        // Groups rows by reportId so each group goes out as one request carrying
                        // that reportID; SparseArray visits the groups in ascending key order.
                        for (ReportDb.ReportItem id : allItems) {
                            ArrayList<ReportDb.ReportItem> sendIdList = sparseArray
                                    .get(id.reportId);
                            if (null == sendIdList) {
                                sendIdList = new ArrayList<ReportDb.ReportItem>();
                                sparseArray.put(id.reportId, sendIdList);
                            }
                            sendIdList.add(id);
                        }
                        ThrowableFormatter.debug("ReportTunnel", "allItems.size():"
                                + sparseArray.size());
                        // The network state is read once per pass and decides whether the
                        // accumulated-traffic threshold applies.
                        boolean isWifi = NetStateHolder.isNetworkActive();
                        // Byte count of added records, summed across all groups of this pass
                        // rather than per group.
                        int sendLength = 0;
                        for (int idx = 0; idx < sparseArray.size(); idx++) {
                            ArrayList<ReportDb.ReportItem> sendList = sparseArray
                                    .valueAt(idx);

                            if (verbose) {
                                ThrowableFormatter.debug("ReportTunnel", "sendIdList.size():"
                                        + sendList.size());
                                for (ReportDb.ReportItem id : sendList) {
                                    ThrowableFormatter.debug("ReportTunnel", id.toString());
                                }
                            }

                            ThrowableFormatter.info("ReportTunnel",
                                    "MSG_SHARK_UNIFIED_REPORT|"
                                            + "----------待上报的数据(end)--------------");
                            final ReportTask task = new ReportTask();
                            task.reportTime = reportCurrentTime;
                            task.caller = caller;
                            // 立即上报，允许时加上累积上报
                            task.type = 1;
                            // Example: when accumulated rows are allowed, the type is 1 | 4 = 5.
                            if (allowNonInstant) {
                                task.type |= 4;
                            }

                            CSReportInfo sreq = new CSReportInfo();
                            sreq.vecReportInfo = new ArrayList<ReportRecord>();
                            Iterator<ReportDb.ReportItem> iterator = sendList
                                    .iterator();
                            while (iterator.hasNext()) {
                                ReportDb.ReportItem id = iterator.next();
                                sreq.reportID = id.reportId;

                                // 解码
                                ReportRecord record = decodeRecord(id.reportData);
                                if (record == null) {
                                    continue;
                                }

                                // Serialised size of the decoded record, charged against the
                                // traffic budget.
                                final int len = record.toByteArray().length;
                                // Without network, accumulated rows stop being added once the pass
                                // total would pass sUnifiedReportThreshold. Example with 3145728:
                                // sendLength 3000000 plus a 200000-byte record gives 3200000, so
                                // that row is dropped, while later smaller rows can still fit.
                                if (id.reportType == 4) {
                                    if (!isWifi) {
                                        if (sendLength + len > sUnifiedReportThreshold) {
                                            ThrowableFormatter.debug("ReportTunnel",
                                                    "无wifi时累积上报流量超阈值");
                                            // Removing the row from sendList keeps it out of
                                            // task.items, so it is neither updated nor marked sent
                                            // and stays pending.
                                            iterator.remove();
                                            continue;
                                        }
                                    }
                                }

                                // Only rows that get here are stamped; rows whose record failed to
                                // decode stay in sendList with lrt 0 and are rewritten unchanged
                                // on success.
                                sreq.vecReportInfo.add(record);
                                // 确认一次
                                id.lastReportTime = System
                                        .currentTimeMillis();
                                sendLength = sendLength + len;
                            }
                            if (verbose)
                                ThrowableFormatter.debug("ReportTunnel", "sendLength:"
                                        + sendLength);

                            if (sreq.vecReportInfo.size() <= 0) {
                                lastSharkTime = reportCurrentTime;
                                // This continue skips only this group. Any remaining groups are
                                // still sent in this pass.
                                continue;
                            }
                            // Each non-empty group is sent separately and sets sharkState, so one
                            // pass can leave several sends outstanding.
                            task.items = sendList;
                            sharkState = STATE_SHARKING;
                            ServiceLocator
                                    .getService(AppConfig2.class)
                                    .sendShark(
                                            4060,
                                            sreq,
                                            null,
                                            2048,
                                            new ReportCallback() {

                                                @Override
                                                public void onFinish(int seqNo,
                                                        int cmdId, int retCode,
                                                        int dataRetCode,
                                                        FileEntry response) {
                                                    // 上报成功更新移动网络数据上报时间
                                                    if (mobileReportedToday
                                                            && addupIncluded
                                                            && retCode == 0) {
                                                        // Records the pass time as the day's accumulated
                                                        // upload only when allowUpload granted it,
                                                        // accumulated rows were included and the reply
                                                        // succeeded; allowUpload then refuses another until
                                                        // the next midnight.
                                                        ConfigStore.getInstance()
                                                                .putInt("aq",
                                                                        reportCurrentTime);
                                                    }

                                                    // Cleared on every reply, success or not, including
                                                    // the first reply of a pass whose other groups are
                                                    // still outstanding.
                                                    mobileReportedToday = false;
                                                    addupIncluded = false;

                                                    removeMessages(MSG_CANCEL_DEAD_SHARK);
                                                    ThrowableFormatter.debug(
                                                            "ReportTunnel",
                                                            "MSG_SHARK_UNIFIED_REPORT onFinish retCode:"
                                                                    + retCode);
                                                    Message msg = Message.obtain();
                                                    msg.what = MSG_SHARK_CALLBACK;
                                                    msg.arg1 = retCode;
                                                    msg.obj = task;
                                                    sendMessage(msg);
                                                }
                                            });
                            // 在10min之后还没有回包，则实施释放鲨鱼特性状态
                            msg = Message.obtain();
                            // Each group posts its own watchdog, and any reply removes all pending
                            // ones.
                            msg.what = MSG_CANCEL_DEAD_SHARK;
                            msg.arg1 = reportCurrentTime;
                            sendMessageDelayed(msg, 10 * 60 * 1000);
                        }
                    } else {
                        // No pending rows: back off 10 minutes as in the instant case.
                        lastSharkTime = reportCurrentTime;
                        ThrowableFormatter.info("ReportTunnel",
                                "MSG_SHARK_UNIFIED_REPORT"
                                        + "|----------待上报的数据(end)--------------sendList.size==0,break");
                        break;
                    }
                    break;
                }

                // Processes one send reply. On retCode 0 the task's rows are updated by id, which
                // persists their stamped lrt, and then every type 1 or 4 row with non-zero lrt is
                // deleted, including rows from other tasks. Any other retCode leaves the database
                // unchanged, so the rows stay pending. sharkState returns to idle on every path.
                case MSG_SHARK_CALLBACK: {
                    ThrowableFormatter.debug("ReportTunnel",
                            "MSG_SHARK_CALLBACK");
                    Object obj = msg.obj;
                    if (obj == null) {
                        sharkState = STATE_IDLE;
                        break;
                    }
                    ReportTask task = (ReportTask) obj;
                    final int reportTime = task.reportTime;
                    final int caller = task.caller;
                    final int type = task.type;
                    final ArrayList<ReportDb.ReportItem> sendList = task.items;
                    final int retCode = msg.arg1;
                    if (verbose)
                        ThrowableFormatter.debug("ReportTunnel", "-doSharkFeature|"
                                + reportTime + "|" + "shark back:" + retCode + ", GUID:"
                                + ServiceLocator.getService(AppConfig2.class).getGuid()
                                + ", task caller: " + caller + ", type: " + type);
                    // 若成功更新
                    if (retCode == 0) {
                        // 更新数据库
                        ThrowableFormatter.debug("ReportTunnel",
                                "retCode == ESharkCode.ERR_NONE");
                        // A successful reply with no items only frees the send state.
                        if (sendList == null || sendList.size() <= 0) {
                            ThrowableFormatter.debug("ReportTunnel",
                                    "sendList == null || sendList.size() <= 0");
                            sharkState = STATE_IDLE;
                            break;
                        }
                        // Update command 2 rewrites every column of each row by id, so all fields
                        // are saved as held in memory, lrt included.
                        boolean updateResult = ReportDb.getInstance().applyBatch(
                                2, sendList);
                        if (verbose)
                            ThrowableFormatter.warn("ReportTunnel",
                                    "-doSharkUnifiedReport|" + reportTime
                                            + "|" + "update result:"
                                            + updateResult);
                        // On a reply, lastSharkTime advances only here, on success; a failed reply
                        // keeps the earlier value, so spacing counts from the last success or
                        // empty pass.
                        lastSharkTime = reportTime;

                        if (verbose) {
                            ThrowableFormatter.warn("ReportTunnel",
                                    "-doSharkUnifiedReport|"
                                            + sendList.size()
                            );
                            for (ReportDb.ReportItem id : sendList) {
                                ThrowableFormatter
                                        .warn("ReportTunnel",
                                                "-doSharkUnifiedReport|"
                                                        + reportTime
                                                        + "|"
                                                        + id.toString());
                            }
                        }

                        // These deletes depend on the update above: stamped rows still hold lrt 0
                        // on disk until applyBatch writes them.
                        boolean deleteResult = ReportDb.getInstance()
                                .deleteWhere(
                                        ReportDb.COLUMN_RT + "=1 AND "
                                                + ReportDb.COLUMN_LRT + "!=0");
                        ThrowableFormatter.warn("ReportTunnel", "instant delete result:"
                                + deleteResult);

                        deleteResult = ReportDb.getInstance()
                                .deleteWhere(
                                        ReportDb.COLUMN_RT + "=4 AND "
                                                + ReportDb.COLUMN_LRT + "!=0");
                        ThrowableFormatter.warn("ReportTunnel", "add up delete result:"
                                + deleteResult);
                        if (verbose)
                            ThrowableFormatter.warn("ReportTunnel",
                                    "-doSharkUnifiedReport|" + reportTime + "|"
                                            + "clean db");
                    }
                    // Reached on success and failure alike, so the next pass is never blocked by a
                    // finished send.
                    sharkState = STATE_IDLE;
                    if (verbose)
                        ThrowableFormatter
                                .warn("ReportTunnel", "-doSharkUnifiedReport|"
                                        + reportTime + "("
                                        + TimeUtils.formatTime(reportTime * 1000L) + ")" + "|"
                                        + "end");
                }
                    break;

                // Runs 10 minutes after a send without a reply: clears any other pending watchdogs
                // and frees sharkState, leaving rows unchanged so the unsent data remains stored.
                case ReportHandler.MSG_CANCEL_DEAD_SHARK: {
                    removeMessages(MSG_CANCEL_DEAD_SHARK);
                    sharkState = STATE_IDLE;
                    if (verbose)
                        ThrowableFormatter.warn("ReportTunnel",
                                "-cancelDeadShark|"
                                        + msg.arg1 + "|");
                }
                    break;
            }
        }
    }

    // Reverses the stored encoding: Base64 with default flags, decryption by XteaCipher with a
    // fixed key, then JceStructUtil reads a ReportRecord. Any Throwable is logged with the input
    // and yields null, which both senders treat as a row to skip.
    public static ReportRecord decodeRecord(String reportData) {
        ReportRecord record = null;
        try {
            final byte[] dd = android.util.Base64.decode(reportData,
                    0);
            final byte[] dds = shark.network.XteaCipher.decrypt(dd,
                    "REPORT_DATA_KEY_PLACEHOLDER".getBytes());
            record = JceStructUtil.readJceStruct(dds,
                    (ReportRecord) new ReportRecord(), false);

        } catch (Throwable e) {
            e.printStackTrace();
            ThrowableFormatter.debugThrowable("ReportTunnel", "decodeData|解密数据出错:"
                    + (reportData == null ? "null" : reportData),
                    e
            );
        }
        return record;
    }

    // 最大累积上报数据阈值
    private static int sUnifiedReportThreshold = 3 * 1024 * 1024;

    // Debounce: removing the pending message first makes calls within 10 seconds collapse into one
    // pass that carries the last caller value. Needs s_Handler to have been set by the
    // constructor.
    public void scheduleSharkReport(int caller) {
        ThrowableFormatter.debug("ReportTunnel", "sharkUnifiedReport,"
                + "caller:" + caller);
        s_Handler.removeMessages(ReportHandler.MSG_SHARK_UNIFIED_REPORT);
        Message msg = Message.obtain();
        msg.what = ReportHandler.MSG_SHARK_UNIFIED_REPORT;
        msg.arg1 = caller;
        s_Handler.sendMessageDelayed(msg, 10 * 1000);
    }

    /**
     * 通过异步线程更新上报
     */
    public void scheduleInstantReport(int caller, int reportId) {
        ThrowableFormatter.info("ReportTunnel", "unifiedReportInstant,"
                + "reportId:"
                + reportId + ",caller:" + caller);
        // Only one instant report can be pending, so a call for another reportId within 10 seconds
        // replaces the earlier one, whose rows wait for a later pass.
        s_Handler.removeMessages(ReportHandler.MSG_UNIFIED_REPORT_INSTANT);
        Message msg = Message.obtain();
        msg.what = ReportHandler.MSG_UNIFIED_REPORT_INSTANT;
        msg.arg1 = caller;
        msg.arg2 = reportId;
        // arg1 and arg2 are read back as the task caller and the reportId when the message runs.
        s_Handler.sendMessageDelayed(msg, 10 * 1000);
    }

}
