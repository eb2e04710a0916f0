package app.protocol;

import android.content.Context;
import android.util.Log;

/**
 * The host that AppContext reads: the application context, a background thread per async task,
 * and page timings written to the log.
 */
public class AppEnvironment implements Environment2 {
    private final Context context;

    public AppEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void runAsync(Runnable runnable, String threadName) {
        new Thread(runnable, threadName).start();
    }

    @Override
    public void reportTiming(String page, long time) {
        Log.d("PageTiming", page + " first draw after " + time + " ms");
    }
}
