/*
 * Extends the base load reporter so that each load event is first handled by the superclass and
 * then logged under the "LoadReport" tag. onLoadResult also reports the outcome and timing on a
 * background thread, using the patch info read from the manifest, and tells PatchManager whether
 * loading succeeded.
 */
package ephp;

import android.content.Context;

import java.io.File;

import app.protocol.BaseLoadReporter;

/**
 * 热补丁加载报告
 */
public class PatchLoadReporter extends BaseLoadReporter {
    private Context context;

    public PatchLoadReporter(Context context) {
        super(context);
        // Kept for the reporting thread in onLoadResult, which needs a Context to read the
        // manifest patch info.
        this.context = context;
    }

    @Override
    public void onLoadInterrupt(int oatModeCode, Throwable e) {
        super.onLoadInterrupt(oatModeCode, e);

        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "加载中断");
        }
    }

    @Override
    public void onLoadFileEvent(File file, int fileType) {
        super.onLoadFileEvent(file, fileType);
    }

    @Override
    public void onLoadResult(File file, final int result, final long costTime) {
        // A result of 0 counts as success throughout: it is logged, reported with status 1 instead
        // of 2, and passed as true to notifyLoadFinish.
        super.onLoadResult(file, result, costTime);

        if (PatchLog.isEnabled()) {
            switch (result) {
                case 0: {
                    PatchLog.logDebug("LoadReport", "补丁加载成功！");
                    break;
                }
            }
        }

        // 异步上报加载结果
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread so that reading the manifest does not hold up the caller;
                // when no patch info is found, nothing is reported.
                PatchInfo patch = PatchFileHelper.getManifestPatchInfo(context);
                if (patch != null) {
                    // For example, result 0 with costTime 350 reports status 1, result 0 and the
                    // string "350" under event 500199.
                    PatchReporter.report(500199, patch.taskId, result == 0 ? 1 : 2, result, String.valueOf(costTime));
                    if (result == 0) { // 加载成功，上报从收到指令到加载成功的耗时
                        // The elapsed value is wall-clock milliseconds from receiveTime, when the
                        // command arrived, to now.
                        PatchReporter.report(500199, patch.taskId, 10, -12345, String.valueOf(System.currentTimeMillis() - patch.receiveTime));
                    }
                }
            }
        }).start();

        // Runs on the calling thread without waiting for the report thread, so PatchManager may be
        // told before the reports are sent.
        PatchManager.notifyLoadFinish(result == 0);
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean noCorrespondingPatch) {
        super.onLoadFileNotFound(file, fileType, noCorrespondingPatch);

        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "找不到文件, patch=" + file.getAbsolutePath() + ", fileType=" + fileType + ", isDirectory=" + noCorrespondingPatch);
        }
    }

    @Override
    public void onLoadVersionInfoLost(String oldVersion, String newVersion, File systemVersion) {
        super.onLoadVersionInfoLost(oldVersion, newVersion, systemVersion);

        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "版本信息丢失, oldVersion=" + oldVersion + ", newVersion=" + newVersion + ", infoFile=" + systemVersion.getAbsolutePath());
        }
    }

    @Override
    public void onLoadVersionUpgrade(String oldVersion, String newVersion, File patch, String notification) {
        super.onLoadVersionUpgrade(oldVersion, newVersion, patch, notification);

        if (PatchLog.isEnabled()) {
            PatchLog.logInfo("LoadReport", "版本升级, oldVersion=" + oldVersion + ", newVersion=" + newVersion + ", patch=" + patch.getAbsolutePath() + ", currentPatchName=" + notification);
        }
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "补丁加载异常！");
        }
    }

    @Override
    public void onLoadMd5Mismatch(File file, int fileType) {
        super.onLoadMd5Mismatch(file, fileType);

        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "MD5不一致, patch=" + file.getAbsolutePath() + ", fileType=" + fileType);
        }
    }

    @Override
    public void onLoadCheckFail(File file, int patchPathExist) {
        super.onLoadCheckFail(file, patchPathExist);
        if (PatchLog.isEnabled()) {
            PatchLog.logError("LoadReport", "加载校验失败, patch=" + file + ", errorCode=" + patchPathExist);
        }
    }
}
