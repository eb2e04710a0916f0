/*
 * Task operations keyed by task id, plus listener registration and a list of all tasks;
 * DownloadManagerProxy implements it.
 */
package app.protocol;

import java.util.List;

public interface DownloadManager {

	
	public int addTask(AppDownloadTask info);
	public void removeTask(int id);
	public int applyTaskOption(int id, boolean deleteFile);
	public int getTaskStatus(int id);
	public int getTaskType(int id);
	public boolean addListener(MessageHandler listener);
	public void removeListener(MessageHandler listener);
	public List<AppDownloadTask> getAllTasks();
}
