/*
 * Callbacks for list events: a reset, a fully loaded list, and single item additions or changes
 * tagged with a type id.
 */
package app.protocol;

import java.util.List;

public interface TaskCallback {

	void onReset();

	void onListLoaded(List<DownloadItem> result);

	void onItemAdded(DownloadItem item, int type);

	void onItemChanged(DownloadItem item, int typeID);
}
