/*
 * Implements DownloadManager by delegating each call to the shared DownloadManager2 instance,
 * which is looked up again on every call. Each interface method maps to a DownloadManager2 method
 * with a different name: addTask to startTask, removeTask to deleteTask, applyTaskOption to
 * removeTask, getTaskStatus to pauseTask and getTaskType to continueTask. Each method returns
 * whatever that DownloadManager2 call returns.
 */
package app.protocol;

import java.util.List;

public class DownloadManagerProxy implements DownloadManager {

	@Override
	public int addTask(AppDownloadTask info) {
		return DownloadManager2.getInstance().startTask(info);
	}

	@Override
	public void removeTask(int id) {
		DownloadManager2.getInstance().deleteTask(id);
	}

	@Override
	public int applyTaskOption(int id, boolean deleteFile) {
		return DownloadManager2.getInstance().removeTask(id, deleteFile);
	}

	@Override
	public int getTaskStatus(int id) {
		return DownloadManager2.getInstance().pauseTask(id);
	}

	@Override
	public int getTaskType(int id) {
		return DownloadManager2.getInstance().continueTask(id);
	}

	@Override
	public boolean addListener(MessageHandler listener) {
		return DownloadManager2.getInstance().registerListener(listener);
	}

	@Override
	public void removeListener(MessageHandler listener) {
		DownloadManager2.getInstance().unregisterListener(listener);

	}

	@Override
	public List<AppDownloadTask> getAllTasks() {
		List<AppDownloadTask> manager = DownloadManager2.getInstance()
				.getAllTasks();
		return manager;
	}

}
