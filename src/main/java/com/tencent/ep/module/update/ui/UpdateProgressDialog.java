/*
 * A desktop dialog that shows download and install progress for the pending app update and closes
 * its activity once the process ends. The constructor reads the update info, registers
 * taskListener with the DownloadManager and puts a progress bar into the dialog. taskListener
 * receives download events, keeps only those for the update's task, and reposts them with state
 * codes to messageHandler on the main looper. messageHandler then sets the title and progress and
 * reports upgrade stages. Each ending state calls hasPushListener, which after one second removes
 * the listener and finishes the activity.
 */
package com.tencent.ep.module.update.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.protocol.AppDownloadTask;
import app.protocol.DownloadManager;
import app.protocol.MessageHandler;
import app.protocol.ServiceLocator;
import app.protocol.UpdateInfo;
import app.protocol.UpdateManager;
import app.protocol.UpgradeStageReporter;

import uilib.components.DeskTopDialog;
import uilib.components.QProgressTextBarView;

/**
 * 下载进度对话框
 */
public class UpdateProgressDialog extends DeskTopDialog {
    public static final String TAG = UpdateUiManager.TAG;
    QProgressTextBarView progressBar;
    /**
     * State codes used as message.what on messageHandler. taskListener maps several arg1 event
     * codes onto some of them: arg1 1 and 2 become stateWaiting, 6 and 7 become statePaused, 9 and
     * 10 become stateDeleted, and 12 becomes stateInstalling.
     */
    final private int stateWaiting = 1;//等待下载
    final private int stateDownloading = 2;//正在下载
    final private int stateProgress = 3;//下载进度
    final private int stateFinished = 4;//下载完成
    final private int statePaused = 5;//暂停
    final private int stateFailed = 6;//下载失败
    final private int stateDeleted = 7;//下载被删除
    final private int stateInstalling = 11;//开始安装
    final private int stateInstalled = 12;//安装成功
    final private int stateInstallFailed = 13;//安装失败

    /**
     * Kept far from the state codes 1 to 13, so the dismiss request can share messageHandler
     * without being taken for a state.
     */
    final private int dismissMessage = 13000;
    /**
     * The UpdateInfo read once in the constructor; every incoming task is checked against it.
     */
    UpdateInfo downloadManager;

    /**
     * Bound to the main looper, so the view updates below run on the UI thread whatever thread
     * taskListener is called on.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == dismissMessage) {
                // The dismiss path unregisters taskListener and finishes the host activity;
                // clearing activity means a second pending dismiss only repeats the removal.
                ServiceLocator.getService(DownloadManager.class).removeListener(taskListener);
                if (activity != null) {
                    activity.finish();
                    activity = null;
                }
                return;
            }
            // State messages without a task are dropped before any view changes.
            if (msg.obj == null) {
                return;
            }

            int percent = 0;
            // If computing a task's percent throws, the error is logged and the whole message is
            // dropped.
            try {
                if (msg.obj instanceof AppDownloadTask) {
                    //当前下载进度
                    percent = toPercent((AppDownloadTask) msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Codes not listed fall through the switch and change nothing.
            switch (msg.what) {
                case stateWaiting:
                    setTitle("正在等待下载，请稍候！");
                    break;

                case stateDownloading:
                    setProgressValue(percent);
                    setTitle("正在下载，请稍候！");
                    UpgradeStageReporter.getInstance().reportUpgradeStage(7);
                    break;

                // Progress updates change only the bar and the title; unlike the first downloading
                // event, they report no stage.
                case stateProgress:
                    setProgressValue(percent);
                    setTitle("正在下载，请稍候！");
                    break;

                // The finished state forces 100% rather than using the computed percent.
                case stateFinished: {
                    progressBar.setProgress(100);
                    progressBar.setProgressText("100%");
                    setTitle("下载完成");
                    // Each ending state schedules the dismissal; the waiting, downloading,
                    // progress and installing states do not.
                    hasPushListener();
                    UpgradeStageReporter.getInstance().reportUpgradeStage(8);
                    UpgradeStageReporter.getInstance().reportUpgradeStage(10);
                }
                break;

                case statePaused:
                    setProgressValue(percent);
                    setTitle("己暂停");
                    hasPushListener();
                    break;

                case stateFailed:
                    setTitle("下载失败");
                    hasPushListener();
                    UpgradeStageReporter.getInstance().reportUpgradeStage(9);
                    break;

                case stateDeleted:
                    setTitle("当前下载己被删除");
                    hasPushListener();
                    break;
                case stateInstalling:
                    setTitle("开始安装");
                    break;
                case stateInstalled:
                    setTitle("安装成功");
                    hasPushListener();
                    break;
                case stateInstallFailed:
                    setTitle("安装失败");
                    hasPushListener();
                    break;
            }
        }
    };

    /**
     * Listener registered with the DownloadManager. It does no view work itself and only forwards
     * matching events with a translated state code.
     */
    MessageHandler taskListener = new MessageHandler() {

        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the event kind: single-task events put the task under "task", and list
            // events put a list under "tasks".
            switch (msg.arg1) {
                case 1: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    // Events that fail isMatchingTask against the stored update info are ignored.
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateWaiting, task)
                                .sendToTarget();
                    }
                    break;
                }
                case 2: {
                    final ArrayList<AppDownloadTask> tasks = msg.getData()
                            .getParcelableArrayList("tasks");
                    // For list events, findMatchingTask picks the task to show, and a null result
                    // posts nothing.
                    AppDownloadTask task = UpdateUiManager.findMatchingTask(tasks,downloadManager);
                    if (task !=null){
                        messageHandler.obtainMessage(stateWaiting, task)
                                .sendToTarget();
                    }
                    break;
                }

                case 3: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateDownloading, task)
                                .sendToTarget();
                    }
                    break;
                }
                case 4: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.sendMessage(
                                messageHandler.obtainMessage(stateProgress,
                                        task));
                    }
                    break;
                }

                case 5: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateFinished, task)
                                .sendToTarget();
                    }
                    break;
                }

                case 6: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(statePaused,
                                task).sendToTarget();
                    }
                    break;
                }
                case 7: {
                    final ArrayList<AppDownloadTask> tasks = msg.getData()
                            .getParcelableArrayList("tasks");
                    AppDownloadTask task = UpdateUiManager.findMatchingTask(tasks,downloadManager);
                    if (task!=null){
                        messageHandler.obtainMessage(statePaused, task)
                                .sendToTarget();
                    }
                    break;
                }

                case 8: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateFailed, task)
                                .sendToTarget();
                    }
                    break;
                }
                case 9: {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateDeleted,
                                task).sendToTarget();
                    }
                    break;
                }

                case 10: {
                    final ArrayList<AppDownloadTask> tasks = msg.getData()
                            .getParcelableArrayList("tasks");
                    // This list event checks for a missing list before the lookup, while the other
                    // list events pass the list straight to findMatchingTask.
                    if (tasks == null) {
                        break;
                    }
                    AppDownloadTask task = UpdateUiManager.findMatchingTask(tasks,downloadManager);
                    if (task!=null){
                        messageHandler.obtainMessage(stateDeleted,
                                task).sendToTarget();
                    }
                    break;
                }
                case 12:
                {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        messageHandler.obtainMessage(stateInstalling,
                                task).sendToTarget();
                    }
                    break;
                }
                case 13:
                {
                    AppDownloadTask task = msg.getData().getParcelable("task");
                    if (UpdateUiManager.isMatchingTask(task, downloadManager)) {
                        //这里只有两种返回结果，安装成功和安装失败
                        boolean bSuccess=msg.getData().getBoolean("ret");
                        // A missing ret extra reads as false, so it is treated as an install
                        // failure.
                        if (bSuccess){

                            messageHandler.obtainMessage(stateInstalled,
                                    task).sendToTarget();
                        }else {
                            messageHandler.obtainMessage(stateInstallFailed,
                                    task).sendToTarget();
                        }
                    }
                    break;
                }
            }
        }

    };
    public static int toPercent(AppDownloadTask task) {
        // The ratio is scaled and truncated, so 0.257 gives 25, not 26.
        return (int) (getProgressRatio(task) * 100f);
    }
    public static float getProgressRatio(AppDownloadTask task) {
        // A null task, a negative total size or a negative downloaded size gives 0. When speed is
        // not positive, 300 of 1200 bytes gives 0.25.
        if (task == null) {
            return 0.0F;
        } else {
            if (task.totalSize < 0L) {
                if (task.totalSize == -1L) {
                }
                return 0.0F;
            } else if (task.speed > 0.0F) {
                return task.speed;
            } else if (task.downloadedSize < 0L) {
                return 0.0F;
            } else {
                return (float) task.downloadedSize / (float) task.totalSize;
            }
        }
    }



    /**
     * 1秒后关闭下载对话框
     */
    public void hasPushListener() {
        // Each call queues another dismiss message, and the one-second delay leaves the final
        // title on screen before the activity closes.
        final Message msg = messageHandler.obtainMessage(dismissMessage);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 设置进度条的当前进度
     *
     * @param value 百分比进度值；大于100时取除以100的余数
     */
    public void setProgressValue(int value) {
        // For example, 150 becomes 50 and 200 becomes 0, while exactly 100 is shown as is.
        if (value > 100) {
            value = value % 100;
        }
        progressBar.setProgress(value);
        progressBar.setProgressText(String.format("%d%%", value));
    }

    /**
     * 构造函数
     */
    public UpdateProgressDialog(Bundle data,Activity activity) {
        super(data, activity);
        // The update info is read before the listener is registered, so matching works from the
        // first event.
        downloadManager = UpdateManager.getInstance().getUpdateInfo();
        // This registration pairs with the removal in messageHandler's dismiss branch.
        ServiceLocator.getService(DownloadManager.class).addListener(taskListener);

        progressBar = new QProgressTextBarView(activity);
        progressBar.setProgress(0);
        progressBar.setProgressText("0%");
        progressBar.setProgressTexBarType(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );
        // These margins are raw pixel values, not dp.
        params.rightMargin = 50;
        params.leftMargin = 50;
        params.bottomMargin = 80;
        params.topMargin = 40;
        this.replaceContent(progressBar, params);
        setIcon(null);
        // The starting title matches the downloading state and is shown before any event arrives.
        setTitle("正在下载，请稍候！");
    }
}
