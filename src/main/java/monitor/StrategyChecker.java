/*
 * Turns a pushed percentage into the report-enabled flag kept by EventStore, which MonitorCore
 * checks before sending anything.
 */
package monitor;

import java.util.ArrayList;

public class StrategyChecker {
    private EventStore reporter;

    StrategyChecker(EventStore reporter) {
        this.reporter = reporter;
    }

    public boolean isReportEnabled() {
        return this.reporter.isReportEnabled();
    }

    void applyStrategy(ArrayList<String> arrayList, String deviceId) {
        // Only the first pushed parameter is used; a non-integer there throws
        // NumberFormatException to PushCallback.
        if (isBelowLimit(Integer.parseInt(arrayList.get(0)), deviceId)) {
            this.reporter.setReportEnabled(true);
        } else {
            this.reporter.setReportEnabled(false);
        }
    }

    // Samples devices by the last two digits of the device id.
    private boolean isBelowLimit(int percentage, String deviceId) {
        // With percentage 30, an id ending in 27 is enabled and one ending in 45 is not. A null id
        // disables reporting, and a shorter or non-numeric tail throws.
        if ((deviceId != null) &&
                (Integer.parseInt(deviceId.substring(deviceId.length() - 2)) < percentage)) {
            return true;
        }
        return false;
    }
}
