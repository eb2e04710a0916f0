package shark.network;

import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows each shark request from queueing to its end for the debug log, and maps heartbeat
 * channel bytes to their request ids.
 */
public class RequestTracker {
    private static final String TAG = "SharkTracker";
    private final SharkConfig config;
    private final SparseArray<String> live = new SparseArray<>();
    private final Map<Byte, Integer> channels = new HashMap<>();

    public RequestTracker(com.tencent.tmf.shark.api.o environment, SharkConfig config) {
        this.config = config;
    }

    private void log(String what) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, config.getIdentity() + " " + what);
        }
    }

    public synchronized void recordRequest(int seq, int cmd, long timeoutMs, String reason) {
        live.put(seq, "cmd " + cmd + " " + reason);
        log("queued " + seq + " cmd " + cmd + " timeout " + timeoutMs + " " + reason);
    }

    public void onRequestQueued(int seq, int cmd, long timeoutMs, String reason, boolean push, boolean highPriority, String apiName) {
        recordRequest(seq, cmd, timeoutMs, apiName != null ? apiName : reason);
    }

    public void onReplyQueued(int seq, int cmd, long timeoutMs, String reason, boolean push, boolean highPriority) {
        recordRequest(seq, cmd, timeoutMs, reason);
    }

    public void onApiName(int cmd, int seq, String apiName) {
        log("api " + seq + " cmd " + cmd + " " + apiName);
    }

    public void reportItem(String tag, int cmd, int seq, Item item, int step) {
        log(tag + " step " + step + " seq " + seq + " cmd " + cmd);
    }

    public void recordResponseDetail(String tag, int cmd, int seq, Item item, int step, int code, String detail) {
        log(tag + " step " + step + " seq " + seq + " cmd " + cmd + " code " + code);
    }

    public void reportRequest(String tag, int step, SharkNetwork.Request2 request, int code, int extra) {
        log(tag + " request " + (request != null ? request.requestId : -1) + " step " + step + " code " + code + " " + extra);
    }

    public void reportResult(String tag, int cmd, int seq, int step, int code) {
        log(tag + " result seq " + seq + " cmd " + cmd + " step " + step + " code " + code);
    }

    public void reportResponse(String tag, int cmd, int seq, int step, int code, String detail) {
        log(tag + " response seq " + seq + " cmd " + cmd + " step " + step + " code " + code + " " + detail);
    }

    public void endCommand(int cmd) {
        log("end cmd " + cmd);
    }

    public synchronized void removeRequest(int seq) {
        live.remove(seq);
    }

    public void removeAndReport(int seq, boolean last) {
        String what;
        synchronized (this) {
            what = live.get(seq);
            live.remove(seq);
        }
        if (last) {
            log("failed " + seq + " " + what);
        }
    }

    public synchronized void setChannel(byte channel, int requestId) {
        channels.put(channel, requestId);
    }

    public synchronized void clearChannel(byte channel) {
        channels.remove(channel);
    }

    /** The request id of a heartbeat channel byte, or -1. */
    public synchronized int lookupRequestId(byte channel) {
        Integer id = channels.get(channel);
        return id == null ? -1 : id;
    }
}
