package selbeno;

import app.protocol.AppLog;

public final class ProfileLog {
	/**
	 * Every tag passed in gets this prefix before it goes to AppLog.
	 */
	static String PREFIX = "profile_";

	public static void debug(String tag, String v) {
		AppLog.debug(PREFIX + tag, v);
	}

	public static void info(String tag, String v) {
		AppLog.info(PREFIX + tag, v);
	}

	public static void warn(String tag, String v) {
		AppLog.warn(PREFIX + tag, v);
	}

	public static void error(String tag, String v) {
		AppLog.error(PREFIX + tag, v);
	}

}
