/*
 * Queues a debounced unified report pass, passing caller code 1.
 */
package app.protocol;

/**
 * 上报触发器，用于触发上报
 */
public class ReportTrigger {
    /**
     * 触发一次上报
     */
    public static void triggerReport() {
        ReportTunnel.getInstance().scheduleSharkReport(
                1);
    }
}
