/*
 * Tracks app download tasks through five state maps (pending, running, paused, failed, completed)
 * and drives a Downloader whose callbacks move tasks between those maps and notify weakly held
 * listeners. Public start, continue, pause and delete calls run under one shared lock, create or
 * resume DownloaderTask objects, and persist task lists through a TaskStore. The downloader hands
 * its work back through the TaskFactory, which queues each runnable on one of two waiting queues:
 * silent tasks run one at a time, the others up to maxThreads at once. Finishing, failing, pausing
 * or deleting a task frees its slot so the next queued runnable starts. setTaskStore, setSaveDir
 * and init must all run before any task is started, since startTasks dereferences the store, the
 * save directory and the downloader.
 */
package app.protocol;

import android.os.Binder;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Several paths cast T to AppDownloadTask (startTasks, continueTasks, deleteTaskOptions,
 * removeTaskFiles), so every task handed in must be an AppDownloadTask or those casts throw
 * ClassCastException.
 */
public abstract class DownloadServiceBinder<T extends DownloadTaskInfo> extends Binder {
	private final String				  logTag					   	   = "AbsNetworkLoadServiceBinder";
	/**
	 * This class fills the state maps under the task's app name, while downloader callbacks fill
	 * them and look tasks up by DownloaderTask.getTaskKey(). The two keys have to agree for a
	 * callback to find a task that this class stored.
	 */
	private final Map<String, T> 		  runningTasks					   = new ConcurrentHashMap();
	private final Map<String, T> 		  pendingTasks					   = new ConcurrentHashMap();
	private final Map<String, T> 		  pausedTasks					   = new ConcurrentHashMap();
	private final Map<String, T> 		  failedTasks					   = new ConcurrentHashMap();
	private final Map<String, T> 		  completedTasks				   = new ConcurrentHashMap();
	private final byte 					  mode				   			   = 1;
	/**
	 * Monitor for startTask(s), continueTask(s), pauseTask(s) and deleteTaskOptions. Java monitors
	 * are reentrant, so the single-task wrappers, and continueTasks calling startTask, can take it
	 * again while already holding it.
	 */
	private final byte[] 				  lock					   		   = new byte[0];
	/**
	 * DownloaderTask objects keyed by their unique key. startTasks writes the same key into the
	 * task's packageName, and findDownloaderTask uses that key to look them up.
	 */
	private final Map<String, DownloaderTask> downloaderTasks			   = new ConcurrentHashMap();
	/**
	 * Number of silent-task runnables currently executing; startWaitingTasks caps it at 1.
	 */
	private final AtomicInteger 		  massRunSum					   = new AtomicInteger(0);
	/**
	 * Runnables of silent tasks waiting in FIFO order for the single silent slot.
	 */
	private final Queue<WaitingTask> 	  massWaitings					   = new ConcurrentLinkedQueue();
	/**
	 * Runnables of non-silent tasks waiting in FIFO order for one of the maxThreads slots.
	 */
	private final Queue<WaitingTask>	  normalWaitings				   = new ConcurrentLinkedQueue();
	/**
	 * Number of non-silent runnables executing, capped at maxThreads by startWaitingTasks.
	 */
	AtomicInteger				  normalRunTaskSum						   = new AtomicInteger(0);
	private TaskStore<T> 				  taskStore;
	/**
	 * Limit on concurrent non-silent runnables, default 4. init also passes it as both values of
	 * each DownloadConfig.
	 */
	private byte						  maxThreads					   = 4;
	/**
	 * Newest listener first. Entries are weak references: listeners that have been collected are
	 * skipped during notification, but their entries stay in the list.
	 */
	private List<WeakReference<TaskListenerAdapter<T>>> listeners;
	private final TaskFactory			  taskFactory;
	private final DownloaderListener	  downloadListener;
	/**
	 * Null until init gets past DownloaderHolder.getDownloader(). Every path that starts, resumes
	 * or removes downloads dereferences it.
	 */
	private Downloader					  downloader					   = null;
	private String						  saveDir;

	public DownloadServiceBinder() {
		this.listeners = new ArrayList(this.maxThreads);
		// Receives the runnables the downloader wants executed. createTask and createTimedTask
		// route them through queueTask and differ only in the isMass flag recorded on the
		// WaitingTask. The low-priority and repeating variants submit straight to
		// DownloadThreadPool, bypassing both concurrency limits. Every method returns null, so no
		// Cancellable is handed back.
		this.taskFactory = new TaskFactory() {
			@Override
			public Cancellable createTask(Runnable runnable, DownloaderTask downloaderTask) {
				if (DownloadServiceBinder.this.isInvalidTask(runnable, downloaderTask)) {
					return null;
				}
				DownloadLog.logVerbose(logTag, "excuteMassTask::" + describeDownloaderTask(downloaderTask));
				DownloadServiceBinder.this.queueTask(runnable, downloaderTask, true);
				return null;
			}

			@Override
			public Cancellable createTimedTask(Runnable runnable, DownloaderTask downloaderTask) {
				if (DownloadServiceBinder.this.isInvalidTask(runnable, downloaderTask)) return null;
				DownloadLog.logVerbose(logTag, "excuteEaseTask::" + describeDownloaderTask(downloaderTask));
				DownloadServiceBinder.this.queueTask(runnable, downloaderTask, false);
				return null;
			}

			@Override
			public Cancellable createLowPriorityTask(Runnable runnable, DownloaderTask downloaderTask) {
				if (DownloadServiceBinder.this.isInvalidTask(runnable, downloaderTask)) {
					return null;
				}
				DownloadLog.logVerbose(logTag, "excuteDirectDownload" + describeDownloaderTask(downloaderTask));
				ServiceLocator.getService(DownloadThreadPool.class).execute(runnable, "halley runnable::excuteDirectDownload");
				return null;
			}

			@Override
			public Cancellable createRepeatingTask(Runnable runnable, DownloaderTask downloaderTask) {
				if (DownloadServiceBinder.this.isInvalidTask(runnable, downloaderTask)) {
					return null;
				}
				DownloadLog.logVerbose(logTag, "excuteScheduleDownload" + describeDownloaderTask(downloaderTask));
				ServiceLocator.getService(DownloadThreadPool.class).execute(runnable, "halley runnable:excuteScheduleDownload");
				return null;
			}
		};
		// Callbacks come in two sets. The Subloop ones carry most state transitions and slot
		// releases, while most Mainloop ones only log. Pause is handled in both: the Mainloop
		// callback moves the task to pausedTasks and frees its slot, and the Subloop callback only
		// syncs and refreshes.
		this.downloadListener = new DownloaderListener() {
			@Override
			public void onTaskPendingMainloop(DownloaderTask downloadTask) {
				if(DownloadServiceBinder.this.isNullTask(downloadTask)) {
					return;
				}
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskPendingMainloop::" + describeDownloaderTask(downloadTask));
				// Only a task still in pendingTasks is synced here; any other case gets just the
				// error log.
				T task = DownloadServiceBinder.this.pendingTasks.get(downloadTask.getTaskKey());
				if(task != null) {
					Triple changes = syncTaskState(downloadTask, task);
					// changes.first is the state-changed flag from syncTaskState, so listeners and
					// the store hear only of real state transitions.
					if(((Boolean)changes.first).booleanValue()) {
						DownloadServiceBinder.this.refreshTask(task);
					}
				} else {
					DownloadLog.logError(logTag, "onTaskPendingMainloop::networkLoadTask=null");
				}

			}

			@Override
			public void onTaskStartedMainloop(DownloaderTask downloadTask) {
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskStartedMainloop::" + describeDownloaderTask(downloadTask));
			}

			@Override
			public void onTaskDetectedMainloop(DownloaderTask downloadTask) {
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskDetectedMainloop::" + describeDownloaderTask(downloadTask));
			}

			@Override
			public void onTaskReceivedMainloop(DownloaderTask downloadTask) {
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskReceivedMainloop::" + describeDownloaderTask(downloadTask));
			}

			@Override
			public void onTaskPausedMainloop(DownloaderTask downloadTask) {
				if(DownloadServiceBinder.this.isNullTask(downloadTask)) {
					return;
				}
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskPausedMainloop::" + describeDownloaderTask(downloadTask));
				// Looks in runningTasks first and falls back to pendingTasks, so a task paused
				// before it moved to running is still found.
				T task = DownloadServiceBinder.this.runningTasks.get(downloadTask.getTaskKey());
				if(task == null) {
					DownloadLog.logVerbose(logTag, "networkLoadTask=null find from wattingMap");
					task = DownloadServiceBinder.this.pendingTasks.get(downloadTask.getTaskKey());
				}

				if(task != null) {
					Triple changes = syncTaskState(downloadTask, task);
					DownloadServiceBinder.this.runningTasks.remove(task.getAppName());
					DownloadServiceBinder.this.pendingTasks.remove(task.getAppName());
					// Re-keyed under the downloader task key in pausedTasks. notifyTask is called
					// with updateStore false, so the store is not written here.
					DownloadServiceBinder.this.pausedTasks.put(downloadTask.getTaskKey(), task);
					if(((Boolean)changes.first).booleanValue()) {
						DownloadServiceBinder.this.notifyTask(task, false);
					}
				} else {
					DownloadLog.logError(logTag, "onTaskPausedMainloop::networkLoadTask=null");
				}

				// Runs even when no matching task was found, so the slot or queue entry held by
				// the downloader task is given back in either case.
				DownloadServiceBinder.this.releaseTaskThread(downloadTask);
				DownloadLog.logVerbose(logTag, "pause::mNormalRunTaskSum.get()=" + DownloadServiceBinder.this.normalRunTaskSum.get() + " mNormalWaitings.size()=" + DownloadServiceBinder.this.normalWaitings.size());
			}

			@Override
			public void onTaskFailedMainloop(DownloaderTask downloadTask) {
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskFailedMainloop::" + describeDownloaderTask(downloadTask));
			}

			@Override
			public void onTaskCompletedMainloop(DownloaderTask downloadTask) {
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskCompletedMainloop::" + describeDownloaderTask(downloadTask));
			}

			// Delegates to markStartedAndRun, which moves the task from pending to running and
			// refreshes it only on a real state change.
			@Override
			public void onTaskStartedSubloop(DownloaderTask downloaderTask) {
				if(DownloadServiceBinder.this.isNullTask(downloaderTask)) {
					return;
				}
				DownloadServiceBinder.this.markStartedAndRun(downloaderTask);
			}

			@Override
			public void onTaskDetectedSubloop(DownloaderTask downloadTask) {
				if(DownloadServiceBinder.this.isNullTask(downloadTask)) {
					return;
				}
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskDetectedSubloop::" + describeDownloaderTask(downloadTask));
				T task = DownloadServiceBinder.this.pendingTasks.get(downloadTask.getTaskKey());
				if(task != null) {
					Triple changes = syncTaskState(downloadTask, task);
					if(((Boolean)changes.first).booleanValue()) {
						DownloadServiceBinder.this.refreshTask(task);
					}
				} else {
					DownloadLog.logError(logTag, "onTaskDetectedSubloop::networkLoadTask=null");
				}

			}

			@Override
			public void onTaskReceivedSubloop(DownloaderTask downloadTask) {
				if(DownloadServiceBinder.this.isNullTask(downloadTask)) {
					return;
				}
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskReceivedSubloop::" + describeDownloaderTask(downloadTask));
				DownloadLog.logVerbose(logTag, "onTaskReceivedSubloop::" + downloadTask.getProgress());
				T task = DownloadServiceBinder.this.runningTasks.get(downloadTask.getTaskKey());
				if(task != null) {
					Triple changes = DownloadServiceBinder.this.syncTaskState(downloadTask, task);
					// changes.second is the progress flag. For example, progress going from 50 to
					// 51 changes task.speed from 0.5 to 0.51, so notifyProgress runs. A store
					// failure there arrives as a DownloadException and is only printed.
					if(((Boolean)changes.second).booleanValue()) {
						try {
							DownloadServiceBinder.this.notifyProgress(task);
						} catch (DownloadException e) {
							e.printStackTrace();
						}
					}
					// startTime only measures how long the network and range checks below take,
					// for the debug log.
					long startTime = System.currentTimeMillis();
					com.tencent.ep.commonbase.QQPIM.a netType = NetworkUtils.getNetType();
					// Unchecked cast: tasks reached through runningTasks must be AppDownloadTask
					// instances.
					AppDownloadTask appDownloadTask = (AppDownloadTask)task;
					// For app types 0, 4 and 3, the download is paused with reason 6 when the
					// current network type is not constant c and either the task is silent or it
					// was started on network type c.
					if(appDownloadTask.getAppType() == 0 || appDownloadTask.getAppType() == 4 || appDownloadTask.getAppType() == 3) {
						if(netType != com.tencent.ep.commonbase.QQPIM.a.c && (appDownloadTask.isFlag1Set() || appDownloadTask.networkType == com.tencent.ep.commonbase.QQPIM.a.c)) {
							appDownloadTask.pauseReason = 6;
							downloadTask.pause();
							DownloadLog.logError(logTag, "onTaskReceivedSubloop::pause task::appTask.mNetworkType=" + appDownloadTask.networkType);
						}
					}

					// This check is independent of the one above: tasks that need a range check
					// are paused with reason 6 when JceSender reports them out of range. Both
					// checks can call pause for the same received event.
					if(appDownloadTask.needsRangeCheck() && !JceSender.isInDownloadRange(appDownloadTask)) {
						appDownloadTask.pauseReason = 6;
						downloadTask.pause();
						DownloadLog.logError(logTag, "onTaskReceivedSubloop::pause task:: not inRange=");
					}
					DownloadLog.logDebug(logTag, "onTaskReceivedSubloop::networkLoadTask=" + DownloadServiceBinder.this.describeTask(task) + " now_net=" + netType + " cost=" + (System.currentTimeMillis() - startTime));
				} else {
					DownloadLog.logError(logTag, "onTaskReceivedSubloop::networkLoadTask=null");
				}

			}

			@Override
			public void onTaskPausedSubloop(DownloaderTask downloaderTask) {
				if(DownloadServiceBinder.this.isNullTask(downloaderTask)) {
					return;
				}
				DownloadLog.logVerbose(logTag, "DownloaderTaskListener onTaskPausedSubloop::" + describeDownloaderTask(downloaderTask));
				// Searches running, then pending, then paused. pausedTasks is searched last
				// because onTaskPausedMainloop moves paused tasks there.
				T task = DownloadServiceBinder.this.runningTasks.get(downloaderTask.getTaskKey());
				if(task == null) {
					DownloadLog.logVerbose(logTag, "networkLoadTask=null find from wattingMap");
					task = DownloadServiceBinder.this.pendingTasks.get(downloaderTask.getTaskKey());
				}
				if(task == null) {
					DownloadLog.logVerbose(logTag, "networkLoadTask=null find from pausedMap");
					task = DownloadServiceBinder.this.pausedTasks.get(downloaderTask.getTaskKey());
				}
				if(task != null) {
					Triple changes = syncTaskState(downloaderTask, task);
					if(((Boolean)changes.first).booleanValue()) {
						DownloadServiceBinder.this.refreshTask(task);
					}
				} else {
					DownloadLog.logError(logTag, "onTaskPausedSubloop::networkLoadTask=null");
				}

			}

			@Override
			public void onTaskFailedSubloop(DownloaderTask downloaderTask) {
				if(DownloadServiceBinder.this.isNullTask(downloaderTask)) {
					return;
				}
				// Records the failure and moves the task to failedTasks, then frees its slot;
				// markFailedAndRun does not release the slot itself.
				DownloadServiceBinder.this.markFailedAndRun(downloaderTask, null, null);
				DownloadServiceBinder.this.releaseTaskThread(downloaderTask);
			}

			@Override
			public void onTaskCompletedSubloop(DownloaderTask downloaderTask) {
				if(DownloadServiceBinder.this.isNullTask(downloaderTask)) {
					return;
				}
				// markCompleted releases the slot itself, so no releaseTaskThread call is made
				// here.
				DownloadServiceBinder.this.markCompleted(downloaderTask, null, null);
			}
		};
	}

	/**
	 * Moves a pending task to runningTasks and forces state 0 (running), refreshing
	 * unconditionally. markStartedAndRun is the variant that keeps the mapped state and refreshes
	 * only when syncTaskState reports a state change.
	 */
	public void markStarted(DownloaderTask downloadTask) {
		DownloadLog.logVerbose(this.logTag, "DownloaderTaskListener onTaskStartedSubloop::" + this.describeDownloaderTask(downloadTask));
		T task = this.pendingTasks.get(downloadTask.getTaskKey());
		if(task != null) {
			this.syncTaskState(downloadTask, task);
			this.pendingTasks.remove(task.getAppName());
			this.runningTasks.put(downloadTask.getTaskKey(), task);
			task.state = 0;
			this.refreshTask(task);
		} else {
			DownloadLog.logError(this.logTag, "onTaskStartedSubloop::networkLoadTask=null");
		}

	}

	/**
	 * The path used by onTaskStartedSubloop. The state comes from mapStatusToState via
	 * syncTaskState rather than being forced.
	 */
	public void markStartedAndRun(DownloaderTask downloadTask) {
		DownloadLog.logVerbose(this.logTag, "DownloaderTaskListener onTaskStartedSubloop::" + this.describeDownloaderTask(downloadTask));
		T task = this.pendingTasks.get(downloadTask.getTaskKey());
		if(task != null) {
			Triple changes = this.syncTaskState(downloadTask, task);
			this.pendingTasks.remove(task.getAppName());
			this.runningTasks.put(downloadTask.getTaskKey(), task);
			if(((Boolean)changes.first).booleanValue()) {
				this.refreshTask(task);
			}
		} else {
			DownloadLog.logError(this.logTag, "onTaskStartedSubloop::networkLoadTask=null");
		}

	}

	/**
	 * Looks in running, then pending. A non-empty resultCode overrides the downloader error code
	 * and must parse as a decimal int, or Integer.parseInt throws NumberFormatException. A
	 * non-empty resultMessage likewise overrides the downloader error message, which is kept in
	 * tempPath. The state is forced to 2 (failed) after syncing, and the task is always refreshed.
	 */
	public void markFailed(DownloaderTask downloadTask, String resultCode, String resultMessage) {
		DownloadLog.logVerbose(this.logTag, "DownloaderTaskListener onTaskFailedSubloop::" + this.describeDownloaderTask(downloadTask));
		T task = this.runningTasks.get(downloadTask.getTaskKey());
		if(task == null) {
			task = this.pendingTasks.get(downloadTask.getTaskKey());
		}

		if(task != null) {
			task.errorCode = TextUtils.isEmpty(resultCode)?downloadTask.getErrorCode():Integer.parseInt(resultCode);
			task.tempPath = TextUtils.isEmpty(resultMessage)?downloadTask.getErrorMessage():resultMessage;
			this.runningTasks.remove(task.getAppName());
			this.pendingTasks.remove(task.getAppName());
			this.failedTasks.put(downloadTask.getTaskKey(), task);
			this.syncTaskState(downloadTask, task);
			task.state = 2;
			this.refreshTask(task);
		} else {
			DownloadLog.logError(this.logTag, "onTaskFailedSubloop::networkLoadTask=null");
		}

	}

	/**
	 * Same as markFailed, but keeps the state that syncTaskState derives from the downloader
	 * status and refreshes only if that state changed. onTaskFailedSubloop passes null code and
	 * message, so the downloader's own error code and message are used.
	 */
	public void markFailedAndRun(DownloaderTask downloadTask, String resultCode, String resultMessage) {
		DownloadLog.logVerbose(this.logTag, "DownloaderTaskListener onTaskFailedSubloop::" + this.describeDownloaderTask(downloadTask));
		T task = this.runningTasks.get(downloadTask.getTaskKey());
		if(task == null) {
			task = this.pendingTasks.get(downloadTask.getTaskKey());
		}

		if(task != null) {
			task.errorCode = TextUtils.isEmpty(resultCode)?downloadTask.getErrorCode():Integer.parseInt(resultCode);
			task.tempPath = TextUtils.isEmpty(resultMessage)?downloadTask.getErrorMessage():resultMessage;
			this.runningTasks.remove(task.getAppName());
			this.pendingTasks.remove(task.getAppName());
			this.failedTasks.put(downloadTask.getTaskKey(), task);
			Triple changes = this.syncTaskState(downloadTask, task);
			if(((Boolean)changes.first).booleanValue()) {
				this.refreshTask(task);
			}
		} else {
			DownloadLog.logError(this.logTag, "onTaskFailedSubloop::networkLoadTask=null");
		}

	}

	/**
	 * Only running tasks are handled. The state comes from syncTaskState, and a resultCode of
	 * exactly "0" then forces state 3 (completed). With a null code, as passed from
	 * onTaskCompletedSubloop, the mapped downloader status decides. The slot is released even when
	 * no running task matches.
	 */
	public void markCompleted(DownloaderTask downloadTask, String resultCode, String resultMessage) {
		DownloadLog.logVerbose(this.logTag, "DownloaderTaskListener onTaskCompletedSubloop::" + this.describeDownloaderTask(downloadTask));
		T task = this.runningTasks.get(downloadTask.getTaskKey());
		if(task != null) {
			this.syncTaskState(downloadTask, task);
			if("0".equals(resultCode)) {
				task.state = 3;
			}

			task.errorCode = TextUtils.isEmpty(resultCode)?downloadTask.getErrorCode():Integer.parseInt(resultCode);
			task.tempPath = TextUtils.isEmpty(resultMessage)?downloadTask.getErrorMessage():resultMessage;
			task.retryTimes = downloadTask.getRetryTimes();
			// AppDownloadTask instances also get the current time in milliseconds, stored as a
			// string at index 13.
			if(task instanceof AppDownloadTask) {
				((AppDownloadTask)task).setIndexedValue(13, String.valueOf(System.currentTimeMillis()));
			}

			this.runningTasks.remove(task.getAppName());
			// Put into completedTasks under the downloader task key. pendingTasks is not touched
			// here because only running tasks reach this point.
			this.completedTasks.put(downloadTask.getTaskKey(), task);
			this.refreshTask(task);
		} else {
			DownloadLog.logError(this.logTag, "onTaskCompletedSubloop::haven't find networkload task");
		}

		this.releaseTaskThread(downloadTask);
	}

	/**
	 * Returns the version that AppInfoQuery reports for this app's own package, or an empty string
	 * when no info is found. init passes it as the app key.
	 */
	private static String getAppKey() {
		AppInfo appInfo = ServiceLocator.getService(AppInfoQuery.class).getAppInfo(ServiceLocator.getContext().getPackageName(), 8);
		return appInfo != null?appInfo.getVersion():"";
	}

	/**
	 * Synchronizes on the TaskHolder, the same monitor releaseRunningTask takes. A runnable that
	 * was started gives its slot back and lets the next queued one run; one still queued is
	 * dropped from its queue. A task without a holder makes synchronized throw
	 * NullPointerException.
	 */
	private void releaseTaskThread(DownloaderTask downloaderTask) {
		TaskHolder holder = (TaskHolder)downloaderTask.getHolder();
		synchronized(holder) {
			DownloadLog.logVerbose(this.logTag, "checkIsNeedReleaseThread::isHasThread=" + holder.isRunning + " " + this.describeDownloaderTask(downloaderTask));
			if(holder.isRunning) {
				this.releaseRunningTask(downloaderTask);
			} else {
				this.removeWaitingTask(downloaderTask);
			}
		}
	}

	/**
	 * Copies total size, downloaded size, progress, state, md5 and retry count from the downloader
	 * task onto T, and returns (stateChanged, progressChanged, sizeChanged). Progress is stored in
	 * the speed field as a fraction: progress 50 becomes speed 0.5, and the next call computes
	 * (int)(100 × 0.5) = 50 and reports no progress change. A total-size or md5 change is applied
	 * but not reported, and an empty downloader md5 never overwrites the stored one.
	 */
	private Triple<Boolean, Boolean, Boolean> syncTaskState(DownloaderTask downloaderTask, T task) {
		if(task.totalSize != downloaderTask.getTotalSize()) {
			task.totalSize = downloaderTask.getTotalSize();
		}

		boolean stateChanged = true;
		boolean sizeChanged;
		if(task.downloadedSize != downloaderTask.getDownloadedSize()) {
			task.downloadedSize = downloaderTask.getDownloadedSize();
			sizeChanged = true;
		} else {
			sizeChanged = false;
		}

		boolean progressChanged;
		if((int)(100.0F * task.speed) != downloaderTask.getProgress()) {
			task.speed = (float)downloaderTask.getProgress() / 100.0F;
			progressChanged = true;
		} else {
			progressChanged = false;
		}

		if(task.state != this.mapStatusToState(downloaderTask.getStatus())) {
			task.state = this.mapStatusToState(downloaderTask.getStatus());
			DownloadLog.logVerbose(this.logTag, "updateTask mState:" + this.describeDownloaderTask(downloaderTask));
		} else {
			stateChanged = false;
		}

		if(!TextUtils.isEmpty(downloaderTask.getMd5()) && !downloaderTask.getMd5().equals(task.md5)) {
			task.md5 = downloaderTask.getMd5();
		}

		task.retryTimes = downloaderTask.getRetryTimes();
		return new Triple(Boolean.valueOf(stateChanged), Boolean.valueOf(progressChanged), Boolean.valueOf(sizeChanged));
	}

	/**
	 * Maps downloader status to the state codes used throughout: STARTED and DOWNLOADING give 0,
	 * PAUSED 1, FAILED 2, COMPLETE 3, DELETED 4. Any other status, PENDING included, gives -1, the
	 * pending state that startTasks assigns.
	 */
	private int mapStatusToState(TaskStatus status) {
		int state = 0;
		switch(status) {
			case STARTED:
			case DOWNLOADING:
				break;
			case COMPLETE:
				state = 3;
				break;
			case PAUSED:
				state = 1;
				break;
			case FAILED:
				state = 2;
				break;
	        case DELETED:
	            state = 4;
	            break;
	        default:
	            state = -1;
	            break;
		}
		return state;
	}

	/**
	 * Builds a one-line log description; it only reads the downloader task.
	 */
	private String describeDownloaderTask(DownloaderTask task) {
		int errorcode = task.getErrorCode();
		String error = task.getErrorMessage();
		String key = task.getUniqueKey();
		String saveName = task.getFileName();
		int per = task.getProgress();
		TaskStatus status = task.getStatus();
		return String.format(
			"status=%s per=%d saveName=%s uniquekey=%s errorcode=%d error=%s",
			statusName(status), per, saveName, key, errorcode, error);
	}

	/**
	 * Returns the empty string for any status not listed.
	 */
	private String statusName(TaskStatus status) {
		String s = "";
		switch (status) {
			case PENDING:
				s = "PENDING";
				break;
			case STARTED:
	            s = "STARTED";
	            break;
			case DOWNLOADING:
				s = "DOWNLOADING";
				break;
			case COMPLETE:
				s = "COMPLETE";
				break;
			case PAUSED:
				s = "PAUSED";
				break;
			case FAILED:
				s = "FAILED";
				break;
			case DELETED:
				s = "DELETED";
				break;
		}
		return s;
	}

	public void setTaskStore(TaskStore<T> taskStore) {
		this.taskStore = taskStore;
	}

	/**
	 * Configures the download library and the downloader, then restores persisted tasks into the
	 * state maps. An InitException is only logged and the restore below still runs; depending on
	 * where the exception is thrown, downloader may stay null.
	 */
	public void init() {
		try {
			String configCloudUrls = StringUtil.sanitize(ServiceLocator.getService(AppConfig2.class).getCloudUrls());
			String appKey = StringUtil.sanitize(getAppKey());
			String guid = "YOUR_APP_ID";
			// Both DownloadConfig values take maxThreads, so setMaxThreads must be called before
			// init for them to change.
			DownloadConfigurator.init(ServiceLocator.getContext(), guid, appKey, configCloudUrls, null, new DownloadConfig(this.maxThreads, this.maxThreads));
			// Installs taskFactory so that the downloader's runnables come back through queueTask
			// and its concurrency limits.
			TaskFactoryHolder.setFactory(this.taskFactory);
			// Resolves scheduler URLs for a resource URL by asking JceSender.
			DownloadConfigurator.setUrlResolver(new UrlResolver() {
				@Override
				public List<String> resolve(String url) {
					DownloadLog.logError(DownloadServiceBinder.this.logTag,
						"getResourceSchedulerUrls::url=" + url);
					return JceSender.fetchSchedulerUrls(url);
				}
			});
			DownloaderHolder.init(new DownloadConfig(this.maxThreads, this.maxThreads));
			// Registers this binder as the downloader's listener. The cast requires the downloader
			// from DownloaderHolder to be a CustomDownloader.
			this.downloader = DownloaderHolder.getDownloader();
			((CustomDownloader)this.downloader).setListener(this);
			// Maximum speed 5242880 (5 × 1024 × 1024) and 500 connections. Partial files use the
			// ".qdld" suffix, which deleteFile also removes.
			this.downloader.setMaxSpeed(5242880);
			this.downloader.setMaxConnections(500);
			this.downloader.setTempSuffix(".qdld");
			this.downloader.setResumable(false);
		} catch (InitException e) {
			DownloadLog.logError(this.logTag,
				"DownloaderFactory.init() failed " + DownloadLog.stackTraceToString(e));
		}

		// The restore only runs when setTaskStore was called before init.
		if(this.taskStore != null) {
			List<T> tasks = this.taskStore.getTasks();
			if(tasks != null && tasks.size() != 0) {
				Iterator<T> iterator = tasks.iterator();

				while(iterator.hasNext()) {
					T task = iterator.next();
					// Restored tasks are keyed by app name. A task stored with state -1 (pending)
					// or 0 (running) has no downloader task any more, so it is restored as paused
					// with a pause reason (7 or 6) and can be continued. Unknown states are
					// treated as paused.
					switch(task.state) {
					case -1:
						task.pauseReason = 7;
						task.state = 1;
						this.pausedTasks.put(task.getAppName(), task);
						break;
					case 0:
						task.pauseReason = 6;
						task.state = 1;
						this.pausedTasks.put(task.getAppName(), task);
						break;
					default:
						task.state = 1;
						this.pausedTasks.put(task.getAppName(), task);
						break;
					case 1:
						task.state = 1;
						this.pausedTasks.put(task.getAppName(), task);
						break;
					case 2:
						AppDownloadTask appTask = (AppDownloadTask)task;
						this.failedTasks.put(task.getAppName(), task);
						break;
					case 3:
						this.completedTasks.put(task.getAppName(), task);
					}
				}
			}

		}
	}

	/**
	 * Synchronized on this, not on lock. Later startWaitingTasks calls for the normal queue use
	 * the new limit, while the DownloadConfig built in init keeps the old one.
	 */
	public synchronized void setMaxThreads(byte maxThreads) {
		this.maxThreads = maxThreads;
	}

	/**
	 * Inserting at index 0 makes the most recently added listener the first to be notified.
	 */
	public void addListener(TaskListenerAdapter<T> listener) {
		this.listeners.add(0, new WeakReference(listener));
	}

	/**
	 * Removes only the first entry whose referent is the same object; a null listener is ignored.
	 */
	public void removeListener(TaskListenerAdapter<T> listener) {
		if(listener == null) {
			return;
		}

		for(int i = 0; i < this.listeners.size(); ++i) {
			WeakReference reference = this.listeners.get(i);
			if(reference != null && reference.get() == listener) {
				this.listeners.remove(reference);
				break;
			}
		}

	}

	/**
	 * Snapshot in the order running, pending, paused, completed, failed. A task present in two
	 * maps appears twice, and later state changes do not alter the returned list.
	 */
	public List<T> getAllTasks() {
		ArrayList tasks = new ArrayList();
		this.collectTasks(tasks, this.runningTasks.values());
		this.collectTasks(tasks, this.pendingTasks.values());
		this.collectTasks(tasks, this.pausedTasks.values());
		this.collectTasks(tasks, this.completedTasks.values());
		this.collectTasks(tasks, this.failedTasks.values());
		return tasks;
	}

	/**
	 * Later putAll calls overwrite earlier ones, so for a key in both pendingTasks and
	 * failedTasks, the failed map's task is returned.
	 */
	public Map<String, T> getTaskMap() {
		HashMap taskMap = new HashMap();
		taskMap.putAll(this.runningTasks);
		taskMap.putAll(this.pendingTasks);
		taskMap.putAll(this.pausedTasks);
		taskMap.putAll(this.completedTasks);
		taskMap.putAll(this.failedTasks);
		return taskMap;
	}

	/**
	 * Appends every element of source to target; a null target or a null or empty source leaves
	 * target unchanged.
	 */
	private void collectTasks(List<T> target, Collection<T> source) {
		if(target != null && source != null && source.size() != 0) {
			Iterator iterator = source.iterator();

			while(iterator.hasNext()) {
				target.add((T) iterator.next());
			}
		}

	}

	public List<T> getPendingTasks() {
		ArrayList tasks = new ArrayList();
		this.collectTasks(tasks, this.pendingTasks.values());
		return tasks;
	}

	public List<T> getRunningTasks() {
		ArrayList tasks = new ArrayList();
		this.collectTasks(tasks, this.runningTasks.values());
		return tasks;
	}

	public List<T> getPausedTasks() {
		ArrayList tasks = new ArrayList();
		this.collectTasks(tasks, this.pausedTasks.values());
		return tasks;
	}

	public List<T> getFailedTasks() {
		ArrayList tasks = new ArrayList();
		this.collectTasks(tasks, this.failedTasks.values());
		return tasks;
	}

	/**
	 * Wraps one task in a list and delegates to startTasks under the shared lock.
	 */
	public final void startTask(T task) {
		byte[] taskLock = this.lock;
		synchronized(taskLock) {
			ArrayList tasks = new ArrayList(1);
			tasks.add(task);
			this.startTasks(tasks);
		}
	}

	/**
	 * For each task: removes any previous downloader task, applies the network and permission
	 * gates, deletes old files, creates and starts a new DownloaderTask, and puts the task in
	 * pendingTasks with state -1. The whole input list is removed from the store first and added
	 * back at the end, tasks skipped by a gate included.
	 */
	@SuppressWarnings("unchecked")
	public final void startTasks(List<T> tasks) {
		long startTime = System.currentTimeMillis();
		synchronized(this.lock) {
			if(tasks != null && tasks.size() != 0) {
				DownloadLog.logVerbose(this.logTag, "startTask::step1 cost=" + (System.currentTimeMillis() - startTime));
				this.taskStore.removeTasks(tasks);
				DownloadLog.logVerbose(this.logTag, "startTask::step2 cost=" + (System.currentTimeMillis() - startTime));
				Iterator<T> iterator = tasks.iterator();
				while(iterator.hasNext()) {
					T task = iterator.next();

					try {
						if(task.getPackageName() != null) {
							// packageName holds the unique key written by a previous start, so a
							// restarted task first removes its old downloader task together with
							// its files.
							DownloaderTask oldTask = downloaderTasks.get(task.getPackageName());
							if(oldTask != null) {
								downloader.removeTask(oldTask, true);
							}
						}
						com.tencent.ep.commonbase.QQPIM.a taskNetType = NetworkUtils.getNetType();
						String name = NetworkUtils.getNetName();
						AppDownloadTask appTask = (AppDownloadTask)task;
						boolean isWifiOnlyType = appTask.getAppType() == 0 || appTask.getAppType() == 4;
						// Silent tasks of app type 0, 4 or 3 are skipped when the current network
						// type is not constant c: no state change and no notification, because
						// continue bypasses refreshTask.
						if(task.isFlag1Set() && taskNetType != com.tencent.ep.commonbase.QQPIM.a.c && (isWifiOnlyType || appTask.getAppType() == 3)) {
							DownloadLog.logError(this.logTag, "startTask::isDownloadSilenceType=true but net!=wifi,discard this task");
							continue;
						}
						// When JceSender refuses, the task is parked in pausedTasks with pause
						// reason 5 and the whole list is written to the store. The continue again
						// skips refreshTask.
						if(!JceSender.canDownload(appTask)) {
							appTask.state = 1;
							appTask.pauseReason = 5;
							this.pausedTasks.put(appTask.getAppName(), task);
							this.taskStore.addTasks(tasks);
							DownloadLog.logWarn(this.logTag, "startTask::can not download, add to pause::task=" + appTask);
							continue;
						}
						// Clears any earlier file and apk before the new download, and defaults an
						// empty filePath to saveDir.
						removeTaskFiles(task);
						DownloadLog.logVerbose(this.logTag, "startTask::step3 cost=" + (System.currentTimeMillis() - startTime));
						DownloaderTask downloaderTask = this.downloader.newTask(
							task.getFlags(),
							task.getAppName(),
							task.url, null, null, null,
							task.filePath, task.fileName,
							this.downloadListener, false, task.totalSize
						);
						String uniqueKey = downloaderTask.getUniqueKey();
						// Speed limit 10240 per task. The holder records whether the task is
						// silent, which later picks the queue in queueTask.
						downloaderTask.setSpeedLimit(10240L);
						downloaderTask.setHolder(new TaskHolder(task.isFlag1Set()));
						downloaderTask.setStarted(true);
						// Overwrites packageName with the downloader's unique key;
						// findDownloaderTask relies on this to map the task back to its
						// DownloaderTask.
						task.setPackageName(uniqueKey);
						this.downloaderTasks.put(uniqueKey, downloaderTask);
						task.state = -1;
						task.networkType = taskNetType;
						task.extraInfo = name;
						// Entered in the pending map under the app name with state -1; the
						// downloader callbacks move it on from there.
						this.pendingTasks.put(task.getAppName(), task);
						DownloadLog.logDebug(this.logTag, "mDownloader.addNewTask::" + task.fileName + " " + downloaderTask.getUniqueKey() + " mNetworkType=" + task.networkType + " mNetworkName=" + task.extraInfo + " mCategoryID=" + appTask.categoryId + " dType=" + appTask.getFlags() + " isSilent=" + appTask.isFlag1Set());
						downloader.startTask(downloaderTask);
						DownloadLog.logVerbose(this.logTag, "startTask::step4 cost=" + (System.currentTimeMillis() - startTime));
					} catch (Exception e){
						DownloadLog.logError(this.logTag, "startTask::" + DownloadLog.stackTraceToString(e));
						e.printStackTrace();
					}

					this.refreshTask(task);
				}

				DownloadLog.logVerbose(this.logTag, "startTask::step5 cost=" + (System.currentTimeMillis() - startTime));
				this.taskStore.addTasks(tasks);
				DownloadLog.logVerbose(this.logTag, "startTask::step6 cost=" + (System.currentTimeMillis() - startTime));
			}
		}
	}

	/**
	 * Deletes filePath/fileName and filePath/apkName. A null or empty filePath is first replaced
	 * by saveDir, and that change stays on the task. The save directory is then created if needed.
	 */
	protected void removeTaskFiles(T task) {
		if(task.filePath == null || task.filePath.length() == 0) {
			task.filePath = saveDir;
		}
		String filePath = task.filePath + File.separator + task.fileName;
		File file = new File(filePath);
		if(file.exists()) {
			file.delete();
		}
		String saveApkPath = task.filePath + File.separator + ((AppDownloadTask)task).getApkName();
		file = new File(saveApkPath);
		if(file.exists()) {
			file.delete();
		}
		this.ensureSaveDir();
	}

	/**
	 * A regular file occupying the saveDir path is deleted so the directory can be created.
	 * saveDir must be non-null, or new File throws NullPointerException.
	 */
	protected void ensureSaveDir() {
		File dir = new File(this.saveDir);
		if(dir.exists() && !dir.isDirectory()) {
			dir.delete();
		}

		if(dir.exists() == false) {
			dir.mkdirs();
		}
	}

	/**
	 * Parks every task in pausedTasks with state 1 and pause reason 5 without contacting the
	 * downloader, writes the list to the store, and notifies listeners without a further store
	 * update. A null first element is removed through the iterator first, which needs a list that
	 * supports removal.
	 */
	public final void startWaitWifiTasks(List<T> tasks) {
		DownloadLog.logVerbose(this.logTag, "startWaitWifiTask::");
		if(tasks != null && tasks.size() != 0) {
			Iterator<T> iterator = tasks.iterator();
			if(iterator.hasNext() && iterator.next() == null) {
				iterator.remove();
			}

			for(T task : tasks) {
				task.state = 1;
				task.pauseReason = 5;
				this.pausedTasks.put(task.getAppName(), task);
			}
			this.taskStore.addTasks(tasks);
			this.notifyStateChanged(tasks, false);
		}

	}

	/**
	 * Dispatches on the state of the first task only; isBatch is true for more than one task.
	 * Listeners are copied first, so callbacks can add or remove listeners without disturbing the
	 * loop. Each branch may update the store, then visits every entry, skipping null references
	 * and collected listeners, and returns once done. States other than -1 through 4 notify
	 * nobody.
	 */
	void notifyStateChanged(List<T> tasks, boolean updateStore) {
		if(tasks != null && tasks.size() != 0) {
			if(this.listeners != null && this.listeners.size() != 0) {
				boolean isBatch = tasks.size() > 1;
				ArrayList listenersCopy = new ArrayList(this.listeners);
				DownloadLog.logVerbose(this.logTag, "stateChangeCallBack::" + tasks.get(0).state + " " + tasks.get(0).fileName);
				int state = tasks.get(0).state;
				if (state != -1) {
					switch (state) {
						// Running state: with updateStore, the store's removeTask is called for
						// the first task, then each live listener gets onTaskRunning.
						case 0:
							if (updateStore)
								this.taskStore.removeTask(tasks.get(0));

							Iterator running = listenersCopy.iterator();
							while (true) {
								WeakReference reference;
								do {
									if (!running.hasNext()) {
										return;
									}
									reference = (WeakReference) running.next();
								} while (reference == null);
								TaskListenerAdapter listener = (TaskListenerAdapter) reference.get();
								if (listener != null)
									listener.onTaskRunning(tasks.get(0));
							}
						// Paused state: with updateStore, a batch is written through
						// insertTasks(tasks, 1), and a single task goes through removeTask.
						case 1:
							if (updateStore) {
								if (isBatch) {
									this.taskStore.insertTasks(tasks, 1);
								} else {
									this.taskStore.removeTask(tasks.get(0));
								}
							}
							Iterator paused = listenersCopy.iterator();
							while(true) {
								WeakReference reference;
								do {
									if (!paused.hasNext()) {
										return;
									}
									reference = (WeakReference) paused.next();
								} while (reference == null);
								TaskListenerAdapter listener = (TaskListenerAdapter) reference.get();
								if (listener != null) {
									if (isBatch) {
										listener.onTasksRemoved(tasks);
									} else {
										listener.onTaskCompleted(tasks.get(0));
									}
								}
							}
						// Failed state: with updateStore, the store's removeTask is called for the
						// first task before listeners are visited.
						case 2:
							if (updateStore)
								this.taskStore.removeTask(tasks.get(0));

							Iterator wait = listenersCopy.iterator();
							while (true) {
								WeakReference reference;
								do {
									if (!wait.hasNext()) {
										return;
									}
									reference = (WeakReference) wait.next();
								} while (reference == null);
								TaskListenerAdapter listener = (TaskListenerAdapter) reference.get();
								if (listener != null)
									listener.onTaskPaused(tasks.get(0));
							}
						case 3:
							if(updateStore)
								this.taskStore.removeTask(tasks.get(0));

							Iterator completed = listenersCopy.iterator();

							while(true) {
								WeakReference reference;
								do {
									if(!completed.hasNext()) {
										return;
									}

									reference = (WeakReference)completed.next();
								} while(reference == null);

								TaskListenerAdapter listener = (TaskListenerAdapter)reference.get();
								if(listener != null) {
									listener.onTaskStarted(tasks.get(0));
								}
							}
						// Deleted state never touches the store, even when updateStore is true.
						case 4:
							Iterator failed = listenersCopy.iterator();
							while(true) {
								WeakReference reference;
								do {
									if(!failed.hasNext()) {
										return;
									}

									reference = (WeakReference)failed.next();
								} while(reference == null);

								TaskListenerAdapter listener = (TaskListenerAdapter)reference.get();
								if (listener != null)
									if (isBatch)
										listener.onTasksChanged(tasks);
									else
										listener.onTaskFailed(tasks.get(0));
							}
						default:
							return;
					}
				} else {
					// Pending state (-1) makes no store update; listeners get onTasksAdded for a
					// batch or onTaskAdded for a single task.
					Iterator added = listenersCopy.iterator();
					while(true) {
						WeakReference reference;
						do {
							if(!added.hasNext()) {
								return;
							}
							reference = (WeakReference)added.next();
						} while(reference == null);

						TaskListenerAdapter listener = (TaskListenerAdapter)reference.get();
						if(listener != null) {
							if(isBatch) {
								listener.onTasksAdded(tasks);
							} else {
								listener.onTaskAdded(tasks.get(0));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Notifies listeners of the task's current state and lets notifyStateChanged update the store.
	 */
	public void refreshTask(T task) {
		this.notifyTask(task, true);
	}

	/**
	 * Log description; returns null for a null task.
	 */
	private String describeTask(T task) {
		if(task == null) {
			return null;
		}
		int errorcode = task.errorCode;
		String error = task.tempPath;
		String key = task.getAppName();
		String saveName = task.fileName;
		float per = task.speed;
		int status = task.state;
		return String.format(
			"status=%d per=%f saveName=%s uniquekey=%s errorcode=%d error=%s net=%s netName=%s", 
			status, per, saveName, key, errorcode, error, "" + task.networkType.toString()
			, task.extraInfo);
	}

	/**
	 * Any exception from listeners or the store is logged and swallowed, so it does not reach the
	 * caller's state transition.
	 */
	void notifyTask(T task, boolean updateStore) {
		ArrayList tasks = new ArrayList(1);
		tasks.add(task);

		try {
			this.notifyStateChanged(tasks, updateStore);
		} catch (Exception e) {
			DownloadLog.logError(this.logTag, DownloadLog.stackTraceToString(e));
		}

	}

	/**
	 * A null task is ignored before the lock is taken.
	 */
	public final void continueTask(T task) {
		if(task == null) {
			return;
		}
		byte[] taskLock = this.lock;
		synchronized(taskLock) {
			ArrayList tasks = new ArrayList(1);
			tasks.add(task);
			this.continueTasks(tasks);
		}
	}

	/**
	 * Resumes tasks found in pausedTasks or failedTasks, after the same silent-network and
	 * JceSender gates as startTasks. If the task's DownloaderTask still exists, it is resumed in
	 * place and the task moves to pendingTasks. Otherwise the task is removed from both maps and
	 * started afresh through startTask, which takes the same lock again.
	 */
	public final void continueTasks(List<T> tasks) {
		byte[] taskLock = this.lock;
		synchronized(taskLock) {
			DownloadLog.logVerbose(this.logTag, "continueTask::");
			if(tasks == null || tasks.size() == 0) {
				DownloadLog.logDebug(this.logTag, "null == networkLoadTasks || networkLoadTasks.size() == 0");
				return;
			}
			
			Iterator<T> iterator = tasks.iterator();
			while(iterator.hasNext()) {
				T task = iterator.next();
				if(task == null) {
					DownloadLog.logDebug(this.logTag, "continueTask networkLoadTask == null");
					continue;
				} else {
					com.tencent.ep.commonbase.QQPIM.a taskNetType = NetworkUtils.getNetType();
					String networkName = NetworkUtils.getNetName();
					AppDownloadTask appTask = (AppDownloadTask)task;
					boolean isWifiOnlyType = appTask.getAppType() == 0 || appTask.getAppType() == 4;
					if(task.isFlag1Set() && taskNetType != com.tencent.ep.commonbase.QQPIM.a.c && (isWifiOnlyType || appTask.getAppType() == 3)) {
						DownloadLog.logError(this.logTag, "continueTask::isDownloadSilenceType=true but net!=wifi,discard this task");
						continue;
					}

					if(!JceSender.canDownload(appTask)) {
						appTask.state = 1;
						appTask.pauseReason = 5;
						this.pausedTasks.put(appTask.getAppName(), task);
						this.taskStore.addTasks(tasks);
						DownloadLog.logWarn(this.logTag, "continueTask::can not download, add to pause task=" + appTask);
						continue;
					}
					
					String key = task.getAppName();
					// Tasks that are running, pending, completed or in no map are logged and
					// skipped without a refresh.
					if(this.pausedTasks.get(key) == null && this.failedTasks.get(key) == null) {
						DownloadLog.logError(this.logTag, "continueTask::this task is not in pasued or failed " + this.describeTask(task));
						continue;
					} else {
						DownloaderTask downloaderTask = this.findDownloaderTask(task);
						if(downloaderTask != null) {
							DownloadLog.logDebug(this.logTag, "continueTask:: DownloaderTask " + downloaderTask);
							
							try {
								task.networkType = taskNetType;
								task.extraInfo = networkName;
								task.state = -1;
								task.pauseReason = -2;
								this.pausedTasks.remove(task.getAppName());
								this.failedTasks.remove(task.getAppName());
								// Keyed by the downloader task key, the key the start and pause
								// callbacks look up.
								this.pendingTasks.put(downloaderTask.getTaskKey(), task);
								DownloadLog.logVerbose(this.logTag, "continueTask::mNormalRunTaskSum.get()=" + 
									this.normalRunTaskSum.get() + " mNormalWaitings.size()=" + 
									this.normalWaitings.size() + " categoryId=" + 
									appTask.categoryId);
								// The holder's silent flag decides which waiting queue queueTask
								// uses, so it is aligned with the task's current flag before
								// resuming.
								TaskHolder holder = (TaskHolder)downloaderTask.getHolder();
								if(holder.isSilent != task.isFlag1Set()) {
									DownloadLog.logWarn(this.logTag, "continueTask::hodler.isSilentTask != networkLoadTask.isDownloadSilenceType() so change type");
									holder.isSilent = task.isFlag1Set();
								}

								// A DownloaderException from resume is only printed. By then the
								// task has already been moved to pendingTasks with state -1.
								downloaderTask.resume();
							} catch (DownloaderException e) {
								e.printStackTrace();
							}
						} else {
							DownloadLog.logVerbose(this.logTag, "continueTask::downloaderTask=null so restart");
							this.pausedTasks.remove(task.getAppName());
							this.failedTasks.remove(task.getAppName());
							// After startTask returns, the refresh below runs once more for the
							// same task.
							this.startTask(task);
						}
					}
				}

				this.refreshTask(task);
			}

		}
	}
	
	/**
	 * Wraps one task in a list and delegates to pauseTasks under the shared lock.
	 */
	public final void pauseTask(T task) {
		byte[] taskLock = this.lock;
		synchronized(taskLock) {
			ArrayList tasks = new ArrayList(1);
			tasks.add(task);
			this.pauseTasks(tasks);
		}
	}
	
	/**
	 * Behaviour depends on which map holds the task's app name. Running or pending: state 1 and
	 * pause reason -2 are set and the downloader task is paused; when the downloader reports the
	 * pause, onTaskPausedMainloop moves the task and frees its slot. Failed: pause reason 1.
	 * Already paused: pause reason -2. These last two only call the store's removeTask and notify
	 * no listener. A null element throws NullPointerException.
	 */
	public final void pauseTasks(List<T> tasks) {
		byte[] taskLock = this.lock;
		synchronized(taskLock) {
			if(tasks == null || tasks.size() == 0) {
				return;
			}
				
			Iterator<T> iterator = tasks.iterator();
			while(iterator.hasNext()) {
				T task = iterator.next();
				String key = task.getAppName();
				if(this.runningTasks.get(key) != null || this.pendingTasks.get(key) != null) {
					DownloaderTask downloaderTask = this.findDownloaderTask(task);
					if(downloaderTask != null) {
						DownloadLog.logVerbose(this.logTag, "pauseTask::" + this.describeDownloaderTask(downloaderTask));
						task.state = 1;
						task.pauseReason = -2;
						downloaderTask.pause();
					} else {
						DownloadLog.logError(this.logTag, "pauseTask::not find halley task " + this.describeTask(task));
					}

					// The refresh happens even when no downloader task was found, reporting the
					// task as it stands.
					this.refreshTask(task);
					continue;
				}

				T storedTask = this.failedTasks.get(key);
				if(storedTask != null) {
					storedTask.pauseReason = 1;
					DownloadLog.logVerbose(this.logTag, "targetTask is failed, put to pause" + this.describeTask(task));
					this.taskStore.removeTask(task);
					continue;
				}

				storedTask = this.pausedTasks.get(key);
				if(storedTask != null) {
					storedTask.pauseReason = -2;
					DownloadLog.logVerbose(this.logTag, "targetTask is pause, clear auto start state" + this.describeTask(task));
					this.taskStore.removeTask(task);
					continue;
				}

				DownloadLog.logError(this.logTag, "pauseTask:: this task is not in waiting or running " + this.describeTask(task));
			}

		}
	}
	
	/**
	 * Returns null for a null task, for a task without packageName, or when no DownloaderTask is
	 * registered under that key, as for tasks restored by init.
	 */
	private DownloaderTask findDownloaderTask(T task) {
		return this.downloaderTasks != null && task != null && task.getPackageName() != null?this.downloaderTasks.get(task.getPackageName()):null;
	}

	/**
	 * Deletes the task and notifies listeners.
	 */
	public final void deleteTask(T task, boolean deleteFiles) {
		this.deleteTaskOptions(task, deleteFiles, true);
	}

	/**
	 * Removes the app name from all five maps. If the task has a DownloaderTask, it is removed
	 * from the downloader (with its files when deleteFiles is set) and its slot or queue entry is
	 * freed; without one, files are deleted only when deleteFiles is true. The state is then reset
	 * to 4 with zero speed and size. notify false skips listeners and the store update that
	 * refreshTask would do.
	 */
	public final void deleteTaskOptions(T task, boolean deleteFiles, boolean notify) {
		byte[] taskLock = this.lock;
        synchronized(taskLock) {
			DownloadLog.logVerbose(this.logTag, "deleteTask:: " + this.describeTask(task));
			
			// The store's addTask is called before any map changes.
			this.taskStore.addTask(task);
			String key = task.getAppName();
			if(key != null) {
				this.pendingTasks.remove(key);
				this.runningTasks.remove(key);
				this.pausedTasks.remove(key);
				this.completedTasks.remove(key);
				this.failedTasks.remove(key);
			}

			DownloaderTask downloaderTask = this.findDownloaderTask(task);
			if(downloaderTask != null) {
				this.downloader.removeTask(downloaderTask, deleteFiles);
				this.releaseTaskThread(downloaderTask);
			} else if(deleteFiles) {
				DownloadLog.logVerbose(this.logTag, "deleteTask::downloaderTask=null so use old delete");
				this.deleteFile(task);
			}
			// The apk file is deleted whatever deleteFiles says.
			String filePath = task.filePath + File.separator + ((AppDownloadTask)task).getApkName();
			File apkFile = new File(filePath);
			if(apkFile.exists()) {
				apkFile.delete();
			}

			task.state = 4;
			task.speed = 0.0F;
			task.downloadedSize = 0L;
			if(notify) {
				this.refreshTask(task);
			}
        }
	}

	/**
	 * Calls the store's removeTask for the task first. Any exception there becomes
	 * DownloadException code -7056 and no listener is told. Otherwise each live listener gets
	 * onTaskChanged, iterating over a copy of the list.
	 */
	void notifyProgress(T task) throws DownloadException {
		DownloadLog.logVerbose(this.logTag, "progressChangeCallBack::name=" + task.fileName + " percent=" + task.speed);
		try {
			this.taskStore.removeTask(task);
		} catch (Exception e) {
			DownloadException exception = new DownloadException(-7056, "breakable download IOException: " + e.getMessage() + " update db exception");
			throw exception;
		}

		if(this.listeners != null && this.listeners.size() != 0) {
			ArrayList listenersCopy = new ArrayList(this.listeners);
			Iterator iterator = listenersCopy.iterator();

			while(true) {
				WeakReference reference;
				do {
					if (!iterator.hasNext()) {
						return;
					}
					reference = (WeakReference)iterator.next();
				} while (reference == null);

				TaskListenerAdapter listener = (TaskListenerAdapter)reference.get();
				if(listener != null) {
					DownloadLog.logVerbose(this.logTag, "progressChangeCallBack::tempListeners size=" + listenersCopy.size() + " name=" + task.fileName);
					listener.onTaskChanged(task);
				}
			}
		}
	}

	/**
	 * Deletes the final file and its ".qdld" partial, the temp suffix set in init.
	 */
	protected void deleteFile(T task) {
		DownloadLog.logVerbose(this.logTag, "doDeleteFile");
		String path = task.filePath + File.separator + task.fileName;
		File file = new File(path);
		if(file.exists()) {
			file.delete();
		}
		File tempFile = new File(path + ".qdld");
		if(tempFile.exists()) {
			tempFile.delete();
		}
	}

	/**
	 * Empties only the five state maps; downloader tasks, waiting queues, run counters and the
	 * store are left as they are.
	 */
	public final void clearTaskMaps() {
		if(this.pendingTasks != null) {
			this.pendingTasks.clear();
		}
		if(this.runningTasks != null) {
			this.runningTasks.clear();
		}
		if(this.pausedTasks != null) {
			this.pausedTasks.clear();
		}
		if(this.completedTasks != null) {
			this.completedTasks.clear();
		}
		if(this.failedTasks != null) {
			this.failedTasks.clear();
		}
	}

	/**
	 * Wraps the runnable in a WaitingTask and stores it on the holder, so removeWaitingTask can
	 * find it later. The entry goes to a queue chosen by the holder's silent flag: silent tasks
	 * share one slot, the others share maxThreads. Queued work is then started at once where slots
	 * are free. A task without a holder is dropped with only a log entry.
	 */
	private void queueTask(Runnable runnable, DownloaderTask downloaderTask, boolean isMass) {
		TaskHolder holder = (TaskHolder)downloaderTask.getHolder();
		if(holder != null) {
			if(holder.isSilent) {
				holder.waitingTask = new WaitingTask(runnable, isMass, downloaderTask);
				this.massWaitings.offer(holder.waitingTask);
				this.startWaitingTasks(this.massWaitings, this.massRunSum, 1);
			}else {
				holder.waitingTask = new WaitingTask(runnable, isMass, downloaderTask);
				this.normalWaitings.offer(holder.waitingTask);
				this.startWaitingTasks(this.normalWaitings, this.normalRunTaskSum, this.maxThreads);
			}
		}else {
			DownloadLog.logError(this.logTag, "addTask2WaitingListAndRun::find a downloadtask have not DataExchangeHodler,so discard");
		}
	}

	/**
	 * Synchronized on the queue, so concurrent callers poll and count one at a time. Example with
	 * max 4, run 3 and two entries queued: one is polled and started, run becomes 4, and the other
	 * waits until releaseRunningTask decrements the count. isRunning is set so that
	 * releaseTaskThread later frees a slot instead of searching the queue.
	 */
	private void startWaitingTasks(Queue<WaitingTask> queue, AtomicInteger runCount, int max) {
		synchronized(queue) {
			while(!queue.isEmpty() && runCount.get() < max) {
				DownloadLog.logDebug(this.logTag, "startWaitingTaskIfNeed::start::wait.size=" + queue.size() + " run=" + runCount + " max=" + max);
				DownloadServiceBinder.WaitingTask waitingTask = queue.poll();
				ServiceLocator.getService(DownloadThreadPool.class).execute(waitingTask.runnable, "downloadThread " + this.describeDownloaderTask(waitingTask.downloaderTask));
				((DownloadServiceBinder.TaskHolder)waitingTask.downloaderTask.getHolder()).isRunning = true;
				runCount.incrementAndGet();
				DownloadLog.logVerbose(this.logTag, "startWaitingTaskIfNeed::start::isMass=" + waitingTask.isMass + " " + this.describeDownloaderTask(waitingTask.downloaderTask));
			}

			DownloadLog.logDebug(this.logTag, "startWaitingTaskIfNeed::end::size=" + queue.size() + " run=" + runCount + " max=" + max);
		}
	}

	/**
	 * Clears isRunning, decrements the counter chosen by the holder's silent flag, and refills
	 * from the matching queue.
	 */
	private void releaseRunningTask(DownloaderTask downloaderTask) {
		DownloadLog.logVerbose(this.logTag, "removeRunningTaskAndCheckRun::" + this.describeDownloaderTask(downloaderTask));
		TaskHolder holder = (TaskHolder)downloaderTask.getHolder();
		synchronized(holder) {
			holder.isRunning = false;
			if(holder != null && holder.isSilent) {
				this.massRunSum.decrementAndGet();
				this.startWaitingTasks(this.massWaitings, this.massRunSum, 1);
			} else {
				this.normalRunTaskSum.decrementAndGet();
				this.startWaitingTasks(this.normalWaitings, this.normalRunTaskSum, this.maxThreads);
			}
		}
	}

	/**
	 * Drops the holder's queued WaitingTask from the queue chosen by the silent flag. No counter
	 * changes, since the runnable never got a slot.
	 */
	private void removeWaitingTask(DownloaderTask downloaderTask) {
		DownloadLog.logVerbose(this.logTag, "removeWaitingTaskAndCheckRun::" + this.describeDownloaderTask(downloaderTask));
		TaskHolder holder = (TaskHolder)downloaderTask.getHolder();
		if(holder != null) {
			if(holder.isSilent) {
				this.massWaitings.remove(holder.waitingTask);
			}else {
				this.normalWaitings.remove(holder.waitingTask);
			}
		}else {
			DownloadLog.logError(this.logTag, "removeWaitingTaskAndCheckRun::find a downloadTask without DataExchangeHodler!!! discard");
		}
	}

	/**
	 * Shared by all four factory methods, with the same log text.
	 */
	private boolean isInvalidTask(Runnable runnable, DownloaderTask downloaderTask) {
		boolean invalid = runnable == null || downloaderTask == null;
		if(invalid) {
			DownloadLog.logError(this.logTag, "excuteMassTask::runnable == null || downloaderTask == null");
		}

		return invalid;
	}

	/**
	 * Stores the default download directory and creates it; a regular file at that path is deleted
	 * and replaced by a directory.
	 */
	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
		File dir = new File(this.saveDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}else if(!dir.isDirectory()) {
			dir.delete();
			dir.mkdirs();
		}

	}

	private boolean isNullTask(DownloaderTask downloadTask) {
		return downloadTask == null;
	}

	/**
	 * Per-DownloaderTask state, attached with setHolder in startTasks. waitingTask links back to
	 * the queue entry, isRunning tells whether the runnable got a slot, and isSilent picks the
	 * silent queue with its single slot.
	 */
	private static class TaskHolder {
		public volatile WaitingTask waitingTask = null;
		public volatile boolean isRunning = false;
		public boolean isSilent;

		public TaskHolder(boolean isSilent) {
			this.isSilent = isSilent;
		}
	}

	/**
	 * Queue entry pairing the runnable with its downloader task; isMass is only used in log
	 * output.
	 */
	private static class WaitingTask {
		public final boolean isMass;
		public final Runnable runnable;
		public final DownloaderTask downloaderTask;

		WaitingTask(Runnable r, boolean isMass, DownloaderTask downloaderTask) {
			this.isMass = isMass;
			this.runnable = r;
			this.downloaderTask = downloaderTask;
		}
	}
}
