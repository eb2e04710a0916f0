package shark.network;

import com.tencent.tmf.shark.api.RequestContext;
import com.tencent.tmf.shark.api.SharkCallback;

import app.protocol.FileEntry;

/**
 * A reply callback that also receives the reply's context.
 */
public abstract class AbstractCallback implements SharkCallback {
    @Override
    public void a(int seq, int cmd, int ret, int dataRet, FileEntry resp) {
        onFinish(seq, cmd, ret, dataRet, resp, new RequestContext());
    }

    public abstract void onFinish(int seq, int cmd, int ret, int dataRet, FileEntry resp, RequestContext ctx);
}
