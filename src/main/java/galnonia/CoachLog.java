package galnonia;

import app.protocol.ThrowableFormatter;

/**
 * Adds the "ep-coach_" prefix to every tag, so this module's log lines share one tag prefix.
 */
public final class CoachLog {
    public static void debug(String str, Object obj) {
        ThrowableFormatter.debug("ep-coach_" + str, obj);
    }

    public static void info(String str, Object obj) {
        ThrowableFormatter.info("ep-coach_" + str, obj);
    }

    public static void warn(String str, Object obj) {
        ThrowableFormatter.warn("ep-coach_" + str, obj);
    }

    public static void error(String str, Object obj) {
        ThrowableFormatter.error("ep-coach_" + str, obj);
    }
}
