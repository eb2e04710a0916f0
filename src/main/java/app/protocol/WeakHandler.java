package app.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that holds its target weakly; messages that arrive after the target is gone
 * are dropped.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> target;

    public WeakHandler(T target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = target.get();
        if (t != null) {
            onMessageReceived(t, msg);
        }
    }

    protected abstract void onMessageReceived(T target, Message msg);
}
