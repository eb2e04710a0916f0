/*
 * Ties one named configuration to a request queue, a dispatcher, a request tracker and a channel,
 * all built in the constructor from the same config. Sends from every entry point end in
 * dispatchSend, which hands the request to the dispatcher or to the queue, depending on
 * dispatchEnabled and flag 0x1000. The server-list getters ask the environment's ServerConfig for
 * the current network state and fill empty answers with other lists or with a new empty list.
 * Three worker threads, one looper and two callback handlers, are created on first use under the
 * lock on this instance.
 */
package shark.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.tencent.tmf.shark.api.RequestContext;
import com.tencent.tmf.shark.api.RequestHandle;
import com.tencent.tmf.shark.api.ServerConfig;
import com.tencent.tmf.shark.api.SharkBytesCallback;
import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.SharkChannel;
import com.tencent.tmf.shark.api.SharkHttpEntity;
import com.tencent.tmf.shark.api.SharkOptions;
import com.tencent.tmf.shark.api.SharkPushListener;
import com.tencent.tmf.shark.api.SharkReplyListener;
import com.tencent.tmf.shark.api.SharkRequestListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.protocol.FileEntry;

public class SharkConfig {
    private static String tag = "SharkImpl";
    public SharkOptions.Config config;
    private SharkChannel channel;
    private SharkQueue sharkQueue;
    private SharkDispatcher sharkDispatcher;
    private RequestTracker requestTracker;
    private boolean connectionEnabled = true;
    private boolean pushEnabled = true;
    private Looper looper = null;
    private Handler callbackHandler = null;
    private Handler outerCallbackHandler = null;

    /**
     * Registers the factory with SocketTracker before anything else, so that SocketTracker's lazy
     * getProvider has a factory to build from. Settings are applied to the environment before the
     * channel, queue, dispatcher and tracker are created, and the last three receive this
     * instance.
     */
    public SharkConfig(SharkOptions.Config config) {
        tag += "-" + config.name;
        SocketTracker.setFactory(config.factory);
        this.config = config;
        config.environment.applySettings(config.settings);
        this.channel = config.factory.createChannel();
        this.sharkQueue = new SharkQueue(config.context, config.environment, this);
        this.sharkDispatcher = new SharkDispatcher(config.environment, this);
        this.requestTracker = new RequestTracker(config.environment, this);
    }

    /**
     * Joins namespace and name with a hyphen; for example "ns" and "main" give "ns-main".
     */
    public String getIdentity() {
        return this.config.namespace + "-" + this.config.name;
    }

    public RequestTracker getDispatcher() {
        return this.requestTracker;
    }

    public boolean isAutoReconnect() {
        return this.config.autoReconnect;
    }

    /**
     * Asks for the current network state on every call, so two calls can return different lists. A
     * null answer becomes a new empty list, so callers never get null.
     */
    public List<String> getPrimaryList() {
        List<String> list = this.config.environment.getServerConfig().primaryServers(this.config.serverGroup, NetworkState.current());
        return list == null ? new ArrayList() : list;
    }

    public List<String> getSecondaryList() {
        List<String> list = this.config.environment.getServerConfig().secondaryServers(this.config.serverGroup, NetworkState.current());
        return list == null ? new ArrayList() : list;
    }

    public List<String> getFallbackList() {
        List<String> list = this.config.environment.getServerConfig().fallbackServers(this.config.serverGroup, NetworkState.current());
        return list == null ? new ArrayList() : list;
    }

    /**
     * Both a null and an empty merged list fall through to getFallbackList, which returns an empty
     * list rather than null.
     */
    public List<String> getMergedList() {
        List<String> list = this.config.environment.getServerConfig().mergedServers(this.config.serverGroup, NetworkState.current());
        return list == null || list.size() == 0 ? getFallbackList() : list;
    }

    public List<String> getCustomList() {
        List<String> list = this.config.environment.getServerConfig().customServers(this.config.serverGroup, NetworkState.current());
        return list == null ? new ArrayList() : list;
    }

    /**
     * An empty or null default list is replaced by the primary list only when the ServerConfig
     * allows fallback. Otherwise the result is a new empty list.
     */
    public List<String> getListOrDefault() {
        ServerConfig serverConfig = this.config.environment.getServerConfig();
        List<String> list = serverConfig.defaultServers(this.config.serverGroup, NetworkState.current());
        if (list != null && list.size() != 0) {
            return list;
        }
        return serverConfig.allowsFallback() ? getPrimaryList() : new ArrayList();
    }

    public List<String> getTertiaryList() {
        List<String> list = this.config.environment.getServerConfig().tertiaryServers(this.config.serverGroup, NetworkState.current());
        return list == null ? new ArrayList() : list;
    }

    /**
     * Works like getListOrDefault but falls back to the fallback list instead of the primary list.
     */
    public List<String> getLastList() {
        ServerConfig serverConfig = this.config.environment.getServerConfig();
        List<String> list = serverConfig.lastServers(this.config.serverGroup, NetworkState.current());
        if (list != null && list.size() != 0) {
            return list;
        }
        return serverConfig.allowsFallback() ? getFallbackList() : new ArrayList();
    }

    /**
     * Forms a chain: an empty final list goes to lastServers, then, if fallback is allowed, to
     * fallbackServers. The result is never null.
     */
    public List<String> getFinalList() {
        List<String> list = this.config.environment.getServerConfig().finalServers(this.config.serverGroup, NetworkState.current());
        return list == null || list.size() == 0 ? getLastList() : list;
    }

    public SharkChannel getChannel() {
        return this.channel;
    }

    public int getPendingCount() {
        return this.config.environment.getServerConfig().pendingCount();
    }

    /**
     * Starts the queue first and then, only when asked, calls reconnectIfEnabled, which has no
     * effect unless autoReconnect is set.
     */
    public void reset(boolean reconnect) {
        this.sharkQueue.start();
        if (reconnect) {
            reconnectIfEnabled();
        }
    }

    public WeakReference<RequestHandle> send(int cmd, FileEntry req, FileEntry resp, int sendFlags, SharkCallback cb, long timeoutMs) {
        return send(cmd, req, resp, sendFlags, cb, timeoutMs, null);
    }

    /**
     * Fills in this process as caller, with ipc seq 0, level 0, primary 0, seqNo 1, no raw bytes,
     * no listener, callMs 0 and extra 0.
     */
    public WeakReference<RequestHandle> send(int cmd, FileEntry req, FileEntry resp, int sendFlags, SharkCallback cb, long timeoutMs, RequestContext ctx) {
        return dispatchSend(Process.myPid(), 0, 0, 0L, 1L, cmd, req, null, resp, sendFlags, cb, null, timeoutMs, 0L, 0, ctx);
    }

    /**
     * Sends raw bytes with no request or response struct, so the entity check in dispatchSend
     * always leaves apiName null here.
     */
    public WeakReference<RequestHandle> sendBytes(int cmd, byte[] data, int sendFlags, SharkBytesCallback cb, long timeoutMs) {
        return dispatchSend(Process.myPid(), 0, 0, 0L, 1L, cmd, null, data, null, sendFlags, cb, null, timeoutMs, 0L, 0, null);
    }

    /**
     * Adapts the listener to a callback. A null listener drops the result, and a null context is
     * replaced with a new RequestContext, so the listener never gets a null context.
     */
    public WeakReference<RequestHandle> sendWithListener(final int cmd, final FileEntry req, final FileEntry resp, int sendFlags, final SharkReplyListener listener, long timeoutMs, RequestContext ctx) {
        return send(cmd, req, resp, sendFlags, new AbstractCallback() {
            @Override
            public void onFinish(int seq, int cmdId, int code, int dataCode, FileEntry response, RequestContext context) {
                if (listener != null) {
                    listener.a(seq, cmdId, code, dataCode, response, context == null ? new RequestContext() : context);
                }
            }
        }, timeoutMs, ctx);
    }

    /**
     * apiName is read only for SharkHttpEntity requests, and any exception during that read leaves
     * it null.
     */
    public WeakReference<RequestHandle> dispatchSend(int fromPid, int seq, int level, long primary, long seqNo, int cmd, FileEntry req, byte[] rawData, FileEntry resp, int sendFlags, SharkCallback cb, SharkRequestListener listener, long timeoutMs, long callMs, int extra, RequestContext ctx) {
        String apiName = null;
        if (req != null && (req instanceof SharkHttpEntity)) {
            try {
                apiName = ((SharkHttpEntity) req).params.apiName;
            } catch (Exception e) {
            }
        }
        String description = " cmdId: " + cmd + " apiName: " + apiName + " callerIdent: " + seqNo + " myPid: " + Process.myPid() + ", call from pid: " + fromPid + " ipcSeqNo: " + seq + " flag: " + sendFlags + " callBackTimeout: " + timeoutMs;
        // Without flag 0x1000 the request goes through the dispatcher when it is enabled
        if (this.config.dispatchEnabled && (sendFlags & 4096) == 0) {
            this.sharkDispatcher.enqueue(seqNo, level, primary, cmd, req, rawData, resp, sendFlags, cb, timeoutMs, callMs, extra, ctx);
            return null;
        }
        return this.sharkQueue.send(fromPid, seq, level, primary, seqNo, cmd, req, rawData, resp, sendFlags, cb, listener, timeoutMs, callMs, extra, ctx);
    }

    /**
     * Does nothing unless autoReconnect is set; when it is, the listener is registered on the
     * queue as not sticky.
     */
    public void deliverIfEnabled(long callerIdent, int cmdId, FileEntry response, int flags, SharkPushListener listener) {
        if (!isAutoReconnect()) {
            return;
        }
        this.sharkQueue.registerCallback(callerIdent, cmdId, response, listener, false);
    }

    /**
     * The sticky flag only reaches the queue; the dispatcher path drops it, and any exception from
     * registerPush is swallowed.
     */
    public void deliverResponse(long callerIdent, int cmdId, FileEntry response, SharkPushListener listener, boolean sticky) {
        if (!this.config.dispatchEnabled) {
            this.sharkQueue.registerCallback(callerIdent, cmdId, response, listener, sticky);
            return;
        }
        try {
            this.sharkDispatcher.registerPush(callerIdent, cmdId, response, listener);
        } catch (Exception e) {
        }
    }

    public boolean isConnected() {
        // The answer comes from the queue's isFastBootMode flag.
        return this.sharkQueue.isFastBootMode();
    }

    public String getServerHost() {
        return this.config.environment.getServerHost();
    }

    public String getServerAddress() {
        return this.config.environment.getServerAddress();
    }

    /**
     * Pauses the queue only when autoReconnect is set.
     */
    public void reconnectIfEnabled() {
        if (isAutoReconnect()) {
            this.sharkQueue.pause();
        }
    }

    public void stopIfNeeded() {
        // Starts the queue engine only when autoStart is set.
        if (this.config.autoStart) {
            this.sharkQueue.startEngine();
        }
    }

    public Looper getLooper() {
        // The lock on this makes concurrent first callers create only one thread. The thread is
        // started before getLooper because HandlerThread returns no looper from a thread that has
        // not been started.
        synchronized (this) {
            if (this.looper == null) {
                HandlerThread thread = ThreadPools.newHandlerThread("Shark-Looper-" + this.config.name, -1);
                thread.start();
                this.looper = thread.getLooper();
            }
        }
        return this.looper;
    }

    public void postCallback(Runnable runnable, String str) {
        // Uses the same lock and lazy creation as getLooper. The callback thread is separate from
        // the looper thread and from the outer callback thread, and the name argument is not used.
        synchronized (this) {
            if (this.callbackHandler == null) {
                HandlerThread thread = ThreadPools.newHandlerThread("Shark-Callback-Queue-" + this.config.name, -1);
                thread.start();
                this.callbackHandler = new Handler(thread.getLooper());
            }
        }
        this.callbackHandler.post(runnable);
    }

    public void postOuterCallback(Runnable runnable, String str) {
        // Outer callbacks get their own thread, so work posted here is queued apart from
        // postCallback's work.
        synchronized (this) {
            if (this.outerCallbackHandler == null) {
                HandlerThread thread = ThreadPools.newHandlerThread("Shark-Callback-Queue-Outer-" + this.config.name, -1);
                thread.start();
                this.outerCallbackHandler = new Handler(thread.getLooper());
            }
        }
        this.outerCallbackHandler.post(runnable);
    }

    /** The app key that wraps session secrets (see PacketCodec). */
    public byte[] getEncryptKey() {
        // The encoding is fixed to UTF-8, so the key bytes do not depend on the device's default
        // charset.
        return this.config.appKey.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public int getPacketFlag() {
        return this.config.packetFlag;
    }

    /**
     * Both flags start true and are plain fields; nothing in this class reads them except their
     * getters.
     */
    public boolean getConnectionEnabled() {
        return this.connectionEnabled;
    }

    public void setConnectionEnabled(boolean enabled) {
        this.connectionEnabled = enabled;
    }

    public boolean getPushEnabled() {
        return this.pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }
}
