/*
 * A named, described list of DownloadItems that crosses process boundaries as a Parcelable,
 * written and read in the order name, description, items.
 */
package app.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TaskGroup implements Parcelable {

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<TaskGroup> CREATOR = new Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return createGroup(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newGroupArray(size);
		}

		public TaskGroup createGroup(Parcel p) {
			return new TaskGroup(p);
		}

		public TaskGroup[] newGroupArray(int size) {
			return new TaskGroup[size];
		}
	};

	public String name;
	public String description;
	public List<DownloadItem> items;

	/**
	 * Leaves items null until it is assigned.
	 */
	public TaskGroup() {

	}

	private void readFromParcel(Parcel source) {
		name = source.readString();
		description = source.readString();
		// A fresh list is created before reading, so items is non-null after unparcelling even if
		// a null list was written.
		items = new ArrayList<DownloadItem>();
		// readList uses the given class loader to recreate each DownloadItem through its CREATOR.
		source.readList(items, TaskGroup.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(description);
		// writeList records each element's type, so every item must be Parcelable or another type
		// Parcel supports.
		dest.writeList(items);
	}
	
	public TaskGroup(Parcel source) {
		readFromParcel(source);
	}

}
