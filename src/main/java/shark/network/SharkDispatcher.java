package shark.network;

import android.os.Process;

import com.tencent.tmf.shark.api.RequestContext;
import com.tencent.tmf.shark.api.SharkCallback;
import com.tencent.tmf.shark.api.SharkPushListener;

import app.protocol.FileEntry;

/**
 * The dispatcher path of SharkConfig (options.dispatchEnabled): sends go on to the queue marked
 * with flag 0x1000 so that they are not dispatched again, and pushes are registered on the queue.
 */
public class SharkDispatcher {
    private final SharkConfig config;

    public SharkDispatcher(com.tencent.tmf.shark.api.o environment, SharkConfig config) {
        this.config = config;
    }

    public void enqueue(long seqNo, int level, long primary, int cmd, FileEntry req, byte[] rawData, FileEntry resp, int flags, SharkCallback cb, long timeoutMs, long callMs, int extra, RequestContext ctx) {
        config.dispatchSend(Process.myPid(), 0, level, primary, seqNo, cmd, req, rawData, resp, flags | 4096, cb, null, timeoutMs, callMs, extra, ctx);
    }

    public void registerPush(long callerIdent, int cmd, FileEntry push, SharkPushListener listener) {
        config.deliverIfEnabled(callerIdent, cmd, push, 0, listener);
    }
}
