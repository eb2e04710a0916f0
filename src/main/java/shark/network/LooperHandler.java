package shark.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on a given Looper with a name; subclasses handle messages in onMessage.
 */
public class LooperHandler extends Handler {
    protected final String name;

    public LooperHandler(Looper looper, String name) {
        super(looper);
        this.name = name;
    }

    @Override
    public void handleMessage(Message msg) {
        onMessage(msg);
    }

    protected void onMessage(Message msg) {
    }
}
