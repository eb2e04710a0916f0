/*
 * Thin logging facade: each method prefixes the tag with "ep-coach_" and turns msg into text with
 * String.valueOf, so a null message is logged as "null", then forwards it to ThrowableFormatter at
 * the matching level.
 */
package galnonia;

import app.protocol.ThrowableFormatter;

public final class CoachLog {
    public static void logDebug(String tag, Object msg) {
        ThrowableFormatter.debug("ep-coach_" + tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        ThrowableFormatter.info("ep-coach_" + tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, Object msg) {
        ThrowableFormatter.warn("ep-coach_" + tag, String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        ThrowableFormatter.error("ep-coach_" + tag, String.valueOf(msg));
    }
}
