package app.protocol;

/**
 * String helpers.
 */
public class StringUtil {

    /** The string, or "" for null. */
    public static String sanitize(String s) {
        return s == null ? "" : s;
    }

    public static String nullToEmpty(String s) {
        return sanitize(s);
    }
}
