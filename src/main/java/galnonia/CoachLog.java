package galnonia;

import app.protocol.ThrowableFormatter;

/**
 * Adds the "ep-coach_" prefix to every tag, so this module's log lines share one tag prefix.
 */
public final class CoachLog {
    public static void logDebug(String str, Object obj) {
        ThrowableFormatter.debug("ep-coach_" + str, String.valueOf(obj));
    }

    public static void logInfo(String str, Object obj) {
        ThrowableFormatter.info("ep-coach_" + str, String.valueOf(obj));
    }

    public static void logWarn(String str, Object obj) {
        ThrowableFormatter.warn("ep-coach_" + str, String.valueOf(obj));
    }

    public static void logError(String str, Object obj) {
        ThrowableFormatter.error("ep-coach_" + str, String.valueOf(obj));
    }
}
