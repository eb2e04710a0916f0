/*
 * Computes the MD5 digest of a stream in 8 KB chunks and returns its 16 bytes, or null for a null
 * stream or any read error. The stream is always closed afterwards, so callers must not reuse it.
 */
package solrabex;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Digest {

	/**
	 * 计算文件的MD5 校验码
	 */
	public static byte[] computeMd5(InputStream in) {
		if (in == null)
			return null;
		InputStream fin = null;
		try {
			fin = in;
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int len = 0;
			while ((len = fin.read(buffer)) > 0) {
				md5.update(buffer, 0, len);
			}
			return md5.digest();
		} catch (Throwable e) {
		} finally {
			try {
				if (null != fin) {
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}
}
