package app.protocol;

import android.util.Log;

import com.tencent.ep.router.facade.template.ILogger;

/**
 * Router logger writing to logcat. info and debug show only after showLog(true); warnings and
 * errors always show.
 */
public class LogcatLogger implements ILogger {
    private final String tag;
    private boolean showLog;
    private boolean showStackTrace;

    public LogcatLogger(String tag) {
        this.tag = tag;
    }

    private String tagOf(String t) {
        return t == null || t.isEmpty() ? tag : t;
    }

    @Override
    public void showLog(boolean show) {
        showLog = show;
    }

    @Override
    public void showStackTrace(boolean show) {
        showStackTrace = show;
    }

    @Override
    public void info(String t, String info) {
        if (showLog) {
            Log.i(tagOf(t), info);
        }
    }

    @Override
    public void debug(String t, String info) {
        if (showLog) {
            Log.d(tagOf(t), info);
        }
    }

    @Override
    public void warning(String t, String info) {
        Log.w(tagOf(t), info);
    }

    @Override
    public void error(String t, String info) {
        Log.e(tagOf(t), info);
    }

    @Override
    public void error(String t, String event, Throwable throwable) {
        Log.e(tagOf(t), event, showStackTrace ? throwable : null);
    }

    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public void monitor(String info) {
        info(tag, info);
    }

    @Override
    public String getDefaultTag() {
        return tag;
    }
}
