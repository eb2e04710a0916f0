package app.protocol;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards task events to callbackHandler as Messages. arg1 holds the event code: 1 added, 2 many
 * added, 3 removed, 4 changed, 5 started, 6 completed, 7 many removed, 8 paused, 9 failed, 10 many
 * changed.
 */
public class PluginTaskCallback extends TaskListenerAdapter<AppDownloadTask> {

	private MessageHandler callbackHandler;

	private static boolean enabled = true;

	public PluginTaskCallback(MessageHandler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void onTaskAdded(AppDownloadTask task) {
		sendCallback(1, task);
	}

	@Override
	public void onTasksAdded(final List<AppDownloadTask> taskList) {
		// The cast requires an ArrayList, and any other List implementation throws
		// ClassCastException. The list is put into the Bundle directly, so its elements must be
		// Parcelable.
		ArrayList<AppDownloadTask> tasks = (ArrayList<AppDownloadTask>) taskList;
		sendCallbackList(2, tasks);
	}

	@Override
	public void onTaskRemoved(AppDownloadTask task) {
		sendCallback(3, task);
	}

	@Override
	public void onTaskChanged(AppDownloadTask task) {
		sendCallback(4, task);
	}

	@Override
	public void onTaskStarted(AppDownloadTask task) {
		sendCallback(5, task);
	}

	@Override
	public void onTaskPaused(AppDownloadTask task) {
		sendCallback(8, task);
	}

	@Override
	public void onTaskCompleted(AppDownloadTask task) {
		sendCallback(6, task);
	}

	@Override
	public void onTaskFailed(AppDownloadTask task) {
		sendCallback(9, task);
	}

	@Override
	public void onTasksRemoved(final List<AppDownloadTask> taskList) {
		ArrayList<AppDownloadTask> tasks = (ArrayList<AppDownloadTask>) taskList;
		sendCallbackList(7, tasks);
	}

	@Override
	public void onTasksChanged(final List<AppDownloadTask> taskList) {
		ArrayList<AppDownloadTask> tasks = (ArrayList<AppDownloadTask>) taskList;
		sendCallbackList(10, tasks);
	}

	private void sendCallbackList(int callback,
			ArrayList<AppDownloadTask> tasks) {
		for (AppDownloadTask task : tasks) {
			// Logs one line per task at error level.
			DownloadLog.logError("NetworkLoadTaskListenerForPlugin",
					"doCallBack " + callback + " " + task);
		}

		Message message = Message.obtain();
		message.arg1 = callback;
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("tasks", tasks);
		message.setData(bundle);
		// handleMessage is called directly, so the handler runs on the caller's thread and not
		// through a message queue.
		callbackHandler.handleMessage(message);
	}

	private void sendCallback(int callback, AppDownloadTask task) {
		DownloadLog.logError("NetworkLoadTaskListenerForPlugin", "doCallBack " + callback + " " + task);
		Message message = Message.obtain();
		message.arg1 = callback;
		Bundle bundle = new Bundle();
		// Single tasks use the key "task" and lists use "tasks". The receiver has to read by arg1.
		bundle.putParcelable("task", task);
		message.setData(bundle);
		callbackHandler.handleMessage(message);
	}
}
