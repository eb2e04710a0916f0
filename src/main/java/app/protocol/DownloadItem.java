/*
 * Holds one list entry (name, status, size, package and display data) on top of ConfigEntry and
 * carries it between processes as a Parcelable. CREATOR builds items through the Parcel
 * constructor, which must read fields in the order writeToParcel writes them. All fields written
 * here are declared in this class.
 */
package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import solrabex.ConfigEntry;

public class DownloadItem extends ConfigEntry implements Parcelable {

	public static final Parcelable.Creator<DownloadItem> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return createItem(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newItemArray(size);
		}

		public DownloadItem createItem(Parcel p) {
			return new DownloadItem(p);
		}

		public DownloadItem[] newItemArray(int size) {
			return new DownloadItem[size];
		}

	};

	public String name = "";
	/**
	 * Stays -1 until an error code is assigned.
	 */
	public int errorCode = -1;
	public boolean selected;
	public int status;
	public long totalBytes;
	public int retryCount;
	public int priority;
	public String extra;
	public String iconUrl;
	public int flags;
	public String tag;
	public int appId;
	public String packageName;
	public int versionCode;

	public DownloadItem() {
		selected = false;
		status = 0;
		totalBytes = 0;
		retryCount = 0;
		priority = 0;
		extra = "";
		iconUrl = null;
		flags = 0;
		tag = "";
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(appId);
		parcel.writeString(packageName);
		parcel.writeInt(versionCode);
		parcel.writeString(name);
		parcel.writeInt(errorCode);
		// Stored as one byte, 1 or 0, which the Parcel constructor reads back with any non-zero
		// value meaning true.
		parcel.writeByte((byte) (selected ? 1 : 0));
		parcel.writeInt(status);
		parcel.writeLong(totalBytes);
		parcel.writeInt(retryCount);
		parcel.writeInt(priority);
		parcel.writeString(extra);
		parcel.writeString(iconUrl);
		parcel.writeInt(this.flags);
		parcel.writeString(tag);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * First sets the same defaults as the no-argument constructor, then overwrites each field from
	 * the parcel in write order. Adding a field means changing both this constructor and
	 * writeToParcel at the same position.
	 */
	protected DownloadItem(Parcel in) {
		selected = false;
		status = 0;
		totalBytes = 0;
		retryCount = 0;
		priority = 0;
		extra = "";
		iconUrl = null;
		flags = 0;
		tag = "";

		appId = in.readInt();
		packageName = in.readString();
		versionCode = in.readInt();
		name = in.readString();
		errorCode = in.readInt();
		selected = (in.readByte() != 0);
		status = in.readInt();
		totalBytes = in.readLong();
		retryCount = in.readInt();
		priority = in.readInt();
		extra = in.readString();
		iconUrl = in.readString();
		flags = in.readInt();
		tag = in.readString();
	}
}
