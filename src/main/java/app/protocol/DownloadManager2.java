/*
 * Singleton that manages app download tasks and reports each operation's outcome as an integer
 * code. It gets its task store by starting and binding a shared service, but only once the storage
 * and phone-state permissions are granted. Start, continue, pause and delete requests are routed
 * to that store. Listeners registered before the store exists wait in a pending map and are moved
 * over on the next successful init. Before a start, the code checks free space against the bytes
 * still needed by running and pending tasks plus a reserve, and it matches the new task against
 * existing ones by package and version or by app name. The constructor also registers two storage
 * schemas, a message receiver and a push handler that sets an activation flag.
 */
package app.protocol;

import Protocol.MConch.NewCommonConchArgs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载引擎管理器，控制下载任务进行下载，管理任务的生命周期
 */
public class DownloadManager2 {
	/**
	 * 每次start，continue Task时检测SD卡是否有30M剩余空间
	 */
	private final long minFreeSpace = 30 * 1 << 20;
	/**
	 * The only push command id registered and acted on. Pushes carrying any other id are logged
	 * and ignored.
	 */
	private final int activationCmdId = 995;

	/**
	 * Holds what SharedService.startTask returns. It is set once in initIfPermitted, and elsewhere
	 * it is only tested for null there.
	 */
	private ServiceTask storageProvider;
	/**
	 * 注册下载任务UI回调接口
	 */
	private final Map<Integer, PluginTaskCallback> listenerMap = new ConcurrentHashMap<Integer, PluginTaskCallback>();
	/**
	 * Callbacks registered while init failed, keyed by the handler's hashCode.
	 * registerPendingListeners moves them into listenerMap and the store, then empties this map.
	 */
	private final Map<Integer, PluginTaskCallback> pendingListenerMap = new ConcurrentHashMap<Integer, PluginTaskCallback>();

	/**
	 * Null until a bind succeeds. Public operations either test it for null or go through
	 * initIfPermitted, whose return value tells whether it is set.
	 */
	private DownloadBinder<AppDownloadTask> taskStore;

	/**
	 * Volatile, so the double-checked lazy init in getInstance does not publish a partly built
	 * instance.
	 */
	private static volatile DownloadManager2 instance;
	/**
	 * Guards moves between the two listener maps together with the matching addListener and
	 * removeListener calls on the store.
	 */
	private final Object lock = new Object();

	private final MessageCenter.MessageReceiver msgReceiver;
	private final com.tencent.ep.conch.api.ConchApi.PushListener pushListener;
	private final com.tencent.ep.conch.api.ConchService conchApi;

	public static DownloadManager2 getInstance() {
		if (instance == null) {
			// String literals are interned, so every caller synchronizes on the same object.
			synchronized ("DownLoadManager") {
				if (instance == null) {
					instance = new DownloadManager2();
				}
			}
		}

		return instance;
	}

	private DownloadManager2() {
		msgReceiver = new MessageCenter.MessageReceiver() {
			@Override
			public void onResult(int msgId, Intent args) {
				DownloadLog.logDebug("DownLoadManager", "mMsgReceiver::msgId=" + msgId);
				// Reacts only to the message id this receiver is registered for in the
				// constructor. It then reports downloaded software with a null argument.
				if (msgId == 32)
				{
					DownloadLog.logDebug("DownLoadManager", "mMsgReceiver MSG_CONNECT_MOBILE_TO_WIFI");
					DownloadInstallReporter.getInstance().reportDownSofts(null);
				}
			}
		};
		pushListener = new com.tencent.ep.conch.api.ConchApi.PushListener()
		{
			@SuppressLint("LongLogTag")
			@Override
			public void onReceivePush(com.tencent.ep.conch.api.ConchPushInfo conchPushInfo)
			{
				// A malformed push is dropped without any result being reported back.
				if ((conchPushInfo == null) || (conchPushInfo.conch == null))
				{
					DownloadLog.logError("DownLoadManager:Activation", "onRecvPush (conchPushInfo == null) || (conchPushInfo.mConch == null) || (mErrorCode != ErrorCode.ERR_NONE)");
					return;
				}
				DownloadLog.logInfo("DownLoadManager:Activation", "onRecvPush info : " + conchPushInfo.taskId + "|" + conchPushInfo.taskSeqno + "|" + conchPushInfo.conch.cmdId  + "|" + conchPushInfo.conch.conchSeqno);

				if (conchPushInfo.conch.cmdId == activationCmdId)
				{
					DownloadLog.logInfo("DownLoadManager:Activation", "onRecvPush ECID_Activation_Switch");

					byte[] conchBuffer  = conchPushInfo.conch.params;
					NewCommonConchArgs conchArgs = new NewCommonConchArgs();
					// The parse result is tested for null below, and the payload must carry at
					// least one parameter.
					conchArgs = JceStructUtil.readJceStruct(conchBuffer, conchArgs, false);

					if (null == conchArgs || conchArgs.newParam.isEmpty())
					{
						DownloadLog.logDebug(":Activation","null == conchArgs || conchArgs.newParam.isEmpty()");
						conchApi.reportConchResult(conchPushInfo, 3, 3);
						return;
					}

					String value = conchArgs.newParam.get(0);
					DownloadLog.logDebug("DownLoadManager:Activation","conchArgs, arg0|" + value);
					// The first parameter must be all digits after trimming. Otherwise the push is
					// reported with result code 3 and nothing changes.
					if (value == null || !TextUtils.isDigitsOnly(value.trim()))
					{
						conchApi.reportConchResult(conchPushInfo, 3, 3);
						return;
					}
					Integer state = Integer.parseInt(value.trim());
					// A value of 0 sets the flag to true, and any other number sets it to false.
					// For example, "0" gives true and " 2 " gives false. The push is then reported
					// with result code 1.
					SoftActivationPrefs.getInstance().setSoftActivated(state == 0 ? true : false);
					conchApi.reportConchResult(conchPushInfo, 3, 1);
				}
			}
		};
		// conchApi must be assigned before registerConchListener runs, because that method
		// dereferences it. The push handler reads it only when a push arrives.
		conchApi = ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
		ServiceLocator.getService(com.tencent.ep.storage.api.StorageApi.class).register(createStorageListeners());
        ServiceLocator.getService(MessageCenter.class).register(32, msgReceiver);
		registerConchListener(); // 注册conch push监听器
	}

    /**
     * Builds the two storage schemas, each paired with its own id: appId + 1001 for the install
     * report database and appId + 1002 for the task schema.
     */
    private List<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> createStorageListeners() {
        List<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> specs = new ArrayList<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>>();
        specs.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(new InstallReportDb(), DownloadImpl.appId + 1001));
        specs.add(new Pair<com.tencent.ep.storage.api.StorageSpec, Integer>(new DownloadTaskSchema(), DownloadImpl.appId + 1002));
		return specs;
    }

    private void registerConchListener()
	{
		// Subscribes pushListener to the single-element list from getActivationCmdIds.
		conchApi.registerConchPushes(getActivationCmdIds(), pushListener);
	}

	private List<Integer> getActivationCmdIds()
	{
		List<Integer> cmdIdList = new ArrayList<Integer>();
		cmdIdList.add(activationCmdId);
		return cmdIdList;
	}

	/**
	 * 检测是否没有监听器
	 *
	 * @return true没有回调对象且没有任务，false反之
	 */
	public synchronized boolean hasNoListeners() {
		// The check also locks listenerMap on top of the method's monitor. Pending listeners are
		// not counted, so the result is true only when none are registered and AppDownloadService
		// reports no tasks.
		synchronized (listenerMap) {
			if (listenerMap.size() == 0)
				return AppDownloadService.isNoTasks();
			else
				return false;
		}
	}

	/**
	 * Linear scan that returns the first task with a matching id. A null list, an empty list or no
	 * match gives null.
	 */
	private AppDownloadTask findTaskById(List<AppDownloadTask> tasks, int id)
	{
		if (tasks != null && tasks.size() > 0)
		{
			for (AppDownloadTask task : tasks)
			{
				if (task.id==id)
				{
					return task;
				}
			}
		}

		return null;
	}
	/**
	 * 开始下载任务
	 *
	 * @param task
	 * @return 0表示操作成功<br/>
	 *         -1任务无效<br/>
	 *         -4剩余空间不足<br/>
	 *         -5 无SD卡读写权限<br/>
	 */
	public int startTask(AppDownloadTask task) {
		// A null task or one with an empty url is rejected before anything is reported or
		// initialized.
		if (!isTaskValid(task)) {
			DownloadLog.logError("DownLoadManager", "task == null");
			return -1;
		}

		DownloadLog.logDebug("DownLoadManager", "DownLoadManager " + "START_TASK" + " id =" + task.id + " categoryid=" + task.categoryId + " pos=" + task.channel);
		// Event 11 is reported before the space check, so starts refused with -4 or -5 are still
		// reported.
		DownloadInstallReporter.getInstance().reportDownloadInfo(task, 11);

		List<AppDownloadTask> downOkTaskList = new ArrayList<AppDownloadTask>();
		downOkTaskList.add(task);
		// Init runs first so the space check can count the store's running and pending tasks, and
		// so that any pending listeners are registered.
		boolean inited = initIfPermitted(null);

		// The space check runs before the start attempt, so the task is not yet counted among the
		// running tasks; -5 is returned when storage permission is missing.
		if(!hasEnoughSpace(getRequiredSpace(task), task.isSilent(), false, minFreeSpace, task))
		{
			// hasEnoughSpace also returns false when permissions are missing, so this repeated
			// permission check tells -5 apart from -4.
			return lacksStoragePermission(task.isSilent(), task) ? -5 : -4;
		}
		if (inited) {
			startOrContinueTasks(downOkTaskList, 0);
		} else {
			// When the store is unbound, nothing is started. The permission check here only logs,
			// its result is ignored, and the method still returns 0.
			lacksStoragePermission(task.isSilent(), task);
		}
		return 0;
	}

	private boolean isTaskValid(AppDownloadTask task)
	{
		return task != null && !TextUtils.isEmpty(task.url);
	}

	/**
	 * 初始化供任务管理的配置信息<br/>
	 * 获得下载队列任务列表
	 *
	 * @return true表示初始化成功<br />
	 *         false表示初始化下载信息失败
	 */
	private synchronized boolean initIfPermitted(String cookie) {

		// Requires all three permissions. Without them, the method reports success only if a store
		// was bound on an earlier call.
		if(!PermissionChecker.hasAllPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}))
		{
			DownloadLog.logError("DownLoadManager", "checkBindService::not hava permission ::READ_PHONE_STATE WRITE_EXTERNAL_STORAGE ");
			return taskStore != null;
		}

		if (storageProvider == null)
			storageProvider = SharedService.startTask(new AppDownloadService());

		// Every caller shown passes null, so this binds once, when the store is still unset. The
		// binder is kept even though the service is unbound right after.
		if (TextUtils.isEmpty(cookie) && taskStore == null) {
			ServiceKey serviceKey = new ServiceKey(String.valueOf(DownloadImpl.appId));
			taskStore = (DownloadBinder) SharedService.bindTask(AppDownloadService.class, serviceKey);
			SharedService.unbindTask(AppDownloadService.class, serviceKey);
		}

		// Listeners that were parked while init was failing are attached now.
		if(!pendingListenerMap.isEmpty())
		{
			registerPendingListeners();
		}

		// The cleanup pass runs on every permitted init but does its work only when the stored
		// expiry check passes.
		deleteExpiredPreApks();
		// Returning whether the store is set lets callers turn a failed bind into -5 or an empty
		// result.
		return taskStore != null;
	}

	/**
	 * 查找相同的任务
	 */
	private AppDownloadTask findSameTask(List<AppDownloadTask> tasks, AppDownloadTask task)
	{
		// A null list or null task gives null. Otherwise the first stored task that matches is
		// returned.
		if(tasks != null && task != null)
		{
			String targetTaskPkgName = task.info.getPackageName();
			int targetTaskVersion = task.info.getVersionCode();
			for(AppDownloadTask t : tasks)
			{
				if (t == null || t.info == null)
				{
					continue;
				}

				// 两个任务同为类型4或同为类型3，且应用名相同，视为同一个任务
				boolean isSameMobileApp = (task.getAppType() == 4 && t.getAppType() == 4
						&& task.getAppName().equalsIgnoreCase(t.getAppName()));
				// Two tasks of type 3, or two of type 4, with the same app name ignoring case also
				// count as the same task, whatever their package or version. For example, stored
				// package a.b with version 5 matches a new a.b version 5, but not a.b version 6
				// unless this name rule applies.
				isSameMobileApp = isSameMobileApp || (task.getAppType() == 3 && t.getAppType() == 3
						&& task.getAppName().equalsIgnoreCase(t.getAppName()));

				// 包名与版本号都相同
				if(isSameMobileApp || (t.info.getPackageName() != null && t.info.getPackageName().equals(targetTaskPkgName)
						&& t.info.getVersionCode() == targetTaskVersion))
				{
					return t;
				}
			}
		}

		return null;
	}

	/**
	 * 注册被暂时阻塞的（由于没有权限等原因）注册监听器
	 */
	private void registerPendingListeners()
	{
		long startTime = System.currentTimeMillis();
		synchronized (lock)
		{
			DownloadLog.logWarn("DownLoadManager", "getLock::registerUnactiveListener");
			DownloadLog.logVerbose("DownLoadManager", "permission permit::start::"
					+ "listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());

			// registerListener and unregisterListener also write the pending map only while
			// holding lock, so no entry can be added between this loop and the clear.
			for (int key : pendingListenerMap.keySet())
			{
				listenerMap.put(key, pendingListenerMap.get(key));
				taskStore.addListener(pendingListenerMap.get(key));
				DownloadLog.logDebug("DownLoadManager", "permission::registListener id=" + key);
			}

			pendingListenerMap.clear();
			DownloadLog.logVerbose("DownLoadManager", "permission permit::start::"
					+ "listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());
		}
		DownloadLog.logWarn("DownLoadManager", "releaseLock::registerUnactiveListener" + " cost=" + (System.currentTimeMillis() - startTime));
	}

	/**
	 * 清理较早开始下载的任务：超过30天的直接删除，4到30天之间的按安装状态决定是否删除
	 */
	private void deleteExpiredPreApks()
	{
		if (taskStore == null)
		{
			return;
		}

		// The check depends only on the stored cleanup time, and the time is updated before the
		// scan so the next call skips the pass until the check succeeds again.
		if (!SoftActivationPrefs.getInstance().isUnusedApkExpired())
		{
			return;
		}

		DownloadLog.logVerbose("DownLoadManager", "checkIfNeedDeletePreApk");
		SoftActivationPrefs.getInstance().setDeleteUnusedApkTime(System.currentTimeMillis());

		for (AppDownloadTask task : taskStore.getAllTasks())
		{
			if (task == null || task.info == null || TextUtils.isEmpty(task.info.getPackageName()))
			{
				continue;
			}

			// getSizeInBytes is read here as a start time in milliseconds, which
			// startOrContinueTasks stores with setSizeInBytes.
			if (task.getSizeInBytes() < 10000) // 开始时间无效的跳过
			{
				continue;
			}

			// The absolute value also treats a start time in the future as elapsed time.
			long diff = Math.abs(System.currentTimeMillis() - task.getSizeInBytes());

			if (diff < 4 * 24 * 3600 * 1000) // 距离开始下载小于4天，不会删除
			{
				DownloadLog.logWarn("DownLoadManager", "checkIfNeedDeletePreApk::" + "task=" + task + " 距离开始下载小于4天， 不会删除");
				continue;
			}

			int threshold = 30;
			boolean needDelete;

			// The 30-day limit is 2,592,000,000 ms, which is above the int maximum of
			// 2,147,483,647, so this product must be computed as a long. The 4-day limit of
			// 345,600,000 ms fits in an int.
			if(diff < 30L * 24 * 3600 * 1000)
			{
				int v = ServiceLocator.getService(AppInfoQuery.class).checkVersion(task.info.getPackageName(), task.info.getVersionCode());
				DownloadLog.logWarn("DownLoadManager", "checkIfNeedDeletePreApk::" + "task=" + task + " versionCode=" + task.info.getVersionCode() + " v=" + v);
				// Only checkVersion results 1 and -1 keep the task. Every other value deletes it.
				needDelete = (v != 1 && v != -1);

				if(!needDelete)
				{
					DownloadLog.logWarn("DownLoadManager", "checkIfNeedDeletePreApk::" + "task=" + task + " 还是新版 或者 未安装，不删除");
				}
				// threshold is only a day label for logs and stats: 4 for tasks between 4 and 30
				// days old, 30 for older ones.
				threshold = 4;
			}
			else
			{
				needDelete = true;
			}

			if(needDelete)
			{
				// For example, 50 of 200 bytes gives 25. With totalSize 0 the float division
				// yields NaN or infinity, and the int cast turns those into 0 or
				// Integer.MAX_VALUE.
				int progress = (int)(task.downloadedSize * 1.0f / task.totalSize * 100.0f);

				if(threshold == 4)
				{
					StatReporter.reportFeatureSimple(266692, 1);
				}
				else
				{
					StatReporter.reportFeatureSimple(266694, 1);
				}

				DownloadLog.logWarn("DownLoadManager", "checkIfNeedDeletePreApk::" + "delete task=" + task + " day=" + threshold);
				StatReporter.reportFeature(266693, ""
						+ threshold + ";" + task.state + ";" + progress, 1);
				// The task list returned by getAllTasks is still being iterated while each
				// matching task is deleted through the store.
				deleteTask(task.id);
			}
		}
	}

	/**
	 * 删除下载任务
	 *
	 * @param taskId
	 */
	public void deleteTask(int taskId) {

		DownloadLog.logVerbose("DownLoadManager", "deleteTask::task=" + taskId);
		// No init is attempted here, so the call does nothing until some other call has bound the
		// store.
		if (taskStore == null)
			return;
		AppDownloadTask nTargetTask = findTaskById(taskStore.getAllTasks(),
				taskId);
		if (nTargetTask != null) {
			// Passes true for the same flag that removeTask exposes as deletefile.
			taskStore.deleteTask(nTargetTask,true);
		}
	}

	private boolean isListEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * 删除下载ID为taskId的任务
	 *
	 * @return 0表示操作成功<br/>
	 *         -5 无SD卡读写权限<br/>
	 *         -6 任务列表中找不到该任务<br/>
	 */
	public int removeTask(int taskId, boolean deletefile) {

		DownloadLog.logInfo("DownLoadManager", "DownLoadManager " + "DELETE_TASK" + " id =" + taskId);
		// Returns -5 whenever init fails, including a missing store while permissions are granted,
		// not only when storage permission is lacking.
		if (initIfPermitted(null)) {
			AppDownloadTask nTargetTask = findTaskById(taskStore.getAllTasks(),
					taskId);

			if (null == nTargetTask) {
				return -6;
			}
			else {
				taskStore.deleteTask(nTargetTask, deletefile);
				// Event 16 is reported only after a successful delete.
				DownloadInstallReporter.getInstance().reportDownloadInfo(nTargetTask, 16);
				return 0;
			}
		} else
			return -5;
	}

	/**
	 * 暂停ID为taskId的下载任务
	 *
	 * @return 0表示操作成功 <br/>
	 *         -5 无SD卡读写权限<br/>
	 *         -6 任务列表中找不到该任务<br/>
	 */
	public int pauseTask(int taskId) {
		DownloadLog.logInfo("DownLoadManager", "DownLoadManager " + "PAUSE_TASK" + " id =" + taskId);
		if (initIfPermitted(null)) {
			AppDownloadTask nTargetTask = findTaskById(taskStore.getAllTasks(),
					taskId);

			if (null == nTargetTask) {
				return -6;
			}
			else {
				// Event 15 is reported only for running or pending tasks, but pauseTask is called
				// for any task found.
				if (findTaskById(taskStore.getRunningTasks(), taskId) != null || findTaskById(taskStore.getPendingTasks(), taskId) != null) {
					DownloadInstallReporter.getInstance().reportDownloadInfo(nTargetTask, 15);
				}

				taskStore.pauseTask(nTargetTask);
				return 0;
			}
		} else
			return -5;
	}

	/**
	 * 继续ID为taskId的下载任务
	 *
	 * @return 0表示操作成功 <br/>
	 *         -1找不到该任务<br/>
	 *         -5 无SD卡读写权限<br/>
	 */
	public int continueTask(int taskId) {
		if (!initIfPermitted(null))
			return -5;

		// Only paused tasks, then failed ones, can be continued. A task in any other state returns
		// -1, just like an unknown id.
		AppDownloadTask nTargetTask = findTaskById(taskStore.getPausedTasks(),
				taskId);
		if (null == nTargetTask) {
			nTargetTask = findTaskById(taskStore.getFailedTasks(),
					taskId);
		}

		if (null == nTargetTask) {
			DownloadLog.logDebug("DownLoadManager", "nTargetTask == null");
			return -1;
		} else {
			DownloadLog.logDebug("DownLoadManager", "DownLoadManager " + "CONTINUE_TASK" + " id =" + nTargetTask.id + " categoryid=" + nTargetTask.categoryId + " pos=" + nTargetTask.channel);
			int type = NetStateHolder.getInstance().getNetworkType();

			// A wait-for-wifi task with network type 0 is handed to the wait-wifi start path, and
			// event 70 is not reported.
			if (nTargetTask.isWaitWifi() && type == 0)
			{

				List<AppDownloadTask> downOkTaskList = new ArrayList<AppDownloadTask>();
				downOkTaskList.add(nTargetTask);
				taskStore.startWaitWifiTasks(downOkTaskList);
			}
			else {
				taskStore.continueTask(nTargetTask);
				DownloadInstallReporter.getInstance().reportDownloadInfo(nTargetTask, 70);
			}

			return 0;
		}
	}

	/**
	 * 注册下载任务回调对象
	 *
	 * @param handler 用于接收更新消息的回调
	 * @return true表示注册成功<br/>
	 *         false表示回调为空值或已注册
	 */
	public boolean registerListener(MessageHandler handler) {
		if (handler == null) {
			DownloadLog.logError("DownLoadManager", "registerListener::callback == null");
			return false;
		}

		// Callbacks are keyed by hashCode, so a different handler with an equal hash code is
		// refused as already registered.
		int cookie = handler.hashCode();
		// Init runs before the duplicate check and can move pending callbacks into listenerMap
		// first.
		boolean inited = initIfPermitted(null);
		PluginTaskCallback callback = new PluginTaskCallback(handler);

		DownloadLog.logVerbose("DownLoadManager", "registerListener::start::inited=" + inited
				+ " source=" + cookie + " listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());
		long startTime = System.currentTimeMillis();
		if (!listenerMap.containsKey(cookie) && !pendingListenerMap.containsKey(cookie)) {

			synchronized (lock)
			{
				DownloadLog.logWarn("DownLoadManager", "getLock::registerListener");
				// Without a store, the callback waits in the pending map and true is still
				// returned.
				if (inited)
				{
					taskStore.addListener(callback);
					listenerMap.put(cookie, callback);
					pendingListenerMap.remove(cookie);

				}
				else
				{
					pendingListenerMap.put(cookie, callback);
				}
			}
			DownloadLog.logWarn("DownLoadManager", "releaseLock::registerListener" + " cost=" + (System.currentTimeMillis() - startTime));
			DownloadLog.logVerbose("DownLoadManager", "registerListener::end::inited=" + inited
					+ " source=" + cookie + " listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());

			return true;
		} else {
			DownloadLog.logError("DownLoadManager", "source=" + cookie + " existed...");
			return false;
		}
	}

	/**
	 * 注销下载任务回调对象
	 */
	public void unregisterListener(MessageHandler handler) {
		if(handler == null)
		{
			DownloadLog.logError("DownLoadManager", "unRegisterListener::callback == null");
			return;
		}
		int cookie = handler.hashCode();
		boolean inited = initIfPermitted(null);
		DownloadLog.logVerbose("DownLoadManager", "registerListener::start::inited=" + inited
				+ " source=" + cookie + " listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());
		long startTime = System.currentTimeMillis();
		synchronized (lock) {
			DownloadLog.logWarn("DownLoadManager", "getLock::unRegisterListener");
			// The store is told only when init succeeded. It gets the callback held in
			// listenerMap, which is null if the handler was only pending.
			if (inited)
				taskStore.removeListener(listenerMap.get(cookie));
			// Both maps drop the cookie whether or not the store was updated.
			listenerMap.remove(cookie);
			pendingListenerMap.remove(cookie);
		}
		DownloadLog.logWarn("DownLoadManager", "releaseLock::unRegisterListener" + " cost=" + (System.currentTimeMillis() - startTime));
		DownloadLog.logVerbose("DownLoadManager", "registerListener::end::inited=" + inited
				+ " source=" + cookie + " listenerMap=" + listenerMap.size() + " mListenerNotRegisterMap=" + pendingListenerMap.size());
	}

	private boolean hasEnoughSpace(long downloadSize, boolean silent, boolean showInfo, long freeSpace, AppDownloadTask task) {
		if (lacksStoragePermission(silent, task))
			return false;

		// Fails if the download directory cannot be ensured, before any space is measured.
		if (!DownloadHelper.getInstance().ensureDownloadDir())
			return false;

		FreeSpaceCalculator.Result result = new FreeSpaceCalculator.Result();
		FreeSpaceCalculator.calculate(result);
		long spaceRequestedByRunningTasks = 0;
		List<AppDownloadTask> allRunningTasks = new ArrayList<AppDownloadTask>();
		if (taskStore != null) {
			allRunningTasks.addAll(taskStore.getRunningTasks());
			allRunningTasks.addAll(taskStore.getPendingTasks());

			if (allRunningTasks.size() >= 0) {
				int size = allRunningTasks.size();
				for (int i = 0; i < size; ++i) {
					AppDownloadTask eachTask = allRunningTasks.get(i);
					if (eachTask != null) {
						long downLoadSize = 0;
						// Only app types 0, 3 and 4 count their remaining bytes. Any other type,
						// and any remaining size of zero or less, counts as minFreeSpace.
						if (eachTask.getAppType() == 0
								||
							eachTask.getAppType() == 4
								||
							eachTask.getAppType() == 3) {
							downLoadSize = eachTask.totalSize - eachTask.downloadedSize;
						}
						else {
							downLoadSize = 0L;
						}

						if(downLoadSize <= 0)
						{
							downLoadSize = minFreeSpace;
						}

						spaceRequestedByRunningTasks += downLoadSize;
					}
				}
			}
		}

		long requestedSize = downloadSize + spaceRequestedByRunningTasks;

		long expectedRemainingSpace = 0;

		// Reserve rule: freeSpace when it is above 30 MiB. Otherwise the requested size if that is
		// under 30 MiB, else 30 MiB. For example, with freeSpace at 30 MiB, a 10 MiB task and
		// nothing running need 20 MiB available. If 40 MiB are also left on running tasks, they
		// need 50 + 30 = 80 MiB.
		if(freeSpace > minFreeSpace)
		{
			expectedRemainingSpace = freeSpace;
		}
		else if(requestedSize < minFreeSpace)
		{
			expectedRemainingSpace = requestedSize;
		}
		else
		{
			expectedRemainingSpace = minFreeSpace;
		}

		long requestRemainingSize = requestedSize + expectedRemainingSpace;

		return requestRemainingSize <= result.availableBytes;
	}

	/**
	 * 启动或者继续任务
	 *
	 * @param freeSpace
	 *            本次下载所需要的剩余空间
	 */
	private void startOrContinueTasks(List<AppDownloadTask> allTasks, long freeSpace) {
		long starttime = System.currentTimeMillis();
		DownloadLog.logWarn("DownLoadManager", "getLock::startOrContinueTasks");
		// Without a store, no task is started or queued.
		if (taskStore == null) {
			DownloadLog.logWarn("DownLoadManager", "releaseLock::startOrContinueTasks cost=" + (System.currentTimeMillis() - starttime));
			return;
		}
		// Callers may pass 0, as startTask does. The floor of minFreeSpace makes hasEnoughSpace
		// use at least the 30 MiB reserve.
		if (freeSpace < minFreeSpace)
			freeSpace = minFreeSpace;

		DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks request_freeSpace=" + freeSpace);
		List<AppDownloadTask> downOkTaskList = new ArrayList<AppDownloadTask>();

		for(AppDownloadTask task : allTasks)
		{
			if(task == null)
			{
				continue;
			}

			AppDownloadTask sameTask = findSameTask(taskStore.getAllTasks(), task);
			DownloadLog.logWarn("DownLoadManager", "startOrContinueTasks::step2" + " cost=" + (System.currentTimeMillis() - starttime));
			if (sameTask != null)
			{
				// An existing match is kept only when its file is missing and its state is not 3.
				// Otherwise its record is removed and the request is handled as a new task, so
				// state 3 never reaches the branches below.
				if(sameTask.state == 3
						&& !new File(sameTask.filePath + File.separator + sameTask.fileName).exists())
				{
					taskStore.deleteTaskOptions(sameTask, true, false);
					sameTask = null;
				}
				else if(!new File(sameTask.filePath + File.separator + sameTask.fileName).exists())
				{
					if(task.isSilent())
					{
						sameTask.setSilent();
					}
					else
					{
						sameTask.clearSilent();
					}
				}
				else
				{
					taskStore.deleteTaskOptions(sameTask, true, false);
					sameTask = null;
				}
			}
			DownloadLog.logWarn("DownLoadManager", "startOrContinueTasks::step3" + " cost=" + (System.currentTimeMillis() - starttime));
			// A task that fails the space check is skipped without being reported, and the loop
			// moves on.
			if (sameTask == null)
			{
				DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks start task=" + task.fileName + " iswatiwifi=" + task.isWaitWifi());
				if (!hasEnoughSpace(getRequiredSpace(task), task.isSilent(), false, freeSpace, task))
				{
					DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks start task=" + task.fileName + " no enough space");
					continue;
				}

				int type = NetStateHolder.getInstance().getNetworkType();

				DownloadLog.logWarn("DownLoadManager", "startOrContinueTasks::step4" + " cost=" + (System.currentTimeMillis() - starttime));
				// Together with the next branch, this queues a wait-for-wifi task unless the
				// network type is 2. Tasks that do not wait for wifi start at once.
				if (task.isWaitWifi() && type == 0)
				{
					downOkTaskList.add(task);
				}
				else if(task.isWaitWifi() && type != 2)
				{
					downOkTaskList.add(task);
				}
				else
				{
					// Records the start time in milliseconds, which deleteExpiredPreApks later
					// reads back to age the task.
					task.setSizeInBytes(System.currentTimeMillis());
					taskStore.startTask(task);
					DownloadInstallReporter.getInstance().reportDownloadInfo(task, 10);
				}

				DownloadLog.logWarn("DownLoadManager", "startOrContinueTasks::step5" + " cost=" + (System.currentTimeMillis() - starttime));
				if (!task.isSilent())
				{
					String currentDay = CommonUtil2.getDateString();
					// For paused tasks, the day counter goes up once per new date. For example, if
					// the last date is D, a start on D+1 adds one and stores D+1, and a second
					// start that day changes nothing. Any other non-silent start resets the
					// counter to 0.
					if (task.paused) {
						String lastUpdateDay = SoftActivationPrefs.getInstance().getLastDownloadUpdateTime();
						DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks task IsUpdateAppTask lastUpdateDay=" + lastUpdateDay + " currentDay=" + currentDay);
						if (!currentDay.equals(lastUpdateDay)) {
							SoftActivationPrefs.getInstance().setKeepUpdateDayCount(SoftActivationPrefs.getInstance().getKeepUpdateDayCount() + 1);
							SoftActivationPrefs.getInstance().setLastDownloadUpdateTime(currentDay);
						}
					} else {
						SoftActivationPrefs.getInstance().setKeepUpdateDayCount(0);
						SoftActivationPrefs.getInstance().setLastDownloadUpdateTime(currentDay);
					}
					DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks task setKeepUpdateDayCount=" + SoftActivationPrefs.getInstance().getKeepUpdateDayCount());
				}
			}
			else if(sameTask.state == 1 || sameTask.state == 2)
			{
				if (!hasEnoughSpace(getRequiredSpace(task), task.isSilent(), false, freeSpace, task))
				{
					DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks start task=" + task.fileName + " no enough space");
					continue;
				}

				DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks continueTask task=" + task.fileName);
				if(task.isSilent())
				{
					sameTask.setSilent();
				}
				else
				{
					sameTask.clearSilent();
				}

				if(task.isWaitWifi())
				{
					sameTask.setWaitWifi();
				}
				else
				{
					sameTask.clearWaitWifi();
				}

				int type = NetStateHolder.getInstance().getNetworkType();

				if (task.isWaitWifi() && type == 0)
				{

					downOkTaskList.add(sameTask);
				}
				else {
					taskStore.continueTask(sameTask);
					DownloadInstallReporter.getInstance().reportDownloadInfo(sameTask, 70);
				}
			}
			else if((sameTask.state != 3 && sameTask.state != -5) || task.isSilent())
			{
				DownloadLog.logVerbose("DownLoadManager", "update task state; task=" + sameTask);
				if(task.isSilent())
				{
					sameTask.setSilent();
				}
				else
				{
					sameTask.clearSilent();
				}

				if(task.isWaitWifi())
				{
					sameTask.setWaitWifi();
				}
				else
				{
					sameTask.clearWaitWifi();
				}
			}
			else
			{
				// Reached only for an existing task in state -5 when the request is not silent.
				DownloadInstallReporter.getInstance().installApk(sameTask, false, true);
			}
		}

		// All queued tasks go to the store in one call after the loop.
		if (!isListEmpty(downOkTaskList))
			taskStore.startWaitWifiTasks(downOkTaskList);

		DownloadLog.logWarn("DownLoadManager", "releaseLock::startOrContinueTasks cost=" + (System.currentTimeMillis() - starttime));
	}

	private boolean lacksStoragePermission(boolean silent, AppDownloadTask task) {
		DownloadLog.logDebug("DownLoadManager", "startOrContinueTasks start task NoSdPermissionsFor60"
				+ " isSilent=" + silent + "  task=" + task);
		// silent and task are only logged. The permissions checked are the same three that
		// initIfPermitted requires.
		return !PermissionChecker.hasAllPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
	}

	/**
	 * minFreeSpace is 30 * 1 << 20, which parses as (30 * 1) << 20 = 31,457,280 bytes. It is used
	 * when the task is null or nothing remains to download.
	 */
	private long getRequiredSpace(AppDownloadTask task) {
		if (task == null)
			return minFreeSpace;

		long result = task.totalSize - task.downloadedSize;
		return result > 0 ? result : minFreeSpace;
	}

	/**
	 * 获得全部的下载任务
	 */
	public List<AppDownloadTask> getAllTasks() {
		if(taskStore == null)
		{
			// Tries a lazy init first. An immutable empty list is returned while the store is
			// still unbound.
			initIfPermitted(null);
		}

		if(taskStore != null)
		{
			return taskStore.getAllTasks();
		}

		return Collections.emptyList();
	}

}
