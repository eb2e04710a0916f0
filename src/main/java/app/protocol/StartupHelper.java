package app.protocol;

import android.app.Application;
import android.content.Context;

import com.tencent.ep.baseapp.common.ProcessUtils;

/**
 * Startup of the processes other than the main one: records when this process started.
 */
public class StartupHelper {
    public static void init(Application application) {
        String process = ProcessUtils.getCurrentProcessName(application);
        StartupStore.put("process_start:" + process, StartupStore.getInitTime());
    }

    /**
     * The main process's startup that waits for privacy consent; runs once per process.
     */
    public static void start(Context context) {
        SplashUtils.setLaunched();
        init((Application) context.getApplicationContext());
    }
}
