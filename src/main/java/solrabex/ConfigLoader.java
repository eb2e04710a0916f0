/*
 * Loads key-value configuration from an encrypted file in the files directory, extracting it from
 * assets first if missing. loadFromFile parses the header, compares a digest of the remaining
 * bytes with the header's signature, decrypts the body with XteaCipher's default key and loads it
 * into a ConfigData, or a SecureConfigData keyed with the given AES key. loadConfig then looks one
 * key up with a fallback default.
 */
package solrabex;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.protocol.ConfigData;
import app.protocol.HexUtil;
import app.protocol.PathUtils;
import app.protocol.SecureConfigData;
import shark.network.XteaCipher;

public class ConfigLoader {

	public static <T> T loadConfig(Context context, String path, String key, T defaultVal, String aeskey) {
		if (null == path || null == key) return defaultVal;

		ConfigData data = loadFromFile(context, path, aeskey);

		T retval = null;
		try {
			retval = data.get(key, defaultVal);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// Missing keys, failed lookups and null values all fall back to defaultVal.
		retval = null == retval ? defaultVal : retval;
		return retval;

	}


	private static ConfigData loadFromFile(Context context, String path, String aesKey) {
		ConfigData retval = new ConfigData();
		String abspathfile = context.getFilesDir().toString()
				+ File.separator + path;
		File targetfile = new File(abspathfile);
		if (!targetfile.exists()) {
			abspathfile = AssetFiles.extractAsset(context, path, null);
			if (null == abspathfile || abspathfile.length() == 0)
				return retval;
		}
		// Extraction can return a path without having created the file.
		if (!targetfile.exists()) return retval;
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(targetfile);
			ParsedHeader parsedHeader = HeaderParser.readHeader(fis);

			// available() on a file stream reports the bytes left, so one read takes the whole
			// body after the header.
			byte[] contents = new byte[fis.available()];
			int len = 0;
			if ((len = fis.read(contents)) <= 0) {
				return retval;
			}
			String checksum = HexUtil.toHex(PathUtils.digest(contents));
			String digest = HexUtil.toHex(parsedHeader.signature);

			// A mismatch leaves the returned ConfigData empty, so every lookup gets its default.
			if (checksum.equals(digest)) {

				contents = XteaCipher.decryptWithDefaultKey(contents, null);

				if (aesKey != null && aesKey.length() > 0) {
					SecureConfigData secureData = new SecureConfigData();
					secureData.setKey(aesKey);
					retval = secureData;
				}

				retval.load(contents);

			}
		} catch (Throwable thr) {
			thr.printStackTrace();
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retval;
	}

}
