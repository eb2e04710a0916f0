/*
 * Formats timestamps and draws random second counts.
 */
package app.protocol;

import android.text.format.DateFormat;

import java.util.Random;

public class TimeUtils {
    public static String formatTime(long milliseconds) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", milliseconds).toString();
    }

    public static int randomSeconds(int minHours, int maxHours) {
        int range = maxHours - minHours;
        if (range < 0) {
            return -1;
        }
        Random random = new Random();
        random.setSeed(System.currentTimeMillis() + System.identityHashCode(random)
                + System.identityHashCode(RandomSeedSource.getInstance()) + 0L);
        // Hours fall in [minHours, maxHours), or equal minHours when the two match, plus random
        // minutes and seconds: for 2 and 4 the result is 7200 to 14399.
        return ((range > 0 ? random.nextInt(range) : 0) + minHours) * 3600 + random.nextInt(60) * 60 + random.nextInt(60);
    }
}
