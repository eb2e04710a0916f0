package app.protocol;

import android.content.Context;
import android.os.IBinder;

/**
 * A service that runs inside the app's process, hosted by SharedService: created once with
 * onCreate, bound through onBind (the binder is kept for getBinder), stopped with release.
 */
public abstract class ServiceTask {
    private IBinder binder;

    public void onCreate(Context context) {
    }

    public abstract IBinder onBind();

    public void release() {
    }

    /** The binder from the first bind, or null before it. */
    public IBinder getBinder() {
        return binder;
    }

    final IBinder bind() {
        if (binder == null) {
            binder = onBind();
        }
        return binder;
    }
}
