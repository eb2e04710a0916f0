/*
 * Turns pushed soft-update orders into a stored update and tells one shared UpdateCallback about
 * it. A ConchPushReceiver, created in registerCallback, gets pushes for command 200. It decodes
 * their params into UpdateInfo and passes them to handleSoftUpdatePush, or to handleRevokeTask
 * when revoke data is attached. The order lives in UpdateStore: checkStoreInfo validates it and
 * clears it through resetUpdate when a check fails, and reportCloudInfo and reportConchResult send
 * outcomes back through ConchService. confirmUpdate later asks the server whether the stored task
 * is still valid. All callbacks are posted through CallbackDispatcher, and pushes reach the
 * receiver only after registerCallback has registered it.
 */
package ixderex;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.protocol.DownloadListener2;
import app.protocol.ErrorClassifier;
import app.protocol.FileEntry;
import app.protocol.ReportCallback;
import app.protocol.JceStructUtil;
import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;
import app.protocol.ThrowableFormatter;

/**
 * 云指令下发升级单的管理类.
 *
 */
public class ConchUpdateManager {

    /**
     * 获取单例对象
     */
    public static ConchUpdateManager getInstance() {
        // The instance is created when InstanceHolder is first initialized, which happens on the
        // first call here because its field is not a compile-time constant.
        return InstanceHolder.sInstance;
    }

    private static interface InstanceHolder {
        public static final ConchUpdateManager sInstance = new ConchUpdateManager();
    }

    /**
     * Zero-length array used only as a monitor, so concurrent resetUpdate calls run one at a time.
     */
    public static byte[] lock = new byte[0];

    /**
     * 重置升级数据
     */
    public static void resetUpdate() {
        synchronized (lock) {
            ThrowableFormatter.debug("CheckManager", "resetUpdate");

            UpdateStore tmp = UpdateStore.getInstance();
            // The stored task number is read before clearInfo and resetDefaults run, and resetTask
            // only runs for a positive number.
            long taskNo = tmp.getTaskNo();

            if (taskNo > 0) {
                // 重置升级任务
                tmp.resetTask(taskNo);
            }

            // 清理信息
            tmp.clearInfo();
            // 清理升级数据
            tmp.resetDefaults();
        }
    }

    // 软件升级命令ID
    private List<Integer> getSoftUpdateCmdIds() {
        // Builds a new one-element list on each call; 200 is the same command id that
        // onReceivePush switches on and cancelUpdateTask pulls.
        List<Integer> cmdIds = new ArrayList<Integer>();
        cmdIds.add(200);
        return cmdIds;
    }

    /**
     * Looks the service up from ServiceLocator on every call rather than keeping a reference.
     */
    private com.tencent.ep.conch.api.ConchService getConchService() {
        return ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
    }

    // 单例模式
    private ConchUpdateManager() {

    }

    /**
     * Static and shared by every caller. Each registerCallback replaces it, and the queued
     * Runnables read it when they run, not when they are posted.
     */
    private static UpdateCallback updateCallback;

    /**
     * Code 0 is reported as onLatest. Any other code is classified first and becomes
     * onFailed(true) only for ErrorType.NETWORK, so a code classified as any other type gives
     * onFailed(false).
     */
    private void notifyCallback(final int errCode) {
        if (updateCallback == null) {
            return;
        }

        if (errCode == 0) {
            CallbackDispatcher.dispatch(new Runnable() {

                @Override
                public void run() {
                    updateCallback.onLatest();
                }
            });
        } else {
            final ErrorClassifier.ErrorType errType = ErrorClassifier.classify(errCode);

            CallbackDispatcher.dispatch(new Runnable() {

                @Override
                public void run() {
                    updateCallback.onFailed(errType == ErrorClassifier.ErrorType.NETWORK);
                }
            });
        }
    }

    /**
     * Asks ConchService to pull command 200; UpdateCheckManager.checkManually calls this when no
     * valid order is stored and then waits for the next UpdateCallback event.
     */
    public void cancelUpdateTask() {
        getConchService().pullConch(200);
    }

    /**
     * A null callback is ignored and the previous one stays. The receiver is built only once, so
     * the buildNumber of the first call is the one it compares with; later build numbers are
     * dropped, though the same receiver is registered again each time.
     */
    public void registerCallback(UpdateCallback callback, int buildNumber) {
        if (callback == null) {
            return;
        }

        updateCallback = callback;
        com.tencent.ep.conch.api.ConchService conchService = getConchService();

        if (pushReceiver == null) {
            pushReceiver = new ConchPushReceiver(buildNumber);
        }
        conchService.registerConchPushes(getSoftUpdateCmdIds(), pushReceiver);
    }

    /**
     * Inner class, so it reaches the singleton's handlers and callback through
     * ConchUpdateManager.this.
     */
    public class ConchPushReceiver extends com.tencent.ep.conch.api.ConchApi.PushListener {

        /**
         * Installed build passed to handleSoftUpdatePush, where a stored order whose build number
         * is not above it is rejected.
         */
        int buildNumber = 0;

        public ConchPushReceiver(int buildNumber) {
            this.buildNumber = buildNumber;
        }

        @Override
        public void onReceivePush(com.tencent.ep.conch.api.ConchPushInfo conchPushInfo) {
            ThrowableFormatter.debug("CheckManager", "receive  ConchPush");
            // A push without conch data is answered like a check with nothing to do, so the
            // callback hears onLatest.
            if (conchPushInfo == null || conchPushInfo.conch == null) {
                ThrowableFormatter.debug("CheckManager", "onRecvPush (conchPushInfo == null) || (conchPushInfo.mConch == null) 空push,啥意思。");
                notifyCallback(0);
                return;
            }

            ThrowableFormatter.debug("CheckManager", "onRecvPush info : " + conchPushInfo.taskId + "|" + conchPushInfo.taskSeqno
                    + "|" + conchPushInfo.conch.cmdId + "|" + conchPushInfo.conch.conchSeqno);

            int cmdId = conchPushInfo.conch.cmdId;

            switch (cmdId) {
                case 200:
                    // errorCode comes from PushListener. A value of 0 processes the push, -2 is
                    // passed on as 0 so it also yields onLatest, and any other value is reported
                    // through notifyCallback as a failure.
                    ThrowableFormatter.debug("CheckManager", "onRecvPush ECID_SoftUpdate  mErrorCode:" + this.errorCode);
                    if (this.errorCode == 0) {
                        // Revoke data takes priority over the params even under command 200.
                        if (null != conchPushInfo.revokeInfo) {
                            ThrowableFormatter.debug("CheckManager", "onRecvPush ECID_RevokeTask");
                            ConchUpdateManager.this.handleRevokeTask(ConchUpdateManager.this.getConchService(), conchPushInfo);
                        } else {
                            // 软升级单处理
                            UpdateInfo updateInfo = JceStructUtil.readJceStruct(
                                    conchPushInfo.conch.params, new UpdateInfo(), false);
                            ThrowableFormatter.debug("CheckManager", "onRecvPush ECID_SoftUpdate  ");
                            // A null result from readJceStruct is reported with result pair 10, 2
                            // and answered with onLatest; a decoded order is reported with 10, 1
                            // before it is handled.
                            if (updateInfo != null) {
                                ConchUpdateManager.this.getConchService().reportConchResult(conchPushInfo, 10, 1);
                                ConchUpdateManager.this.handleSoftUpdatePush(conchPushInfo, updateInfo, buildNumber);
                            } else {
                                ConchUpdateManager.this.getConchService().reportConchResult(conchPushInfo, 10, 2);
                                ConchUpdateManager.this.notifyCallback(0);
                            }
                        }
                    } else if (this.errorCode == -2) {
                        ConchUpdateManager.this.notifyCallback(0);
                    } else {
                        ConchUpdateManager.this.notifyCallback(this.errorCode);
                    }
                    break;
                // For command 1701 only a push with revoke data does anything; any other command
                // id leaves the switch with no callback.
                case 1701: {
                    if (null != conchPushInfo.revokeInfo) {
                        ThrowableFormatter.debug("CheckManager", "onRecvPush ECID_RevokeTask");
                        ConchUpdateManager.this.handleRevokeTask(ConchUpdateManager.this.getConchService(), conchPushInfo);
                    }
                }
                break;
            }
        }
    }

    private ConchPushReceiver pushReceiver;

    /**
     * Revokes the stored order only when the revoke target is command 200 and both its command id
     * and sequence number equal what UpdateStore holds. Example: with 200/5 stored, a revoke of
     * 200/5 resets the store and posts onReset, while a revoke of 200/4 is only reported with 3,
     * 3. Revoke targets other than 200 are neither reported nor acted on.
     */
    private void handleRevokeTask(com.tencent.ep.conch.api.ConchService conchService, com.tencent.ep.conch.api.ConchPushInfo conchPushInfo) {
        // conchPushInfo.revokeInfo.a cmdId ，conchPushInfo.revokeInfo.b seqno
        // 校验
        com.tencent.ep.conch.api.ConchPushInfo.RevokeInfo extInfo = conchPushInfo.revokeInfo;
        int cmdId = extInfo.revokeCmdId;
        int seqNo = extInfo.revokeSeqno;

        switch (cmdId) {
            case 200: {
                int savedConchCmdId = UpdateStore.getInstance().getCmdId();
                int savedConchSeqno = UpdateStore.getInstance().getSeqNo();

                if (cmdId == savedConchCmdId && seqNo == savedConchSeqno) {

                    // Reported first, so the report carries the ids as UpdateStore holds them at
                    // that moment; resetUpdate follows.
                    reportCloudInfo(3,11);
                    conchService.reportConchResult(conchPushInfo, 3, 1);
                    // 执行撤消
                    resetUpdate();
                    if (updateCallback != null) {
                        CallbackDispatcher.dispatch(new Runnable() {

                            @Override
                            public void run() {
                                updateCallback.onReset();
                            }
                        });
                    }
                } else {
                    // 不符合撤单逻辑
                    conchService.reportConchResult(conchPushInfo, 3, 3);
                }
            }
            break;

            default:
                break;
        }
    }

    /*
     *  比较版本号.
     *  true  buildNumber > curBuild
     *  false buildNumber <= curBuild
     */
    private boolean isTicketNewer(int ticketBuild,int currentBuild) {

        // Ticket builds of zero or less are never counted as newer. Example: ticket 120 against
        // current 118 is newer, and 120 against 120 is not.
        if (ticketBuild <= 0) {
            ThrowableFormatter.debug("CheckManager", "buildNumber <= 0");
            return false;
        }

        if (currentBuild < ticketBuild) {
            ThrowableFormatter.debug("CheckManager", "buildNumber > curBuild ");
            return true;
        } else {
            ThrowableFormatter.debug("CheckManager", "new version");
            return false;
        }
    }

    /*
     *  软升级单, 新单覆盖原单.
     *
     *  1.  新单是否有效.
     *  2.  新单是否新版本.
     *  3.  版本号可执行
     */
    private void  handleSoftUpdatePush(com.tencent.ep.conch.api.ConchPushInfo conchPushInfo, UpdateInfo updateInfo, int buildNumber) {

        // 新单  -- 先清理原有数据
        long taskNo = UpdateStore.getInstance().getTaskNo();
        // A push with a higher task id replaces the stored order, so the store is reset first; an
        // equal or lower id leaves it. Example: with task 7 stored, a push for task 8 resets, and
        // a push for task 7 does not.
        if (conchPushInfo.taskId > taskNo) {
            resetUpdate();
        }

        // True here means the order already stored is still valid and the pushed one is not saved;
        // checkStoreInfo may also reset an invalid stored order along the way.
        boolean storeInfoFlag = checkStoreInfo(buildNumber);

        // 未存有效单时保存新单
        if(!storeInfoFlag){
            //保存下载相关数据及有效期信息
            UpdateStore.getInstance().saveTaskInfo(conchPushInfo.taskId, conchPushInfo.taskSeqno,
                    conchPushInfo.conch.cmdId, conchPushInfo.conch.conchSeqno);
            // Push time is in seconds while checkStoreInfo compares it with
            // System.currentTimeMillis, so it is scaled to milliseconds. The 1000L literal keeps
            // the product in long; for example, 60 seconds becomes 60000.
            long validEndTime =  conchPushInfo.conch.time.validEndTime * 1000L;
            int tipsType = conchPushInfo.conch.tips.type;
            String tipsTitle = conchPushInfo.conch.tips.title;
            UpdateStore.getInstance().saveUpdateInfo(updateInfo, validEndTime, tipsType, tipsTitle);

            // The new order is checked again after saving. Report pair 1, 1 is sent only when it
            // passes; otherwise the check may already have reset it.
            storeInfoFlag = checkStoreInfo(buildNumber);
            if(storeInfoFlag){
                ThrowableFormatter.debug("CheckManager", "存单完毕");

                reportCloudInfo(1, 1);
            }
        } else {
            ThrowableFormatter.debug("CheckManager", "原单就是新单");
        }

        // 升级流程是否能继续下去
        if (updateCallback == null) {
            return;
        }

        // A valid stored order, new or kept, gives onConchUpdate; otherwise onLatest.
        if (storeInfoFlag) {
            CallbackDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    updateCallback.onConchUpdate();
                }
            });
        } else {
            CallbackDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    updateCallback.onLatest();
                }
            });
        }

        return;
    }

    /**
     * Runs four checks in order: expiry, build number, download URL and file size. It returns true
     * only when all of them pass. It is public and is also called by UpdateCheckManager. Every
     * failing check calls resetUpdate, except an empty store and a stored build of zero or less,
     * so a check can erase the order.
     */
    public boolean checkStoreInfo(int buildNumber) {
        ThrowableFormatter.debug("CheckManager", "check store info of update");

        boolean flag = true;
        long validEndTime = UpdateStore.getInstance().getValidEndTime();

        // 1. 当前时间是否过期

        if (System.currentTimeMillis() > validEndTime) {
            // Zero stands for no saved order and needs no reset, while a real time in the past
            // clears the expired order. A time equal to the current millisecond still passes.
            if (0L == validEndTime) {
                ThrowableFormatter.debug("CheckManager", validEndTime + "\t 没有存好的单，reset"+"\t"+buildNumber);
            } else {
                ThrowableFormatter.debug("CheckManager", validEndTime + "\tcheckUpdateInfo 当前时间大于过期时间，reset"+"\t"+
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(validEndTime)) + " buildno\t"+buildNumber);
                resetUpdate();
            }
            return false;
        }

        // 2. 版本号是否低
        flag = isTicketNewer(UpdateStore.getInstance().getBuildNumber(),buildNumber);

        // The reset is skipped when the stored build is zero or less; a positive stored build not
        // above the installed one is cleared.
        if (!flag) {
            ThrowableFormatter.debug("CheckManager", "推的单版本较旧 [" + UpdateStore.getInstance().getBuildNumber() + "] "
                    + " 当前版本号大更新单版本号 " + "\t" + buildNumber);

            if (UpdateStore.getInstance().getBuildNumber() > 0) {
                resetUpdate();
            }

            return false;

        }

        // 3. 是否有下载地址
        String downLoadUrl = UpdateStore.getInstance().getDownloadUrl();
        // TextUtils.isEmpty is true for both a null URL and an empty one.
        if (TextUtils.isEmpty(downLoadUrl)) {
            ThrowableFormatter.debug("CheckManager", "没有下载地址 " + "\t" + buildNumber);
            resetUpdate();

            return false;
        }

        // 4. 包是否有大小
        if (UpdateStore.getInstance().getFileSize() <= 0) {
            ThrowableFormatter.debug("CheckManager", "文件大小不对 ");
            resetUpdate();

            return false;
        }
        return true;
    }

    /**
     * 上报云指令相应信息
     *
     * @param cloudType
     * @param cloudCode
     */
    public void reportCloudInfo(int cloudType, int cloudCode) {
        // Reports through the singleton's ConchService using the task, task sequence, command and
        // sequence numbers as currently stored, so the result applies to whatever order
        // UpdateStore holds at call time.
        com.tencent.ep.conch.api.ConchService conchService = ConchUpdateManager.getInstance()
                .getConchService();

        long taskNo = UpdateStore.getInstance().getTaskNo();
        long taskSeqNo = UpdateStore.getInstance().getTaskSeqNo();

        int cmdId = UpdateStore.getInstance().getCmdId();
        int seqNo = UpdateStore.getInstance().getSeqNo();

        conchService.reportConchResult(taskNo, taskSeqNo, cmdId, seqNo, cloudType, cloudCode);

        ThrowableFormatter.info("CheckManager", "reportConchUpdateCloudInfo " + taskNo + "|" + taskSeqNo + "|" + cmdId
                + "|" + seqNo + "|" + cloudType + "|" + cloudCode);
    }

    /**
     * A null listener is ignored. With a stored task number of 0, the listener gets
     * onDownloadEnd(false) and no request is sent. Otherwise onDownloadStart is posted, and a
     * TaskRequest carrying the stored number goes out under command 3150, answered in
     * ConfirmListener.
     */
    public void confirmUpdate(DownloadListener2 listener) {
        if (null == listener) {
            return;
        }
        AppConfig2 config2 = ServiceLocator.getService(AppConfig2.class);

        TaskRequest req = new TaskRequest();
        req.taskNo = UpdateStore.getInstance().getTaskNo();
        ThrowableFormatter.debug("CheckManager", "Confirm start TaskNo : " + req.taskNo);

        if (0 == req.taskNo) {
            CallbackDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadEnd(false);
                }
            });
            return;
        }

        CallbackDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStart();
            }
        });

        // One ConfirmListener is reused and setListener swaps its target, so if two confirmations
        // overlap, both answers go to the latest listener.
        if (confirmListener == null) {
            confirmListener = new ConfirmListener();
        }
        confirmListener.setListener(listener);
        config2.startWithCallback(3150, req, new ConfirmResponse(), 1024, confirmListener);

    }

    private ConfirmListener confirmListener;

    /**
     * A nonzero errCode, a response command id other than 3150 plus 10000, a nonzero result, or a
     * response that fails the cast ends in onDownloadFail. Otherwise validFlag 0 resets the stored
     * order and ends with false, and validFlag 1 ends with true and sends a feature report.
     */
    public static class ConfirmListener implements ReportCallback {
        DownloadListener2 listener = null;

        public void setListener(DownloadListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish(int seqNo, int cmdId, int errCode, int timeCost, final FileEntry rsp) {
            if (errCode == 0) {
                ThrowableFormatter.debug("CheckManager", "Confirm  : " + seqNo + "|" + cmdId + "|" + errCode + "|"
                        + timeCost);
                if (3150 + 10000 == cmdId) {
                    try {
                        ConfirmResponse confirmResponse = (ConfirmResponse) rsp;
                        ThrowableFormatter.debug("CheckManager", "Confirm : " + confirmResponse.result + "|"
                                + confirmResponse.validFlag + "|" + confirmResponse.result);

                        if (confirmResponse.result == 0) {
                            if (confirmResponse.validFlag == 0) {

                                resetUpdate();
                                CallbackDispatcher.dispatch(new Runnable() {
                                    @Override
                                    public void run() {
                                        ThrowableFormatter.debug("CheckManager", "Confirm : invalid");
                                        listener.onDownloadEnd(false);
                                    }
                                });
                            } else if (confirmResponse.validFlag == 1) {
                                CallbackDispatcher.dispatch(new Runnable() {
                                    @Override
                                    public void run() {
                                        ThrowableFormatter.debug("CheckManager", "Confirm : valid");
                                        listener.onDownloadEnd(true);
                                    }
                                });

                                // The feature reporter is optional; without one the valid path
                                // still ends with onDownloadEnd(true).
                                com.tencent.ep.featurereport.api.FeatureReporter featureReporter = ServiceLocator.getService(com.tencent.ep.featurereport.api.FeatureReporter.class);
                                if(featureReporter!=null){
                                    featureReporter.reportFeature(262800, 4);
                                }
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            CallbackDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFail();
                }
            });
        }
    }

    /**
     * Builds the app.protocol.UpdateInfo view of the stored order, not the pushed
     * ixderex.UpdateInfo. isDefaultUpdate picks the default major, minor and build with updateType
     * 0; otherwise the order's own version and update type are used. All other fields come from
     * UpdateStore either way.
     */
    public app.protocol.UpdateInfo buildStatusInfo(boolean isDefaultUpdate, String description) {
        app.protocol.UpdateInfo info = new app.protocol.UpdateInfo();
        info.isDefaultUpdate = isDefaultUpdate;

        info.appId = UpdateStore.getInstance().getAppId();
        info.appVersion = UpdateStore.getInstance().getAppVersion();
        info.channelId = UpdateStore.getInstance().getChannelId();
        info.message = description;

        if (isDefaultUpdate) {
            info.major = UpdateStore.getInstance().getDefaultMajor();
            info.minor = UpdateStore.getInstance().getDefaultMinor();
            info.build = UpdateStore.getInstance().getDefaultBuild();
            info.updateType = 0;
        } else {
            info.major = UpdateStore.getInstance().getMajor();
            info.minor = UpdateStore.getInstance().getMinor();
            info.build = UpdateStore.getInstance().getBuild();
            info.updateType = UpdateStore.getInstance().getUpdateType();
        }
        info.validEndTime = UpdateStore.getInstance().getValidEndTime();
        info.buildNumber = UpdateStore.getInstance().getBuildNumber();
        info.packageName = UpdateStore.getInstance().getPackageName();
        info.fileSize = UpdateStore.getInstance().getFileSize();
        info.description = UpdateStore.getInstance().getDescription();
        info.title = UpdateStore.getInstance().getTitle();
        info.url = UpdateStore.getInstance().getDownloadUrl();
        info.md5 = UpdateStore.getInstance().getMd5();
        return info;
    }
}
