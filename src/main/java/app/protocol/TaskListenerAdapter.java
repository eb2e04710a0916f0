/*
 * Listener base with empty methods for every task event, typed to a DownloadTaskInfo subtype, so
 * subclasses override only the events they need.
 */
package app.protocol;

import java.util.List;

public class TaskListenerAdapter<T extends DownloadTaskInfo> {

	public void onTasksAdded(List<T> tasks){}
	public void onTaskAdded(T task){}
	public void onTasksRemoved(List<T> task){}
	public void onTaskRemoved(T task){}
	public void onTasksChanged(List<T> task){}
	public void onTaskChanged(T task){}
	public void onTaskStarted(T task){}
	public void onTaskPaused(T task){}
	public void onTaskCompleted(T task){}
	public void onTaskFailed(T task){}
	public void onTaskRunning(T task){}
}
