/*
 * Installs the crash hook in the background: once the app has set a default uncaught-exception
 * handler, it wraps that handler so CrashMonitor inspects every crash first.
 */
package monitor;

class HandlerInstaller implements Runnable {
    CrashMonitor monitor;

    // Waits up to 60 seconds for a default handler, then wraps it.
    @Override
    public void run() {
        int retryCount = 0;
        while (retryCount < 60) {
            try {
                Thread.sleep(1000L);
                this.monitor.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                // After 60 empty polls or an interrupt, the loop ends with no hook installed.
                if (this.monitor.defaultHandler != null) {
                    break;
                }
                retryCount++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        if (this.monitor.defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    // Records the crash before the original handler runs, so the event is saved
                    // even if that handler never returns.
                    HandlerInstaller.this.monitor.checkStackTrace(throwable);
                    HandlerInstaller.this.monitor.defaultHandler.uncaughtException(thread, throwable);
                }
            });
        }
    }
}
