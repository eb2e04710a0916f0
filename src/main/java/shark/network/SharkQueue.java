/*
 * Queues outgoing protocol requests and push replies, sends them in batches through a SharkNetwork
 * engine, and routes replies, timeouts and failures back to the caller's callback or listener.
 * Callers may enqueue work and request engine actions before start(). Until message 1 runs on the
 * handler's looper, those actions are stored as pending flags, and that message creates the engine
 * and thread pool and replays them. Incoming push and gift packets arrive through the
 * TimeoutPolicy methods. They are handed to a listener registered for their command, or held in
 * pendingRequests until one registers or 30 minutes pass. Each dispatch wraps requests in a
 * SendTask, which splits them into flag-based batches and tracks replies by requestId until each
 * request finishes exactly once.
 */
package shark.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.tmf.shark.api.SharkHttpEntity;
import com.tencent.tmf.shark.api.a;
import com.tencent.tmf.shark.api.aa;
import com.tencent.tmf.shark.api.af;
import com.tencent.tmf.shark.api.c;
import com.tencent.tmf.shark.api.q;
import com.tencent.tmf.shark.api.r;
import com.tencent.tmf.shark.api.u;
import com.tencent.tmf.shark.api.v;
import com.tencent.tmf.shark.api.z;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import app.protocol.FileEntry;
import app.protocol.JceStructUtil;
import com.tencent.tmf.shark.api.RequestContext;
import com.tencent.tmf.shark.api.RequestHandle;
import com.tencent.tmf.shark.api.SharkBytesCallback;
import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.SharkPushListener;
import com.tencent.tmf.shark.api.SharkReplyListener;
import com.tencent.tmf.shark.api.SharkRequestListener;

/**
 * 协议发包队列。
 */
public class SharkQueue implements SharkNetwork.TimeoutPolicy, SharkNetwork.StatusListener {
    private Context context;
    /**
     * Identity store that holds GUID, VID and ticket values, and also receives exceptions raised
     * by push and gift handlers.
     */
    private com.tencent.tmf.shark.api.o account;
    private SharkConfig env;
    /**
     * Stays null until message 1 creates it, so every use outside the handler is guarded by the
     * started flag.
     */
    private SharkNetwork engine;

    /**
     * All queue control runs as messages on this handler: 1 starts, 3 dispatches, 4 expires
     * buffered pushes, 5 replays a buffered push after a listener registers.
     */
    private Handler handler;

    /**
     * Set only inside message 1, after the engine and run pool exist, so any code that sees true
     * can use both.
     */
    private boolean started = false;

    /**
     * Listeners waiting for the next GUID broadcast; notifyGuidGot drains this list, so each one
     * is called at most once. The two lists below work the same way for VID and ticket broadcasts.
     */
    private List<com.tencent.tmf.shark.api.d> guidCallbacks = new ArrayList<>();
    private List<com.tencent.tmf.shark.api.u> vidCallbacks = new ArrayList<>();
    private List<com.tencent.tmf.shark.api.v> vidTicketCallbacks = new ArrayList<>();

    /**
     * Requests not yet handed to a SendTask, shared between caller threads and the handler and
     * always accessed under its own lock.
     */
    private ArrayList<Request> pendingTasks = new ArrayList<>();
    private ExecutorService runPool;

    /**
     * Push and gift listeners keyed by the packet's protocolVersion (the pushSequence given at
     * registration); a later registration for the same key replaces the earlier one.
     */
    private TreeMap<Integer, af<FileEntry, SharkPushListener, CallbackInfo>> pendingCallbacks = new TreeMap<>();
    /**
     * Push or gift packets that arrived before any listener was registered for their command,
     * keyed by protocolVersion. Only one entry is kept per key, because SparseArray.append
     * replaces an existing key.
     */
    private SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    /**
     * Push sequence numbers already handled, used by getTimeoutMs to drop repeated deliveries;
     * constructed with 1000.
     */
    private RecentSeqCache<Long> recentSeqs = new RecentSeqCache<>(1000);

    /**
     * Zero means fast-boot mode is off; otherwise it holds the System.nanoTime() value at which
     * the mode was switched on.
     */
    private long fastBootStartNanos = 0;

    /**
     * Each pending flag records an engine action requested before start; message 1 checks them and
     * performs the action once the engine exists.
     */
    private boolean pendingPause = false;
    private boolean pendingResume = false;
    private boolean pendingStart = false;
    private boolean pendingRefreshGuid = false;
    private boolean pendingRegisterGuid = false;
    private boolean pendingRegisterTicket =false;
    private boolean pendingFetchVid = false;
    private boolean pendingRefreshTicket = false;

    private ActionReceiver receiver;

    SharkQueue(Context context, com.tencent.tmf.shark.api.o account, SharkConfig env) {
        this.context = context;
        this.account = account;
        this.env = env;

        // The handler uses the config's looper, so message processing, SendTask timers and the
        // queue state all run on that one thread.
        handler = new QueueHandler(this.env.getLooper());

        // 注册接收器
        receiver = new ActionReceiver();
        // The receiver is registered at construction, before start, so identity broadcasts can be
        // recorded even while the engine does not yet exist.
        receiver.registerReceiver(this.context);
    }

    /**
     * Only posts message 1; the actual startup is asynchronous and takes effect just once, because
     * the handler checks the started flag.
     */
    public void start() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Returns a weak reference to the request's handle, so the queue, not the caller, keeps the
     * handle alive. timeoutMs also sets the expiry age checked by Request.isExpired, and flags
     * choose batch, callback thread and priority.
     */
    public WeakReference<RequestHandle> send(int appInfo, int sourceInfo, int pushSequence, long sequence, long targetId, int command, FileEntry request,
                                                            byte[] responseData, FileEntry response, int flags, SharkCallback callback,
                                                            SharkRequestListener listener, long timeoutMs, long maxDelay, int encodingType,
                                                            RequestContext clientInfo) {
        // A positive pushSequence means the call answers a server push: the request object and
        // responseData become the reply payload, and the caller's callback and listener are
        // ignored.
        if (pushSequence > 0) {
            // 是响应后台推送,直接发送推送包
            return sendPushBr(pushSequence, sequence, command, request, responseData, 1, clientInfo);
        }

        // The constructor assigns a new requestId; that id later keys the SendTask map, the
        // timeout message and the dispatcher records.
        Request task = new Request(appInfo, sourceInfo, targetId, command, request, responseData, response, flags, callback, listener);
        task.encodingType = encodingType;
        task.timeoutMs = timeoutMs;
        task.maxDelay = maxDelay;
        task.clientInfo = clientInfo;
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }

        // Priority values of 96 or more mark a request as urgent. The same threshold decides
        // whether a request may leave the queue during fast boot and whether its callback goes to
        // the urgent pool.
        boolean highPrio = aa.b(flags) >= 96;
        String apiName = null;
        // Extracting the apiName is best effort: any exception leaves it null, and the request is
        // still queued and reported.
        if (request != null && request instanceof SharkHttpEntity) {
            try {
                apiName = ((SharkHttpEntity) request).params.apiName;
            } catch (Exception e) {

            }
        }
        // The dispatcher learns of the request here, before it is sent; finish, or a reply with no
        // matching entry, later removes it.
        env.getDispatcher().onRequestQueued(task.requestId, command, timeoutMs, null, false, highPrio, apiName);
        env.getDispatcher().reportItem("SharkProtocolQueue", command, task.requestId, null, 0);

        // Before start the request just waits in pendingTasks; message 1 triggers a dispatch if
        // the list is not empty.
        if (started) {
            handler.sendEmptyMessage(3);
        }

        // The handle is created in the Request constructor; the SendTask checks its state with
        // handle.a() and skips requests for which that returns true.
        return new WeakReference<>(task.handle);
    }

    /**
     * 注册一个推送回调。
     */
    public void registerCallback(long sequence, int pushSequence, FileEntry response, SharkPushListener callback, boolean ackRequired) {
        // A null listener is ignored without error, so nothing is stored and no replay happens.
        if (callback == null) {
            return;
        }
        // CallbackInfo keeps the sequence argument as its result, which getTimeoutMs and
        // getRetryDelayMs later return for packets of this command.
        synchronized (pendingCallbacks) {
            pendingCallbacks.put(pushSequence, new af<>(response, callback, new CallbackInfo(ackRequired, sequence)));
        }
        // Message 5 delivers a packet that arrived before this registration. Before start nothing
        // is replayed, and the buffered packet then waits for the 30-minute expiry.
        if (started) {
            handler.obtainMessage(5, pushSequence, 0).sendToTarget();
        }
    }

    /**
     * Handles an incoming push packet and returns -1 for anything that is not delivered at once.
     * The order of steps is: acknowledge at once, drop packets with non-zero flags, drop repeated
     * sequences, then deliver or buffer. For example, a push with sequence 42 and no registered
     * listener is acknowledged, recorded as seen, and held for up to 30 minutes.
     */
    @Override
    public long getTimeoutMs(boolean isFullExchange, int cmd, ResponseItem request) {
        // Non-push packets, including a null packet, are left to the caller's default handling.
        if (request == null || !PacketCodec.isPushPacket(request)) {
            return -1;
        }
        // A missing header is treated as sequence 0, which then takes part in the repeat check
        // like any other value.
        long sequence = request.header != null ? request.header.sequence : 0;

        // 立即发送回应
        RequestContext clientInfo = new RequestContext(request.extras);
        // The arguments map to sendPushCommand's (sequence, cmd, retCode, requestId): the packet's
        // protocolVersion becomes the command and its pageSize becomes the pushSeq of the
        // acknowledgement.
        sendPushCommand(sequence, request.protocolVersion, cmd, request.pageSize, clientInfo);
        // Packets that carry an error in their flags are acknowledged but never delivered to a
        // listener.
        if (request.flags != 0) {
            return -1;
        }

        // 如果seq是之前收过的, 直接忽略
        if (recentSeqs.contains(sequence)) {
            return -1;
        }
        // 缓存seq
        recentSeqs.add(sequence);

        // The sequence is stored even when no listener exists yet, so a repeated delivery is
        // ignored whether the first copy was delivered or buffered.
        af<FileEntry, SharkPushListener, CallbackInfo> callbacks;
        synchronized (pendingCallbacks) {
            callbacks = pendingCallbacks.get(request.protocolVersion);
        }
        // With no listener, the packet is buffered. removeMessages(4) leaves only one expiry
        // timer, restarted 30 minutes from the newest buffered packet; message 4 then drops
        // entries whose own age has reached 30 minutes.
        if (callbacks == null) {
            // 回调没有注册,延迟执行回调
            synchronized (pendingRequests) {
                // Mode 0 marks a push, so expiry sends a push reply with status -2 and a replay
                // goes through postPushCallback.
                pendingRequests.append(request.protocolVersion, new PendingRequest(0, System.currentTimeMillis(), sequence, request));
            }
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 1800000); // 30分钟以后执行

            return -1;
        }

        postPushCallback(sequence, request, callbacks);

        // Delivery itself runs later on the outer callback thread; the return value is only the
        // registration's stored result.
        return callbacks.c != null ? callbacks.c.result : -1;
    }

    /**
     * Works like getTimeoutMs for gift packets, but sends no acknowledgement, does no repeat
     * check, and uses sequence 0 throughout.
     */
    @Override
    public long getRetryDelayMs(boolean isFullExchange, int cmd, ResponseItem packet) {
        if (packet == null || !PacketCodec.isGiftPacket(packet)) {
            return -1;
        }
        // A non-zero flags value drops the gift packet without a reply.
        if (packet.flags != 0) {
            return -1;
        }

        af<FileEntry, SharkPushListener, CallbackInfo> callbacks;
        synchronized (pendingCallbacks) {
            callbacks = pendingCallbacks.get(packet.protocolVersion);
        }
        // Mode 1 marks a gift; if it expires unclaimed, message 4 removes it without sending
        // anything.
        if (callbacks == null) {
            // 回调没有注册,延迟执行回调
            synchronized (pendingRequests) {
                pendingRequests.append(packet.protocolVersion, new PendingRequest(1, System.currentTimeMillis(), 0, packet));
            }
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 1800000); // 30分钟以后执行

            return -1;
        }

        // A gift listener's answer goes out as a new ordinary request through sendRequest or
        // sendBytes, not as a push reply.
        postGiftCallback(0, packet, callbacks);

        // Returns the stored result just as getTimeoutMs does.
        return callbacks.c != null ? callbacks.c.result : -1;
    }

    /**
     * startEngine, pause, resume, registerGuid, fetchVid and registerTicket all share one pattern:
     * act on the engine once started, otherwise set a flag that message 1 replays. Several calls
     * made before start still cause only one replay each.
     */
    public void startEngine() {
        if (started) {
            engine.scheduleAuthSync();
            engine.scheduleVidSync();
        } else {
            pendingStart = true;
        }
    }

    /**
     * The pause and resume flags are independent. If both were set before start, message 1 runs
     * pause and then resume, so the transport ends up resumed.
     */
    public void pause() {
        if (started) {
            engine.getTransportInfo().pause();
        } else {
            pendingPause = true;
        }
    }

    public void resume() {
        if (started) {
            engine.getTransportInfo().resume();
        } else {
            pendingResume = true;
        }
    }

    /**
     * While the mode is on, dispatch holds back requests below priority 96. ttlMs is clamped into
     * 1..5000; for example 0 or 8000 becomes 5000 and 2000 stays 2000. A delayed runnable then
     * switches the mode off.
     */
    public void setFastBootMode(boolean on, long ttlMs) {
        if (on) {
            fastBootStartNanos = System.nanoTime();
            if (ttlMs <= 0 || ttlMs > 5000) {
                ttlMs = 5000; // 5秒后自动退出快速启动模式
            }
            // The runnable is posted on the queue handler and calls this method with false, which
            // clears the start time and triggers a dispatch of the held requests.
            handler.postDelayed(new NamedRunnable("setFastBootMode") {
                @Override
                public void doRun() {
                    setFastBootMode(false, 0);
                }
            }, ttlMs);
        } else {
            // Turning the mode off triggers message 3 only after start; before start, message 1
            // dispatches whatever is queued.
            fastBootStartNanos = 0;
            if (started) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Fast boot is considered active only between 1 and 4999 ms after it started, whatever ttl was
     * passed. For example, 6000 ms after it was switched on, this returns false even if the off
     * runnable has not run.
     */
    public boolean isFastBootMode() {
        if (fastBootStartNanos > 0) {
            // Dividing nanoseconds by 1000000 gives whole milliseconds, so the check in the first
            // millisecond sees 0 and returns false.
            long deltaMs = (System.nanoTime() - fastBootStartNanos) / 1000000;
            if (deltaMs < 5000 && deltaMs > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The three request overrides only add the listener to a waiting list without duplicates; they
     * trigger no network work. The list is drained when the matching broadcast arrives through
     * ActionReceiver.
     */
    @Override
    public void onDnsRequest(com.tencent.tmf.shark.api.d callback) {
        if (callback == null) {
            return;
        }
        synchronized (guidCallbacks) {
            // contains relies on equals, so the same listener object registered twice is notified
            // only once.
            if (!guidCallbacks.contains(callback)) {
                guidCallbacks.add(callback);
            }
        }
    }

    @Override
    public void onAddressRequest(u callback) {
        if (callback == null) {
            return;
        }
        synchronized (vidCallbacks) {
            if (!vidCallbacks.contains(callback)) {
                vidCallbacks.add(callback);
            }
        }
    }

    @Override
    public void onRouteRequest(v callback) {
        if (callback == null) {
            return;
        }
        synchronized (vidTicketCallbacks) {
            if (!vidTicketCallbacks.contains(callback)) {
                vidTicketCallbacks.add(callback);
            }
        }
    }

    public void registerGuid() {
        if (started) {
            engine.triggerSync();
        } else {
            pendingRegisterGuid = true;
        }
    }

    public void fetchVid() {
        if (started) {
            engine.refreshAddressSilently();
        } else {
            pendingFetchVid = true;
        }
    }

    public void registerTicket() {
        if (started) {
            engine.refreshRoute();
        } else {
            pendingRegisterTicket = true;
        }
    }

    /**
     * Applies GUID and VID values from the preset provider the first time they are seen. The check
     * through account.d(config.a()) and the mark through account.e(config.a(), true) ensure this
     * runs once per config.a() key. Message 1 calls it before the engine is created, so the engine
     * starts with these values.
     */
    private void loadConfig() {
        c config = this.env.config.presetIdProvider;
        if (config == null) {
            return;
        }

        // 尚未应用过预置配置时, 读取并应用
        if (!account.d(config.a())) {
            // 读取GUID
            String guid = config.a(this.env.config.envId);
            // An empty or null GUID or VID is skipped, but the preset is still marked as applied
            // below, so it is not read again.
            if (!TextUtils.isEmpty(guid)) {
                account.b(guid);
                account.c(guid);
            }
            // 读取VID
            String vid = config.b(this.env.config.envId);
            if (!TextUtils.isEmpty(vid)) {
                account.c(vid, false);
                account.d(vid, false);
            }
            // 标记已经应用过了相关配置
            account.e(config.a(), true);
        }
    }

    /**
     * Gives every eligible pending request its own SendTask, so each one becomes a separate
     * network call; dispatchBatch is the alternative used when batchSend is configured.
     */
    private void dispatchAll() {
        boolean fastBootMode = isFastBootMode();
        synchronized (pendingTasks) {
            Iterator<Request> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                Request task = iterator.next();
                // During fast boot, low-priority requests are skipped but left in pendingTasks;
                // the dispatch that follows the end of fast boot sends them.
                if (fastBootMode) {
                    // 在启动最初的几秒, 如果发送包标记非高优包,就移到稍后发送
                    if (aa.b(task.flags) < 96) {
                        continue;
                    }
                }
                // 取出request
                iterator.remove();
                // Requests whose handle.a() returns true are removed from the queue here and never
                // sent.
                if (task.handle.a()) {
                    continue;
                }
                // 添加到缓存
                SendTask sendTask = new SendTask("SharkSendTaskRunnable");
                // Without bit 0x40000000 a request is tracked by requestId and awaits a reply;
                // with it, as for the push acknowledgements built with 1073741824, the request is
                // only sent and receives no callback.
                if ((task.flags & 0x40000000) == 0) {
                    sendTask.put(task.requestId, task);
                } else {
                    sendTask.add(task);
                }
                // 提交到线程池执行
                runPool.submit(sendTask);
            }
        }
    }

    /**
     * Puts all eligible requests into a single SendTask, so they share the same batches and the
     * same maxDelay. The task is submitted only when at least one request was taken.
     */
    private void dispatchBatch() {
        SendTask task = new SendTask("SharkSendTaskRunnable");
        int submitCount = 0;
        boolean fastBootMode = isFastBootMode();
        synchronized (pendingTasks) {
            Iterator<Request> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                Request request = iterator.next();
                if (fastBootMode) {
                    // 在启动最初的几秒, 如果发送包标记非高优包,就移到稍后发送
                    if (aa.b(request.flags) < 96) {
                        continue;
                    }
                }
                // Skipped fast-boot requests keep their place, and cancelled ones are discarded,
                // exactly as in dispatchAll.
                iterator.remove();
                if (request.handle.a()) {
                    continue;
                }
                if ((request.flags & 0x40000000) == 0) {
                    task.put(request.requestId, request);
                } else {
                    task.add(request);
                }
                submitCount++;
            }
        }
        // When every pending request was held back or cancelled, no empty task is submitted.
        if (submitCount > 0) {
            runPool.submit(task);
        }
    }

    /**
     * refreshGuid and refreshTicket are called from the receiver thread after a broadcast stores a
     * new value, and are also replayed by message 1 if requested before start.
     */
    private void refreshGuid() {
        if (started) {
            engine.refreshAuth();
        } else {
            pendingRefreshGuid = true;
        }
    }

    private void refreshTicket() {
        if (started) {
            engine.refreshRoute();
        } else {
            pendingRefreshTicket = true;
        }
    }

    /**
     * Copies and clears the waiting list under its lock, then calls the listeners on a pool thread
     * outside the lock. A listener that registers during notification waits for the next
     * broadcast. notifyVidGot and notifyVidTicketGot below follow the same steps.
     */
    private void notifyGuidGot(final int retCode, final String guid) {
        final List<com.tencent.tmf.shark.api.d> callbacks = new ArrayList<>();
        synchronized (guidCallbacks) {
            if (guidCallbacks.size() > 0) {
                callbacks.addAll(guidCallbacks);
                guidCallbacks.clear();
            }
        }
        // With no waiting listeners, nothing is scheduled.
        if (callbacks.size() > 0) {
            ThreadPools.execute(new NamedRunnable("shark-callback: notifyGuidGot") {
                @Override
                public void doRun() {
                    for (com.tencent.tmf.shark.api.d callback : callbacks) {
                        callback.a(retCode, guid);
                    }
                }
            }, "shark-callback: notifyGuidGot");
        }
    }

    private void notifyVidGot(final int retCode, final String vid) {
        final List<u> callbacks = new ArrayList<>();
        synchronized (vidCallbacks) {
            if (vidCallbacks.size() > 0) {
                callbacks.addAll(vidCallbacks);
                vidCallbacks.clear();
            }
        }
        if (callbacks.size() > 0) {
            ThreadPools.execute(new NamedRunnable("shark-callback: notifyVidGot") {
                @Override
                public void doRun() {
                    for (u callback : callbacks) {
                        callback.a(retCode, vid);
                    }
                }
            }, "shark-callback: notifyVidGot");
        }
    }

    private void notifyVidTicketGot(final int retCode, final String ticket) {
        final List<v> callbacks = new ArrayList<>();
        synchronized (vidTicketCallbacks) {
            if (vidTicketCallbacks.size() > 0) {
                callbacks.addAll(vidTicketCallbacks);
                vidTicketCallbacks.clear();
            }
        }
        if (callbacks.size() > 0) {
            ThreadPools.execute(new NamedRunnable("shark-callback: notifyVidTicketGot") {
                @Override
                public void doRun() {
                    for (v callback : callbacks) {
                        callback.a(retCode, ticket);
                    }
                }
            }, "shark-callback: notifyVidTicketGot");
        }
    }

    /**
     * Both post methods move listener work off the queue and network threads onto the config's
     * outer callback thread, wrapped in named runnables.
     */
    private void postPushCallback(final long sequence, final ResponseItem request, final af<FileEntry, SharkPushListener, CallbackInfo> callbacks) {
        // 交给outer callback线程执行
        this.env.postOuterCallback(new NamedRunnable("handleCallbackForPush") {
            @Override
            public void doRun() {
                handlePushCallback(sequence, request, callbacks);
            }
        }, "handleCallbackForPush");
    }

    private void postGiftCallback(final long sequence, final ResponseItem request, final af<FileEntry, SharkPushListener, CallbackInfo> callbacks) {
        // 交给outer callback线程执行
        this.env.postOuterCallback(new NamedRunnable("handleCallbackForGift") {
            @Override
            public void doRun() {
                handleGiftCallback(sequence, request, callbacks);
            }
        }, "handleCallbackForGift");
    }

    /**
     * Decodes a push packet in the form the listener expects, calls it, and sends any returned
     * answer as a push reply with status 1. The packet's pageSize is reused as the reply's
     * pushSeq, so the server can match it.
     */
    private void handlePushCallback(long sequence, ResponseItem request, af<FileEntry, SharkPushListener, CallbackInfo> callbacks) {
        FileEntry response = null;
        byte[] bytes = null;
        // A packet with no data still reaches the listener, but with null bytes and a null object.
        if (request.data != null) {
            // Raw bytes go to listeners registered with ackRequired and to q listeners; every
            // other listener gets an object decoded into the template stored at registration. When
            // that template is null, the listener receives null.
            if (callbacks.c.ackRequired || callbacks.b instanceof q) {
                // 二进制回调
                bytes = request.data;
            } else if (callbacks.a != null) {
                // 反序列化
                response = JceStructUtil.readJceStruct(request.data, callbacks.a, true);
            }
        }
        // Any exception, including a ClassCastException when an ackRequired listener is not an r,
        // is caught and reported through account.a, so a failing listener does not stop the outer
        // callback thread.
        try {
            RequestContext clientInfo = new RequestContext(request.extras);
            // The ackRequired path hands over the bytes and request context and sends no reply
            // from here.
            if (callbacks.c.ackRequired) {
                // 二进制回调
                ((r) callbacks.b).a(request.pageSize, sequence, request.protocolVersion, bytes, clientInfo);
            } else if (callbacks.b instanceof q) {
                // 二进制回调
                af responseObj = ((q) callbacks.b).a(request.pageSize, sequence, request.protocolVersion, bytes);
                // The returned pair carries the reply command in b and the reply bytes in c; the
                // object branches below carry a FileEntry in c instead.
                if (responseObj != null) {
                    // 直接发送数据
                    sendPushBr(request.pageSize, sequence, ((Integer) responseObj.b).intValue(), null, (byte[]) responseObj.c, 1, clientInfo);
                }
            } else if (callbacks.b instanceof AbstractAsyncCallback) {
                af bytesAndResp = ((AbstractAsyncCallback) callbacks.b).onReceive(request.pageSize, sequence, request.protocolVersion, response, new RequestContext(request.extras));
                if (bytesAndResp != null) {
                    // 直接发送数据
                    sendPushBr(request.pageSize, sequence, ((Integer) bytesAndResp.b).intValue(), (FileEntry) bytesAndResp.c, null, 1, clientInfo);
                }
            } else {
                // 对象回调
                af bytesAndResp = callbacks.b.a(request.pageSize, sequence, request.protocolVersion, response);
                if (bytesAndResp != null) {
                    // 直接发送数据
                    sendPushBr(request.pageSize, sequence, ((Integer) bytesAndResp.b).intValue(), (FileEntry) bytesAndResp.c, null, 1, clientInfo);
                }
            }
        } catch (Throwable e) {
            account.a(new Thread(), e, "handleCallbackForPush exception", null);
        }
    }

    /**
     * Works like handlePushCallback, except that a listener's answer is sent as a new ordinary
     * request whose reply is ignored, not as a push reply.
     */
    private void handleGiftCallback(long sequence, ResponseItem request, af<FileEntry, SharkPushListener, CallbackInfo> callbacks) {
        FileEntry response = null;
        byte[] bytes = null;
        if (request.data != null) {
            if (callbacks.c.ackRequired || callbacks.b instanceof q) {
                // 二进制回调
                bytes = request.data;
            } else if (callbacks.a != null) {
                // 反序列化
                response = JceStructUtil.readJceStruct(request.data, callbacks.a, true);
            }
        }
        try {
            RequestContext clientInfo = new RequestContext(request.extras);
            if (callbacks.c.ackRequired) {
                // 二进制回调
                ((r) callbacks.b).a(request.pageSize, sequence, request.protocolVersion, bytes, clientInfo);
            } else if (callbacks.b instanceof q) {
                // 二进制回调
                af responseObj = ((q) callbacks.b).a(request.pageSize, sequence, request.protocolVersion, bytes);
                // Raw answers go out through sendBytes, and object answers through sendRequest
                // with the packet's request context.
                if (responseObj != null) {
                    // 直接发送数据
                    sendBytes(request.pageSize, ((Integer) responseObj.b).intValue(), (byte[]) responseObj.c);
                }
            } else if (callbacks.b instanceof AbstractAsyncCallback) {
                af bytesAndResp = ((AbstractAsyncCallback) callbacks.b).onReceive(request.pageSize, sequence, request.protocolVersion, response, clientInfo);
                if (bytesAndResp != null) {
                    sendRequest(request.pageSize, ((Integer) bytesAndResp.b).intValue(), (FileEntry) bytesAndResp.c, clientInfo);
                }
            } else {
                // 对象回调
                af bytesAndResp = callbacks.b.a(request.pageSize, sequence, request.protocolVersion, response);
                if (bytesAndResp != null) {
                    sendRequest(request.pageSize, ((Integer) bytesAndResp.b).intValue(), (FileEntry) bytesAndResp.c, clientInfo);
                }
            }
        } catch (Throwable e) {
            account.a(new Thread(), e, "handleCallbackForGift exception", null);
        }
    }

    /**
     * Queues the automatic acknowledgement for a received push. retCode is not used here, and
     * requestId becomes the acknowledgement's pushSeq.
     */
    private void sendPushCommand(long sequence, int cmd, int retCode, int requestId, RequestContext clientInfo) {
        // Command 11306 gets no acknowledgement.
        if (cmd == 11306) {
            return;
        }

        // The empty payload keeps the SendTask from serializing a request object, and flag
        // 1073741824 (0x40000000) puts the acknowledgement in the send-only list. Using the
        // process id as appId ties it to this process.
        Request task = new Request(android.os.Process.myPid(), 0, 0, cmd, null, new byte[0], null, 1073741824, null, null);
        // pushSeq and seq are copied into the item's pageIndex and header sequence in SendTask,
        // which is how the server links the acknowledgement to its push.
        task.pushSeq = requestId;
        task.seq = sequence;
        task.clientInfo = clientInfo;
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }

        // The dispatcher entry is removed at once, since an acknowledgement never gets a reply
        // that would remove it later.
        env.getDispatcher().onReplyQueued(task.requestId, task.cmd, -1, "push-ar-cmd_" + cmd, true, false);
        env.getDispatcher().removeRequest(task.requestId);

        if (started) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Wraps a push reply in a ResultReply with code set to cmd and status set to needAck,
     * serializes it, and queues it as command 1103 in the send-only list. Normal replies use
     * status 1; expired buffered pushes use -2 with no payload.
     */
    private WeakReference<RequestHandle> sendPushBr(int requestId, long sequence, int cmd, FileEntry response, byte[] responseData, int needAck, RequestContext clientInfo) {
        ResultReply brInfo = new ResultReply();
        brInfo.code = cmd;
        brInfo.status = needAck;
        // Non-empty raw bytes win over the object; for example, an empty array together with a
        // response object sends the serialized object. When both are absent, the payload field is
        // left unset.
        if (responseData != null && responseData.length > 0) {
            brInfo.payload = responseData;
        } else if (response != null) {
            brInfo.payload = JceStructUtil.toJceBytes(response);
        }
        // The serialized bytes become the request payload, so the SendTask sends them as they are
        // and does not serialize the brInfo object again.
        byte[] resultBytes = JceStructUtil.toJceBytes(brInfo);

        // Unlike sendPushCommand, the dispatcher entry is kept here; nothing in this method
        // removes it.
        Request task = new Request(0, 0, -1, 1103, brInfo, resultBytes, null, 1073741824, null, null);
        task.pushSeq = requestId;
        task.seq = sequence;
        task.clientInfo = clientInfo;
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }

        env.getDispatcher().onReplyQueued(task.requestId, task.cmd, -1, "push-br-cmd_" + cmd, true, false);

        if (started) {
            handler.sendEmptyMessage(3);
        }

        return new WeakReference<>(task.handle);
    }

    /**
     * Sends a gift listener's answer through the config with a 60000 ms timeout; the reply
     * listener is empty, so the outcome is not observed.
     */
    private WeakReference<RequestHandle> sendRequest(int appInfo, int commandId, FileEntry request, RequestContext clientInfo) {
        return env.sendWithListener(commandId, request, null, 0, new SharkReplyListener() {
            @Override
            public void a(int i, int i1, int i2, int i3, FileEntry fileEntry, RequestContext ac) {

            }
        }, 60000, clientInfo);
    }

    /**
     * The byte counterpart of sendRequest, also with a 60000 ms timeout and a callback whose
     * methods are empty.
     */
    private WeakReference<RequestHandle> sendBytes(int appInfo, int commandId, byte[] request) {
        return env.sendBytes(commandId, request, 0, new SharkBytesCallback() {
            @Override
            public void a(int i, int i1, int i2, int i3, FileEntry fileEntry) {
            }

            @Override
            public void a(int i, int i1, int i2, int i3, byte[] bytes) {
            }
        }, 60000);
    }

    /**
     * A push or gift packet waiting for its listener; timestamp is the arrival time in wall-clock
     * milliseconds, which message 4 compares against the 30-minute limit.
     */
    private static class PendingRequest {
        /**
         * 0 means push (expiry sends a -2 reply), 1 means gift (expiry drops it).
         */
        int mode = 0;

        public PendingRequest(int mode, long timestamp, long seqId, ResponseItem request) {
            this.mode = mode;
            this.timestamp = timestamp;
            this.seqId = seqId;
            this.request = request;
        }

        long timestamp;
        long seqId;
        ResponseItem request;
    }

    /**
     * Runs the queue's control messages; since it runs on one looper, start, dispatch, expiry and
     * replay never overlap with each other.
     */
    private class QueueHandler extends LooperHandler {
        public QueueHandler(Looper looper) {
            super(looper, "SharkProtocolQueue-MyHandler");
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                // The started check makes a repeated start() a no-op, so the engine and pool are
                // created only once.
                case 1: {
                    if (!started) {
                        loadConfig();
                        engine = new SharkNetwork(context, account, SharkQueue.this, SharkQueue.this, env);
                        runPool = ThreadPools.newPool("SharkProtocolQueue-RunPool");
                        // started is set before the pending actions are replayed so that each
                        // method takes its started branch and calls the engine, instead of setting
                        // its flag again.
                        started = true;
                        int count = 0;
                        synchronized (pendingTasks) {
                            count = pendingTasks.size();
                        }
                        // Dispatch of requests queued before start is posted, not run inline, so
                        // it happens after the replays below and after engine.start().
                        if (count > 0) {
                            handler.sendEmptyMessage(3);
                        }
                        // Replay order is: engine sync, GUID and ticket refresh, registration, VID
                        // fetch, ticket registration, then pause and resume.
                        if (pendingStart) {
                            startEngine();
                        }
                        if (pendingRefreshGuid) {
                            refreshGuid();
                        }
                        if (pendingRefreshTicket) {
                            refreshTicket();
                        }
                        if (pendingRegisterGuid) {
                            registerGuid();
                        }
                        if (pendingFetchVid) {
                            fetchVid();
                        }
                        if (pendingRegisterTicket) {
                            registerTicket();
                        }
                        if (pendingPause) {
                            pause();
                        }
                        if (pendingResume) {
                            resume();
                        }
                        // The engine starts only after the pending actions have been applied to
                        // it.
                        engine.start();
                    }
                    break;
                }
                case 3: {
                    // Removing other queued dispatch messages merges a burst of send calls into a
                    // single pass over pendingTasks.
                    removeMessages(3);

                    // batchSend chooses one shared SendTask per pass; otherwise each request gets
                    // its own task.
                    if (env.config.batchSend) {
                        dispatchBatch();
                    } else {
                        dispatchAll();
                    }
                    break;
                }
                case 4: {
                    // Keys are gathered first and entries removed afterwards, because removing
                    // from a SparseArray while iterating by index would skip entries.
                    Set<Integer> keys = new HashSet<>();
                    synchronized (pendingRequests) {
                        if (pendingRequests.size() > 0) {
                            long now = System.currentTimeMillis();
                            for (int i = 0; i < pendingRequests.size(); i++) {
                                // An entry expires once its age reaches 1800000 ms (30 minutes);
                                // for example, a packet that arrived 20 minutes before this timer
                                // stays buffered. No new timer is posted here, so it waits until
                                // another unclaimed packet arrives.
                                if (now - pendingRequests.valueAt(i).timestamp >= 1800000) {
                                    // 1800000ms = 30min
                                    keys.add(pendingRequests.keyAt(i));
                                }
                            }
                        }
                    }
                    // Each entry is read and removed under the lock, so an entry already taken by
                    // a message 5 replay comes back null and is skipped.
                    if (keys.size() > 0) {
                        for (Integer k : keys) {
                            PendingRequest pending;
                            synchronized (pendingRequests) {
                                pending = pendingRequests.get(k);
                                pendingRequests.remove(k);
                            }
                            if (pending != null) {
                                // Only pushes get the -2 reply; expired gifts are discarded
                                // without notice.
                                if (pending.mode == 0) {
                                    sendPushBr(pending.request.pageSize, pending.seqId, pending.request.protocolVersion, null, null, -2, new RequestContext(pending.request.extras));
                                }
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    // arg1 holds the pushSequence passed to registerCallback, which is also the
                    // protocolVersion key of the buffered packet.
                    int pushSequence = msg.arg1;
                    af<FileEntry, SharkPushListener, CallbackInfo> callbacks;
                    synchronized (pendingCallbacks) {
                        callbacks = pendingCallbacks.get(pushSequence);
                    }
                    PendingRequest pending;
                    synchronized (pendingRequests) {
                        pending = pendingRequests.get(pushSequence);
                        pendingRequests.delete(pushSequence);
                    }
                    // 执行回调
                    if (callbacks != null && pending != null) {
                        // The buffered entry is removed before its mode is checked, so each
                        // buffered packet is replayed at most once; if no listener is found it is
                        // simply dropped.
                        if (pending.mode == 0) {
                            postPushCallback(pending.seqId, pending.request, callbacks);
                        } else {
                            postGiftCallback(pending.seqId, pending.request, callbacks);
                        }
                    }
                }
                default:
                    break;
            }
        }
    }

    /**
     * 发送队列Runnable, 依靠handler来驱动定时
     *
     */
    private class SendTask extends NamedRunnable {

        /**
         * Requests that expect a reply, keyed by requestId; whichever of reply, timeout, expiry or
         * failAll removes an entry first finishes it, and later ones find nothing.
         */
        private TreeMap<Integer, Request> pendingById = new TreeMap<>();
        /**
         * Send-only requests such as push acknowledgements; they are sent once and never finished
         * or called back.
         */
        private ArrayList<Request> pendingList = new ArrayList<>();
        /**
         * Per-request timers: message what is the requestId and obj holds the command, so onReply
         * can cancel one with removeMessages(requestId). Firing finishes the request with
         * -11050000.
         */
        private Handler timeoutHandler = new Handler(env.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CmdHolder holder = (CmdHolder) msg.obj;
                onError(holder.cmd, msg.what, -11050000);
            }
        };
        /**
         * Message 1 carries requestId in arg1 and command in arg2 for requests found expired
         * before sending, and finishes them with -10000017 on the looper thread.
         */
        private Handler replyHandler = new Handler(env.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    int retCode = -10000017;

                    int requestId = msg.arg1;
                    int cmd = msg.arg2;
                    onError(cmd, requestId, retCode);
                }
            }
        };

        private SendTask(String name) {
            super(name);
        }

        /**
         * Returns the entries of a cloned map, so callers can iterate while replies remove entries
         * from the live map.
         */
        public Set<Map.Entry<Integer, Request>> snapshot() {
            TreeMap<Integer, Request> poolSnapshot;
            synchronized (pendingById) {
                poolSnapshot = (TreeMap<Integer, Request>) pendingById.clone();
            }
            return poolSnapshot.entrySet();
        }

        public void put(Integer key, Request response) {
            synchronized (pendingById) {
                pendingById.put(key, response);
            }
        }

        public void add(Request req) {
            synchronized (pendingList) {
                pendingList.add(req);
            }
        }

        /**
         * Used by onBatchReply to tell whether a reply still has a waiting request.
         */
        public boolean contains(int index) {
            boolean result = false;
            synchronized (pendingById) {
                result = pendingById.containsKey(index);
            }
            return result;
        }

        /**
         * Turns every live request into an Item, sorts the items into eight batches by flags, and
         * sends each non-empty batch through the engine. Any exception while building fails every
         * tracked request with -10001200; send-only requests get no failure notice.
         */
        @Override
        public void doRun() {
            try {
                // The batches are sent in a fixed order: 2560, 2048 and 512 each with a plain and
                // a video variant, then 1024, then 0.
                ArrayList<Item> batch_2048 = new ArrayList<>();
                ArrayList<Item> batch_2048_video = new ArrayList<>();
                ArrayList<Item> batch_2560 = new ArrayList<>();
                ArrayList<Item> batch_2560_video = new ArrayList<>();
                ArrayList<Item> batch_512 = new ArrayList<>();
                ArrayList<Item> batch_512_video = new ArrayList<>();
                ArrayList<Item> batch_1024 = new ArrayList<>();
                ArrayList<Item> batch_0 = new ArrayList<>();

                // 按优先级分批
                Iterator<Map.Entry<Integer, Request>> iterator = snapshot().iterator();
                // The largest maxDelay or timeoutMs among tracked requests; it is shared by every
                // batch of this task. For example, requests with timeouts of 5000 and 30000 give
                // 30000 for all batches.
                long maxDelay = 0;
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Request> pair = iterator.next();
                    // Requests whose handle.a() returns true stay in pendingById without being
                    // sent; only a timeout or failAll can finish them.
                    if (pair.getValue().handle.a()) {
                        continue;
                    }
                    // Expiry is reported through replyHandler rather than directly, so finish runs
                    // on the looper thread; the request stays in pendingById until that message
                    // removes it.
                    if (pair.getValue().isExpired()) {
                        replyHandler.obtainMessage(1, pair.getValue().requestId, pair.getValue().cmd).sendToTarget();
                        continue;
                    }
                    // The handle moves to state 1 here, and finish later sets it to 2.
                    pair.getValue().handle.a(1);
                    Item item = new Item();
                    item.protocolVersion = pair.getValue().cmd;
                    item.pageSize = pair.getValue().requestId;
                    item.pageIndex = 0;
                    item.recordCount = 0;
                    // The item's pageSize carries the requestId, and the reply returns it in
                    // pageIndex, which onReply uses to find the request.
                    item.extras = pair.getValue().clientInfo != null ? pair.getValue().clientInfo.a() : null;
                    if (pair.getValue().payload != null) {
                        byte[] data = pair.getValue().payload;
                        // With encodingType 1 the payload holds a serialized SharkHttpEntity. Its
                        // body becomes the item data, its serialized params go into checksum, and
                        // recordCount 1 marks the item for the proxy path when the reply arrives.
                        if (pair.getValue().encodingType == 1) {
                            SharkHttpEntity sharkHttpEntity = JceStructUtil.readJceStruct(data, new SharkHttpEntity(), false);
                            if (sharkHttpEntity != null && sharkHttpEntity.params != null) {
                                item.data = sharkHttpEntity.data;
                                item.checksum = JceStructUtil.toJceBytes(sharkHttpEntity.params);
                                item.recordCount = 1;
                                env.getDispatcher().onApiName(item.protocolVersion, item.pageSize, sharkHttpEntity.params.apiName);
                            } else {
                                // A payload that does not decode aborts the whole task; the catch
                                // in this method fails every tracked request with -10001200.
                                throw new java.lang.RuntimeException("bytes to SharkHttpEntity got null, cmd: " +
                                        item.protocolVersion + " SharkHttpEntity: " + sharkHttpEntity);
                            }
                        } else {
                            item.data = data;
                            item.checksum = null;
                            item.recordCount = 0;
                        }
                    } else {
                        // Without a payload the request object is used; a SharkHttpEntity is split
                        // into body and params the same way as above, and anything else is
                        // serialized whole.
                        FileEntry entry = pair.getValue().request;
                        if (entry != null && entry instanceof SharkHttpEntity) {
                            item.data = ((SharkHttpEntity) entry).data;
                            item.checksum = JceStructUtil.toJceBytes(((SharkHttpEntity) entry).params);
                            item.recordCount = 1;
                            env.getDispatcher().onApiName(item.protocolVersion, item.pageSize, ((SharkHttpEntity) entry).params.apiName);
                        } else {
                            item.data = JceStructUtil.toJceBytes(entry);
                            item.checksum = null;
                            item.recordCount = 0;
                        }
                    }
                    // A timeout is only scheduled for positive timeoutMs; with the default of -1
                    // only the 10-minute expiry check in isExpired limits the request.
                    if (pair.getValue().timeoutMs > 0) {
                        CmdHolder holder = new CmdHolder(item.protocolVersion);
                        Message msg = Message.obtain(timeoutHandler, item.pageSize, holder);
                        timeoutHandler.sendMessageDelayed(msg, pair.getValue().timeoutMs);
                    }
                    // The checks run in the order 2560, 2048, 512, 1024 and the first match wins.
                    // Bit 0x2000 selects the video variant except under 1024, which has none; an
                    // item matching none of them with 0x2000 set goes to the 512 video batch.
                    if (SocketTracker.hasFlag(pair.getValue().flags, 2560)) {
                        if ((pair.getValue().flags & 0x2000) != 0) {
                            batch_2560_video.add(item);
                        } else {
                            batch_2560.add(item);
                        }
                    } else if (SocketTracker.hasFlag(pair.getValue().flags, 2048)) {
                        if ((pair.getValue().flags & 0x2000) != 0) {
                            batch_2048_video.add(item);
                        } else {
                            batch_2048.add(item);
                        }
                    } else if (SocketTracker.hasFlag(pair.getValue().flags, 512)) {
                        if ((pair.getValue().flags & 0x2000) != 0) {
                            batch_512_video.add(item);
                        } else {
                            batch_512.add(item);
                        }
                    } else if (SocketTracker.hasFlag(pair.getValue().flags, 1024)) {
                        // For example, flags with 1024 and 0x2000 but none of the earlier values
                        // land here, in the only batch without a video variant.
                        batch_1024.add(item);
                    } else {
                        if ((pair.getValue().flags & 0x2000) != 0) {
                            batch_512_video.add(item);
                        } else {
                            batch_0.add(item);
                        }
                    }
                    // Both maxDelay and timeoutMs can raise the shared delay; send-only requests
                    // below do not affect it.
                    if (pair.getValue().maxDelay > maxDelay) {
                        maxDelay = pair.getValue().maxDelay;
                    }
                    if (pair.getValue().timeoutMs > maxDelay) {
                        maxDelay = pair.getValue().timeoutMs;
                    }
                    env.getDispatcher().reportItem("SharkProtocolQueue", item.protocolVersion, item.pageSize, item, 10);
                }
                // The send-only list is cloned under its lock and processed outside it.
                ArrayList<Request> list = null;
                synchronized (pendingList) {
                    if (pendingList.size() > 0) {
                        list = (ArrayList<Request>) pendingList.clone();
                    }
                }
                if (list != null) {
                    for (Request t : list) {
                        // Expired send-only requests are skipped without any report.
                        if (t.isExpired()) {
                            int cmd = t.cmd;
                            continue;
                        }
                        Item item = new Item();
                        item.protocolVersion = t.cmd;
                        item.pageSize = t.requestId;
                        // pushSeq and seq carry the link to the original push; send-only items
                        // never take the SharkHttpEntity path.
                        item.pageIndex = t.pushSeq;
                        item.data = null;
                        Sequence sequence = new Sequence();
                        sequence.sequence = t.seq;
                        item.header = sequence;
                        if (t.payload != null) {
                            item.data = t.payload;
                        } else {
                            item.data = JceStructUtil.toJceBytes(t.request);
                        }
                        item.extras = t.clientInfo != null ? t.clientInfo.a() : null;

                        if (SocketTracker.hasFlag(t.flags, 2560)) {
                            if ((t.flags & 0x2000) != 0) {
                                batch_2560_video.add(item);
                            } else {
                                batch_2560.add(item);
                            }
                        } else if (SocketTracker.hasFlag(t.flags, 2048)) {
                            if ((t.flags & 0x2000) != 0) {
                                batch_2048_video.add(item);
                            } else {
                                batch_2048.add(item);
                            }
                        } else if (SocketTracker.hasFlag(t.flags, 512)) {
                            if ((t.flags & 0x2000) != 0) {
                                batch_512_video.add(item);
                            } else {
                                batch_512.add(item);
                            }
                        } else if (SocketTracker.hasFlag(t.flags, 1024)) {
                            batch_1024.add(item);
                        } else {
                            if ((t.flags & 0x2000) != 0) {
                                batch_512_video.add(item);
                            } else {
                                batch_0.add(item);
                            }
                        }
                        env.getDispatcher().reportItem("SharkProtocolQueue", item.protocolVersion, item.pageSize, item, 10);
                    }
                }
                // Each call is skipped for an empty batch, so only the groups that received items
                // reach the engine.
                sendBatch(2560, false, batch_2560, maxDelay);
                sendBatch(2560, true, batch_2560_video, maxDelay);
                sendBatch(2048, false, batch_2048, maxDelay);
                sendBatch(2048, true, batch_2048_video, maxDelay);
                sendBatch(512, false, batch_512, maxDelay);
                sendBatch(512, true, batch_512_video, maxDelay);
                sendBatch(1024, false, batch_1024, maxDelay);
                sendBatch(0, false, batch_0, maxDelay);
            } catch (Exception e) {
                // The exception itself is discarded; every tracked request receives the same code.
                failAll(-10001200);
            }
        }

        /**
         * The engine's result for each batch comes back through onBatchReply on this same task, so
         * replies resolve only against this task's map.
         */
        private void sendBatch(int shark, boolean video, ArrayList<Item> batch, long maxDelay) {
            if (batch != null && batch.size() > 0) {
                engine.sendAuthRequest(video, shark, maxDelay, batch, new SharkNetwork.ResponseCallback() {
                    @Override
                    public void onResult(boolean lite, int shark, int timeout, ArrayList<ResponseItem> reply) {
                        onBatchReply(lite, shark, timeout, reply);
                    }
                });
            }
        }

        /**
         * A success code with no reply list is treated as -1, which fails all tracked requests
         * instead of iterating null.
         */
        private void onBatchReply(boolean lite, int shark, int timeout, ArrayList<ResponseItem> reply) {
            if (reply == null && shark == 0) {
                shark = -1;
            }
            if (shark == 0) {
                // A reply is matched by its pageIndex; one with no waiting request here, for
                // example because it already timed out, is only removed from the dispatcher.
                for (ResponseItem item : reply) {
                    if (contains(item.pageIndex)) {
                        onReply(item);
                    } else {
                        env.getDispatcher().removeRequest(item.pageIndex);
                    }
                }
            } else {
                failAll(shark);
            }
        }

        /**
         * Completes one tracked request from its reply: cancels its timer, claims it from the map,
         * decodes the data into the form its callback expects, then calls finish with the reply's
         * flags and total.
         */
        private void onReply(ResponseItem item) {
            if (null == item) {
                return;
            }
            // The timer is cancelled before the claim, so a timeout that has not fired yet cannot
            // finish the same request a second time.
            timeoutHandler.removeMessages(item.pageIndex);
            Request response;
            // Claiming under the lock lets exactly one of reply, timeout or failAll finish a
            // request; the others find no entry and return.
            synchronized (pendingById) {
                response = pendingById.get(item.pageIndex);
                if (null == response) {
                    return;
                }
                pendingById.remove(item.pageIndex);
            }

            FileEntry deserialized = null;
            byte[] responseData = null;
            // Decoding is attempted only for replies with data and zero flags; replies carrying an
            // error keep their flags and reach the callback with no data.
            if (item.data != null && item.flags == 0) {
                try {
                    // recordCount 0 is a plain reply. A listener or a SharkBytesCallback gets the
                    // raw bytes; any other callback gets an object decoded into the request's
                    // response template.
                    if (item.recordCount == 0) {
                        if (response.listener != null ||
                                (response.callback != null
                                        && response.callback instanceof SharkBytesCallback)) {
                            responseData = item.data;
                        } else {
                            deserialized = JceStructUtil.readJceStruct(item.data, response.response, true);
                        }
                        // When a template was supplied but decoding yielded nothing, the reply
                        // flags are replaced with the unpack error code, so the callback sees a
                        // failure rather than success with a null object.
                        if (deserialized == null && responseData == null && response.response != null) {
                            // 返回包解包错误
                            item.flags = a.d(-11000900);
                        }
                    } else {
                        // A non-zero recordCount marks a proxied reply: the body stays as data and
                        // checksum decodes as a ProxyResponse, both wrapped in a ProxyPacket.
                        byte[] data = item.data;
                        ProxyResponse resp = JceStructUtil.readJceStruct(item.checksum, new ProxyResponse(), false);
                        ProxyPacket proxy = new ProxyPacket();
                        proxy.data = data;
                        proxy.response = resp;
                        if (response.listener != null ||
                                (response.callback != null
                                        && response.callback instanceof SharkBytesCallback)) {
                            // Raw callers receive the serialized ProxyPacket; object callers
                            // receive the ProxyPacket itself.
                            responseData = JceStructUtil.toJceBytes(proxy);
                        } else {
                            deserialized = proxy;
                        }
                        // encodingType is set to 1 to mark the request as having taken the proxy
                        // path.
                        response.encodingType = 1;
                    }
                } catch (Exception e) {
                    // 解包异常
                    item.flags = a.d(-11000900);
                }
            }
            // Both fields are overwritten even when decoding failed or was skipped, so the
            // template object is replaced by the result or by null.
            response.responseBytes = responseData;
            response.response = deserialized;
            if (item.extras != null) {
                response.replyInfo = new RequestContext(item.extras);
            }
            finish(response, item.protocolVersion, item.flags, item.total);
        }

        /**
         * Finishes a tracked request after a timeout or expiry with total -1. It does nothing if
         * the reply or failAll already claimed the request.
         */
        private void onError(int cmd, int requestId, int retCode) {
            Request response;
            synchronized (pendingById) {
                response = pendingById.get(requestId);
                if (response == null) {
                    return;
                }
                pendingById.remove(requestId);
            }
            finish(response, cmd, retCode, -1);
        }

        /**
         * Fails every tracked request with one code. The map is copied before it is cleared, so
         * replies arriving afterwards find nothing; each timer is cancelled so it does not fire
         * later.
         */
        private void failAll(int retCode) {
            Set<Map.Entry<Integer, Request>> snapshot = snapshot();
            synchronized (pendingById) {
                pendingById.clear();
            }
            Iterator<Map.Entry<Integer, Request>> iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Request> responseEntry = iterator.next();
                Integer key = responseEntry.getKey();
                timeoutHandler.removeMessages(key);
                finish(responseEntry.getValue(), responseEntry.getValue().cmd, retCode, -1);
            }
        }

        /**
         * Common completion: marks the handle state 2, reports the result, removes the dispatcher
         * entry, then calls the callback on a thread chosen from the flags. Exceptions thrown by
         * the callback are swallowed.
         */
        private void finish(final Request task, final Integer cmd, final Integer flags, final Integer total) {
            task.handle.a(2);
            // The raw flags value is mapped through a.d into the return code that the report and
            // the callback receive.
            final int retCode = a.d(flags);
            env.getDispatcher().reportResult("SharkProtocolQueue", cmd, task.requestId, 62, retCode);
            env.getDispatcher().removeRequest(task.requestId);

            // The listener takes precedence over the callback. SharkBytesCallback gets
            // responseBytes, AbstractCallback also gets replyInfo, and any other callback gets
            // only the decoded object.
            if (task.callback != null || task.listener != null) {
                NamedRunnable runnable = new NamedRunnable("doCallBack " + cmd) {
                    @Override
                    public void doRun() {
                        try {
                            if (task.listener != null) {
                                // 二进制回调
                                task.listener.a(task.appId, task.sourceId, task.requestId, cmd, retCode, total, task.responseBytes, task.replyInfo);
                            } else if (task.callback !=  null) {
                                if (task.callback instanceof SharkBytesCallback) {
                                    // 二进制回调
                                    ((SharkBytesCallback) task.callback).a(task.requestId, cmd, retCode, total, task.responseBytes);
                                } else if (task.callback instanceof AbstractCallback) {
                                    ((AbstractCallback) task.callback).onFinish(task.requestId, cmd, retCode, total, task.response, task.replyInfo);
                                } else {
                                    // 对象回调
                                    task.callback.a(task.requestId, cmd, retCode, total, task.response);
                                }
                            }
                        } catch (Throwable e) {
                            // do nothing
                        }
                    }
                };
                // The callback mode taken from the flags selects the thread: 16 uses the outer
                // callback thread, 8 uses executeDirect, and any other value uses a pool, urgent
                // for priority 96 or more.
                int cbMode = aa.a(task.flags);
                switch (cbMode) {
                    case 16:
                        env.postOuterCallback(runnable, "shark-callback");
                        break;
                    case 8:
                        ThreadPools.executeDirect(runnable);
                        break;
                    default:
                        if (aa.b(task.flags) >= 96) {
                            ThreadPools.executeUrgent(runnable, "shark-callback");
                        } else {
                            ThreadPools.execute(runnable, "shark-callback");
                        }
                        break;
                }
            }
        }

        /**
         * Holds the command for a pending timeout message, because the message's what field is
         * already used for the requestId.
         */
        private class CmdHolder {
            public int cmd;

            public CmdHolder(int cmd) {
                this.cmd = cmd;
            }
        }
    }

    /**
     * 处理广播事件的广播接收器
     *
     */
    private final class ActionReceiver extends BaseReceiver {
        /**
         * Becomes true only after registerReceiver succeeds; after a failure it stays false.
         */
        private boolean registered = false;

        /**
         * Handles identity broadcasts for this package on a pool thread. Only intents whose
         * "k.s.p" extra equals the configured bizId are acted on; all others, and intents with no
         * action, are ignored.
         */
        @Override
        public void doOnRecv(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Work is moved off the broadcast thread because it may write to the account, refresh
            // through the engine and notify listeners.
            ThreadPools.execute(new NamedRunnable("doOnRecv: " + action) {
                @Override
                public void doRun() {
                    final String bizId = env.config.bizId;
                    String appId = context.getPackageName();

                    String actionGuidGot = String.format("action.guid.got:%s", appId);
                    String actionVidGot = String.format("action.vid.got:%s", appId);
                    String actionVidTicketGot = String.format("action.tk.got:%s", appId);

                    String actionRegisterGuid = String.format("action.reg.guid:%s", appId);
                    String actionFetchVid = String.format("action.get.vid:%s", appId);
                    String actionFetchVidTicket = String.format("action.reg.tk:%s", appId);

                    // Comparing with equals on the extra treats a missing extra as a mismatch, not
                    // an error.
                    String bizIdInPacket = intent.getStringExtra("k.s.p");
                    if (bizIdInPacket != null && bizIdInPacket.equals(bizId)) {
                        if (actionGuidGot.equals(action)) {
                            int retCode = intent.getIntExtra("k.rc", -1);
                            String guid = intent.getStringExtra("k.g");
                            // A received GUID is stored and refreshed only on success and only
                            // when this instance is not the channel owner. Waiting listeners are
                            // notified in every case, including with a failure code.
                            if (retCode == 0 && !env.config.channelOwner) {
                                account.a(guid, false);
                                account.b(guid, false);

                                refreshGuid();
                            }
                            // The code defaults to -1 when the extra is missing, so listeners then
                            // see a failure.
                            notifyGuidGot(retCode, guid);
                        } else if (actionVidGot.equals(action)) {
                            int retCode = intent.getIntExtra("k.rc", -1);
                            String address = intent.getStringExtra("k.v");
                            notifyVidGot(retCode, address);
                        } else if (actionVidTicketGot.equals(action)) {
                            int retCode = intent.getIntExtra("k.rc", -1);
                            String ticket = intent.getStringExtra("k.tk");
                            // A ticket is stored only when it is non-empty, on success, and when
                            // this instance is not the channel owner; listeners are still notified
                            // otherwise.
                            if (retCode == 0 && !TextUtils.isEmpty(ticket) && !env.config.channelOwner) {
                                account.c(ticket, false);
                                account.d(ticket, false);

                                refreshTicket();
                            }
                            notifyVidTicketGot(retCode, ticket);
                        } else if (actionRegisterGuid.equals(action)) {
                            // The three registration requests are served only by the channel
                            // owner; other instances ignore them.
                            if (env.config.channelOwner) {
                                registerGuid();
                            }
                        } else if (actionFetchVid.equals(action)) {
                            if (env.config.channelOwner) {
                                fetchVid();
                            }
                        } else if (actionFetchVidTicket.equals(action)) {
                            if (env.config.channelOwner) {
                                registerTicket();
                            }
                        }
                    }
                }
            }, "shark-InnerReceiver-doOnRecv");
        }

        // 注册接收器
        private void registerReceiver(Context context) {
            // Each action name ends with the package name, so broadcasts meant for other packages
            // do not match this filter.
            if (!registered) {
                try {
                    String appId = context.getPackageName();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(String.format("action.guid.got:%s", appId));
                    intentFilter.addAction(String.format("action.sk.got:%s", appId));
                    intentFilter.addAction(String.format("action.vid.got:%s", appId));
                    intentFilter.addAction(String.format("action.tk.got:%s", appId));

                    intentFilter.addAction(String.format("action.reg.guid:%s", appId));
                    intentFilter.addAction(String.format("action.get.vid:%s", appId));
                    intentFilter.addAction(String.format("action.reg.tk:%s", appId));

                    // The string from z.e() is passed as the broadcast permission, so only senders
                    // that hold that permission can deliver to this receiver. Any registration
                    // failure is swallowed.
                    context.registerReceiver(this, intentFilter, z.e(), null);
                    registered = true;
                } catch (Throwable e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Per-listener registration data: ackRequired selects the raw r path, and result is returned
     * to the engine when a packet for this command is delivered.
     */
    private static class CallbackInfo {
        public boolean ackRequired;
        /**
         * Filled from registerCallback's sequence argument.
         */
        public long result;

        public CallbackInfo(boolean ackRequired, long result) {
            this.ackRequired = ackRequired;
            this.result = result;
        }
    }

    /**
     * One queued send: the request data, how to decode and deliver the reply, and its timing
     * limits. Fields are public and shared between the queue, the SendTask and the callback
     * runnable.
     */
    private static class Request {
        public SharkCallback callback;
        public SharkRequestListener listener;
        public int appId;
        public int sourceId;
        public long extra;
        public int cmd;
        public FileEntry request;
        public byte[] payload;
        public byte[] responseBytes;
        public int pushSeq;
        public long seq;

        public FileEntry response;
        public int flags;
        public RequestContext clientInfo;
        public RequestContext replyInfo;

        /**
         * -1 means no timer; expiry then falls back to 600000 ms.
         */
        public long timeoutMs = -1L;
        public long maxDelay = 0;
        public long createdAt = System.currentTimeMillis();
        public int encodingType = 0;

        /**
         * Field initializers run before the constructor body, so requestId is already set when the
         * handle is built from it.
         */
        public int requestId = IdGeneratorHolder.getInstance().nextId();
        public RequestHandle handle;

        /**
         * Measures age from creation, not from dispatch, so time spent waiting in the queue
         * counts. For example, timeoutMs 30000 and an age of 31000 ms means expired, and timeoutMs
         * 0 allows 10 minutes.
         */
        private boolean isExpired() {
            long timeWait = Math.abs(System.currentTimeMillis() - createdAt);
            // Math.abs makes a wall clock that moved backwards count as elapsed time as well.
            long ttl = timeoutMs <= 0 ? 600000L : timeoutMs; // 10min
            return timeWait >= ttl;
        }


        /**
         * Stores the arguments as given; payload, when present, takes precedence over the request
         * object in SendTask.
         */
        Request(int appId, int sourceId, long extra, int cmd, FileEntry request, byte[] payload, FileEntry response, int flags, SharkCallback callback, SharkRequestListener listener) {
            this.appId = appId;
            this.sourceId = sourceId;
            this.extra = extra;
            this.cmd = cmd;
            this.request = request;
            this.payload = payload;
            this.response = response;
            this.flags = flags;
            this.callback = callback;
            this.listener = listener;
            this.handle = new RequestHandle(requestId);
        }
    }
}
