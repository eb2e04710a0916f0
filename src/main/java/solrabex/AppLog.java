/*
 * Forwards log messages at four levels to ThrowableFormatter, prefixing every tag with
 * "ep-config_" and turning the message into text with String.valueOf, so a null message logs as
 * "null".
 */
package solrabex;

import app.protocol.ThrowableFormatter;

public final class AppLog {
	
	public static void logError(String tag, Object msg) {
		ThrowableFormatter.logError("ep-config_" + tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, Object msg) {
		ThrowableFormatter.logDebug("ep-config_" + tag, String.valueOf(msg));
	}

	public static void logWarn(String tag, Object msg) {
		ThrowableFormatter.logWarn("ep-config_" + tag, String.valueOf(msg));
	}

	public static void logInfo(String tag, Object msg) {
		ThrowableFormatter.logInfo("ep-config_" + tag, String.valueOf(msg));
	}

	public static boolean isLoggable() {
		return ThrowableFormatter.isLoggable();
	}
}
