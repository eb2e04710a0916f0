/*
 * Manages app download tasks through one static DownloadBinder, which onBind creates and release
 * clears; the object lock guards access to it. Binder callbacks update a map of running tasks and
 * post messages to a TaskHandler on its own HandlerThread. That handler reports finished tasks,
 * removes older versions of a package, and starts or retries tasks by app type. MessageCenter ids
 * registered in onCreate either pause all pending and running tasks when storage goes away, or run
 * checkPausedTasks. In silent mode, checkPausedTasks gathers failed and paused tasks and continues
 * them after a five second delay. A watcher for FileObserver.DELETE events on the download
 * directory deletes tasks whose files disappear.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class AppDownloadService extends DownloadService<AppDownloadTask> {
	private static final String TAG = "AppDownloadService";

	private final byte defaultType = 4;
	/**
	 * Static, so every instance shares it. It is created once in onBind and set to null in
	 * release, so each user checks it for null before use.
	 */
	private static DownloadBinder<AppDownloadTask> taskManager;

	/**
	 * These are the what-codes posted to TaskHandler. Only msgCheckPause is sent delayed, and it
	 * is not queued twice.
	 */
	private final int msgRunning = 1;
	private final int msgCheckPause = 2;
	private final int msgFinished = 3;
	private final int msgPaused = 4;
	private final int msgFailed = 5;
	private final int msgDeleted = 6;
	private final int msgPausedList = 7;
	private final int msgDeletedList = 8;
	private final int msgInit = 10;
	/**
	 * Guards taskManager in onBind, release, the storage receiver, checkPausedTasks,
	 * clearOldVersions and the msgInit case.
	 */
	private final Object lock = new Object();
	
	/**
	 * Handles the five ids registered in onCreate. Id 9 goes to the storage check, ids 7, 8, 31
	 * and 32 go to checkPausedTasks, and any other id is ignored.
	 */
	private final MessageCenter.MessageReceiver sdcardMsgReceiver = new MessageCenter.MessageReceiver() {
		private void onReceive2(int what, Intent intent) {
			// A null intent gives a null action, which matches none of the three checks, so
			// nothing is paused.
			final String action = intent != null ? intent.getAction() : null;

			if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
					|| Intent.ACTION_MEDIA_REMOVED.equals(action)
					|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
				// storage went away: pause pending and running tasks
				synchronized (lock) {
					final DownloadBinder<AppDownloadTask> 
					tas = taskManager;
					
					if (tas != null) {
						final List<AppDownloadTask> 
						pendingTasks = tas.getPendingTasks();
						
						if (pendingTasks != null) {
							// Pauses a copy of the list, so the pause call does not walk the same
							// list object the binder returned.
							final List<AppDownloadTask> 
							pendTasks =	new ArrayList<AppDownloadTask>(pendingTasks);
							
							if (pendTasks.size() > 0) {
								taskManager.pauseTasks(pendTasks);
							}
						}
						
						final List<AppDownloadTask>
						runningTasks = tas.getRunningTasks();
						
						if (runningTasks != null) {
							final List<AppDownloadTask>
							runTasks = new ArrayList<AppDownloadTask>(runningTasks);
							
							if (runTasks.size() > 0) {
								taskManager.pauseTasks(runTasks);
							}
						}
					}
				}
			}
		}

		@Override
		public void onResult(int msgId, Intent intent) {
			DownloadLog.logVerbose(TAG, "mSdcardMsgReceiver::msgId="
					+ msgId);
			switch (msgId) {
			case 9:
				onReceive2(msgId, intent);
				break;
			case 7:
			case 8:
				DownloadLog
						.logVerbose(
								TAG,
								"onReceive::MSG_SCREEN_ON/MSG_SCREEN_OFF::mUseMoblieNetData.set(false);");
				checkPausedTasks();
				break;

			case 31:
			case 32:
				DownloadLog.logVerbose(
						TAG,
						"onReceive::MSG_CONNECT_SWITCH/MSG_NETWORK_STATE_CHANGED::mUseMoblieNetData.set(false);");
				checkPausedTasks();
				break;

			default:
				break;
			}
		}
	};

	private void checkPausedTasks() {
		DownloadLog.logVerbose(TAG, "checkPauseTask::");
		
		// Outside silent mode the method returns at once and leaves every task untouched.
		if (!SilentMode.isSilent())
			return;
			
		synchronized (lock) {
			if (taskManager == null) {
				return;
			}
	
			// Tasks to continue later: failed tasks that pass every filter below, plus paused
			// tasks with error code 6 or 7.
			final List<AppDownloadTask>
			patchTasks = new ArrayList<AppDownloadTask>();
			
			final List<AppDownloadTask>
			failedTasks = taskManager.getFailedTasks();

			if ((failedTasks != null) && (failedTasks.size() > 0)) {
				for (final AppDownloadTask task : failedTasks) {					
					DownloadLog.logVerbose(TAG, "checkPauseTask::find a failed task=" + task.toString());
					// A failed task is skipped if flag1 is set without flag2, if its error code is
					// 1, or if its source type is not accepted by isRetryable. It is also skipped
					// if checkPatchTask finds its package not installed, and that check deletes
					// the task.
					if (task.isFlag1Set() && !task.isFlag2Set())
						continue;
					
					if (task.errorCode == 1) {
						continue;
					}
					
					if (!isRetryable(task))
						continue;
					
					if (!checkPatchTask(task))
						continue;
					
					patchTasks.add(task);
				}
			}
	
			List<AppDownloadTask>
			pausedTasks = taskManager.getPausedTasks();
			
			if ((pausedTasks != null) && (pausedTasks.size() > 0)) {
				// Sorts paused tasks by ascending id, so they are handled in id order. For
				// example, ids 7 and 3 compare as 4, which puts 3 first.
				Collections.sort(pausedTasks,new Comparator<AppDownloadTask>() {
					public int compareById(AppDownloadTask lhs, AppDownloadTask rhs) {
						return (lhs.id - rhs.id);
					}
	
					public int compare(AppDownloadTask lhs, AppDownloadTask rhs) {
						return compareById(lhs, rhs);
					}
				});
				
				for (final AppDownloadTask pauseTask : pausedTasks) {
					DownloadLog.logVerbose(TAG, "checkPauseTask::find a pause task=" + pauseTask.toString());
					// Only paused tasks with flag2 set are considered.
					if (!pauseTask.isFlag2Set())
						continue;
					
					// Error code 5 continues the task at once and stores the current time through
					// setSizeInBytes. onFileChanged later reads that value back as a timestamp.
					if (pauseTask.errorCode == 5) {
						pauseTask.setSizeInBytes(System.currentTimeMillis());
						taskManager.continueTask(pauseTask);
						DownloadInstallReporter.getInstance().reportDownloadInfo(pauseTask, 10);
					}
					// Codes 6 and 7 are not continued here; they join the failed tasks for the
					// delayed restart.
					if ((pauseTask.errorCode == 6) || (pauseTask.errorCode == 7)) {
						patchTasks.add(pauseTask);
					}
				}
			}
	
			if (patchTasks.size() > 0) {
				final List<AppDownloadTask>
				toRestart = patchTasks;
				
				// The restart runs on the DownloadThreadPool, not under the lock. Silent mode is
				// checked again after the five second sleep, so leaving silent mode during the
				// wait cancels the restart.
				ServiceLocator.getService(DownloadThreadPool.class).execute(
						new Runnable() {
							@Override
							public void run() {
								DownloadLog.logVerbose(TAG,
										"checkPauseTask::perpare to start failed or pause task");
								try {
									Thread.sleep(5000l);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (SilentMode.isSilent()) {
									taskManager.continueTasks(toRestart);

									for (AppDownloadTask patchTask : toRestart) {
										DownloadLog
												.logVerbose(TAG,
														"checkPauseTask：：start failed or pause::isSilent="
																+ patchTask
																		.isFlag1Set()
																+ " task="
																+ patchTask
																		.toString());
									}
									DownloadInstallReporter
											.getInstance()
											.reportTasks(
													toRestart,
													60);
								}
							}
						}, "delay-start-appdownloadTask");
			}
		}
	}

	/**
	 * Accepts only the listed source types. A null task or any other source type returns false.
	 */
	private boolean isRetryable(AppDownloadTask task) {

		if (null != task) {
			int sourceType = task.sourceType;
			
			switch (sourceType) {
			case -72:
			case -70:
			case -48:
			case -29:
			case 0:
			case -16:
			case -15:
			case -26:
			case -25:
			case -24:
			case -23:
			case -22:
				return true;
			default:
				return false;
			}
		}

		return false;
	}

	public static final int[] errorCodes = {-1063, -1052, -7052, -7001, -1000};

	/**
	 * Returns true when AppInfoQuery reports the task's package as installed. Otherwise it deletes
	 * the task with deleteTask(task, true) and returns false, so the caller drops the task as a
	 * side effect.
	 */
	private boolean checkPatchTask(AppDownloadTask task) {
		DownloadLog.logDebug(TAG, "checkNotValidPatchTask, task= " + task.toString());
		
		String pkgName = task.info.getPkgName();
		final boolean
		isInstall = ServiceLocator.getService(AppInfoQuery.class).isInstalled(pkgName);
		DownloadLog.logDebug(TAG, "checkNotValidPatchTask, pkgName:" + pkgName + " , isInstall: " + isInstall);
		if (isInstall) {
			return true;
		} else {
			taskManager.deleteTask(task, true);
			return false;
		}
	}


	/**
	 * Only the first bind builds and configures the binder: save directory, four threads, task
	 * store, init, then the listener and the delete watcher. Later binds return the same instance.
	 * An ExceptionInInitializerError from the watcher manager is swallowed, so binding still
	 * succeeds without the watcher. msgInit is posted last, after setup is complete.
	 */
	@Override
	public IBinder onBind() {
		synchronized (lock) {
			if (taskManager == null) {
				taskManager = (DownloadBinder<AppDownloadTask>) super.onBind();
				taskManager.setSaveDir(DownloadHelper.secureDownloadDir);
				taskManager.setMaxThreads((byte) 4);
				taskManager.setTaskStore(DownloadTaskDao.getInstance());
				taskManager.init();
				taskManager.addListener(taskListener);
				try {
					FileWatcherManager.getInstance()
					.addWatcher(DownloadHelper.secureDownloadDir,
							FileObserver.DELETE, new FileChangeReceiver());
				} catch (ExceptionInInitializerError e) {
				}
				handler.sendEmptyMessage(msgInit);
			}
		}
		return taskManager;
	}

	/**
	 * Static table keyed by string, cleared in release.
	 */
	private static final Hashtable<String, AppDownloadTask>
	taskCache = new Hashtable<String, AppDownloadTask>(0);
	/**
	 * Built in onCreate from the StringIdRegistry instance. The msgInit case calls it, so onCreate
	 * has to run before that message is handled.
	 */
	private TaskIdCache downloadHelper;
	
	/**
	 * Forwards each event path from the directory watcher to onFileChanged.
	 */
	class FileChangeReceiver implements PathEventListener {
		@Override
		public void onPathEvent(int event,String path) {
			DownloadLog.logVerbose(TAG, "FileChangeListener onChanage: " + path);
			onFileChanged(path);
		}
	}

	/**
	 * Package name and time of the last fetch that fetchSignature accepted.
	 * isDownloadConditionSatisfied reads them to throttle repeat fetches.
	 */
	private String lastFetchPkgName;
	private long lastFetchTime;
	private Context context;

	/**
	 * Synchronized on the service instance, not on lock. Returns early for an empty path, a
	 * missing binder, an empty task list or no network.
	 */
	public synchronized void onFileChanged(String path) {
		if (path == null || path.length() == 0) {
			return;
		}

		// Strips the suffix so a partial file maps to the task's name. For example, "app.apk.qdld"
		// becomes "app.apk".
		int idx = path.indexOf(".qdld");

		if (idx != -1) {
			// strip the in-progress download suffix
			path = path.substring(0, idx);
		}

		if (path == null || path.length() == 0) {
			return;
		}

		if (taskManager == null) {
			return;
		}

		final List<AppDownloadTask>
		tasks = taskManager.getAllTasks();

		if (tasks == null || tasks.size() == 0) {
			return;
		}

		// No deletion happens while the network is unavailable.
		if (NetStateHolder.isNetworkAvailable() == false)
			return;

		for (AppDownloadTask downloadTask : tasks) {
			if (null == downloadTask)
				continue;

			// A task matches when the path equals its fileName, its state is not -1 and the path
			// is not its patch name. A task also matches when its state is 3 and the path equals
			// its apk name.
			if ((path.equals(downloadTask.fileName)
					&& downloadTask.state != -1 && !path
						.equals(downloadTask.getPatchName()))
					|| (downloadTask.state == 3 && path
							.equals(downloadTask.getApkName()))) {

				DownloadLog.logVerbose(TAG, "FileChangeListener onChanage time5 =" + System.currentTimeMillis());
				// Skips tasks whose stored time is within 2500 ms. For example, a task continued
				// at t=10000 is kept for a delete seen at t=12000 but deleted at t=13000.
				if ((System.currentTimeMillis() - downloadTask.getSizeInBytes()) > 2500l) {
					taskManager.deleteTask(downloadTask, true);
				}
			}
		}
	}

	private void startTasks(List<AppDownloadTask> tasks) {
		for (AppDownloadTask task : tasks) {
			startTask(task);
		}
	}

	private void retryTasks(List<AppDownloadTask> tasks) {
		for (AppDownloadTask task : tasks) {
			retryTask(task);
		}
	}

	private void startTask(AppDownloadTask task) {
	}

	public void retryTask(AppDownloadTask task) {
	}
	
	/**
	 * Holds tasks in state 0, keyed by id. handleAdded adds them, and every other handle method
	 * except handleRunning removes them. It uses its own monitor because both listener callbacks
	 * and the msgCheckPause case read or change it.
	 */
	private final SparseArray<AppDownloadTask> runningTasks
		= new SparseArray<AppDownloadTask>();

	/**
	 * Each binder callback is routed to the handle method named in its body. For example,
	 * onTaskCompleted calls handlePaused and onTaskStarted calls handleFinished, so read the
	 * handle methods to see which message each event posts.
	 */
	private final TaskListenerAdapter<AppDownloadTask> taskListener =
			new TaskListenerAdapter<AppDownloadTask>() {
		
		@Override
		public void onTaskRemoved(AppDownloadTask task) {
			handleRunning((AppDownloadTask) task);
		}

		@Override
		public void onTaskChanged(AppDownloadTask task) {
			handleAdded((AppDownloadTask) task);
		}

		@Override
		public void onTaskStarted(AppDownloadTask task) {
			handleFinished((AppDownloadTask) task);
		}

		@Override
		public void onTaskPaused(AppDownloadTask task) {
			handleFailed((AppDownloadTask) task);
		}

		@Override
		public void onTaskCompleted(AppDownloadTask task) {
			handlePaused((AppDownloadTask) task);
		}

		@Override
		public void onTaskFailed(AppDownloadTask task) {
			handleDeleted((AppDownloadTask) task);
		}

		@Override
		public void onTasksRemoved(List tasks) {
			handlePasused(tasks);
		}

		@Override
		public void onTasksChanged(List tasks) {
			handleDeleted(tasks);
		}
		
		// Posts msgRunning, then calls fetchSignature on the caller's thread rather than on the
		// handler thread.
		public void handleRunning(AppDownloadTask task) {
			DownloadLog.logInfo(TAG, "onRunning id =" + task.id);
			final Message 
			msg = handler.obtainMessage(msgRunning);
			msg.obj = task;
			handler.sendMessage(msg);
			fetchSignature(task);
		}

		// Only tasks in state 0 are tracked. A pending msgCheckPause is not queued again, so a
		// burst of changes within 1.5 s gives one check.
		public void handleAdded(AppDownloadTask task) {
			if (task.state == 0) {
				synchronized (runningTasks) {
					runningTasks.put(task.id, task);
				}
				final boolean 
				hasChecking = handler.hasMessages(msgCheckPause);
				if (!hasChecking) {
					handler.sendEmptyMessageDelayed(msgCheckPause, 1500l);
				}
			}
		}

		public void handleFinished(AppDownloadTask task) {
			synchronized (runningTasks) {
				runningTasks.remove(task.id);
			}
			DownloadLog.logInfo(TAG, "onFinished id =" + task.id);

			Message msg = handler.obtainMessage(msgFinished);
			msg.obj = task;
			handler.sendMessage(msg);
		}

		// Clears retryEnabled before posting msgFailed.
		public void handleFailed(AppDownloadTask task) {
			synchronized (runningTasks) {
				runningTasks.remove(task.id);
			}
			DownloadLog.logInfo(TAG, "onFailed id= " + task.id + "task.mErrorCode"
					+ task.sourceType + " task.mErrorMsg=" + task.tempPath);
			task.retryEnabled = false;
			final Message msg = handler.obtainMessage(msgFailed);
			msg.obj = task;
			handler.sendMessage(msg);
		}
		
		// Reads resumable now and stores it in a TaskBatch, so the handler sees the flag's value
		// at callback time.
		public void handlePaused(AppDownloadTask task) {
			synchronized (runningTasks) {
				runningTasks.remove(task.id);
			}
			DownloadLog.logInfo(TAG, "onPaused id =" + task.id);

			final Message msg = handler.obtainMessage(msgPaused);
			final List<AppDownloadTask> 
			tasks = new ArrayList<AppDownloadTask>();
			tasks.add(task);
			final List<Boolean>
			flags = new ArrayList<Boolean>();
			flags.add(task.resumable);
			final TaskBatch 
			batch = new TaskBatch();
			batch.tasks = tasks;
			batch.flags = flags;
			msg.obj = batch;
			handler.sendMessage(msg);
		}
		
		// Builds flags in the same order as tasks, so index i in both lists refers to the same
		// task. The raw list itself is passed on in the batch.
		public void handlePasused(List tasks) {
			DownloadLog.logInfo(TAG, "onPaused list ");
			synchronized (runningTasks) {
				for (final Object task : tasks) {
					runningTasks.remove(((AppDownloadTask) task).id);
				}
			}

			final Message msg = handler.obtainMessage(msgPausedList);
			
			final List<Boolean> 
			flags = new ArrayList<Boolean>();
			for (final Object task : tasks) {
				flags.add(((AppDownloadTask) task).resumable);
			}
			final TaskBatch 
			batch = new TaskBatch();
			batch.tasks = tasks;
			batch.flags = flags;
			msg.obj = batch;
			handler.sendMessage(msg);
		}

		public void handleDeleted(AppDownloadTask task) {
			synchronized (runningTasks) {
				runningTasks.remove(task.id);
			}
			DownloadLog.logInfo(TAG, "onDeleted id= " + task.id);

			final Message msg = handler.obtainMessage(msgDeleted);
			msg.obj = task;
			handler.sendMessage(msg);
		}
		
		// The raw list is posted as msgDeletedList without a per-task flag.
		public void handleDeleted(List tasks) {
			synchronized (runningTasks) {
				for (Object task : tasks) {
					runningTasks.remove(((AppDownloadTask) task).id);
				}
			}
			DownloadLog.logInfo(TAG, "onDeleted list= ");

			final Message msg = handler.obtainMessage(msgDeletedList);
			msg.obj = tasks;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Parallel lists: flags.get(i) is the resumable value of tasks.get(i).
	 */
	class TaskBatch {
		public List<AppDownloadTask> 
		tasks = null;
		public List<Boolean>
		flags = null;
	}
	
	private final TaskHandler handler;
	
	/**
	 * Starts a dedicated HandlerThread from the pool and binds TaskHandler to its looper. Every
	 * message is therefore handled in sequence on that one thread.
	 */
	public AppDownloadService() {
		final DownloadThreadPool
		pool = ServiceLocator.getService(DownloadThreadPool.class);
		final HandlerThread
		hearr = pool.newHandlerThread("asnycDownloadHongbaoFile_HandlerThread", 5);
		hearr.start();
		handler = new TaskHandler(hearr.getLooper());
	}

	private class TaskHandler extends Handler {
		public TaskHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case msgRunning: {
				final AppDownloadTask
				task = (AppDownloadTask) msg.obj;
				if ((task.getAppType() == 0) ||
						task.getAppType() == 4)
				{
					final int status = task.state;
				}
			}
			break;
			case msgCheckPause:
			{
				final AppDownloadTask
				task = (AppDownloadTask) msg.obj;
				
				synchronized (runningTasks) {
					for (int i = 0; i < runningTasks.size(); i++) {
						final AppDownloadTask 
						run = runningTasks.valueAt(i);
						
						if (run.speed > 0.0f && (run.getAppType() == 0 || run.getAppType() == 4)) {
							final float speed = run.speed;
						}
					}
				}
			}
			break;
			// Reports two stat features and hands the task to DownloadHelper. For app type 0 it
			// also deletes older flag1 versions of the same package through clearOldVersions.
			case msgFinished:
				final AppDownloadTask 
				task = (AppDownloadTask) msg.obj;
				
				StatReporter.reportFeatureSimple(28551, 4);
				StatReporter.reportFeatureSimple(28552, 4);
				DownloadHelper.getInstance().onTaskFinished(task);
				
				retryTask(task);
				if (task.getAppType() == 0) {
					clearOldVersions(task);
				}
				
				if (DownloadManager2.getInstance().hasNoListeners()) {
					DiagnosticsReporter.report(AppDownloadService.class);
				}
				break;
				
			// Reads the single entry of the batch. For app types 0 and 4, a non-resumable pause is
			// passed to startTask.
			case msgPaused:
			{
				final TaskBatch 
				flags = (TaskBatch) msg.obj;
				final AppDownloadTask    
				holder = flags.tasks.get(0);
				final boolean         
				resumable = flags.flags.get(0).booleanValue();
				
				if ((holder.getAppType() == 0)
						|| (holder.getAppType() == 4)) {
					
					if (!resumable) {
						startTask(holder);
					}
				}
				break;
			}
			
			// stopTask runs for every failed task. The return when flag1 is set ends
			// handleMessage, which here has the same effect as the break.
			case msgFailed:
				AppDownloadTask holder = (AppDownloadTask) msg.obj;
				
				if ((holder.getAppType() == 0)
						|| (holder.getAppType() == 4)) {
					startTask(holder);
				}
				
				DownloadHelper.getInstance().stopTask(holder);

				if (holder.isFlag1Set()) {
					return;
				}
				break;
				
			// holder is the variable declared in the msgFailed case; all cases of a switch share
			// one scope.
			case msgDeleted:
				holder = (AppDownloadTask) msg.obj;
				
				if ((holder.getAppType() == 0)
						|| (holder.getAppType() == 4)) {
					retryTask(holder);
				}
				break;
				
			// Collects only non-resumable tasks of app types 0 and 4. The size check is on the
			// whole batch, so startTasks can receive an empty list.
			case msgPausedList:
			{
				final TaskBatch 
				flags = (TaskBatch) msg.obj;
				final List<AppDownloadTask> 
				tasks = flags.tasks;
				final List<Boolean> 
				resumables = flags.flags;
				
				final List<AppDownloadTask> 
				start = new ArrayList<AppDownloadTask>();
				
				for (int i = 0; i < tasks.size(); i++) {
					holder = tasks.get(i);
					
					final boolean 
					resumable = resumables.get(i).booleanValue();
					if (!resumable && ((holder.getAppType() == 0)
							|| (holder.getAppType() == 4))) {
						start.add(holder);
					}
				}
				
				if (tasks.size() > 0) {
					startTasks(start);
				}
			}
			break;
				
			// Collects tasks of app types 0 and 4 for retryTasks, with no resumable check.
			case msgDeletedList:
			{
				final List<AppDownloadTask> 
				tasks = (List<AppDownloadTask>) msg.obj;
				final List<AppDownloadTask> 
				retry = new ArrayList<AppDownloadTask>();
				
				for (int i = 0; i < tasks.size(); i++) {
					holder = tasks.get(i);
					if ((holder.getAppType() == 0)
							|| (holder.getAppType() == 4)) {
						retry.add(holder);
					}
				}
				
				if (tasks.size() > 0) {
					retryTasks(retry);
				}
			}
			break;

			// Loads every task into the id cache under the lock, then runs the paused-task check
			// once at startup.
			case msgInit:
				synchronized (lock) {
					if (taskManager != null) {
						downloadHelper.initTaskData(taskManager.getAllTasks());
					}
				}
				checkPausedTasks();
				break;
			}
		}
	}

	/**
	 * Undoes onCreate and onBind: unregisters the five ids and sets taskManager to null under the
	 * lock, so later callers find no binder. It also clears taskCache, removes the watcher and
	 * releases the registry.
	 */
	@Override
	public void release() {
		super.release();
		DownloadLog.logDebug(TAG, "onDestory");
		
		final MessageCenter
		center = ServiceLocator.getService(MessageCenter.class);
		center.unregister(9,
				sdcardMsgReceiver);
		center.unregister(8,
				sdcardMsgReceiver);
		center.unregister(7,
				sdcardMsgReceiver);
		center.unregister(32,
				sdcardMsgReceiver);
		center.unregister(31,
				sdcardMsgReceiver);

		synchronized (lock) {
			taskManager = null;
		}
		
		if (taskCache != null)
			taskCache.clear();

		try {
			FileWatcherManager.getInstance().removeWatcher(DownloadHelper.secureDownloadDir);
		} catch (ExceptionInInitializerError e) {
			
		}
		StringIdRegistry.getInstance(65535).releaseInstance();
		DownloadLog.logDebug(TAG, "onDestory end...");
	}

	/**
	 * Keeps the context, builds the id cache and registers the same five MessageCenter ids that
	 * release unregisters.
	 */
	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		this.context = context;
		downloadHelper = new TaskIdCache(StringIdRegistry.getInstance(65535));
		
		final MessageCenter
		center = ServiceLocator.getService(MessageCenter.class);
		center.register(9,
				sdcardMsgReceiver);
		center.register(8,
				sdcardMsgReceiver);
		center.register(7,
				sdcardMsgReceiver);
		center.register(32,
				sdcardMsgReceiver);
		center.register(31,
				sdcardMsgReceiver);
		DownloadLog.logDebug(TAG, "onCreate end...");
	}

	/**
	 * Deletes each flag1 task of the finished task's package that has a lower versionCode. For
	 * example, finishing version 12 deletes such tasks at 10 or 11 but keeps 12 and 13. Tasks with
	 * a null info or package name are skipped.
	 */
	private void clearOldVersions(final AppDownloadTask downloadTask) {
		DownloadLog.logDebug(TAG, "asyncCheckClearPackages,run()");
		final AppDownloadTask 
		cur = downloadTask;
		
		synchronized (lock) {
			if (taskManager == null) {
				return;
			}
			
			final List<AppDownloadTask> 
			tasks = taskManager.getAllTasks();
			
			if (tasks != null && tasks.size() > 0) {
				for (final AppDownloadTask 
					task : tasks) {
					DownloadLog.logDebug(TAG, "checkClearPackages:" + (task.info != null ? task.info.getPkgName() : null) + " issilent=" + task.isFlag1Set());
					if (task != null && task.info != null && task.info.getPkgName() != null && cur.info != null && task.isFlag1Set()) {
						if (task.info.getPkgName().equals(cur.info.getPkgName()) && (task.info.getVersionCode() < cur.info.getVersionCode())) {
							DownloadLog.logDebug(TAG, "******checkClearPackages: deletetask=" + task.info.getPkgName() + " versioncode=" + task.info.getVersionCode());
							taskManager.deleteTask(task, true);
						}
					}
				}
				
			} else {
				DownloadLog.logDebug(TAG, "checkClearPackages,downloadtasks is empty");
			}
		}
	}

	/**
	 * Records the package and time only when isDownloadConditionSatisfied allows it. A null task
	 * or null info only logs an error.
	 */
	private void fetchSignature(AppDownloadTask task) {
		DownloadLog.logDebug(TAG, "invoke " + "downloadAppSignature");
		if (task != null && task.info != null) {
			if (!isDownloadConditionSatisfied(task)) {
				DownloadLog.logDebug(TAG, "isDownloadConditionSatisfied == false, return");
				return;
			}
			
			lastFetchTime = System.currentTimeMillis();
			lastFetchPkgName = task.info.getPkgName();
			DownloadLog.logDebug(TAG, "task: " + task.toString());
		} else {
			DownloadLog.logError(TAG, "task is null");
		}
	}
	
	/**
	 * Only app type 0 passes, and the first call always passes. The same package within 1000 ms is
	 * refused. For example, with a fetch at t=0, the same package at t=600 returns false, while
	 * another package at t=600 or the same one at t=1000 returns true.
	 */
	private boolean isDownloadConditionSatisfied(AppDownloadTask task) {
		DownloadLog.logDebug(TAG, "[isDownloadConditionSatisfied], mLastFetchSigPkgName|" + lastFetchPkgName +"|" +"mLastFetchSigTime|" + lastFetchTime );
		
		if (task.getAppType() != 0)
			return false;
		
		if (TextUtils.isEmpty(lastFetchPkgName)) {
			DownloadLog.logDebug(TAG, "[isDownloadConditionSatisfied], return true0");
			return true;
		}
		
		if (lastFetchPkgName.equals(task.info.getPkgName())
				&& (System.currentTimeMillis() - lastFetchTime < 1000)) {
			DownloadLog.logDebug(TAG, "[isDownloadConditionSatisfied], return false, 同一个App一秒钟内只拉取一次");
			return false;
		} else {
			DownloadLog.logDebug(TAG, "[isDownloadConditionSatisfied], return true1");
			return true;
		}
	}

	/**
	 * Returns true when no binder exists or the binder holds no tasks.
	 */
	public static boolean isNoTasks() {
		synchronized (AppDownloadService.class) {
			if (taskManager == null) {
				return true;
			} else {
				return (taskManager.getAllTasks().size() > 0) ? false : true;
			}
		}
	}
}
