/*
 * Copies bundled assets into app storage, replacing an existing copy only when needed.
 * extractAsset writes the asset into a directory, the files directory by default, when the file is
 * missing, when it is MToken.zip, or when isAssetNewer finds the asset's header version above the
 * copy's. It returns the file path, or an empty string on failure. The method is synchronized on
 * the class, so concurrent extractions do not interleave writes.
 */
package solrabex;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFiles {

	/**
	 * Children go first because File.delete fails on a non-empty directory; a null listing still
	 * lets the delete be tried.
	 */
	public static void deleteRecursively(final File srcFile) {
		if (srcFile.isFile()) {
			srcFile.delete();
		} else if (srcFile.isDirectory()) {
			final File[] files = srcFile.listFiles();
			if (null != files && files.length > 0) {
				for (int i = 0; i < files.length; ++i) {
					deleteRecursively(files[i]);
				}
			}
			srcFile.delete();
		}
	}

	public synchronized static String extractAsset(Context context,
												   String filename, String dir) {

		if (null == dir || dir.equals("")) {
			dir = context.getFilesDir().toString();
		}
		File dirObj = new File(dir);
		if (dirObj.exists() == false || dirObj.isDirectory() == false) {
			dirObj.mkdirs();
		}
		String abspathfile = dir + File.separator + filename;
		FileOutputStream fout = null;
		InputStream in = null;
		try {
			File file = new File(abspathfile);
			// An existing copy is kept unless the bundled asset carries a higher version
			if (!file.exists() || filename.equals("MToken.zip") || isAssetNewer(context, filename)) {

				deleteRecursively(file);

				in = context.getResources()
						.getAssets().open(filename, AssetManager.ACCESS_RANDOM);
				fout = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int ret = 0;
				while ((ret = in.read(buf)) > 0) {
					fout.write(buf, 0, ret);
				}
				// Syncs contents and metadata to storage before the stream is closed.
				fout.getChannel().force(true);
				fout.flush();
			}
		} catch (Throwable t) {
			// An empty path tells callers the copy failed.
			abspathfile = "";
			AppLog.logInfo("getCommonFilePath",
					"getCommonFilePath error");
		} finally {
			try {
				if (null != in) {
					in.close();
				}
			} catch (IOException ee) {
			}
			try {
				if (null != fout) {
					fout.close();
				}
			} catch (IOException ee) {
			}
		}

		return abspathfile;

	}

	private static boolean isAssetNewer(Context context, String filename) {
		// Only the copy in the files directory is compared, whatever directory extractAsset was
		// given.
		String path = context.getFilesDir() + File.separator + filename;
		File file = new File(path);

		if (!file.exists()) return true;

		int newer = 0;
		FileInputStream fis = null;
		InputStream is = null;

		try {
			is = context.getAssets().open(filename, AssetManager.ACCESS_RANDOM);
			newer = HeaderParser.readHeader(is).version;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Version 0 means the asset's header gave none or failed to parse, so the copy is kept.
		if (newer == 0) return false;

		int older = 0;
		try {
			fis = new FileInputStream(file);
			older = HeaderParser.readHeader(fis).version;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Asset version 3 over copy version 2 gives true; an unreadable copy counts as 0, so any
		// versioned asset replaces it.
		return newer > older ? true : false;
	}

}
