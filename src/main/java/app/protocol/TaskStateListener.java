/*
 * Notified with the DownloadItem that was selected.
 */
package app.protocol;

public interface TaskStateListener {

	void onItemSelected(DownloadItem item);
}
