/*
 * Reads the 24-byte header of a versioned config file named like 12.dat, after extracting it from
 * assets into the files directory. Bytes 4 to 7 give a little-endian checksum and bytes 8 to 23 a
 * 16-byte key, while the version comes from the file name.
 */
package solrabex;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.protocol.HexUtil;

public class ConfigFileReader {

	public static ConfigInfo readHeader(String filepath) {
		byte[] buf = null;
		try {
			buf = readBytes(filepath, 0, 24);
		} catch (Throwable t) {
			// A file that cannot be opened or read gives null.
			return null;
		}

		ConfigInfo info = new ConfigInfo();
		byte[] val = new byte[4];
		System.arraycopy(buf, 4, val, 0, 4);
		info.checksum = HexUtil.toLittleEndianInt(val);
		val = new byte[16];
		System.arraycopy(buf, 8, val, 0, 16);
		info.key = val;
		File f = new File(filepath);
		info.version = parseVersion(f.getName());
		return info;
	}

	private static int parseVersion(String name) {
		try {
			// "12.dat" gives 12; a name without a dot makes substring throw and yields 0.
			int index = name.lastIndexOf(".");
			return Integer.parseInt(name.substring(0, index));
		} catch (Exception e) {
			return 0;
		}
	}

	private static byte[] readBytes(String filepath, int offset, int length) throws IOException {
		byte[] ret = new byte[length];

		if (TextUtils.isEmpty(filepath)) return ret;

		RandomAccessFile file = new RandomAccessFile(filepath, "r");
		try {
			file.skipBytes(offset);
			// A short file fills only part of the buffer, leaving the rest zero.
			if (file.read(ret) < 0) ret = new byte[length];
			return ret;
		} finally {
			file.close();
		}
	}

	public static String getFilePath(Context context, int version) {
		String base = context.getFilesDir().getAbsolutePath();
		String name = version + ".dat";
		String filepath = base + File.separator + name;
		// The returned path does not depend on whether extraction succeeded.
		AssetFiles.extractAsset(context, name, base);
		return filepath;
	}

	public static ConfigInfo readHeaderFor(Context context, int version) {
		return readHeader(getFilePath(context, version));
	}
}
