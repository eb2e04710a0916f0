package shark.network;

import com.tencent.tmf.shark.api.RequestContext;
import com.tencent.tmf.shark.api.SharkPushListener;
import com.tencent.tmf.shark.api.af;

import app.protocol.FileEntry;

/**
 * A push listener that also receives the push's context.
 */
public abstract class AbstractAsyncCallback implements SharkPushListener {
    @Override
    public af<Long, Integer, FileEntry> a(int pushId, long seq, int cmd, FileEntry push) {
        return onReceive(pushId, seq, cmd, push, new RequestContext());
    }

    public abstract af<Long, Integer, FileEntry> onReceive(int pushId, long seq, int cmd, FileEntry push, RequestContext ctx);
}
