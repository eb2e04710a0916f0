/*
 * Thin static helpers shared by the download code. Three methods log a verbose line and forward a
 * feature id to StatReporter. One reads screen state from the system power service, and one tests
 * an hour against a comma-separated list of hour ranges; JceSender's download-window check builds
 * on these two. Two small helpers format the current date and test a collection for emptiness.
 */
package app.protocol;

import android.os.PowerManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class CommonUtil2 {
    public static void saveAction(final int emid) {
        DownloadLog.logVerbose("CommonUtil",
                "saveAction::emid=" + emid);
        // Same as saveActionWithValue but with no value; saveActionSingle differs from this method
        // only in passing 2 instead of 4.
        StatReporter.reportFeatureSimple(emid, 4);
    }

    public static void saveActionSingle(final int emid) {
        DownloadLog.logVerbose("CommonUtil",
                "saveActionSingle::emid=" + emid);
        StatReporter.reportFeatureSimple(emid, 2);
    }

    public static void saveActionWithValue(final int emid, String value) {
        DownloadLog.logVerbose("CommonUtil",
                "saveAction::emid=" + emid + " value=" + value);
        StatReporter.reportFeature(emid, value, 4);
    }

    public static boolean isScreenOn() {
        // Defaults to true, so a failed lookup, such as a missing context or service, is treated
        // as screen on.
        boolean screenOn = true;
        try {
            PowerManager powerManager = (PowerManager) ServiceLocator.getContext().getSystemService("power");
            screenOn = powerManager.isScreenOn();
        } catch (Exception e) {
            DownloadLog.logError("CommonUtil",
                    "error when isScreenOn, e: " + e);
        }
        return screenOn;
    }

    /**
     *
     * @param strategy   eg: 8-11,15-18
     * @param hour       当前小时
     * @return  hour 是否落在任一闭区间 [leftZone, rightZone] 内；strategy 为空时返回 true
     */
    public static boolean isHourInRange(String strategy, int hour) {
        // A null or empty strategy means no restriction, so control falls through to the final
        // return true.
        if (!TextUtils.isEmpty(strategy)) {
            String[] group = strategy.split(",");
            if (group != null && group.length != 0) {
                for (String g : group) {

                    if (!TextUtils.isEmpty(g)) {
                        String[] zone = g.split("-");
                        // A group without a dash, such as "9", is skipped rather than rejected.
                        if (zone != null && zone.length >= 2) {
                            int leftZone = Integer.valueOf(zone[0]);
                            int rightZone = Integer.valueOf(zone[1]);
                            // Both bounds are inclusive, and a reversed group such as "18-8" never
                            // matches. Example: "8-11,15-18" with hour 16 fails the first group
                            // and matches the second; hour 12 matches neither and reaches return
                            // false.
                            if (leftZone <= rightZone && leftZone <= hour && hour <= rightZone) {
                                return true;
                            }
                        }
                    }
                }

                // Reached only when a non-empty strategy had no matching group.
                return false;
            }
        }

        return true;
    }

    public static String getDateString() {
        String date = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.format(new Date());
        } catch (Exception e) {
        }
        // Stays the empty string if formatting threw.
        return date;
    }


    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }
}
