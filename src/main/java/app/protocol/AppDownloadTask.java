/*
 * Describes one app download task and carries it between processes as an Android Parcelable. File
 * naming starts in getAppName: for app types 3 and 4 the name comes from baseName, and for other
 * types it comes from the package name plus the flag of the nested AppInfo. getFileName,
 * getApkName, getPatchName and getSavePath all build on that name. writeToParcel and CREATOR must
 * handle the same fields in the same order. One ';;'-joined string holds numbered extras, and flag
 * bits inherited from DownloadTaskInfo back the silent and wait-for-Wi-Fi settings.
 */
package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class AppDownloadTask extends DownloadTaskInfo implements Parcelable {

	/**
	 * Shared counter that the constructor reads and then increments, giving each new task its id;
	 * the first task gets 0.
	 */
	public static int instanceCount = 0;

	/**
	 * Set from instanceCount on construction; a task rebuilt from a parcel takes a counter value
	 * and then overwrites it with the parcelled id.
	 */
	public int id;

	/**
	 * Types 3 and 4 are named after baseName, and other values after package name plus flag. Types
	 * 0 and 4 give an .apk file name, and any other value gives .jar.
	 */
	private int appType = 0;

	public int versionCode = 0;
	public int categoryId;
	public String iconUrl = "";
	public int rating = 0;
	public int downloadCount = 0;
	public int score = 0;
	public int maxRetry = 0;
	public int channel;
	public String pkgName;
	public String savePath;
	public int extraFlags = 0;
	public byte priority2 = 0;
	public byte retryFlag = 0;
	public int sortOrder = 0;
	public String remark = "";
	public byte[] signature = new byte[0];
	public byte[] md5Digest = new byte[0];
	public int fileType = 0;
	/**
	 * Numbered extras joined by ';;', written through setIndexedValue and read through
	 * getIndexedValueAt.
	 */
	public String indexedValues = "";
	private String extraInfo2 = "";
	/**
	 * Stays -1 until setSizeInBytes is called.
	 */
	private long sizeInBytes = -1L;
	public boolean paused = false;

	/**
	 * The constructor creates this, so CREATOR can fill its fields directly.
	 */
	public AppInfo info;

	/** Name of a type 3 or 4 task; getAppName builds its key from it. */
	public String baseName;
	public boolean active;
	public boolean rangeSupport;
	/** 3 = the file goes to the secure download folder. */
	public int saveType;
	/** Report data of the last transfer (DownSoftInfo fields). */
	public long fileSize;
	public int avgSpeed;
	public String netName = "";
	public com.tencent.ep.commonbase.QQPIM.a netType = com.tencent.ep.commonbase.QQPIM.a.a;
	public int rssi;
	public String hostAddress = "";
	public String redirectUrl = "";
	public String installType = "";
	public byte[] backendExtendInfo;
	public byte[] frontendExtendInfo;
	public byte downModeType;
	/** 1 = the download was started by the user and is not resumed automatically. */
	public int mode;
	public boolean retryEnabled = true;

	// Stores value at position i of a ";;"-separated list, growing the list as needed.
	private static String updateIndexedValue(int i, String value,
			String content) {

		// Works on an array of entries. Empty content starts a fresh array of size i + 1, and an
		// index past the end copies the old entries into a larger array, leaving any gap null.
		// Every entry, the last included, is followed by ';;', and a null entry is written as the
		// text null. Example: content 'a;;b;;', i = 3, value 'x' splits to [a, b], grows to [a, b,
		// null, x] and returns 'a;;b;;null;;x;;'.
		String[] indexValues = null;
		final StringBuilder result = new StringBuilder();
		if (TextUtils.isEmpty(content)) {
			indexValues = new String[i + 1];
			indexValues[i] = value;
		} else {
			indexValues = content.split(";;");
			// String.split drops trailing empty strings, so content made only of separators yields
			// an empty array and is handled like empty content.
			if (indexValues == null || indexValues.length == 0) {
				indexValues = new String[i + 1];
				indexValues[i] = value;
			} else {
				if (i < indexValues.length) {
					indexValues[i] = value;
				} else {
					String[] temp = new String[i + 1];
					for (int j = 0; j < indexValues.length; j++) {
						temp[j] = indexValues[j];
					}

					temp[i] = value;
					indexValues = temp;
				}
			}
		}

		for (String item : indexValues) {

			// A value that itself contains ';;' becomes several entries when the string is next
			// split, shifting every later index.
			result.append(item).append(";;");
		}

		DownloadLog.logDebug("AppDownloadTask", String.format(
				"index=%d\t\tvalue=%s\t\tcontent=%s\t\tre=%s", i, value,
				content, result.toString()));
		return result.toString();
	}

	/**
	 * Returns null for empty content, for an index past the last entry, for an empty entry, or for
	 * an entry equal to 'null' in any case. The null gaps written by updateIndexedValue therefore
	 * read back as null. With 'a;;b;;null;;x;;', index 2 gives null and index 3 gives 'x'.
	 */
	private static String getIndexedValue(int i, String content) {
		String value = null;

		if (TextUtils.isEmpty(content)) {
			return null;
		} else {
			String[] vs = content.split(";;");
			if (vs == null || i >= vs.length) {
				return null;
			} else {

				value = vs[i];
				if (TextUtils.isEmpty(value)) {
					value = null;
				} else {
					if (value.equalsIgnoreCase("null")) {
						value = null;
					}
				}
			}
		}

		return value;
	}

	/**
	 * Computes the name once and caches it in fileName; while fileName is null and the package
	 * name is null it returns null. Example: package 'com.x', flag 2, type 0 gives 'com.x2.apk',
	 * while a type 3 task gets baseName's file name plus '.jar'.
	 */
	public String getFileName() {
		if (fileName == null && info.getPackageName() != null) {
			if (appType == 0 || appType == 4) {
				fileName = getAppName() + ".apk";
			} else {
				fileName = getAppName() + ".jar";
			}
		}
		return fileName;

	}

	@Override
	public boolean isFlag1Set() {
		return super.isFlag1Set();
	}

	@Override
	public String getAppName() {
		// Types 3 and 4 rely on baseName; other types read info, which the constructor sets.
		if (appType == 4 || appType == 3)
			return PathUtils.toFileName(baseName);
		else {
			return info.getPackageName() + info.getFlag();
		}
	}

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<AppDownloadTask> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return createAppDownloadTask(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newAppDownloadTaskArray(size);
		}

		// Reads fields in exactly the order writeToParcel writes them. A change to one side must
		// be mirrored in the other, or every later field is misread.
		public AppDownloadTask createAppDownloadTask(Parcel p) {
			AppDownloadTask item = new AppDownloadTask();
			item.id = p.readInt();
			item.totalSize = p.readLong();
			item.state = p.readInt();
			item.baseName = p.readString();
			item.filePath = p.readString();
			item.downloadedSize = p.readLong();
			item.active = p.readInt() == 1;
			item.fileName = p.readString();
			item.categoryId = p.readInt();
			item.channel = p.readInt();
			item.appType = p.readInt();
			item.extraInfo2 = p.readString();
			item.flags = p.readInt();
			item.versionCode = p.readInt();
			item.iconUrl = p.readString();
			item.rating = p.readInt();
			item.downloadCount = p.readInt();
			item.score = p.readInt();
			item.maxRetry = p.readInt();
			item.pkgName = p.readString();
			item.savePath = p.readString();
			item.extraFlags = p.readInt();
			item.info.setKind(p.readInt());
			item.info.setPackageName(p.readString());
			item.info.setVersionName(p.readString());
			item.info.setSignature(p.readString());
			item.info.setApkPath(p.readString());
			item.info.setFlag(p.readInt());
			item.info.setMd5(p.readString());
			item.errorCode = p.readInt();
			item.fileType = p.readInt();
			item.remark = p.readString();
			item.sizeInBytes = p.readLong();
			item.indexedValues = p.readString();
			// Each byte array is preceded by its length, so the array can be allocated before
			// readByteArray fills it. readByteArray expects that same length.
			int sigsize = p.readInt();
			item.signature = new byte[sigsize];
			p.readByteArray(item.signature);
			int md5len = p.readInt();
			item.md5Digest = new byte[md5len];
			p.readByteArray(item.md5Digest);
			item.sourceType = p.readInt();
			item.tempPath = p.readString();
			item.speed = p.readFloat();
			item.paused = p.readInt() == 1;
			item.pauseReason = p.readInt();
			return item;
		}

		public AppDownloadTask[] newAppDownloadTaskArray(int size) {
			return new AppDownloadTask[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields not written here, such as mode, saveType, retryEnabled and the transfer report
		// fields, arrive with their defaults on the receiving side.
		dest.writeInt(id);
		dest.writeLong(totalSize);
		dest.writeInt(state);
		dest.writeString(baseName);
		dest.writeString(filePath);
		dest.writeLong(downloadedSize);
		dest.writeInt(active ? 1 : 0);
		dest.writeString(fileName);
		dest.writeInt(categoryId);
		dest.writeInt(channel);
		dest.writeInt(appType);
		dest.writeString(extraInfo2);
		dest.writeInt(this.flags);
		dest.writeInt(versionCode);
		dest.writeString(iconUrl);
		dest.writeInt(rating);
		dest.writeInt(downloadCount);
		dest.writeInt(score);
		dest.writeInt(maxRetry);
		dest.writeString(pkgName);
		dest.writeString(savePath);
		dest.writeInt(extraFlags);
		dest.writeInt(info.getKind());
		dest.writeString(info.getPackageName());
		dest.writeString(info.getVersionName());
		dest.writeString(info.getSignature());
		dest.writeString(info.getApkPath());
		dest.writeInt(info.getFlag());
		dest.writeString(info.getMd5());
		dest.writeInt(errorCode);
		dest.writeInt(fileType);
		dest.writeString(remark);
		dest.writeLong(sizeInBytes);
		dest.writeString(indexedValues);

		// A null array is sent as length 0 plus an empty array, so the reader always ends up with
		// a non-null array.
		int sigsize = signature == null ? 0 : signature.length;
		byte[] sig = signature == null ? new byte[0] : signature;

		int md5len = md5Digest == null ? 0 : md5Digest.length;
		byte[] md5 = md5Digest == null ? new byte[0] : md5Digest;

		dest.writeInt(sigsize);
		dest.writeByteArray(sig);

		dest.writeInt(md5len);
		dest.writeByteArray(md5);

		dest.writeInt(sourceType);
		dest.writeString(tempPath);
		dest.writeFloat(speed);
		dest.writeInt(paused ? 1 : 0);
		dest.writeInt(pauseReason);
	}

	public AppDownloadTask() {
		this.info = new AppInfo();
		this.id = instanceCount++;
	}

	/**
	 * Non-static inner class, so each instance is tied to the task that created it.
	 */
	public class AppInfo extends app.protocol.AppInfo {
		private int kind;

		public int getKind() {
			return kind;
		}

		public void setKind(int kind) {
			this.kind = kind;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getApkPath() {
			return apkPath;
		}

		public void setApkPath(String apkPath) {
			this.apkPath = apkPath;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public String getMd5() {
			return md5;
		}

		/** The task key is the package name (prefix) followed by the flag (suffix). */
		public String getIdPrefix() {
			return getPackageName();
		}

		public int getIdSuffix() {
			return getFlag();
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		private String packageName;
		private String versionName;
		private String signature;
		private String apkPath;
		private int flag;
		private String md5;
	}

	/**
	 * Example: package 'com.x' with flag 2 gives 'com.x2.patch'.
	 */
	public String getPatchName() {
		return getAppName() + ".patch";
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public long getSizeInBytes() {
		return sizeInBytes;
	}

	public void setSizeInBytes(long sizeInBytes) {
		this.sizeInBytes = sizeInBytes;
	}

	/**
	 * An explicit savePath wins. Otherwise an existing <filePath>/<appName>.apk on disk is
	 * preferred, falling back to the name from getFileName. The two names differ only for types
	 * other than 0 and 4, so a type 3 task with no .apk present resolves to the .jar path.
	 */
	public String getSavePath() {
		if (TextUtils.isEmpty(savePath)) {
			File f = new File(filePath + File.separator + getApkName());
			if (f.exists())
				return filePath + File.separator + getApkName();
			else
				return filePath + File.separator + getFileName();
		}
		return savePath;
	}

	public String getApkName() {
		return getAppName() + ".apk";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return String
				.format("mUniqueKey=%s, mCustomUniqueKey=%s, mId=%d, mParentPath=%s, mName=%s, mAppType=%d, mCategoryID=%d, mCurrentSize=%d, mSize=%d, mProgress=%f, mErrorCode=%d, mErrorMsg=%s, mState=%d, mStatePause=%d",
						appName, packageName, id, filePath, fileName, appType,
						categoryId, downloadedSize, totalSize, speed,
						sourceType, tempPath, state, errorCode

				);
	}

	/**
	 * Replaces the whole stored string; updateIndexedValue handles growth and null gaps.
	 */
	public void setIndexedValue(int i, String value) {
		this.indexedValues = AppDownloadTask.updateIndexedValue(i, value,
				this.indexedValues);

	}

	public String getIndexedValueAt(int i) {
		return AppDownloadTask.getIndexedValue(i, this.indexedValues);
	}

	public String getParentPath() {
		return filePath;
	}

	public void setParentPath(String parentPath) {
		this.filePath = parentPath;
	}

	/**
	 * getExtra and putExtra are aliases for the indexed-value pair, so extras and indexed values
	 * share one table.
	 */
	public String getExtra(int i) {
		return getIndexedValueAt(i);
	}

	public void putExtra(int i, String value) {
		setIndexedValue(i, value);
	}

	/** Path of the downloaded file. */
	public String getFilePath() {
		return getSavePath();
	}

	/**
	 * getFilePath and getApkPath both resolve through getSavePath and return the same path.
	 */
	public String getApkPath() {
		return getSavePath();
	}

	public String getTaskName() {
		return getAppName();
	}

	/** The start_time column: DownloadTaskDao stores getSizeInBytes there. */
	public long getDownloadStartTime() {
		return getSizeInBytes();
	}

	/**
	 * 1 when flag 1 is set, otherwise 0.
	 */
	public int getSilentType() {
		return isSilent() ? 1 : 0;
	}

	/** Silent tasks are checked against the server's download window (JceSender.canDownload). */
	public boolean needsRangeCheck() {
		return isSilent();
	}

	/** Silent download: flag 1. */
	public boolean isSilent() {
		return isFlag1Set();
	}

	public void setSilent() {
		setFlag1();
	}

	public void clearSilent() {
		clearFlag1();
	}

	/** Waits for Wi-Fi before it starts: flag 2. */
	public boolean isWaitWifi() {
		return isFlag2Set();
	}

	public void setWaitWifi() {
		setFlag2();
	}

	public void clearWaitWifi() {
		clearFlag2();
	}
}
