package app.protocol;

/**
 * Keys of the log upload's JSON fields. The SDK's own key names are not in the sources, so each
 * field is keyed by its number.
 */
public class LogKeys {
    public static String key(int field) {
        return String.valueOf(field);
    }
}
