package app.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly: messages that arrive after the owner is gone
 * are dropped instead of keeping it alive.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            onMessageReceived(target, msg);
        }
    }

    protected abstract void onMessageReceived(T owner, Message msg);
}
