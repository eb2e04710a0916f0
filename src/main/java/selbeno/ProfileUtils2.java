/*
 * Thin pass-through exposing the string and byte conversions of PathUtils under this package.
 */
package selbeno;

import app.protocol.PathUtils;

public class ProfileUtils2 {

	public static String convertString(String input) {
		return PathUtils.convertString(input);
	}
	
	public static String convertBytes(byte[] bytes) {
		return PathUtils.convertBytes(bytes);
	}

}
