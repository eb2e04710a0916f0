package com.tencent.ep.router.facade.template;

/**
 * logger Dock.
 */
public interface ILogger {
    /**
     * Interface fields are implicitly static final, so these defaults cannot be changed at
     * runtime.
     */
    boolean isShowStackTrace = false;
    boolean isShowLog = false;
    String defaultTag = "eprouter::";

    /**
     * Show log or not.
     */
    void showLog(boolean show);

    /**
     * Show stack trace or not.
     */
    void showStackTrace(boolean show);
    void info(String tag, String info);
    void debug(String tag, String info);
    void warning(String tag, String info);
    void error(String tag, String info);
    void error(String tag, String event, Throwable throwable);
    /**
     * Whether monitor mode is on.
     */
    boolean isMonitorMode();

    /**
     * monitor Callback.
     */
    void monitor(String info);

    /**
     * Tag used when no explicit tag is supplied; the interface default is "eprouter::".
     */
    String getDefaultTag();
}
