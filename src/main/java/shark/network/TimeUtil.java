package shark.network;

/**
 * Time checks.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** True when more than minutes have passed from last to now (either direction). */
    public static boolean isExpired(long now, long last, int minutes) {
        return Math.abs(now - last) > minutes * 60000L;
    }
}
