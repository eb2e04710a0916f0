package app.protocol;

/**
 * Records that a component hit an unexpected state (logged with the caller's stack).
 */
public class DiagnosticsReporter {

    public static void report(Class<?> cls) {
        DownloadLog.logError("Diagnostics", cls.getName() + " " + DownloadLog.stackTraceToString(new Throwable()));
    }
}
