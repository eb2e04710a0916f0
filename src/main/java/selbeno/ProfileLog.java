package selbeno;

import app.protocol.ThrowableFormatter;

public final class ProfileLog {
	/**
	 * Every tag passed in gets this prefix before it goes to ThrowableFormatter.
	 */
	static String PREFIX = "profile_";

	public static void debug(String tag, String v) {
		ThrowableFormatter.debug(PREFIX + tag, v);
	}

	public static void info(String tag, String v) {
		ThrowableFormatter.info(PREFIX + tag, v);
	}

	public static void warn(String tag, String v) {
		ThrowableFormatter.warn(PREFIX + tag, v);
	}

	public static void error(String tag, String v) {
		ThrowableFormatter.error(PREFIX + tag, v);
	}

}
