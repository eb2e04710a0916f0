/*
 * Runs each new task on its own thread and probes whether its URL uses chunked transfer. Chunked
 * URLs are fetched here by HttpDownloader2 and their outcome goes to the listener. Other URLs go
 * to the base downloader's queue.
 */
package app.protocol;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class CustomDownloader extends BaseDownloader {

	/**
	 * Must be set before a chunked task arrives: its task map supplies the target path and its
	 * mark methods record the outcome.
	 */
	private DownloadServiceBinder listener;

	public void setListener(DownloadServiceBinder listener) {
		this.listener = listener;
	}

	/**
	 * Calls the base implementation directly, so fallbacks reach the base queue without re-running
	 * the chunk probe.
	 */
	public void addTask(final DownloaderTask task) throws DownloaderException {
		super.addNewTask(task);

		
	}
	
	private AppDownloadTask findTask(Map<String,AppDownloadTask> tasks, String taskId){
		return tasks.get(taskId);
	}

	// 分块传输的链接自行下载，其余交给父类处理
	@Override
	public void addNewTask(final DownloaderTask task) {
		new Thread() {
			@Override
			public void run() {
				HttpDownloader2 downloader = new HttpDownloader2();
				boolean isChunked = false;

				// If the probe throws, isChunked stays false and the task falls back to the base
				// downloader.
				try {
					isChunked = downloader.isChunked(task.getUrl());
				} catch (IOException e) {
					e.printStackTrace();
				}

				DownloadLog.logDebug("CustomDownloaderImpl", "url : " + task.getUrl()
						+ " isChunked : " + isChunked);

				if (isChunked) {
					DownloadLog.logDebug("CustomDownloaderImpl", task.getName() + " start download...");
					
					// The listener's map must hold this id, since the file path and name are read
					// from the match.
					AppDownloadTask appTask = findTask(listener.getTaskMap(), task.getId());
					
					DownloadLog.logDebug("CustomDownloaderImpl", appTask.getTaskName() + " " + appTask.fileName
							+ " start download...");

					listener.markStarted(task);
					int result = downloader.downloadFile(appTask.filePath
							+ File.separator + appTask.fileName, task.getUrl(), 0);

					DownloadLog.logDebug("CustomDownloaderImpl", "download doGetFile res " + result);

					// A -6 result hands the task to the base downloader instead of failing it.
					// Zero completes it, and any other code marks it failed with that code.
					if (result == -6) {
						addTaskSafely(task);
					} else if (result == 0) {
						listener.markCompleted(task, "0", "HttpGetFile success");
					} else {
						listener.markFailed(task, "" + result, "HttpGetFile error");
					}
				} else {
					addTaskSafely(task);
				}
			};
		}.start();
	}

	/**
	 * Any Throwable from the base class is logged and dropped, so it never escapes the worker
	 * thread.
	 */
	private void addTaskSafely(final DownloaderTask task) {
		try {
			addTask(task);
		} catch (Throwable e) {
			DownloadLog.logDebug("CustomDownloaderImpl", "superAddNewTask (Throwable)" + e);
		}
	}

}
