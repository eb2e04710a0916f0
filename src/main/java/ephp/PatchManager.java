/*
 * Coordinates hot patching for the process through one static instance created by install or init.
 * install builds the PatchHandler, attaches a PatchTrigger to the PatchValidator when client init
 * is on, and initializes Tinker. start must come afterwards; it registers for cloud commands and
 * queues the first checks. Cloud commands, device triggers and merge and load results all become
 * numbered messages sent to the one PatchHandler. Each static entry point logs and returns without
 * effect if install has not run.
 */
package ephp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ep.hotpatch.api.service.HotPatchResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import app.protocol.EpSdkInfo;
import app.protocol.PatchAppHelper;
import app.protocol.PatchInstaller;
import app.protocol.PatchRuntime;
import app.protocol.ServiceLocator;
import app.protocol.UpgradePatchProcessor;

public class PatchManager {
    /**
     * Assigned only by install; each later install replaces it, and the static entry points return
     * early while it is null.
     */
    private static PatchManager instance;

    private final PatchHandler controller;
    private final PatchValidator config;
    private Context context;
    private ApplicationLike applicationLike;
    /**
     * Stays false when the command service is missing, so a later start call tries to register
     * again.
     */
    private boolean conchRegistered = false; /* 是否已注册云指令监听 */

    /**
     * 开始运作
     */
    public static void start() {
        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("PatchTask", "start");
        }
        if (instance == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "try to start, but no initialization. process broken");
            }
            return;
        }
        instance.registerConchPush();
        instance.triggerInitialChecks();
    }

    /**
     * 合并结束
     */
    public static void notifyMergeFinish(boolean merged) {
        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("PatchTask", "onMergeFinish");
        }
        if (instance == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "merge finished, but no initialization. process broken");
            }
            return;
        }
        // Message 21 carries the merge outcome; notifyLoadFinish sends the load outcome as message
        // 22.
        instance.controller.sendMessage(21, merged);
    }

    private synchronized void triggerInitialChecks() {
        // Queues message 12 before message 10; 10 is the same message the WiFi trigger sends.
        controller.sendEmptyMessage(12);
        controller.sendEmptyMessage(10);
    }

    /**
     * Device events map to messages: WiFi connected to 10, screen off to 11, background chance to
     * 13.
     */
    private synchronized void setupTrigger() {
        PatchTrigger trigger = new PatchTrigger(context,
                new PatchTrigger.TriggerListener() {
                    @Override
                    public void onWifiConnected() {
                        controller.sendEmptyMessage(10);
                    }

                    @Override
                    public void onScreenOffStart() {
                        controller.sendEmptyMessage(11);
                    }

                    @Override
                    public void onBackgroundChance() {
                        controller.sendEmptyMessage(13);
                    }
                });
        // The trigger reaches the validator only when client patch init is on; otherwise no
        // detectors are registered.
        config.setValidator(trigger);
    }

    public PatchManager(Context context, ApplicationLike appLike, PatchValidator config) {
        this.context = context;
        this.applicationLike = appLike;
        this.config = config;
        this.controller = new PatchHandler(appLike, context, config);
    }

    public static void install(Context context,
                               ApplicationLike appLike,
                               PatchValidator config,
                               boolean clientInitPatch,
                               String conchVersion) {

        // The instance is assigned before setupTrigger and initTinker run, so a static entry point
        // called during them finds it.
        PatchManager.instance = new PatchManager(context, appLike, config);
        if (clientInitPatch) {
            instance.setupTrigger();
        }
        instance.initTinker(clientInitPatch, conchVersion);
    }

    public static void init(Context context, ApplicationLike appLike, boolean clientInitPatch,
                            String conchVersion) {
        PatchManager.install(context, appLike, new PatchValidator(), clientInitPatch, conchVersion);
    }

    /**
     * 注册云指令
     */
    private synchronized void registerConchPush() {
        if (conchRegistered) {
            return;
        }

        com.tencent.ep.conch.api.ConchService service = ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
        if (service == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "no conch service");
            }
            return;
        }

        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("PatchTask", "register conch push");
        }
        // Both command ids share one listener, which tells them apart in onReceivePush.
        service.registerConchPush(6009, conchListener);
        service.registerConchPush(6014, conchListener);
        conchRegistered = true;
    }

    private com.tencent.ep.conch.api.ConchApi.PushListener conchListener = new com.tencent.ep.conch.api.ConchApi.PushListener() {
        @Override
        public void onReceivePush(com.tencent.ep.conch.api.ConchPushInfo conchData) {
            if (PatchLog.isEnabled()) {
                PatchLog.logDebug("PatchTask", "receive conch. conchPushInfo = " + conchData);
            }

            if (conchData == null || conchData.conch == null) {
                return;
            }

            if (PatchLog.isEnabled()) {
                PatchLog.logDebug("PatchTask",
                        "receive conch. conch task id = " + conchData.taskId + ";task seq no = " +
                                conchData.taskSeqno + ";args = " + conchData.params
                );
            }

            // A revocation is dispatched by the revoked command's id rather than the push's own.
            // For example, a push carrying revokeInfo with revokeCmdId 6009 becomes message 2,
            // while a plain 6009 push becomes message 1.
            int cmdId = (conchData.revokeInfo == null) ? conchData.conch.cmdId : conchData.revokeInfo.revokeCmdId;
            switch (cmdId) {
                case 6009:
                    if (conchData.revokeInfo == null) {
                        if (PatchLog.isEnabled()) {
                            PatchLog.logDebug("PatchTask", "receive conch. type = update");
                        }
                        // Each accepted push is reported as event 500196 with value 1 before it is
                        // queued.
                        PatchReporter.report(500196, conchData.taskId, 1);
                        controller.sendMessage(1, conchData);
                    } else {
                        if (PatchLog.isEnabled()) {
                            PatchLog.logDebug("PatchTask", "receive conch. type = revoke");
                        }
                        PatchReporter.report(500196, conchData.taskId, 1);
                        controller.sendMessage(2, conchData);
                    }
                    break;
                // Command 6014 becomes message 3 only when it is not a revocation; revocations of
                // 6014 are dropped. Ids other than 6009 and 6014 fall through with no action.
                case 6014:
                    if (conchData.revokeInfo != null) {
                        break;
                    }
                    if (PatchLog.isEnabled()) {
                        PatchLog.logDebug("PatchTask", "receive conch. type = delete");
                    }
                    PatchReporter.report(500196, conchData.taskId, 1);
                    controller.sendMessage(3, conchData);
                    break;
            }
        }
    };

    /**
     * 加载结束
     */
    public static void notifyLoadFinish(boolean loaded) {
        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("PatchTask", "onLoadFinish");
        }
        if (instance == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "load finish, but no initialization. process broken");
            }
            return;
        }
        instance.controller.sendMessage(22, loaded);
    }

    /**
     * 初始化Tinker
     */
    private synchronized void initTinker(boolean clientInitPatch, String conchVersion) {
        // Without an ApplicationLike, nothing is installed and EpSdkInfo.inject is also skipped.
        if (applicationLike == null) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "applicationLike is null when try to initialize tinker");
            }
            return;
        }

        try {
            // The logger is set before any install call, so messages raised during install go
            // through HotPatchLogger.
            PatchInstaller.setLogger(new HotPatchLogger());
            if (clientInitPatch) {
                // 热补丁初始化
                PatchLoadReporter loadReporter = new PatchLoadReporter(context);
                PatchResultReporter patchReportListener = new PatchResultReporter(context);
                PatchUpgradeListener patchListener = new PatchUpgradeListener(context);

                try {
                    // A TinkerRuntimeException here is reported with its message, and the status
                    // reports 2 to 7 and 9 below still run.
                    PatchInstaller.install(applicationLike, loadReporter, patchReportListener, patchListener, HotPatchResultService.class, new UpgradePatchProcessor());
                    PatchReporter.report(1, PatchRuntime.isInstalled());
                } catch (TinkerRuntimeException e) {
                    if (PatchLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    PatchReporter.report(1, PatchRuntime.isInstalled(), e.getMessage());
                }
                PatchReporter.report(2, PatchAppHelper.getVersion(applicationLike));
                PatchReporter.report(3, PatchRuntime.getInstance(context).getState());
                PatchReporter.report(4, PatchAppHelper.getCurrentState(applicationLike));
                PatchReporter.report(5, PatchAppHelper.isSupported(applicationLike));
                PatchReporter.report(6, PatchAppHelper.isZippedApk(applicationLike));
                PatchReporter.report(7, PatchAppHelper.isEnabled(applicationLike));
                PatchReporter.report(9, !TextUtils.isEmpty(ShareTinkerInternals.getManifestTinkerID(context)));
            } else {
                // Without client init, the default install is used and no reporters or listeners
                // are attached.
                PatchInstaller.installDefault(applicationLike);
            }

            // Runs in both branches, but is skipped if anything above throws outside the inner
            // catch.
            EpSdkInfo.inject(context, conchVersion);
        } catch (Throwable e) {
            PatchReporter.report(8, true, e.getMessage());
            if (PatchLog.isEnabled()) {
                PatchLog.logError("PatchTask", "init tinker error: " + e.getMessage());
            }
        }
    }
}
