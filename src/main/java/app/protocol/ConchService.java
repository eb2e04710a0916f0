/*
 * Receives commands pushed or pulled from a server, routes each one to the listener registered for
 * its command id, and reports per-command result codes back through the AppConfig2 transport held
 * in shark. Pushes arrive through sharkPushDispatcher, which is subscribed whenever a listener is
 * registered, or as the reply to a pull in PullCallback; both build ConchPushInfo objects and post
 * them to ConchHandler, whose looper thread calls the listeners. Commands with no listener are
 * stored in the conch_cache key-value store and re-checked by checkConchCache, which turns each
 * one it settles into a stored result record. reportCachedPushResults uploads those records and,
 * if the upload fails, registers a connectivity receiver that retries once a network is connected.
 * Listener registration, pendingResults and cache dispatch all synchronize on the shared lock
 * array.
 */
package app.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.ep.conch.api.Conch;
import com.tencent.ep.conch.api.ConchApi;
import com.tencent.ep.conch.api.ConchPushInfo;
import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

import galnonia.ConchBatch;
import galnonia.ConchListMessage;
import galnonia.ConchResponse;
import galnonia.CoachLog;
import galnonia.CountMessage;
import galnonia.CounterPair;
import galnonia.DetailedRecord;
import galnonia.EventBatch;
import galnonia.EventRecord;
import galnonia.FeatureBatch;
import galnonia.StatusMessage;
import galnonia.StringBatch;
import galnonia.StringBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton: the private constructor wires the handler, the push dispatcher, the transport and the
 * storage, and getInstance hands out the one instance.
 */
public class ConchService {
    /**
     * Outgoing command ids: 11 is sent by pullConch, 13 by both push-result uploads and 21 by
     * doReportConchResults.
     */
    private static final int ECmd_Cmd_CSPullConch = 11;// 0xb;
    private static final int ECmd_Cmd_CSConchPushResult = 13;// 0xd;
    private static final int ECmd_Cmd_CSReportConchResult = 21;// 0x15;
    /**
     * 10010 is the id that sharkPushDispatcher subscribes to and is the only one it accepts; 10011
     * is the reply id PullCallback requires, and any other id sets errorCode to -4000.
     */
    private static final int ECmd_Cmd_SCPushConch = 10010;// 0x273a;
    private static final int ECmd_Cmd_SCPushConchResult = 10011;// 0x273b;
    /**
     * A command with this cmdId carries a StringBundle in its params, whose token and version give
     * the id and sequence of another command. Listener lookup then uses that target id instead of
     * 1701.
     */
    private static final int ECmd_Cmd_CSRevokeConch = 1701; //撤销conch命令cmdId

    /**
     * Message kinds handled by ConchHandler. PullCallback posts the literal 0, which equals
     * MSG_ON_RECEIVE_PUSH.
     */
    private static final int MSG_ON_RECEIVE_PUSH = 0x0;
    private static final int MSG_CHECK_CONCH_CACHE = 0x2;
    private static final int MSG_REPORT_CACHE_PUSH_RESULTS = 0x3;

    /**
     * Zero-length array used only as a monitor around listener registration, the pendingResults
     * queue and dispatch inside checkConchCache.
     */
    private byte[] lock = new byte[0];
    //上报缓存结果
    private List<DetailedRecord> pendingResults = new ArrayList<DetailedRecord>();

    //监听网络变化的receiver
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Registered only after a cached-result upload fails, and unregistered at the start of
        // every reportCachedPushResults run.
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Broadcasts that arrive while there is no connection do nothing. Removing the pending
            // message before sending it again folds a burst of broadcasts into a single queued
            // upload.
            if (isNetworkConnected()) {

                CoachLog.logWarn("ConchServiceImpl", "has connected");

                //如果有网络，那么立刻上报缓存。
                handler.removeMessages(MSG_REPORT_CACHE_PUSH_RESULTS);
                handler.sendEmptyMessage(MSG_REPORT_CACHE_PUSH_RESULTS);

            }
        }
    };

    /**
     * ConchHandler bound to a looper obtained from DownloadThreadPool. Listener callbacks, cache
     * checks and cached uploads all run on it in order.
     */
    private Handler handler;
    /**
     * Transport used for every send and for the push subscription. The send and subscribe paths
     * check it for null before use.
     */
    private AppConfig2 shark;

    private Context context;

    /**
     * Callback of the most recent pullConch; each pull replaces it.
     */
    ReportCallback lastPullCallback;
    /**
     * Maps command id to its listener. One listener may serve several ids, and the first
     * registration for an id is kept.
     */
    private ConcurrentHashMap<Integer, ConchApi.PushListener> pushListeners;
    /**
     * Preferences store named conch_cache that holds undelivered pushes, pending result records
     * and the last_vc marker.
     */
    private KeyValueStore cacheStorage;

    //=========factory==========

    private ResultCallback sharkPushDispatcher;

    /**
     * Lazy holder idiom: INSTANCE, and with it every ServiceLocator lookup in the constructor, is
     * created on the first getInstance call. Class initialization guarantees it is created once.
     */
    private static class InstanceHolder {
        private static final ConchService INSTANCE = new ConchService();
    }

    public static ConchService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asks the server for pending commands of one id. It does nothing unless a listener is already
     * registered for that id, because PullCallback reports to that listener.
     */
    @Deprecated
    public void pullConch(int conchCmdId) {
        CoachLog.logInfo("ConchServiceImpl", "pullConch : conchCmdId:" + conchCmdId);

        ConchApi.PushListener listener = pushListeners.get(conchCmdId);
        if (listener == null) {
            CoachLog.logInfo("ConchServiceImpl", "pullConch cmdId " + conchCmdId
                    + " mPushListener == null");
            return;
        }
        if (shark == null) {
            CoachLog.logDebug("ConchServiceImpl", "shark is null, pullConch fail");
            return;
        }
        // The request carries the command id in its sequence field. The reply is parsed into a
        // ConchResponse and handled by the new PullCallback.
        CounterPair request = new CounterPair();
        request.sequence = conchCmdId;
        lastPullCallback = new PullCallback(listener, conchCmdId);
        shark.startWithCallback(ECmd_Cmd_CSPullConch, request, new ConchResponse(),
                1024, lastPullCallback);
    }

    /**
     * Adds a listener without replacing an existing one. Every call subscribes to pushes again and
     * pushes the cache check back to one second later, so a burst of registrations leads to a
     * single checkConchCache run. That run can deliver commands that were cached before the
     * listener existed.
     */
    public void registerConchPush(int conchCmdId, ConchApi.PushListener listener) {
        CoachLog.logInfo("ConchServiceImpl", "registerConchPush cmdId:" + conchCmdId);
        if (listener == null) {
            CoachLog.logInfo("ConchServiceImpl", "registerConchPush mPushListener is null!");
            return;
        }
        synchronized (lock) {
            ConchApi.PushListener res = pushListeners
                    .putIfAbsent(conchCmdId, listener);
            if (res != null) {
                CoachLog.logInfo("ConchServiceImpl", "registerConchPush cmdId " + conchCmdId
                        + " duplicate");
            }
            if (pushListeners.size() > 0) {
                registerSharkPush();
            }
            // Removing the message first keeps at most one check pending, and the delay gives
            // callers time to register more ids before cached commands are matched.
            handler.removeMessages(MSG_CHECK_CONCH_CACHE);
            handler.sendEmptyMessageDelayed(MSG_CHECK_CONCH_CACHE, 1000);
        }
    }

    /**
     * Same as registerConchPush, for several ids that share one listener. A null or empty list, or
     * a null listener, registers nothing and schedules no check. An id that appears twice in the
     * list is logged as a duplicate the second time.
     */
    public void registerConchPushes(List<Integer> conchCmdIds,
                                    ConchApi.PushListener listener) {
        if (conchCmdIds == null || conchCmdIds.size() <= 0 || listener == null) {
            CoachLog.logInfo("ConchServiceImpl",
                    "registerConchPush cmdIds or mPushListener is null!");
            return;
        }
        CoachLog.logInfo("ConchServiceImpl", "registerConchPush cmdIds:" + conchCmdIds.toString());
        synchronized (lock) {
            for (int cmdId : conchCmdIds) {
                ConchApi.PushListener res = pushListeners.putIfAbsent(cmdId,
                        listener);
                if (res != null) {
                    CoachLog.logInfo("ConchServiceImpl", "registerConchPush cmdId " + cmdId
                            + " duplicate");
                }
            }
            if (pushListeners.size() > 0) {
                registerSharkPush();
            }
            handler.removeMessages(MSG_CHECK_CONCH_CACHE);
            handler.sendEmptyMessageDelayed(MSG_CHECK_CONCH_CACHE, 1000);
        }
    }

    /**
     * Removes the mapping without taking lock and without unsubscribing from pushes. Later pushes
     * for this id take the unregistered path in sharkPushDispatcher and are cached.
     */
    public void unregisterConchPush(int conchCmdId) {
        pushListeners.remove(conchCmdId);
    }

    /**
     * Queues one outcome record and at once tries to send everything queued. Records from several
     * callers may therefore go out together in one batch.
     */
    public void reportConchResult(long config_version, long conch_version, int conchCmdID,
                                  int conchSeqNo, int type, int result) {

        CoachLog.logInfo("ConchServiceImpl", "reportConchResult result :" + conchSeqNo + ":"
                + config_version);
        DetailedRecord conchResult = new DetailedRecord();

        conchResult.configVersion = config_version;
        conchResult.conchVersion = conch_version;
        conchResult.conchSeqNo = conchSeqNo;
        conchResult.conchCmdId = conchCmdID;
        conchResult.type = type;

        // type chooses which field holds result: types 1 and 2 have their own fields, while 3 and
        // every other value use otherTypeResult. For example, type 2 with result 5 sets only
        // typeTwoResult to 5.
        switch (type) {
            case 1:
                conchResult.typeOneResult = result;
                break;
            case 2:
                conchResult.typeTwoResult = result;
                break;
            case 3:
                conchResult.otherTypeResult = result;
                break;
            default:
                conchResult.otherTypeResult = result;
        }

        synchronized (lock) {
            pendingResults.add(conchResult);
        }
        doReportConchResults();
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception, for example a null connectivity service, gives false.
     */
    public boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.isConnected();
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            CoachLog.logError("connectivity", e.toString());
            return false;
        }
    }

    /**
     * Runs once, through InstanceHolder. The dispatcher built here reads the context, shark,
     * pushListeners and cacheStorage fields, which are assigned later in this constructor.
     */
    private ConchService() {
        this.handler = new ConchHandler(ServiceLocator
                .getService(DownloadThreadPool.class).getHandler(
                        "ConchHandler"));
        // Callback for pushes of id 10010. It posts each command to the handler for its listener
        // and returns a Triple of flowId, cmdID and an EventBatch that holds a result code for
        // each command.
        this.sharkPushDispatcher = new ResultCallback() {
            @Override
            public Triple<Long, Integer, FileEntry> getResult(int seqNo, long flowId, int cmdID,
                                                                  FileEntry result) {
                CoachLog.logWarn("ConchServiceImpl", "[" + Thread.currentThread().getId()
                        + "][shark]onRecvPush-pushId:[" + flowId + "]cmdId:[" + cmdID + "]");
                // Anything other than a non-null push of the subscribed id is ignored, and null is
                // returned, so no result batch is produced.
                if (cmdID != ECmd_Cmd_SCPushConch || result == null) {
                    CoachLog.logInfo("ConchServiceImpl", "onRecvPush|cmdId != ECmd.Cmd_SCPushConch : " + cmdID);
                    return null;
                }
                ConchListMessage scPushConchs = (ConchListMessage) result;
                List<ConchBatch> conchTasks = scPushConchs.conches;
                if (conchTasks == null || conchTasks.size() == 0) {
                    CoachLog.logInfo("ConchServiceImpl", "onRecvPush|scPushConchs is not null but conchTasks is null!");
                    return null;
                }

                // The batch gets one event per command, or one per task that has no commands: code
                // 1 when a listener exists, 6 when none does and 3 for a task with no commands.
                EventBatch batch = new EventBatch();
                batch.events = new ArrayList<EventRecord>();
                for (ConchBatch conchTask : conchTasks) {

                    // ConchBatch.beginTime and endTime are used throughout as the task id and the
                    // task sequence number, both in ConchPushInfo and in result records.
                    CoachLog.logWarn("ConchServiceImpl", "conchTask-taskId:" + conchTask.beginTime
                            + "|taskSeqno:" + conchTask.endTime);

                    ArrayList<Conch> conches = conchTask.conches;

                    if (conches == null || conches.size() == 0) {
                        CoachLog.logInfo("ConchServiceImpl", "onRecvPush|conchTask null" + "|conchTask.taskId:" + conchTask.beginTime);
                        batch.events.add(createConchPushResult(conchTask.beginTime,
                                conchTask.endTime, null, 3));
                        continue;
                    }
                    CoachLog.logInfo("ConchServiceImpl", "conchTasks || taskId \t" + conchTask.beginTime + "\ttaskSeqno \t" + conchTask.endTime);

                    for (Conch conch : conchTask.conches) {

                        CoachLog.logWarn("ConchServiceImpl", "conch-cmdId:" + conch.cmdId);

                        ConchPushInfo pushInfo =
                                new ConchPushInfo(
                                        conchTask.beginTime, conchTask.endTime, conch);

                        //此处如果是撤销操作的话，重新赋值一下pushInfo.revokeInfo参数（不为null），其中的revokeCmdId值被赋值为被撤销命令ConchCmdId
                        if (conch.cmdId == ECmd_Cmd_CSRevokeConch) {
                            // The revoke params are read as a StringBundle. Its token and version
                            // are parsed with HexUtil.parseInt into the target command id and that
                            // command's sequence number.
                            StringBundle params = JceStructUtil.readJceStruct(
                                    conch.params, new StringBundle(), false);
                            int revokeCmdId = HexUtil.parseInt(params.token);
                            int conchSequence = HexUtil.parseInt(params.version);
                            pushInfo.revokeInfo = new ConchPushInfo.RevokeInfo(revokeCmdId, conchSequence);
                            CoachLog.logInfo("ConchServiceImpl", "it is revoke conch, "
                                    + "revokeCmdId:" + revokeCmdId + ", revokeConchSeqno:" + conchSequence);
                        } else {
                            CoachLog.logInfo("ConchServiceImpl", "not revoke conch");
                        }

                        // 回调上层等待结果；
                        ConchApi.PushListener mLocalConchPushListener = pushListeners
                                .get(pushInfo.revokeInfo == null ? conch.cmdId
                                        : pushInfo.revokeInfo.revokeCmdId);
                        // For a revoke, the lookup uses the revoked command's id, so the revoke
                        // reaches the listener of the command it cancels. errorCode is reset
                        // before the push is posted, and the listener itself runs later on the
                        // handler thread.
                        if (mLocalConchPushListener != null) {
                            mLocalConchPushListener.errorCode = 0;
                            handler.sendMessage(handler.obtainMessage(MSG_ON_RECEIVE_PUSH, pushInfo));

                            CoachLog.logWarn("ConchServiceImpl", "cmdId:[" + conch.cmdId + "]mLocalConchPushListener is not null");
                            batch.events.add(createConchPushResult(conchTask.beginTime, conchTask.endTime,
                                    conch, 1));
                        } else {
                            //接收到push分发的cmd没有注册。
                            CoachLog.logInfo("ConchServiceImpl",
                                    "onRecvPush|conch cmdId:" + conch.cmdId + "no registered!");
                            CoachLog.logInfo("ConchServiceImpl", "1|c2|"
                                    + conchTask.beginTime + "|" + conch.cmdId);
                            CoachLog.logInfo("ConchServiceImpl", "onRecvPush|conch cmdId:"
                                    + conch.cmdId + "no registered ER_Publish_Delayed");
                            batch.events.add(createConchPushResult(conchTask.beginTime, conchTask.endTime,
                                    conch, 6));

                            //缓存至本地。
                            String data = ConchPushInfo.encode(pushInfo);
                            // validEndTime is multiplied by 1000 and compared with
                            // currentTimeMillis. An expired command is not cached: a result with
                            // code 8 is stored, and an upload is queued unless one is already
                            // running. For example, validEndTime 100 becomes 100000 ms, which is
                            // already past. A null time or a zero validEndTime means the command
                            // never expires.
                            if (pushInfo.conch.time != null && pushInfo.conch.time.validEndTime != 0
                                    && pushInfo.conch.time.validEndTime * 1000L < System.currentTimeMillis()) {
                                CoachLog.logInfo("ConchServiceImpl", "checkConchCache|ER_Publish_Delayed_Expired|"
                                        + pushInfo.taskId + "|" + pushInfo.conch.cmdId);
                                saveConchResult("id_" + conch.cmdId + "_" + conch.conchSeqno,
                                        pushInfo, 8);
                                if (!reporting) {
                                    handler.removeMessages(MSG_REPORT_CACHE_PUSH_RESULTS);
                                    handler.sendEmptyMessage(MSG_REPORT_CACHE_PUSH_RESULTS);
                                }
                            } else if (!TextUtils.isEmpty(data)) {
                                cacheStorage.putString("id_" + conch.cmdId + "_" + conch.conchSeqno,
                                        data);
                            }
                        }
                    }

                }
                // The batch is returned even when every event in it records a missing listener.
                return new Triple<Long, Integer, FileEntry>(flowId, cmdID, batch);
            }
        };
        this.context = ServiceLocator.getContext();
        this.shark = ServiceLocator.getService(AppConfig2.class);
        this.pushListeners = new ConcurrentHashMap<Integer, ConchApi.PushListener>();

        this.cacheStorage = ServiceLocator.getService(StorageApi.class).getPreferences(
                "conch_cache");

        // last_vc is set to -1 when it reads as the default 0. checkConchCache treats any value
        // other than -1 as a version change and fails every cached push with code 7. This class
        // only ever writes -1, so that path runs when the stored value differs, for example after
        // cacheStorage.clear() removes the key and getInt falls back to 0.
        int last_vc = cacheStorage.getInt("last_vc", 0);

        if (last_vc == 0) {
            cacheStorage.putInt("last_vc", -1);
        }
    }

    /**
     * Called on every registration, not only the first, and skipped when shark is null.
     */
    private void registerSharkPush() {
        CoachLog.logWarn("ConchServiceImpl", "registerSharkPush, ECmd.Cmd_SCPushConch");
        if (shark == null) {
            CoachLog.logDebug("ConchServiceImpl", "shark is null, registerSharkPush fail");
            return;
        }
        shark.start(ECmd_Cmd_SCPushConch, new ConchListMessage(), 1024,
                sharkPushDispatcher);
    }

    /**
     * Handles the reply to one pull. It is bound to the listener and id that were registered when
     * the pull started.
     */
    private class PullCallback implements ReportCallback {
        ConchApi.PushListener listener;
        int cmdId;

        PullCallback(ConchApi.PushListener listener, int cmdId) {
            super();
            this.listener = listener;
            this.cmdId = cmdId;
        }

        @Override
        public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode,
                             FileEntry response) {

            CoachLog.logWarn("ConchServiceImpl", "Cmd_CSPullConch-onFinish, retCode:["
                    + retCode + "]dataRetCode:[" + dataRetCode + "]");

            // errorCode comes from the first non-zero code: retCode first, then dataRetCode, each
            // reduced by 65; if both are zero, it is -4000 when the reply id is not 10011. For
            // example, retCode 0 and dataRetCode 2 give 2 - 65 = -63.
            this.listener.errorCode = 0;
            if (retCode != 0) {
                this.listener.errorCode = retCode - 65;
            } else if (dataRetCode != 0) {
                this.listener.errorCode = dataRetCode - 65;
            } else if (cmdId != ECmd_Cmd_SCPushConchResult) {
                this.listener.errorCode = -4000;
            }

            CoachLog.logInfo("ConchServiceImpl", "mPushListener.mErrorCode:" + this.listener.errorCode);
            // On error, a message with a null obj and arg1 set to the pulled id is posted.
            // handlePushMessage then finds the listener through arg1 and calls
            // onReceivePush(null), so the listener can read errorCode.
            if (this.listener.errorCode != 0) {
                handler.sendMessage(handler.obtainMessage(0, this.cmdId, 0, null));
                return;
            }
            // A null response or an empty items list falls through to the same null notification
            // at the end of this method.
            if (response != null) {
                ConchResponse resp = (ConchResponse) response;
                ArrayList<ConchBatch> conchTaskList = resp.items;
                if (conchTaskList != null && conchTaskList.size() != 0) {
                    EventBatch batch = new EventBatch();
                    batch.events = new ArrayList<EventRecord>();
                    for (ConchBatch conchTask : resp.items) {
                        CoachLog.logInfo("ConchServiceImpl",
                                "pullConch conchTask.taskId:" + conchTask.beginTime
                                        + "|taskSeqno:" + conchTask.endTime);
                        ArrayList<Conch> conches = conchTask.conches;

                        if (conches == null || conches.size() == 0) {
                            CoachLog.logInfo("ConchServiceImpl", "pullConch|(conchTask null)" + "|conchTask.taskId:" + conchTask.beginTime);

                            CoachLog.logWarn("ConchServiceImpl", "ER_Invalid");
                            batch.events.add(createConchPushResult(conchTask.beginTime,
                                    conchTask.endTime, null, 3));
                            continue;
                        }
                        for (Conch conch : conchTask.conches) {

                            CoachLog.logInfo("ConchServiceImpl", "pullConch conchCmdId： "
                                    + this.cmdId + " conch.cmdId：" + conch.cmdId);
                            ConchPushInfo pushInfo =
                                    new ConchPushInfo(
                                            conchTask.beginTime, conchTask.endTime, conch);

                            //此处如果是撤销操作的话，重新赋值一下pushInfo.revokeInfo参数（不为null），其中的revokeCmdId值被赋值为被撤销命令ConchCmdId
                            if (conch.cmdId == ECmd_Cmd_CSRevokeConch) {
                                StringBundle params = JceStructUtil.readJceStruct(
                                        conch.params, new StringBundle(), false);
                                int revokeCmdId = HexUtil.parseInt(params.token);
                                int conchSequence = HexUtil.parseInt(params.version);
                                pushInfo.revokeInfo = new ConchPushInfo.RevokeInfo(revokeCmdId, conchSequence);
                                CoachLog.logInfo("ConchServiceImpl", "it is revoke conch, "
                                        + "revokeCmdId:" + revokeCmdId + ", revokeConchSeqno:" + conchSequence);
                            }

                            // Every pulled command is posted, even one whose id differs from the
                            // pulled id. The handler finds the listener by the command's own id or
                            // by its revoke target.
                            handler.sendMessage(handler.obtainMessage(0, pushInfo));

                            // Code 1 is recorded only when the command matches the pulled id and
                            // that id still has a listener; otherwise the code is 5. Unlike the
                            // push path, nothing is cached here.
                            if (conch.cmdId == this.cmdId && pushListeners.get(conch.cmdId) != null) {
                                batch.events.add(createConchPushResult(conchTask.beginTime, conchTask.endTime, conch, 1));
                            } else {
                                batch.events.add(createConchPushResult(conchTask.beginTime, conchTask.endTime, conch, 5));
                            }
                        }
                    }
                    // A non-empty items list always gives at least one event, because each task
                    // adds either one event for itself or one for each of its commands.
                    if (batch.events.size() > 0) {
                        if (shark == null) {
                            CoachLog.logDebug("ConchServiceImpl", "shark is null, sendShark Cmd_CSConchPushResult fail");
                            return;
                        }

                        shark.startWithCallback(ECmd_Cmd_CSConchPushResult, batch,
                                new CountMessage(), 1024,
                                new ReportCallback() {
                                    @Override
                                    public void onFinish(int seqNo, int cmdId, int code, int dataCode,
                                                         FileEntry response) {
                                        CoachLog.logInfo("ConchServiceImpl", "cmdId："
                                                + cmdId + "|retCode：" + code);
                                    }
                                });
                    }
                    // Returning here skips the final null notification, so after a successful pull
                    // the listener sees only the posted pushes.
                    return;
                }
            }
            CoachLog.logInfo("ConchServiceImpl", "conchTaskList is empty");
            handler.sendMessage(handler.obtainMessage(0, this.cmdId, 0, null));
        }
    }

    /**
     * Runs on the looper supplied by the constructor, so listener callbacks, cache checks and
     * cached uploads never overlap each other.
     */
    private class ConchHandler extends Handler {

        private ConchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CoachLog.logInfo("ConchServiceImpl", "msg.what:" + msg.what);
            switch (msg.what) {
                case MSG_ON_RECEIVE_PUSH:
                    CoachLog.logInfo("ConchServiceImpl", "MSG_ON_RECEIVE_PUSH");
                    handlePushMessage(msg);
                    break;
                case MSG_CHECK_CONCH_CACHE:
                    checkConchCache();
                    break;
                case MSG_REPORT_CACHE_PUSH_RESULTS:
                    reportCachedPushResults();
                    break;
                default:
                    break;
            }
        }

        /**
         * The listener id is chosen in this order: the revoke target, then the command's own
         * cmdId, then arg1 for messages that carry no push. A null push, or a push with a null
         * command, is passed to the listener as it is, without params.
         */
        private void handlePushMessage(Message msg) {
            CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, msg.arg2:" + msg.arg2);

            ConchPushInfo pushInfo = (msg.obj != null ? (ConchPushInfo) msg.obj : null);
            CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, msg.arg2:" + msg.arg2);
            CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, pushInfo:" + pushInfo);

            int duplicatePush = msg.arg1;
            if (pushInfo != null) {
                duplicatePush = pushInfo.revokeInfo != null ? pushInfo.revokeInfo.revokeCmdId
                        : pushInfo.conch != null ? pushInfo.conch.cmdId
                        : duplicatePush;
            }

            ConchApi.PushListener mPushListener = pushListeners
                    .get(duplicatePush);

            CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, mPushListener:" + mPushListener);

            if (mPushListener != null) {
                if (pushInfo == null) {
                    mPushListener.onReceivePush(pushInfo);
                    return;
                }

                Conch conch = pushInfo.conch;
                if (conch == null) {
                    mPushListener.onReceivePush(pushInfo);
                    return;
                }

                // params are first read as a StringBatch list of names. If that read gives null, a
                // StringBundle is tried, and its non-empty key, value, token, version and locale
                // fields are collected in that order. For example, a bundle with only key and
                // version set gives a two-element list.
                try {
                    ArrayList<String> params = null;
                    StringBatch batch = JceStructUtil.readJceStruct(
                            conch.params, new StringBatch(), false);
                    if (batch != null) {
                        params = batch.names;
                        CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, params:" + params.toString());
                    } else {
                        StringBundle bundle = JceStructUtil.readJceStruct(
                                pushInfo.conch.params, new StringBundle(), false);
                        if (bundle != null) {
                            params = new ArrayList<>();
                            if (!TextUtils.isEmpty(bundle.key)) {
                                params.add(bundle.key);
                            }
                            if (!TextUtils.isEmpty(bundle.value)) {
                                params.add(bundle.value);
                            }
                            if (!TextUtils.isEmpty(bundle.token)) {
                                params.add(bundle.token);
                            }
                            if (!TextUtils.isEmpty(bundle.version)) {
                                params.add(bundle.version);
                            }
                            if (!TextUtils.isEmpty(bundle.locale)) {
                                params.add(bundle.locale);
                            }
                            CoachLog.logInfo("ConchServiceImpl", "handleOnReceivePushMsg, params:" + params.toString());
                        }
                    }
                    // If both reads give null, params stays null, and the listener still receives
                    // the push.
                    pushInfo.params = params;
                    mPushListener.onReceivePush(pushInfo);
                } catch (Throwable e) {
                    CoachLog.logDebug("ConchServiceImpl", e);
                }
            }
        }
    }

    /**
     * Synchronized on the instance, so concurrent callers send one after another. The queue is
     * copied and cleared under lock, so each queued record goes into only one batch. A failed
     * send, or a null shark, drops the batch without putting it back in the queue.
     */
    private synchronized void doReportConchResults() {
        FeatureBatch batch = null;
        synchronized (lock) {
            if (pendingResults.size() > 0) {
                batch = new FeatureBatch();
                batch.features = new ArrayList(pendingResults);
                pendingResults.clear();
            }
        }
        if (batch == null || batch.features == null) {
            return;
        }
        if (shark == null) {
            CoachLog.logDebug("ConchServiceImpl", "shark is null, doReportConchResults fail");
            return;
        }
        shark.startWithCallback(ECmd_Cmd_CSReportConchResult, batch, new StatusMessage(),
                1024, new ReportCallback() {
                    @Override
                    public void onFinish(int seqNo, int cmdID, int retCode, int dataRetCode,
                                         FileEntry response) {
                        CoachLog.logInfo("ConchServiceImpl", "cmdId：" + cmdID + "|retCode："
                                + retCode);
                    }
                });
    }

    //conch数据的缓存与上报。
    private boolean reporting = false;
    /**
     * Key prefixes in conch_cache: id_ for undelivered pushes, rst_ for result records waiting for
     * upload, and last_vc for the version marker.
     */
    private static final String CONCH_PUSH_DATA_PREFIX = "id_";
    private static final String CONCH_RES_DATA_PREFIX = "rst_";
    private static final String CONCH_PUSH_VC_PREFIX = "last_vc";

    /**
     * Uploads every decodable rst_ record in one batch, and uses the reporting flag so that only
     * one upload is outstanding at a time. On success the sent keys are removed. On failure they
     * stay, and the connectivity receiver is registered to retry. The receiver is unregistered at
     * entry, so each run starts without it.
     */
    private void reportCachedPushResults() {
        CoachLog.logInfo("ConchServiceImpl", "handleMessage:MSG_REPORT_CACHE_PUSH_RESULTS");
        unregisterConnectivityReceiver();
        if (reporting) {
            return;
        }
        final Map<String, ?> caches = cacheStorage.getAll();
        if (caches == null || caches.isEmpty()) {
            CoachLog.logInfo("ConchServiceImpl", "MSG_REPORT_CACHE_PUSH_RESULTS|(caches == null)");
            return;
        }
        //有缓存数据将缓存的结果进行上报。
        try {
            EventBatch ret = new EventBatch();
            ret.events = new ArrayList<EventRecord>(1);
            final List<String> keys = new ArrayList<String>(1);
            Set<? extends Map.Entry<String, ?>> entries = caches.entrySet();
            for (Iterator<? extends Map.Entry<String, ?>> it = entries.iterator(); it.hasNext(); ) {
                Map.Entry<String, ?> entry = it.next();

                String key = entry.getKey();
                // Only rst_ entries are read here; id_ entries and last_vc are left to
                // checkConchCache. A record that decodes to null is neither sent nor deleted.
                if (key.startsWith(CONCH_RES_DATA_PREFIX)) {
                    String data = (String) entry.getValue();
                    EventRecord result = decodeResult(data);
                    if (result != null) {
                        ret.events.add(result);
                        keys.add(key);
                    }
                }
            }
            if (ret.events.size() > 0) {
                reporting = true;
                CoachLog.logInfo("ConchServiceImpl", "handleMessage:MSG_REPORT_CACHE_PUSH_RESULTS|sendShark");
                // 上报cache结果成功后，删除本地缓存；失败不删除本地cache, 注册网络变化监听
                ServiceLocator.getService(AppConfig2.class).startWithCallback(ECmd_Cmd_CSConchPushResult, ret, new CountMessage(), 0, new ReportCallback() {
                    @Override
                    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, FileEntry reportResult) {
                        CoachLog.logError("ConchServiceImpl", "5|c1|seqNo" + seqNo + "retCode:" + retCode + "|dataRetCode:" + dataRetCode);
                        if (retCode == 0 && dataRetCode == 0) {
                            CoachLog.logInfo("ConchServiceImpl", "hm:MSG_REPORT_CACHE_PUSH_RESULTS|sendShark|success");
                            for (String key : keys) {
                                cacheStorage.remove(key);
                                CoachLog.logInfo("ConchServiceImpl", "hm:MSG_REPORT_CACHE_PUSH_RESULTS|remove|" + key);
                            }
                        } else {
                            CoachLog.logInfo("ConchServiceImpl", "hm:MSG_REPORT_CACHE_PUSH_RESULTS|retCode:" + retCode + "|dataRetCode:" + dataRetCode);
                            //注册网络变化
                            registerConnectivityReceiver();
                        }
                        // reporting is cleared after either outcome, which lets the next queued or
                        // connectivity-triggered upload proceed.
                        reporting = false;
                    }
                });
            }
        } catch (Throwable e) {
            // Any failure while reading or decoding entries clears the whole store, including
            // undelivered pushes and last_vc.
            CoachLog.logInfo("ConchServiceImpl", "may has dirty data2");
            cacheStorage.clear();
            e.printStackTrace();
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity broadcasts. A registration error is only logged.
     */
    private void registerConnectivityReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.connectivityReceiver, filter);
        } catch (Exception e) {
            CoachLog.logInfo("ConchServiceImpl", e.toString());
        }
    }

    /**
     * Called at the start of every upload attempt, even when the receiver is not registered. The
     * exception Android throws in that case is caught and logged.
     */
    private void unregisterConnectivityReceiver() {
        try {
            this.context.unregisterReceiver(this.connectivityReceiver);
        } catch (Exception e) {
            CoachLog.logInfo("ConchServiceImpl", e.toString());
        }
    }

    /**
     * conchAppVersion is stored as taskId and conchversion as taskSeqno. With a null item, only
     * those two fields and the code are set, as happens for tasks with no commands.
     */
    private EventRecord createConchPushResult(long conchAppVersion, long conchversion, Conch item, int rCode) {
        CoachLog.logInfo("ConchServiceImpl", "createConchPushResult :taskId" + conchAppVersion);

        EventRecord data = new EventRecord();
        data.taskId = conchAppVersion;
        data.taskSeqno = conchversion;
        if (item != null) {
            CoachLog.logInfo("ConchServiceImpl", "createConchPushResult :taskId" + conchAppVersion + " conch:" + item.cmdId);
            data.cmdId = item.cmdId;
            data.conchSeqno = item.conchSeqno;
        }
        data.resultCode = rCode;
        return data;
    }

    /**
     * Walks the cache after registrations. Each decodable id_ push is settled in one of four ways:
     * recorded with code 7 if the version marker changed, dispatched and recorded with code 9 if a
     * listener now exists, recorded with code 8 if it has expired, or left in place. An upload is
     * queued afterwards if any result was written or any rst_ entry was seen.
     */
    private void checkConchCache() {
        final Map<String, ?> caches = cacheStorage.getAll();
        if (caches == null || caches.isEmpty()) {
            return;
        }
        try {
            //检查版本号。
            int last_vc = cacheStorage.getInt(CONCH_PUSH_VC_PREFIX, 0);
            boolean vc_changed = false;
            if (last_vc != -1) {
                cacheStorage.putInt(CONCH_PUSH_VC_PREFIX, -1);
                vc_changed = true;
            }
            Iterator<? extends Map.Entry<String, ?>> it = caches.entrySet().iterator();
            boolean needNotify = false;
            while (it.hasNext()) {
                Map.Entry<String, ?> entry = it.next();
                String key = entry.getKey();
                if (key.startsWith(CONCH_PUSH_DATA_PREFIX)) {
                    CoachLog.logInfo("ConchServiceImpl", "checkConchCache|key" + key);
                    String data = (String) entry.getValue();
                    ConchPushInfo pushInfo = ConchPushInfo.decode((String) entry.getValue());
                    // An entry that fails to decode is skipped and stays in the cache.
                    if (pushInfo == null || pushInfo.conch == null) {
                        continue;
                    }
                    //如果版本已经变化
                    if (vc_changed) {
                        //删除缓存的命令，报告版本变化的结果。
                        saveConchResult(key, pushInfo, 7);
                        if (!needNotify) {
                            needNotify = true;
                        }
                        continue;
                    } else if (pushInfo.conch.time == null || pushInfo.conch.time.validEndTime == 0 ||
                            pushInfo.conch.time.validEndTime * 1000L >= System.currentTimeMillis()) {
                        //命令没有过期的逻辑，正常分发。
                        int conchCmdId = -1;
                        // The command id is taken from the key, not from the decoded push: id_42_7
                        // splits into id, 42 and 7, which gives 42. A key with fewer than three
                        // parts leaves -1.
                        String[] cats = key.split("_");
                        if (cats != null && cats.length > 2) {
                            conchCmdId = HexUtil.parseInt(cats[1]);
                        }
                        synchronized (lock) {
                            if (pushInfo.conch.cmdId == ECmd_Cmd_CSRevokeConch) {
                                StringBundle params = JceStructUtil.readJceStruct(
                                        pushInfo.conch.params, new StringBundle(), false);
                                int revokeCmdId = HexUtil.parseInt(params.token);
                                int conchSequence = HexUtil.parseInt(params.version);
                                pushInfo.revokeInfo = new ConchPushInfo.RevokeInfo(revokeCmdId, conchSequence);
                            }
                            // A revoke is looked up by its target id; any other command is looked
                            // up by the id taken from the key.
                            if (pushListeners != null && pushListeners.get(pushInfo.revokeInfo != null ? pushInfo.revokeInfo.revokeCmdId : conchCmdId) != null) {
                                //有注册则进行分法。
                                handler.sendMessage(handler.obtainMessage(MSG_ON_RECEIVE_PUSH, pushInfo));
                                //分发成功了，删除缓存，将结果缓存起来。
                                saveConchResult(key, pushInfo, 9);
                                if (!needNotify) {
                                    needNotify = true;
                                }
                            }
                        }
                    } else {
                        //命令过期了。删除缓存，报告过期的结果。
                        saveConchResult(key, pushInfo, 8);
                        if (!needNotify) {
                            needNotify = true;
                        }
                    }
                } else if (key.startsWith(CONCH_RES_DATA_PREFIX) && !needNotify) {
                    // An existing rst_ entry is enough on its own to trigger an upload.
                    needNotify = true;
                }
            }
            // No upload is queued while one is in flight; cached results wait for the next
            // trigger.
            if (needNotify && !reporting) {
                handler.removeMessages(MSG_REPORT_CACHE_PUSH_RESULTS);
                handler.sendEmptyMessage(MSG_REPORT_CACHE_PUSH_RESULTS);
            }
        } catch (Throwable e) {
            // Any failure while decoding or dispatching clears the entire store, including the
            // last_vc marker.
            cacheStorage.clear();
            e.printStackTrace();
        }
    }

    //将处理过的conch命令及其结果进行缓存
    private void saveConchResult(String key, ConchPushInfo pushInfo, int rCode) {
        // Writes the result before removing the source key. Results are keyed only by conchSeqno,
        // so two commands with the same sequence number overwrite each other's pending result.
        // pushInfo.conch must be non-null; every caller either checks for null or has already read
        // a field of the command.
        EventRecord result = createConchPushResult(pushInfo.taskId, pushInfo.taskSeqno, pushInfo.conch, rCode);
        cacheStorage.putString(CONCH_RES_DATA_PREFIX + pushInfo.conch.conchSeqno, encodeResult(result));
        cacheStorage.remove(key);
    }

    /**
     * Serializes the record at tag 0 with UTF-8 strings and stores it as a hex string, because the
     * store holds strings. decodeResult reverses this.
     */
    private String encodeResult(EventRecord item) {
        if (item == null) {
            return null;
        }
        JceOutputStream jos = new JceOutputStream();
        jos.setEncoding("UTF-8");
        jos.write(item, 0);
        byte[] bytes = jos.toByteArray();
        return HexUtil.toHex(bytes);
    }

    /**
     * Inverse of encodeResult; a null or empty string gives null. Any exception raised here
     * propagates to reportCachedPushResults, whose catch clears the store.
     */
    private EventRecord decodeResult(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] bytes = HexUtil.fromHex(data);
        JceInputStream jis = new JceInputStream(bytes);
        jis.setEncoding("UTF-8");
        return (EventRecord) jis.read(new EventRecord(), 0, false);
    }
}
