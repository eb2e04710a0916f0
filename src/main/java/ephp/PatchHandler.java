/*
 * Moves a pushed patch through its lifecycle on one background HandlerThread. Push messages 1 to 3
 * create, revert or remove the stored PatchInfo. Step messages then move it through download (10),
 * merge (11) and restart (13), with cleanup (12) and the merge and load results (21, 22) feeding
 * back into the state. Every step rereads the record through PatchFileHelper and writes it back,
 * so that file is the only state shared between steps and across restarts. Status 0 leads to a
 * download, 1 to a merge, and 2 or 4 to a restart. PatchValidator decides whether download, merge
 * and restart may run at the moment.
 */
package ephp;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.protocol.FileDownloader;
import app.protocol.LoadFailHandler;
import app.protocol.NetStateHolder;
import app.protocol.ObjectStore;
import app.protocol.PatchRuntime;

public class PatchHandler
{
    /**
     * Lives under filesDir/ep_patch/download. downloadPatch empties it before each download, so it
     * holds at most the current patch file.
     */
    private final String downloadDir;
    private final ApplicationLike appLike;
    private final Context appContext;
    /**
     * Asked with type 3 before a download, 1 before a merge and 2 before a restart.
     */
    private PatchValidator chanceGate;
    private FileDownloader downloader;

    private Handler handler;
    private HandlerThread handlerThread;

    public PatchHandler(ApplicationLike app, Context context,
                        PatchValidator gate)
    {
        appLike = app;
        appContext = context;
        chanceGate = gate;
        String rootPath = context.getFilesDir().getAbsolutePath()
                + File.separator + "ep_patch";
        downloadDir = rootPath + File.separator + "download";
        downloader = new FileDownloader(context);
        // Starts the worker thread immediately. sendMessage and removeMessages start it again if
        // it has died.
        initHandler();
    }

    /**
     * Synchronized so that concurrent senders cannot start two threads. If the thread is alive
     * this returns true; otherwise it builds a new thread and handler. HandlerThread.getLooper
     * blocks until the looper is ready and returns null if the thread has already ended; in that
     * case handler is not replaced and the check below decides the result.
     */
    private synchronized boolean initHandler()
    {
        if (isHandlerAlive())
        {
            return true;
        }
        handlerThread = new HandlerThread("ep-patch-PatchHandler");
        handlerThread.start();
        if (handlerThread.getLooper() != null)
        {
            // Messages are processed one at a time on the worker thread, in the order queued. A
            // message whose obj has the wrong type is dropped without action.
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg)
                {
                    // message codes are described in getMsgName
                    switch (msg.what)
                    {
                        case 1:
                        {
                            Object object = msg.obj;
                            if (object instanceof com.tencent.ep.conch.api.ConchPushInfo)
                            {
                                // The three push handlers are called with retry true, so each one
                                // queues the next lifecycle step afterwards.
                                handleConchUpdate((com.tencent.ep.conch.api.ConchPushInfo) object, true);
                            }
                            break;
                        }
                        case 2:
                        {
                            Object object = msg.obj;
                            if (object instanceof com.tencent.ep.conch.api.ConchPushInfo)
                            {
                                handleConchRevoke((com.tencent.ep.conch.api.ConchPushInfo) object, true);
                            }
                            break;
                        }
                        case 3:
                        {
                            Object object = msg.obj;
                            if (object instanceof com.tencent.ep.conch.api.ConchPushInfo)
                            {
                                handleConchDelete((com.tencent.ep.conch.api.ConchPushInfo) object, true);
                            }
                            break;
                        }
                        case 11:
                        {
                            mergePatch();
                            break;
                        }
                        case 10:
                        {
                            handleDownload(true);
                            break;
                        }
                        case 12:
                        {
                            cleanPatch();
                            break;
                        }
                        case 13:
                        {
                            tryRestart();
                            break;
                        }
                        case 21:
                        {
                            Object object = msg.obj;
                            if (object instanceof Boolean)
                            {
                                // shouldRestart is true here, so a successful merge queues a
                                // restart.
                                handleMergeResult(((Boolean) object).booleanValue(), true);
                            }
                            break;
                        }
                        case 22:
                        {
                            Object object = msg.obj;
                            if (object instanceof Boolean)
                            {
                                handleLoadResult(((Boolean) object).booleanValue());
                            }
                        }
                    }
                    // Returning true marks every message as handled, known codes or not.
                    return true;
                }
            });
        }
        // Checked again rather than assumed, because getLooper can return null and leave no
        // handler.
        boolean result = isHandlerAlive();
        if (PatchLog.isEnabled())
        {
            if (result)
            {
                PatchLog.logInfo("PatchHandler", "initialize successfully");
            }
            else
            {
                PatchLog.logError("PatchHandler", "initialize failed. handler is invalid");
            }
        }
        return result;
    }

    private boolean isHandlerAlive()
    {
        return handlerThread != null && handlerThread.isAlive()
                && handler != null;
    }

    public void sendEmptyMessage(int what)
    {
        sendMessage(what, null);
    }

    /**
     * Can be called from any thread. Processing happens later on the worker thread, and the
     * message is dropped if the thread cannot be started.
     */
    public void sendMessage(int what, Object msg)
    {
        if (PatchLog.isEnabled())
        {
            PatchLog.logDebug("PatchHandler", "handle msg = " + what + "(" + getMsgName(what) + ") , obj = " + msg);
        }
        if (!initHandler())
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logError("PatchHandler", "received message but no initialization. process broken");
            }
            return;
        }
        Message message = handler.obtainMessage(what);
        message.obj = msg;
        handler.sendMessage(message);
    }

    private String getMsgName(int type)
    {
        switch (type)
        {
            case 1:
                return "conch update";
            case 2:
                return "conch revoke";
            case 3:
                return "conch delete";
            case 11:
                return "patch upgrade";
            case 10:
                return "patch download";
            case 12:
                return "patch clean";
            case 13:
                return "restart";
            case 21:
                return "state merge finish";
            case 22:
                return "state load finish";
        }
        return "unknown msg";
    }

    /**
     * Checks the pushed patch against the base APK's Tinker ID, then keeps whichever of the pushed
     * and stored records has the higher patchVersion. Example: stored version 5 and pushed 5 keeps
     * the stored record (code 3). Pushed 6 writes the new record and resets recovery (code 1), or
     * gives code 4 if the write fails. Any exception is reported with code 2.
     */
    private void handleConchUpdate(com.tencent.ep.conch.api.ConchPushInfo intent, boolean retry)
    {
        try
        {
            String tinkerId = ShareTinkerInternals.getManifestTinkerID(appContext);
            if (PatchLog.isEnabled())
            {
                PatchLog.logInfo("PatchHandler", "base apk tinker id = " + tinkerId);
            }
            PatchInfo tmpTinkerInfo = new PatchInfo();
            int result = tmpTinkerInfo.parseAndCheck(intent, tinkerId, "[补丁推送]");
            // A non-zero result from parseAndCheck is reported with that code, and nothing is
            // stored.
            if (result != 0)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch conch invalid. base apk tinker id = " + tinkerId
                            + ". report and return");
                }
                PatchReporter.reportConchStep(intent, 1, 3);
                PatchReporter.reportSceneResult(500195, intent.taskId, 3, result,
                        tinkerId);
                return;
            }
            PatchReporter.reportConchStep(intent, 1, 1);
            // Only type 1 is acted on. Other types have already been reported as parsed, but
            // nothing is stored.
            if (tmpTinkerInfo.patchType != 1)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch type is not 1, but we only support tinker(1). return");
                }
                return;
            }
            // A stored record for another Tinker ID is deleted here, so the pushed record then
            // wins as if none existed.
            PatchInfo latestTinkerInfo = PatchFileHelper.getPatchInfoByTinkerId(appContext, tinkerId);
            PatchInfo useTinkerInfo;

            int reportCode;
            if (latestTinkerInfo == null)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "no patch info existed. use currently received conch patch");
                }
                reportCode = 1;
                useTinkerInfo = tmpTinkerInfo;
            }
            else if (tmpTinkerInfo.patchVersion <= latestTinkerInfo.patchVersion)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logWarn("PatchHandler", "version of currently received conch patch is smaller than the old one. use old patch");
                }
                reportCode = 3;
                useTinkerInfo = latestTinkerInfo;
            }
            else
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "version of currently received conch patch is larger than the old one. use current conch patch");
                }
                reportCode = 1;
                useTinkerInfo = tmpTinkerInfo;
            }
            // Reference comparison, true only when the pushed record won. Only a new record is
            // written and resets recovery; keeping the old one writes nothing.
            if (tmpTinkerInfo == useTinkerInfo)
            {
                if (PatchFileHelper.writePatchInfo(appContext, tmpTinkerInfo) != 0)
                {
                    reportCode = 4;
                }
                PatchRecovery.reset(appLike);
            }
            if (PatchLog.isEnabled())
            {
                PatchLog.logInfo("PatchHandler", "the final patch update result = " + reportCode);
            }
            PatchReporter.reportConchStep(intent, 3, reportCode);
            PatchReporter.reportScene(500196,
                            intent.taskId, reportCode);
            if (retry)
            {
                // Continues from the chosen record's status. For example, a freshly pushed record
                // at status 0 queues a download.
                handlePatchState(useTinkerInfo);
            }
        }
        catch (Throwable e)
        {
            PatchReporter.reportConchStep(intent, 3,
                            2);
            PatchReporter.reportSceneResult(500196,
                            intent.taskId, 2,
                            -11111, e.getMessage());
        }
    }

    /**
     * Reverts only when the stored record's cmdId and seqNo match the push. A loaded patch (status
     * 3) is set to 4 and rewritten; handlePatchState turns that into a restart, and
     * handleLoadResult later deletes the record. A record in any other status is deleted at once.
     */
    private void handleConchRevoke(com.tencent.ep.conch.api.ConchPushInfo intent, boolean retry)
    {
        try
        {
            PatchReporter.reportConchStep(intent, 1, 1);
            String tinkerId = ShareTinkerInternals.getManifestTinkerID(appContext);
            PatchInfo latestTinkerInfo = PatchFileHelper.getPatchInfoByTinkerId(appContext, tinkerId);
            if (latestTinkerInfo == null)
            {
                PatchReporter.reportConchStep(intent, 3,
                                5);
                PatchReporter.reportSceneResult(500196,
                                intent.taskId,
                                5,
                                -11112, "");
                return;
            }
            // On a mismatch, nothing is reverted, but the code still falls through to
            // handlePatchState with the stored record.
            if (latestTinkerInfo.cmdId != intent.conch.cmdId
                    || latestTinkerInfo.seqNo != intent.conch.conchSeqno)
            {
                PatchReporter.reportConchStep(intent, 3,
                                5);
                PatchReporter.reportSceneResult(500196,
                                intent.taskId,
                                5, -11113, "");
            }
            else
            {
                PatchRecovery.reset(appLike);

                int reportCode = 1;
                int errorCode = 0;
                if (latestTinkerInfo.status == 3)
                {
                    latestTinkerInfo.status = 4;
                    errorCode = PatchFileHelper.writePatchInfo(appContext, latestTinkerInfo);
                }
                else
                {
                    if (PatchLog.isEnabled())
                    {
                        PatchLog.logWarn("PatchHandler", "state is not loaded when try to revert");
                    }
                    PatchFileHelper.deleteLatestPatchInfo(appContext);
                }
                if (errorCode != 0)
                {
                    reportCode = 4;
                }
                PatchReporter.reportConchStep(intent, 3, reportCode);
                int tmpCode = -12345;
                // On success the reported error code is -12345 rather than 0. On a failed write
                // the write's own code is reported.
                if (reportCode == 1)
                {
                    errorCode = tmpCode;
                }
                PatchReporter.reportSceneResult(500196, intent.taskId, reportCode, errorCode, "");
            }
            if (retry)
            {
                // Uses the in-memory record even when its file was deleted. The next step rereads
                // the file and stops if nothing is stored.
                handlePatchState(latestTinkerInfo);
            }
        }
        catch (Throwable e)
        {
            PatchReporter.reportConchStep(intent, 3,
                            2);
            PatchReporter.reportSceneResult(500196,
                            intent.taskId,
                            2,
                            -11111, e.getMessage());
        }
    }

    /**
     * params.get(0) must parse as an int. Empty params or non-numeric text throw, and the catch
     * below reports it. Only codes 99 and 1 remove the patch. Any other code just resumes the
     * lifecycle from the stored record.
     */
    private void handleConchDelete(com.tencent.ep.conch.api.ConchPushInfo intent, boolean retry)
    {
        try
        {
            ArrayList<String> codes = intent.params;
            int conchCode = Integer.valueOf(codes.get(0));

            PatchReporter.reportConchStep(intent, 3, 1);
            // Unlike revert, this matches no push IDs. Any record stored for this base APK is the
            // target.
            PatchInfo latestTinkerInfo = PatchFileHelper.getManifestPatchInfo(appContext);
            if (latestTinkerInfo == null)
            {
                PatchReporter.reportSceneResult(500196,
                                intent.taskId, 5, -11112, "");
                return;
            }
            if (conchCode == 99
                    || conchCode == 1)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logInfo("PatchHandler", "try clean patch");
                }

                PatchRecovery.reset(appLike);
                int reportCode = 1;
                int errorCode = 0;
                // Same rule as in revert: a loaded patch becomes 4 so that it is unloaded by a
                // restart; any other state is deleted at once.
                if (latestTinkerInfo.status == 3)
                {
                    latestTinkerInfo.status = 4;
                    errorCode = PatchFileHelper.writePatchInfo(appContext, latestTinkerInfo);
                }
                else
                {
                    if (PatchLog.isEnabled())
                    {
                        PatchLog.logWarn("PatchHandler", "state is not loaded when try to delete");
                    }
                    PatchFileHelper.deleteLatestPatchInfo(appContext);
                }
                if (errorCode != 0)
                {
                    reportCode = 4;
                }
                int tmpCode = -12345;
                if (reportCode == 1)
                {
                    errorCode = tmpCode;
                }
                PatchReporter.reportSceneResult(500196, intent.taskId, reportCode, errorCode, "");
            }
            if (retry)
            {
                // After a status 3 record becomes 4, this queues a restart. After a delete, the
                // in-memory status drives the next step, which then finds no record.
                handlePatchState(latestTinkerInfo);
            }
        }
        catch (Throwable e)
        {
            PatchReporter.reportConchStep(intent, 3,
                            2);
            PatchReporter.reportSceneResult(500196,
                            intent.taskId, 2,
                            -11111, e.getMessage());
        }
    }

    /**
     * Downloads only at status 0, with network, with the gate allowing type 3, and on Wi-Fi when
     * downloadNetwork is 2. When retry is true, the resulting status then queues a merge (1) or a
     * restart (2 or 4).
     */
    private void handleDownload(boolean retry)
    {
        // Drops queued duplicate download requests, since this run covers them.
        removeMessages(10);
        PatchInfo tinkerInfo = PatchFileHelper.getValidPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "no valid patch info. return");
            }
            return;
        }
        if (tinkerInfo.status == 0)
        {
            PatchReporter.reportScene(500197,
                    tinkerInfo.taskId, 10);
            if (!isNetworkAvailable())
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "patch needs downloading, but no network");
                }
                PatchReporter.reportScene(500197,
                        tinkerInfo.taskId, 11);
            }
            else if (!chanceGate.isValid(3))
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "patch needs downloading, but no chance");
                }
            }
            else if (tinkerInfo.downloadNetwork == 2 && !NetStateHolder.isWifiConnected())
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "patch needs downloading in wifi, but no wifi");
                }
                PatchReporter.reportPatchStep(tinkerInfo, 11,
                        8);
                PatchReporter.reportScene(500197,
                        tinkerInfo.taskId, 8);
            }
            else
            {
                // downloadPatch changes and returns the same object. The record is written whether
                // the download succeeded or failed, so an increased tryCount is kept.
                tinkerInfo = downloadPatch(tinkerInfo);
                int errorCode = PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
                if (PatchLog.isEnabled())
                {
                    PatchLog.logInfo("PatchHandler", "finish downloading patch file. downloading path = " + (tinkerInfo == null ? "null" : tinkerInfo.localPath)
                            + ", patch state = " + (tinkerInfo == null ? "null" : tinkerInfo.status)
                            + ", save patch info result = " + errorCode);
                }
            }
        }
        if (!retry || tinkerInfo == null)
        {
            return;
        }
        switch (tinkerInfo.status)
        {
            case 1:
            {
                sendEmptyMessage(11);
                break;
            }
            case 4:
            case 2:
            {
                sendEmptyMessage(13);
                break;
            }
        }
    }

    /**
     * Empties the download folder and fetches patchUrl into a file named after the expected MD5.
     * The file is accepted only if its MD5 matches patchMd5, ignoring case. Success sets status 1
     * and localPath. Failure resets status to 0, clears localPath, deletes the file and counts an
     * error. If the folder cannot be created, the record comes back unchanged.
     */
    private PatchInfo downloadPatch(PatchInfo tinkerInfo)
    {
        String patchMd5 = tinkerInfo.patchMd5;
        byte[] buffer = null;
        String url = tinkerInfo.patchUrl;

        File folder = new File(downloadDir);
        if (folder.exists())
        {
            File[] files = folder.listFiles();
            if (files != null)
            {
                for (File file : files)
                {
                    file.delete();
                }
            }
        }
        else
        {
            if (!folder.mkdirs())
            {
                return tinkerInfo;
            }
        }
        String fileName = downloadDir + File.separator + patchMd5;
        downloader.setFileName(patchMd5);
        downloader.setSaveDir(downloadDir + File.separator);
        PatchReporter.reportPatchStep(tinkerInfo, 11,
                        9);
        PatchReporter.reportScene(500197,
                        tinkerInfo.taskId, 9);

        final PatchInfo sl = tinkerInfo;
        final long startTime = System.currentTimeMillis();
        int ret = downloader.download(buffer, url, false, new FileDownloader.FileChecker() {
            @Override
            public boolean check(String newDownPath)
            {
                try
                {
                    String newDownMd5 = ObjectStore.getFileMd5(new File(newDownPath));
                    // An empty hash, a mismatch or any exception while hashing rejects the file,
                    // and download then returns a non-zero code.
                    if (TextUtils.isEmpty(newDownMd5) || !newDownMd5.equalsIgnoreCase(sl.patchMd5))
                    {
                        return false;
                    }

                } catch (Throwable throwable)
                {
                    return false;
                }

                return true;
            }
        });

        if (ret != 0)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logError("PatchHandler", "download error, code = " + ret);
            }
            ObjectStore.deleteFile(fileName);
            tinkerInfo.status = 0;
            tinkerInfo.localPath = "";

            // On the fourth failure this sets status 99. After that, getValidPatchInfo returns
            // null and no further download is tried.
            PatchFileHelper.recordPatchError(tinkerInfo);
            PatchReporter.reportPatchStep(tinkerInfo, 11,
                            2);
            PatchReporter.reportSceneResult(500197,
                            tinkerInfo.taskId, 2, ret, "");
        }
        else
        {
            tinkerInfo.status = 1;
            tinkerInfo.localPath = fileName;
            PatchReporter.reportPatchStep(tinkerInfo, 11,
                            1);
            PatchReporter.reportSceneResult(500197,
                            tinkerInfo.taskId, 1, -12345,
                            String.valueOf(System.currentTimeMillis() - startTime));
        }
        return tinkerInfo;
    }

    /**
     * A record that has not expired is removed only when disabled (99). An expired loaded record
     * (3) becomes 4 and a restart is queued. Any other expired record is deleted, with recovery
     * reset first when it was merged (2).
     */
    private void cleanPatch()
    {
        removeMessages(12);
        PatchInfo tinkerInfo = PatchFileHelper.getManifestPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            return;
        }
        if (!PatchFileHelper.isPatchExpired(tinkerInfo))
        {
            if (tinkerInfo.status == 99)
            {
                PatchRecovery.reset(appLike);
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "clean patch info because state is disable");
                }
                PatchFileHelper.deleteLatestPatchInfo(appContext);
            }
            return;
        }
        switch (tinkerInfo.status)
        {
            case 2:
            case 3:
                PatchRecovery.reset(appLike);
                break;
        }
        if (tinkerInfo.status == 3)
        {
            tinkerInfo.status = 4;
            PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
            sendEmptyMessage(13);
            return;
        }
        if (PatchLog.isEnabled())
        {
            PatchLog.logDebug("PatchHandler", "state is not loaded when try to clean");
        }
        PatchFileHelper.deleteLatestPatchInfo(appContext);
    }

    /**
     * Starts a merge for a downloaded record (status 1 with a localPath) if the gate allows type 1
     * and the file exists. A patch with unsupported changes is disabled with status 99. A
     * mergePatch result of 0 only means the merge has started; handleMergeResult, for message 21,
     * applies a result only while status is still 1. A non-zero result counts an error. After the
     * null check, every path writes the record.
     */
    private void mergePatch()
    {
        removeMessages(11);
        PatchInfo tinkerInfo = PatchFileHelper.getValidPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "no valid patch info. return");
            }
            return;
        }
        if (tinkerInfo.status == 1
                && !TextUtils.isEmpty(tinkerInfo.localPath))
        {
            PatchReporter.reportScene(500198, tinkerInfo.taskId,
                            10);
            if (!chanceGate.isValid(1))
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logWarn("PatchHandler", "patch needs merging, but no chance");
                }
                // Status stays 1, so a later merge request can try again.
                PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
                return;
            }
            File targetFile = new File(tinkerInfo.localPath);
            if (!targetFile.exists())
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch needs merging, but patch file doesn't exist");
                }
                PatchReporter.reportScene(500198,
                                tinkerInfo.taskId,
                                11);
                PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
                return;
            }
            // Runs before merging, so a patch that changes the manifest on old API levels, or any
            // animation resource, is disabled and never merged.
            int checkResult = checkUnsupportedChange(targetFile);
            if (checkResult != 0)
            {
                tinkerInfo.status = 99;
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch needs merging, but found unsupported changes");
                }
                PatchReporter.reportScene(500198, tinkerInfo.taskId,
                                checkResult);
                PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
                return;
            }
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "start merge patch");
            }
            PatchReporter.reportScene(500198, tinkerInfo.taskId,
                            9);
            int mergeResult = PatchRuntime.getInstance(appContext).getPatchLoader().mergePatch(tinkerInfo.localPath);
            if (mergeResult == 0)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "patch merges start successfully");
                }
                PatchReporter.reportPatchStep(tinkerInfo, 12,
                                9);
                PatchReporter.reportScene(500198,
                        tinkerInfo.taskId, 13);
            }
            else
            {
                PatchFileHelper.recordPatchError(tinkerInfo);
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch merges failed. ret = " + mergeResult);
                }
                PatchReporter.reportSceneResult(500198,
                                tinkerInfo.taskId,
                                12, mergeResult, "");
            }
        }
        else
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logWarn("PatchHandler", "patch state is not download, or save path is empty");
            }
        }
        PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
    }

    /**
     * Maps the stored status to the next message: 0 queues a download, 1 a merge, and 2 or 4 a
     * restart. Status 3, 99 and other values queue nothing.
     */
    private void handlePatchState(PatchInfo tinkerInfo)
    {
        if (tinkerInfo == null)
        {
            return;
        }
        switch (tinkerInfo.status)
        {
            case 0:
                sendEmptyMessage(10);
                break;
            case 1:
                sendEmptyMessage(11);
                break;
            case 4:
            case 2:
                sendEmptyMessage(13);
                break;
        }
    }

    private void removeMessages(int what)
    {
        if (!initHandler())
        {
            return;
        }
        handler.removeMessages(what);
    }

    /**
     * Applies a merge outcome only while status is 1. Success sets 2 and, when shouldRestart is
     * true, queues a restart. Failure counts an error and leaves status 1, or 99 after the fourth
     * failure.
     */
    private void handleMergeResult(boolean result, boolean shouldRestart)
    {
        PatchInfo tinkerInfo = PatchFileHelper.getManifestPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "no patch info. return");
            }
            return;
        }
        if (tinkerInfo.status != 1)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logWarn("PatchHandler", "patch state is not DOWNLAODED. ignore merge result. do nothing");
            }
            return;
        }
        if (result)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "merge successfully. change state to MERGED");
            }
            tinkerInfo.status = 2;
            PatchReporter.reportPatchStep(tinkerInfo, 12,
                            1);
            ReportDispatcher.getInstance().dispatch(5, 2, 1);
        }
        else
        {
            PatchFileHelper.recordPatchError(tinkerInfo);
            PatchReporter.reportPatchStep(tinkerInfo, 12,
                            2);
            ReportDispatcher.getInstance().dispatch(5, 2, 2);
        }
        PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
        if (!result || !shouldRestart)
        {
            return;
        }
        sendEmptyMessage(13);
    }

    /**
     * Applies a load outcome. After a revert (4) the record is deleted. After a merge (2), success
     * sets 3. Failure counts an error and, unless the patch is now disabled, runs LoadFailHandler
     * once the current thread's message queue is idle. Any other status is ignored.
     */
    private void handleLoadResult(boolean loadResult)
    {
        PatchInfo tinkerInfo = PatchFileHelper.getManifestPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logWarn("PatchHandler", "no patch info. return");
            }
            return;
        }
        switch (tinkerInfo.status)
        {
            case 4:
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "load finish and latest state is REVERT. delete patch info");
                }
                PatchFileHelper.deleteLatestPatchInfo(appContext);
                break;
            }
            case 2:
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logInfo("PatchHandler", "load finish and latest state is MERGED. load result is " + (loadResult ? "success" : "fail")
                            + ", change patch info");
                }

                if (loadResult)
                {
                    tinkerInfo.status = 3;
                    PatchReporter.reportPatchStep(tinkerInfo, 13,
                            1);
                    ReportDispatcher.getInstance().dispatch(6, 2, 1);
                }
                else
                {
                    PatchFileHelper.recordPatchError(tinkerInfo);
                    PatchReporter.reportPatchStep(tinkerInfo, 13,
                                    2);
                    ReportDispatcher.getInstance().dispatch(6, 2, 2);
                    if (tinkerInfo.status != 99)
                    {
                        // Called from the worker thread's handler, so this is that looper's queue.
                        // Returning false removes the idle handler after one run.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle()
                            {
                                PatchReporter.reportScene(501271,
                                                tinkerInfo.taskId,
                                        1);
                                LoadFailHandler.getInstance(appContext).handle();
                                return false;
                            }
                        });
                    }
                    else if (PatchLog.isEnabled())
                    {
                        PatchLog.logError("PatchHandler", "load fail, but patch state is DISABLE. give up this patch");
                    }
                }
                PatchFileHelper.writePatchInfo(appContext, tinkerInfo);
                break;
            }
            default:
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logWarn("PatchHandler", "patch state is not MERGED or REVERT. ignore load result. do nothing");
                }
                break;
            }
        }
    }

    public boolean isNetworkAvailable()
    {
        return NetStateHolder.isNetworkConnected();
    }

    // 21: manifest changed, 22: animation resources changed, 0: nothing unsupported found
    private int checkUnsupportedChange(File patchFile)
    {
        // A null path, a non-file or an empty file counts as having no unsupported change.
        if (patchFile == null || !patchFile.isFile() || patchFile.length() == 0)
        {
            return 0;
        }
        ZipFile patchZip = null;
        try
        {
            patchZip = new ZipFile(patchFile);
            // The component metadata check only applies below API 21. On newer versions only
            // animation entries are checked.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                ZipEntry zipEntry = patchZip.getEntry("assets/inc_component_meta.txt");
                if (zipEntry != null && zipEntry.getSize() > 0)
                {
                    if (PatchLog.isEnabled())
                    {
                        PatchLog.logError("PatchHandler", "component meta entry found, manifest.xml is changed");
                    }
                    return 21;
                }
            }
            Enumeration<? extends ZipEntry> e = patchZip.entries();
            while (e.hasMoreElements())
            {
                String entryName = e.nextElement().getName();
                // Entry names containing "../" are skipped. Otherwise, a "res/anim/" or "r/a/"
                // fragment anywhere in the name counts as a change.
                if (!entryName.contains("../")
                        && (entryName.contains("r/a/") || entryName.contains("res/anim/")))
                {
                    if (PatchLog.isEnabled())
                    {
                        PatchLog.logError("PatchHandler", entryName + " found, animation is changed");
                    }
                    return 22;
                }
            }
            return 0;
        }
        catch (IOException e2)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logError("PatchHandler", "fastCheckUnsupportedChange exception:" + e2.getMessage());
            }
            // A read error counts as no unsupported change, so the merge goes ahead.
            return 0;
        }
        finally
        {
            // Runs on every return path, including the early returns with 21 and 22.
            SharePatchFileUtil.closeZip(patchZip);
        }
    }

    /**
     * Restarts only for status 2 or 4, and only when the gate allows type 2. Otherwise the attempt
     * is reported and left for a later restart request. An exception from the restarter is only
     * logged when logging is on.
     */
    private void tryRestart()
    {
        removeMessages(13);
        PatchInfo tinkerInfo = PatchFileHelper.getValidPatchInfo(appContext);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logDebug("PatchHandler", "no valid patch info. return");
            }
            return;
        }

        int status = tinkerInfo.status;
        if (status == 4 || status == 2)
        {
            if (!chanceGate.isValid(2))
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logWarn("PatchHandler", "patch needs restarting, but no chance. wait for next time");
                }
                PatchReporter.reportPatchStep(tinkerInfo, 13,
                                8);
                PatchReporter.reportScene(500199, tinkerInfo.taskId,
                                8);
                return;
            }
            try
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logDebug("PatchHandler", "try to restart");
                }
                PatchReporter.reportPatchStep(tinkerInfo, 13,
                                9);
                PatchReporter.reportScene(500199, tinkerInfo.taskId,
                                9);
                AppRestarter.restartApp(appContext);
            }
            catch (Throwable throwable)
            {
                if (PatchLog.isEnabled())
                {
                    PatchLog.logError("PatchHandler", "patch restarts crash. msg = " + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }
        }
    }
}
