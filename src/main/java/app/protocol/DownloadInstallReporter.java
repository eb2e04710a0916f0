/*
 * Builds download and install action reports and tracks installs until the package shows up as
 * installed. installApk records a pending entry through addToReportList, which reports act 20 and
 * arms a five-minute timeout on the main-looper handler. A package-added message or that timeout
 * runs checkInstallState, which matches pending entries against installed versions and reports the
 * matches as act 30. Every report goes through reportTasks on TaskScheduler2, then
 * buildDownSoftInfo, reportDownSofts and actionReport, which converts each DownSoftInfo to an
 * ActionInfo and sends a CSReportSoftAction. pendingReports and reportQueue are changed under
 * lock.
 */
package app.protocol;

import Protocol.MSoftMgr2.ActionInfo;
import Protocol.MSoftMgr2.AdditionInfo;
import Protocol.MSoftMgr2.BackendExtendInfo;
import Protocol.MSoftMgr2.CSReportSoftAction;
import Protocol.MSoftMgr2.FrontendExtendInfo;
import Protocol.MSoftMgr2.SoftKeyV2;

import QQPIM.DownSoftInfo;
import QQPIM.SoftKey;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadInstallReporter {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static DownloadInstallReporter instance;
	
	/**
	 * Filled by installApk under its own monitor, keyed by ids that add sequence to a fixed high
	 * part.
	 */
	private final SparseArray<AppDownloadTask> tasksById = new SparseArray<AppDownloadTask>();
	String pendingPath = null;
	/**
	 * Tracks whether msgReceiver is registered, so registerMsgReceiver2 registers once until
	 * unregisterMsgReceiver2 resets it.
	 */
	private boolean registered = false;
	/**
	 * While false, reportDownSofts also sends the install records stored by DownloadTaskDao.
	 */
	private boolean skipCache = false;
	/**
	 * Entries waiting for install confirmation, holding at most one per package name and version
	 * code. checkInstallState removes them once they are installed, or clears them all on a
	 * timeout pass.
	 */
	private List<ReportEntry> pendingReports = new ArrayList<ReportEntry>();
	private List<ReportEntry> reportQueue = new ArrayList<ReportEntry>();
	/**
	 * Packages whose tracking began with the REPORT_NO_INSTALL_STASTUS flag. Package-added events
	 * for them pass that flag on to checkInstallState.
	 */
	private List<String> noInstallPkgs = new ArrayList<String>();
	private Object lock = new Object();
	/**
	 * Low part of the ids built in installApk, incremented inside the tasksById monitor.
	 */
	private int sequence = 0;
	
	/**
	 * Message ids 1 and 2 are both handled as package-added events carrying the package in the
	 * "pkgnm" extra. Other ids are only logged.
	 */
	private MessageCenter.MessageReceiver msgReceiver = new MessageCenter.MessageReceiver() {
		@Override
		public void onResult(int msgID, Intent data) {
			DownloadLog.logDebug("DLInstallReportService", "default, msg id: " + msgID);
			switch (msgID) {
			case 1:
			case 2:
				String addedPkgName = data.getStringExtra("pkgnm");
				// 更新下下载状态
				DownloadLog.logDebug("DLInstallReportService", "add a pkg:"+addedPkgName);
				// An event with an empty package name is ignored.
				if (!TextUtils.isEmpty(addedPkgName)) {
					if (noInstallPkgs.contains(addedPkgName)) {
						checkInstallState((byte) 1, addedPkgName,
								"REPORT_NO_INSTALL_STASTUS");
					} else {
						checkInstallState((byte) 1, addedPkgName);
					}
				}
				break;
			}
		}
	};

	/**
	 * Handles message 1, the delayed timeout posted by addToReportList. It runs checkInstallState
	 * with mode 0 and no package, which ends by clearing pendingReports.
	 */
	private Handler handler = new Handler(ServiceLocator.getContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DownloadLog.logInfo("DLInstallReportService", "reportDownloadInfo mHandler handleMessage");
				// arg1 is 200 only when the latest addToReportList call carried the no-install
				// flag.
				if (msg.arg1 == 200) {
					checkInstallState((byte) 0, null,
							"REPORT_NO_INSTALL_STASTUS");
				} else {
					checkInstallState((byte) 0, null);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private DownloadInstallReporter() {
		
	}
	
	public static DownloadInstallReporter getInstance() {
		if (instance == null) {
			instance = new DownloadInstallReporter();
		}
		return instance;
	}
	
	/**
	 * act picks the field set. Acts 0 and 1 get download details, acts 20 and 30 get realChannelId
	 * prefixed with the install type, and all acts share the common fields after that. For acts 0
	 * and 1, task.netType must be non-null because its value is read.
	 */
	public DownSoftInfo buildDownSoftInfo(AppDownloadTask task, int act) {
		DownSoftInfo downSoft = new DownSoftInfo();
		String startFileName = task.filePath + File.separator + task.fileName;
		if (act == 0 || act == 1) {
			// These -1 ids are placeholders, replaced by rating, score and downloadCount further
			// down when task.info is present.
			downSoft.nProductId = -1;
			downSoft.nSoftId = -1;
			downSoft.nFileId = -1;
			downSoft.nAvgSpeed = task.avgSpeed;
			downSoft.url = task.url;

			downSoft.errorcode = task.errorCode;
			downSoft.downnetname = task.netName;
			downSoft.downnettype = task.netType.getValue();
			downSoft.reportnetname = NetworkUtils.getNetName();
			downSoft.reportnettype = NetworkUtils.getNetType().getValue();

			if (act == 0) {
				// Act 0 measures the partial file: filePath "/sd/dl" and fileName "a.apk" give
				// "/sd/dl/a.apk.qdld". Act 1 measures "/sd/dl/a.apk". File.length gives 0 for a
				// missing file.
				startFileName = startFileName + ".qdld";
			}
			downSoft.nDownSize = (int) (new File(startFileName).length());

			downSoft.filesize = (int) task.fileSize;
			downSoft.errormsg = task.tempPath;
			downSoft.rssi = task.rssi;

			// Status is checked against the bytes still left to download.
			downSoft.sdcardstatus = ObjectStore.getSdcardStatus(task.fileSize
					- downSoft.nDownSize);

			downSoft.hostaddress = task.hostAddress;

			downSoft.redirectUrl = task.redirectUrl;
			downSoft.downloadStartTime = task.getDownloadStartTime();

			downSoft.realChannelId = task.getExtra(0);
		}
		if (act == 20 || act == 30) {
			// For example, installType 2 and extra 0 "abc" give "2;;abc".
			downSoft.realChannelId = task.installType + ";;" + task.getExtra(0);
		}

		downSoft.nSuccess = (byte) act;
		downSoft.categoryid = task.categoryId;
		downSoft.pos = task.channel;
		downSoft.Networkstandard = NetworkUtils.getNetType().getValue();
		downSoft.channelId = task.iconUrl;
		downSoft.come_from = task.maxRetry;
		downSoft.ext_str = task.pkgName;
		downSoft.businessType = task.fileType ;
		downSoft.backendExtendInfo = task.backendExtendInfo;
		downSoft.frontendExtendInfo = task.frontendExtendInfo;
		
		// Starts from a copy of the task's stored frontend info, or a fresh one if it is absent or
		// the copy yields null. Then it overwrites install type and extras 4 and 7 and serializes
		// the result back into downSoft.
		FrontendExtendInfo frontendExtendInfo = null;
		if(downSoft.frontendExtendInfo != null){
			frontendExtendInfo = JceStructUtil.copyJce(downSoft.frontendExtendInfo, new FrontendExtendInfo(), false);
		}
		if(frontendExtendInfo == null)
			frontendExtendInfo = new FrontendExtendInfo();
		
		frontendExtendInfo.installType = task.installType ;
		frontendExtendInfo.systemInstallResultCode = task.getExtra(4);
		frontendExtendInfo.businessSourceId = task.getExtra(7);
		downSoft.frontendExtendInfo = JceStructUtil.toJceBytes(frontendExtendInfo);
		
		downSoft.silentType = task.getSilentType();
		String yybH5 = task.getExtra(11) ;
		// A non-empty extra 11 replaces the task's backend info entirely with one carrying
		// category, that extra and iconUrl as channel.
		if(!TextUtils.isEmpty(yybH5)){
			DownloadLog.logVerbose("DLInstallReportService", "getDownSoftInfo::yybH5=" + yybH5 + " cid=" + task.categoryId + " channel=" + task.iconUrl );
			BackendExtendInfo backendExtendInfo = new BackendExtendInfo() ;
			backendExtendInfo.additionInfo = new AdditionInfo();
			backendExtendInfo.additionInfo.categoryId = task.categoryId ;
			backendExtendInfo.additionInfo.extraData = yybH5 ;
			backendExtendInfo.additionInfo.channelId = task.iconUrl ;
			downSoft.backendExtendInfo = JceStructUtil.toJceBytes(backendExtendInfo);
		}

		AppDownloadTask.AppInfo appStateModel = task.info;
		if (appStateModel != null) {
			// realPkgName and nDownType are set only for app types 0 and 4, while type 3 always
			// gets nDownType 1. For acts 0 and 1 an existing file is parsed. A parse failure gives
			// an empty realPkgName with isvalid 0, and a missing file falls back to the declared
			// package name.
			if(task.getAppType() == 0 || task.getAppType() == 4){
				synchronized (this) {
			    if (act == 0 || act == 1) {
						if (new File(startFileName).exists()) {
							AppInfoQuery appStateLocal = ServiceLocator.getService(AppInfoQuery.class);
							AppInfo appInfo = appStateLocal.parseApkFile(startFileName, 1);
							if (appInfo == null) {
								downSoft.realPkgName = "";
								downSoft.isvalid = 0;
							} else {
								downSoft.realPkgName = appInfo.getPackageName();
							}
						}else{
							downSoft.realPkgName = task.info.getPackageName();
						}
					}
					// Except for act 30, the mode is 1 when queryApp finds the package now. Act 30
					// uses downModeType, recorded by addToReportList when tracking began.
					if (act != 30) {

						downSoft.nDownType = (byte) ((ServiceLocator.getService(AppInfoQuery.class).queryApp(task.info.getPackageName(), 73) != null) ? 1
								: 0);
						DownloadLog.logInfo("DLInstallReportService",
								"act != ACTION_FINISH_INSTALL " + appStateModel.getName()
								+ " downSoft.nDownType=" + downSoft.nDownType);
					} else {
						downSoft.nDownType = task.downModeType;
						DownloadLog.logInfo("DLInstallReportService",
								"ACTION_FINISH_INSTALL "
								+ appStateModel.getName()
								+ "  downSoft.nDownType="
								+ downSoft.nDownType);
					}
				}
					
				}else if(task.getAppType() == 3){
					downSoft.nDownType = 1;
			}
		}	
		
		DownloadLog.logVerbose("DLInstallReportService", "jdoe-size=" + task.fileSize );
		String downBeforeMd5 = "";
		// Hashing is skipped above 52,428,800 bytes. Acts 1 and 20 hash the task's file, act 30
		// hashes the installed APK found by package name, and other acts keep "". A failed hash
		// leaves null.
		if(task.fileSize <= 50 * 1024 * 1024){  //大于50M的包不做校验
			if(act == 1)
				downBeforeMd5 = computeFileMd5(task.getFilePath());
			else if(act == 20)
				downBeforeMd5 = computeFileMd5(task.getFilePath());
			else if(act == 30){
				// 这里需要使用pkgname来查找文件路径
				downBeforeMd5 = computeFileMd5(DownloadHelper.findApkPath(task.info.getPackageName()));
			}    
		}
		
		if (appStateModel != null) {
			DownloadLog.logDebug("DLInstallReportService", "finish taskname="
					+ task.info.getName() + " mCategoryID="
					+ task.categoryId + " mPos="
					+ task.channel+" act="+act);

			// Null strings from the app info become empty. source takes task.versionCode rather
			// than the info's version code.
			SoftKey softKey = new SoftKey();
			softKey.uid = StringUtil.nullToEmpty(appStateModel.getCertMd5());
			softKey.softname = StringUtil.nullToEmpty(appStateModel.getPackageName());
			softKey.name = StringUtil.nullToEmpty(appStateModel.getName());
			softKey.version = StringUtil.nullToEmpty(appStateModel.getVersionName());
			softKey.versioncode = appStateModel.getVersionCode();

			softKey.source = task.versionCode;

			softKey.apkFileMd5 = downBeforeMd5;

			downSoft.nProductId = task.rating;
			downSoft.nSoftId = task.score;
			downSoft.nFileId = task.downloadCount;

			downSoft.softkey = softKey;
		}
		

		return downSoft;
	}
	
	/**
	 * Returns without sending unless SilentMode.isSilent() is true. Otherwise it merges the given
	 * list with stored records while skipCache is false, and sends only if the result is
	 * non-empty.
	 */
	public synchronized void reportDownSofts(List<DownSoftInfo> changedDownSoftList){
		DownloadLog.logInfo("DLInstallReportService",  "Pidownload reportDownSofts");
		if (!SilentMode.isSilent()) {
			return;
		}
		
		ArrayList<DownSoftInfo> downSoftList = new ArrayList<DownSoftInfo>();
		if (changedDownSoftList != null) {
			downSoftList.addAll(changedDownSoftList);
		}
		
		if (!skipCache) {
			List<DownSoftInfo> dbDownSoftList = DownloadTaskDao.getInstance()
					.queryInstallRecords();
			downSoftList.addAll(dbDownSoftList);
		}
		
		if (downSoftList.size() > 0) {
			actionReport(downSoftList);
		}
	}
	
	/**
	 * Reads the file in 256 KB chunks through a DigestInputStream until read returns 0 or less,
	 * then hex-encodes the digest. An empty path or any Throwable gives null, and both streams are
	 * closed with close errors ignored.
	 */
	private String computeFileMd5(final String file) {
		DownloadLog.logVerbose("DLInstallReportService", "readFileMD5::path=" + file);
		if (TextUtils.isEmpty(file)) {
			return null;
		}
		final long startTime = System.currentTimeMillis();

		String md5 = null;

		final int buffSize = (256 * 1024);
		MessageDigest digest;
		FileInputStream in = null;
		DigestInputStream dfis = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			dfis = new DigestInputStream(in, digest);
			byte[] buffer = new byte[buffSize];
			while (dfis.read(buffer) > 0)
				;
			digest = dfis.getMessageDigest();
			md5 = PathUtils.toHexString(digest.digest());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (dfis != null) {
				try {
					dfis.close();
				} catch (Exception e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		DownloadLog.logVerbose("DLInstallReportService", "readFileMD5::md5=" + md5 + " cost="
				+ (System.currentTimeMillis() - startTime));
		return md5;
	}
	
	private void actionReport(ArrayList<DownSoftInfo> downSofts) {
		DownloadLog.logVerbose("DLInstallReportService", "actionReport::");
		if (CommonUtil2.isCollectionEmpty(downSofts)) {
			return;
		}
		// Null entries are skipped in the log. Each logged entry's softkey is read, so the entries
		// are expected to carry one.
		for (DownSoftInfo downSoftInfo : downSofts) {
			if(downSoftInfo == null)
				continue;
			DownloadLog.logVerbose("DLInstallReportService", "actionReport::state="+ downSoftInfo.nSuccess 
					               +" categoryId="+ downSoftInfo.categoryid
					               +" pkg="+ downSoftInfo.softkey.softname
								   +" name="+ downSoftInfo.softkey.name
					               +" rId="+ downSoftInfo.realChannelId
					               +" pos="+downSoftInfo.pos) ;
		}
		CSReportSoftAction jce = generateActionJce(downSofts);
		// The callback only logs the result, so nothing here retries a failed send.
		JceSender.reportSoftAction(jce, new ReportCallback() {
			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode,
					FileEntry resp) {
				DownloadLog.logVerbose("DLInstallReportService", "actionReport::onFinish::"
						+ "seqNo=" + seqNo + " cmdId=" + cmdId  + " retCode=" + retCode 
						+ " dataRetCode=" + dataRetCode + " resp=" + resp); 
			}
		});
	}
	
	/**
	 * Entries that toActionInfo rejects are left out, so an all-invalid list yields an empty
	 * vecActionInfo.
	 */
	public CSReportSoftAction generateActionJce(ArrayList<DownSoftInfo> downSofts) {
		DownloadLog.logVerbose("DLInstallReportService", "generateActionJce::"
				+ (CommonUtil2.isCollectionEmpty(downSofts) ? "empty" : downSofts.size()));
		CSReportSoftAction jce = new CSReportSoftAction();
		jce.vecActionInfo = new ArrayList<ActionInfo>();
		for (DownSoftInfo downSoftInfo : downSofts) {
			
			ActionInfo action = toActionInfo(downSoftInfo);
			if(action == null)
				continue;
			jce.vecActionInfo.add(action);
		}
		return jce;
	}
	
	/**
	 * Returns null for a null entry or one without softkey, so generateActionJce can drop it.
	 */
	public ActionInfo toActionInfo(DownSoftInfo downSoftInfo) {
		if(downSoftInfo == null || downSoftInfo.softkey == null)
			return null;
		ActionInfo action = new ActionInfo();
		action.downStep = downSoftInfo.nSuccess;
		action.usedTime = downSoftInfo.nUsedTime;
		action.retryTimes = downSoftInfo.nRetryTimes;
		action.downType = downSoftInfo.nDownType;
		action.softkey = new SoftKeyV2();
		action.softkey.categoryId = downSoftInfo.categoryid;
		action.softkey.channelId = downSoftInfo.channelId;
		action.softkey.certMd5 = downSoftInfo.softkey.uid;
		action.softkey.pkgName = downSoftInfo.softkey.softname;
		action.softkey.softName = downSoftInfo.softkey.name;
		action.softkey.versionCode = downSoftInfo.softkey.versioncode;
		action.softkey.versionName = downSoftInfo.softkey.version;
		action.softkey.manifestMd5 = null;

		action.pos = downSoftInfo.pos;
		// Both sizes come from the declared file size, not from the measured nDownSize.
		action.downSize = downSoftInfo.filesize;
		action.fileSize = downSoftInfo.filesize;

		action.url = downSoftInfo.url;
		action.redirectUrl = downSoftInfo.redirectUrl;

		action.realPkgName = downSoftInfo.realPkgName;
		action.realChannelId = downSoftInfo.realChannelId;

		// Fixed at 0 here, while the real install type travels in frontendExtendInfo and the
		// realChannelId prefix.
		action.installType = 0;
		action.downFrom = downSoftInfo.come_from;
		action.errorCode = downSoftInfo.errorcode;
		action.errorMsg = downSoftInfo.errormsg;

		action.downnetType = downSoftInfo.downnettype;
		action.downNetName = downSoftInfo.downnetname;
		action.reportNetType = downSoftInfo.reportnettype;
		action.reportNetName = downSoftInfo.reportnetname;

		action.isPkgValid = downSoftInfo.isvalid;
		action.silentType = downSoftInfo.silentType;
		action.downloadStartTime = downSoftInfo.downloadStartTime;
		action.backendExtendInfo = downSoftInfo.backendExtendInfo;
		action.frontendExtendInfo = downSoftInfo.frontendExtendInfo;
		
		return action;
	}
	
	public boolean installApk(final AppDownloadTask parent, final boolean silent, final boolean embeddedInDownload) {
		return installApk(parent, silent, embeddedInDownload, "");
	}
	
	/**
	 * parent.info must be non-null, since it is read for the log. A missing file gives false, and
	 * the task is also deleted when FreeSpaceCalculator.isAvailable() holds. Otherwise the task is
	 * tracked and the result of DownloadImpl.accept is returned.
	 */
	public boolean installApk(final AppDownloadTask parent, final boolean silent, final boolean embeddedInDownload, String reportFlag) {
		DownloadLog.logInfo("DLInstallReportService",  "Pidownload installApk task=" + parent.info.getName() + " pkg=" + parent.info.getPackageName());
		AppDownloadTask task = parent;

		String filePath = task.getFilePath();

		File file = new File(filePath);
		if (!file.exists()) {
			DownloadLog.logError("DLInstallReportService",
					"Pidownload installApk file == null || !file.exists() delet task ="
							+ filePath);
			if (FreeSpaceCalculator.isAvailable()) {
				DownloadManager2.getInstance().deleteTask(task.id);
			}
			return false;
		}

		synchronized (tasksById) {
			int taskId = (163 << 16) + (sequence++);
			tasksById.put(taskId, task);
		}
		addToReportList(parent, reportFlag);
		return DownloadImpl.getInstance().accept(parent);
	}

	

	/**
	 * An entry with the same package and version code is replaced so only the newest stays. Act 20
	 * and the no-install bookkeeping run only for a first entry. For example, installing one
	 * version twice within five minutes leaves one pending entry and one act 20 report, and the
	 * timer restarts from the second call.
	 */
	private void addToReportList(AppDownloadTask task, String reportFlag) {
		DownloadLog.logInfo("DLInstallReportService", "Pidownload addToReportList task=" + task.info.getName());
		boolean isNewTask = true;
		ReportEntry e = new ReportEntry();
		e.addTime = System.currentTimeMillis();
		e.task = task;
		ReportEntry found = null;
		synchronized (lock) {

			Iterator<ReportEntry> itr = pendingReports.iterator();
			while (itr.hasNext()) {
				ReportEntry entry = itr.next();
				if (entry.task.info.getPackageName().equals(task.info.getPackageName()) && entry.task.info.getVersionCode() == task.info.getVersionCode()) {
					found = entry;
					DownloadLog.logInfo("DLInstallReportService",
							"Pidownload  ReportList has task=" + task.info.getName());
					break;
				}
			}

			// 同一应用同一版本只保留最新的记录
			if (found != null) {
				isNewTask = false;
				pendingReports.remove(found);
			}
			pendingReports.add(e);
			reportQueue.add(e);
			registerMsgReceiver2();
		}
		// Records whether the package was present before install, for the act 30 nDownType and for
		// logActivation.
		task.downModeType = (byte) ((ServiceLocator.getService(AppInfoQuery.class)
				.queryApp(task.info.getPackageName(), 64) != null) ? 1 : 0);


		if (isNewTask) {
			reportDownloadInfo(task, 20);
		}
		// Dropping the earlier message keeps just one timeout pending, measured from the latest
		// call.
		handler.removeMessages(1);
		Message mMessage = new Message();
		mMessage.what = 1;
		if (TextUtils.equals(reportFlag, "REPORT_NO_INSTALL_STASTUS")) {
			DownloadLog.logInfo("msmith", "273067");
			if (isNewTask) {
				CommonUtil2.saveAction(273067);
				if (!TextUtils.isEmpty(task.info.getPackageName())) {
					noInstallPkgs.add(task.info.getPackageName());
				}
			}
			mMessage.arg1 = 200;
		} else {
			mMessage.arg1 = 100;
		}
		handler.sendMessageDelayed(mMessage, 1000 * 60 * 5);// 5分钟
		clearReportState();
	}


	/**
	 * Called under lock from addToReportList. Later calls do nothing until unregisterMsgReceiver2
	 * runs.
	 */
	private void registerMsgReceiver2() {
		if (registered)
			return;
		registered = true;

		DownloadLog.logDebug("DLInstallReportService", "registerMsgReceiver()");

		MessageCenter msgCenter = ServiceLocator.getService(MessageCenter.class);
		msgCenter.register(2, msgReceiver);
		msgCenter.register(1, msgReceiver);
	}
	
	/**
	 * A null task is ignored. The report runs asynchronously, so the log line can come before it
	 * is sent.
	 */
	public void reportDownloadInfo(AppDownloadTask task, int act) {

		if (task == null) {
			return;
		}
		List<AppDownloadTask> changedTaskList = new ArrayList<AppDownloadTask>();
		changedTaskList.add(task);
		reportTasks(changedTaskList, act);
		DownloadLog.logInfo("DLInstallReportService",  "reportDownloadInfo task=" + task.info.getName() + " act=" + act);
	}
	
	/**
	 * Runs on TaskScheduler2. markReportMode sets a bit per act in sortOrder: 1 for act 10, 2 for
	 * act 1, 4 for act 20, 8 for act 30. Acts 10 and 1 skip tasks whose bit is already set, so
	 * each is reported once per task, while acts 20 and 30 are never skipped.
	 */
	public void reportTasks(final List<AppDownloadTask> tasks, final int act) {
		ServiceLocator.getService(TaskScheduler2.class).execute(new Runnable() {
			@Override
			public void run() {
				List<DownSoftInfo> downSoftList = new ArrayList<DownSoftInfo>();

				for (AppDownloadTask task : tasks) {
					if (act == 10
							&& (task.sortOrder & 1) > 0) {
						continue;
					} else if (act == 1
							&& (task.sortOrder & 2) > 0) {
						continue;
					}

					task = markReportMode(task, act);

					// Act 10 stores the task so its bit outlasts this call.
					if (act == 10) {
						DownloadTaskDao.getInstance().updateTask(task);
					}

					DownSoftInfo downSoft = buildDownSoftInfo(task, act);
					downSoftList.add(downSoft);

					// With extra 8 set, acts 10, 1 and 30 map to 5, 6 and 7, and the position
					// comes from extra 9, with 0 when it does not parse. The feature record is
					// sent only when extra 18 decodes to nothing. For example, act 1, extra 9 "12"
					// and package "com.x" give "6;12;com.x".
					if ((act == 10
							|| act == 1
							|| act == 30)
							&& !TextUtils.isEmpty(task.getExtra(8))) {
						String posid = task.getExtra(9);
						int iPosId = 0;
						try {
							iPosId = Integer.valueOf(posid);
						} catch (Exception e) {
						}
						String unkey = task.getExtra(10);
						String contextBase64 = task.getExtra(18);
						byte[] context = null;
						if (!TextUtils.isEmpty(contextBase64)) {
							try {
								context = Base64.decode(contextBase64, Base64.DEFAULT);
							} catch (Exception e) {
								DownloadLog.logException("DLInstallReportService", e);
							}
						}
						int iActAction = act == 10 ? 5
								: act == 1 ? 6
										: act == 30 ? 7 : 0;
						if (TextUtils.isEmpty(contextBase64) || context == null
								|| context.length <= 0) {// GDT只上报没有广告拉取记录的广告
							StatReporter.reportFeature(StatusCodes.statusCodeOne,
									String.format("%s;%s;%s", iActAction, iPosId, task.info.getPackageName()), 1);
						}
						DownloadLog.logVerbose("DLInstallReportService",
								"report::gdtad::posId=" + iPosId + " unkey=" + unkey
										+ " contextBase64=" + contextBase64 + " adContext="
										+ context);
					}
					if (act == 1 && task.categoryId == 0) {
						StatReporter.reportFeatureSimple(26858, 4);
					}
				}
				// Runs even with an empty list, so stored records can still be sent.
				reportDownSofts(downSoftList);
			}
		}, "AppDownloadService_reportDownloadInfo");
	}
	
	/**
	 * A null task is returned unchanged, and other acts leave sortOrder as it is. The task is
	 * changed in place.
	 */
	private AppDownloadTask markReportMode(AppDownloadTask task, int act) {
		if (task == null) {
			return task;
		}
		switch (act) {
		case 10:
			task.sortOrder |= 1;
			break;
		case 1:
			task.sortOrder |= 2;
			break;
		case 20:
			task.sortOrder |= 4;
			break;
		case 30:
			task.sortOrder |= 8;
			break;
		}
		return task;
	}
	
	private void checkInstallState(final byte modePart, final String pkgName) {
		checkInstallState(modePart, pkgName, "");
	}
	
	/**
	 * modePart 1 comes from a package-added event and 0 from the timeout. Any pending entry whose
	 * package is installed matches, not just pkgName. A task version code of 0 accepts any
	 * installed version.
	 */
	private void checkInstallState(final byte modePart, final String pkgName,
			String flag) {
		DownloadLog.logInfo("DLInstallReportService",  "Pidownload checkInstallState modePart=" + modePart + " pkgName=" + pkgName);
		final String finalFlag = flag;
		ServiceLocator.getService(TaskScheduler2.class).execute(new Runnable() {

			@Override
			public void run() {
				List<AppDownloadTask> ReportList = new ArrayList<AppDownloadTask>();
				AppInfoQuery appInfoQuery = ServiceLocator.getService(AppInfoQuery.class);
				boolean isSilent = SoftActivationPrefs.getInstance().isSoftActivated();

				if (isSilent) {
					CommonUtil2.saveActionSingle(267399);
				} else {
					CommonUtil2.saveActionSingle(267398);
				}

				synchronized (lock) {
					// Walks backwards so remove(index) does not shift entries that are still to be
					// visited.
					for (int index = pendingReports.size() - 1; index >= 0; index--) {
						ReportEntry entry = pendingReports.get(index);
						AppDownloadTask.AppInfo appInfo = entry.task.info;
						AppInfo info = appInfoQuery.queryApp(appInfo.getPackageName(),
								8);
						if (info == null)
							;
						else if (appInfo.getVersionCode() == 0
								|| info.getVersionCode() == appInfo.getVersionCode()) {
							ReportList.add(entry.task);
							pendingReports.remove(index);

							try {
								String path = DownloadHelper.findApkPath(appInfo.getPackageName());
								// The channel id read from the installed APK replaces extra 0, and
								// extra 4 is set to "1" for the act 30 frontend info.
								String channelId = DownloadHelper.readChannelId(path);
								DownloadLog.logVerbose("DLInstallReportService",
										"checkInstallState::pkg=" + appInfo.getPackageName() + " channelId="
												+ channelId + " path=" + path);
								if (!TextUtils.isEmpty(channelId)) {
									entry.task.putExtra(0, channelId);
								}
							} catch (Throwable e) {
							}
							entry.task.putExtra(4, "1");


							if (modePart == 1 && !TextUtils.isEmpty(pkgName)
									&& SoftActivationPrefs.getInstance()
											.isDeleteAfterInstall()) {
								DownloadLog.logVerbose("DLInstallReportService",
										"checkInstallState::delete task::" + entry.task);
								DownloadManager2.getInstance().deleteTask(entry.task.id);
							}

						}

						// Runs for every pending entry, matched or not. logActivation then keeps
						// only the one whose package equals pkgName, and a timeout pass (null
						// pkgName) does nothing there.
						if (isSilent) {
							logActivation(entry.task, pkgName);
						}
					}

					// On a timeout pass, unmatched entries are dropped without an act 30 report.
					if (modePart == 0) {
						pendingReports.clear();
					}

					if (pendingReports.size() == 0) {
						unregisterMsgReceiver2();
					}
				}

				reportTasks(ReportList, 30);
				if (TextUtils.equals(finalFlag, "REPORT_NO_INSTALL_STASTUS")) {
					DownloadLog.logInfo("msmith", "EMID_Software_Ins_Windows_Succ");
					CommonUtil2.saveAction(273068);
				}
			}
		}, "checkInstallState");
	}
	
	/**
	 * Starts the package's exported services only when pkgName matches the entry, the app type is
	 * 0 or 4, fileType is 7 and the package was absent before install. Otherwise it only logs.
	 */
	private void logActivation(final AppDownloadTask entry, String pkgName) {
		if (entry != null && pkgName != null) {
			if (!pkgName.equals(entry.info.getPackageName())) {
				return;
			}
			DownloadLog.logDebug("Activation", "AppType=" + entry.getAppType()+" businessType="+
					entry.fileType+" mDownModeType="+entry.downModeType);
			if((entry.getAppType() == 0 || entry.getAppType() == 4) 
					&& entry.fileType ==7 ){
				if(entry.downModeType == 0){
					ServiceActivator.startExportedServices(pkgName);
					return;
				}
			}
			  DownloadLog.logDebug("Activation", pkgName+" 不符合条件，条件如上！！！");
		}
	}

	/**
	 * Clearing the flag lets the next addToReportList register both ids again.
	 */
	private void unregisterMsgReceiver2() {
		DownloadLog.logDebug("DLInstallReportService", "unregisterMsgReceiver()");

		MessageCenter msgCenter = ServiceLocator.getService(MessageCenter.class);
		msgCenter.unregister(2, msgReceiver);
		msgCenter.unregister(1, msgReceiver);
		registered = false;
	}
	
	private void clearReportState() {
	}
}
