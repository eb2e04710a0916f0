/*
 * Drives the app's self-update user interface as a single shared instance. A manual check
 * (checkUpdate) or a scheduled one (scheduleUpdateCheck, then tryUpdate) first calls init, which
 * registers an UpdateCallback with UpdateManager once. The check result then leads to a loading,
 * latest-version, error or update dialog. The update dialog looks among DownloadManager's tasks
 * for one that belongs to this package and has the stored build number, and offers to install it,
 * continue it, start a new download, or open the update URL. A listener registered on
 * DownloadManager in the constructor opens the install screen when a message with arg1 5 carries a
 * matching task.
 */
package com.tencent.ep.module.update.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.module.update.R;
import com.tencent.ep.router.facade.RouteActivityPostcard;

import java.util.List;

import app.protocol.AppDownloadTask;
import app.protocol.AppVersionInfo;
import app.protocol.DownloadListener2;
import app.protocol.DownloadManager;
import app.protocol.SizeFormatter;
import app.protocol.MessageHandler;
import app.protocol.Router;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;
import app.protocol.UpdateCheckListener;
import app.protocol.UpdateInfo;
import app.protocol.UpdateManager;
import app.protocol.UpdatePrefs;
import app.protocol.UpgradeStageReporter;

import uilib.components.BaseActivityLayout;
import uilib.components.CommonDialog;
import uilib.components.LoadingDialog;
import uilib.desktopdialog.DesktopDialogCreator;
import uilib.desktopdialog.DesktopDialogFactory;

/*
 * 检测和管理app更新
 */
public class UpdateUiManager {

    /**
     * Shared between showCheckingDialog and the manual-check listener. A non-null value means a
     * loading dialog is already showing, so a second one is not created.
     */
    LoadingDialog checkingDialog = null;
    /**
     * Held so that a second showUpdateDialog call returns early while one dialog is showing. Each
     * button handler dismisses it and sets it back to null.
     */
    ConfirmDialog updateDialog = null;

    /**
     * Read once when the instance is created. The download message handler reloads it before each
     * comparison.
     */
    UpdateInfo updateConfig = UpdateManager.getInstance().getUpdateInfo();

    UpdateCallback updateCallback;

    private DownloadListener2 manualCheckListener;

    private UpdateManager updateManager;
    /**
     * Makes init set the channel id and register the check listener only once. It is read and
     * written under the class lock.
     */
    private volatile Boolean initialized = false;
    /**
     * LazyHolder 单例
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM
         * performs once and thread-safely. The constructor then registers messageReceiver with
         * DownloadManager.
         */
        private static final UpdateUiManager INSTANCE= new UpdateUiManager();
    }
    public static UpdateUiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static String TAG = "CheckManager";

    /**
     * 从与检查出有新版兼容的任务中取出第一个
     * @param tasks 任务列表
     * @param checkConfig 检查配置
     * @return 匹配的任务，没有则为null
     */
    static public AppDownloadTask findMatchingTask(List<AppDownloadTask> tasks, UpdateInfo checkConfig) {

        // A null list returns null. An empty list also returns null, because the loop does not
        // run.
        if(tasks == null) {
            return null;
        }

        for(AppDownloadTask task : tasks){
            if(isMatchingTask(task, checkConfig)){
                return task;
            }
        }
        return null;
    }

    /**
     * A task matches only when its package name equals this app's package and its version code
     * equals the update's buildNumber. For example, buildNumber 120 and a task for this package at
     * version 119 gives false. Both task.info and checkConfig are dereferenced, so neither may be
     * null.
     */
    static public boolean isMatchingTask(AppDownloadTask task, UpdateInfo checkConfig) {

        boolean isSelf = ServiceLocator.getContext().getPackageName().equals(task.info.getPackageName());
        if(!isSelf) {
            return false;
        }
        if(checkConfig.buildNumber == task.info.getVersionCode()) {
            return true;
        } else {
            return false;
        }
    }

    MessageHandler messageReceiver = new MessageHandler() {

        @Override
        public void handleMessage(Message message) {

            // Only arg1 value 5 is acted on; every other value falls through to default and is
            // ignored.
            switch (message.arg1) {

                case 5:

                    Bundle data = message.getData();
                    // The message must carry the task in its data bundle under the key "task".
                    AppDownloadTask task = data.getParcelable("task");
                    // The install screen opens only for this app's own package at exactly the
                    // version of the update ticket stored now.
                    updateConfig = UpdateManager.getInstance().getUpdateInfo();
                    if (isMatchingTask(task, updateConfig)) {
                        startInstallActivity(task.getApkPath(), task.info.getPackageName());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private UpdateUiManager() {

        DownloadManager downloadManager = ServiceLocator.getService(DownloadManager.class);
        // Registered once, because the private constructor only runs for the single instance.
        downloadManager.addListener(messageReceiver);
    }

    public void scheduleUpdateCheck() {

        TaskScheduler2 taskManager = ServiceLocator.getService(TaskScheduler2.class);
        // The check is handed to TaskScheduler2 under the name "confirmupdate" instead of running
        // on the calling thread.
        taskManager.addTask(new Runnable() {

            @Override
            public void run() {

                long lastUpdateTime = UpdatePrefs.getLastCheckTime();
                long timeNow = System.currentTimeMillis();
                // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
                long UPDATE_CHECK_INTERVAL = 24L * 60L * 60L * 1000L;

                // More than a full day must have passed. With the last check at 0, a current time
                // of 86,400,000 does nothing, while 86,400,001 proceeds. The time is only saved
                // when an update is pending, so a run with no update leaves the old timestamp and
                // the next run checks again.
                if (UPDATE_CHECK_INTERVAL < timeNow - lastUpdateTime) {

                    if (UpdateManager.getInstance().hasUpdate()) {
                        UpdatePrefs.setLastCheckTime(timeNow);
                        tryUpdate();
                    }
                }
            }
        }, "confirmupdate");
    }

    /**
     * Returns true when an automatic check was started and false when UpdateManager reports no
     * update.
     */
    private boolean tryUpdate() {

        // Must run first, because the listener below reads updateManager and init is what sets it.
        init();

        if (UpdateManager.getInstance().hasUpdate()) {
            UpdateManager.getInstance().checkUpdateAuto(new DownloadListener2() {

                @Override
                public void onDownloadEnd(boolean isUpdate) {

                    UpdateInfo info = updateManager.getUpdateInfo();

                    // Only a positive result shows the dialog; on this automatic path, start and
                    // failure do nothing.
                    if (isUpdate) {
                        showUpdateDialog(info);
                    }
                }

                @Override
                public void onDownloadFail() {
                }

                @Override
                public void onDownloadStart() {
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void init() {
        synchronized(UpdateUiManager.class) {
            if (initialized) {
                return ;
            }
            initialized = true;
            updateManager = UpdateManager.getInstance();
            // Integer.parseInt throws NumberFormatException on a non-numeric channel string.
            // Because initialized is already true at that point, later calls return early without
            // registering the callback.
            updateManager.setChannelId(Integer.parseInt(AppVersionInfo.getInstance().getChannel()));
            // An existing callback is reused, so only one instance is registered.
            if (updateCallback == null) {
                updateCallback = new UpdateCallback();
            }
            updateManager.registerCheckListener(updateCallback);
        }
    }


    private void showUpdateDialog(UpdateInfo info) {

        // The dialog needs an activity. With no current activity, nothing is shown and no stage is
        // reported.
        final Activity activity = CurrentActivityHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // 检查是否已经有在显示
        if (updateDialog!= null) {
            // A leftover dialog that is no longer showing is dropped, so a new one is built for
            // the current activity.
            if (updateDialog.isShowing()) {
                return;
            } else {
                updateDialog = null;
            }
        }

        if (updateDialog == null) {
            updateDialog = new ConfirmDialog(activity);
        }

        //获取任务
        DownloadManager downloadManager = ServiceLocator.getService(DownloadManager.class);
        final AppDownloadTask matchedTask;
        // A null or empty task list leaves matchedTask null, and clicking the button then queues a
        // new download.
        List<AppDownloadTask> tasks = downloadManager.getAllTasks();
        if (tasks != null) {
            if (tasks.size() > 0) {
                matchedTask = findMatchingTask(tasks, info);
            } else {
                matchedTask = null;
            }
        } else {
            matchedTask = null;
        }

        String fileSize = SizeFormatter.formatFileSize(info.fileSize, true);
        String upgradeBtnTitle;
        // A matching task in state 3 turns the button into "install" and reports stage 2. In every
        // other case the button shows the update label with the formatted file size and reports
        // stage 1.
        if (matchedTask != null && 3 == matchedTask.state) {
            // 下载已经完成
            upgradeBtnTitle = activity.getResources().getString(R.string.install);
            UpgradeStageReporter.getInstance().reportUpgradeStage(2);
        } else {
            // 没有完成
            upgradeBtnTitle = String.format(activity.getResources().getString(R.string.update_now_1), fileSize);
            UpgradeStageReporter.getInstance().reportUpgradeStage(1);
        }

        // The version text is built from major, minor and build. It becomes the title only when
        // info.title is null or empty.
        String strVersion = String.format(activity.getResources().getString(R.string.new_version_string), info.major, info.minor, info.build);
        String strTitle = !TextUtils.isEmpty(info.title) ? info.title : strVersion;
        updateDialog.setTitle(strTitle);
        updateDialog.setContent(info.description);
        /**
         * 更新
         */
        updateDialog.setRightButton(upgradeBtnTitle, new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // updateType 1 opens info.url with an ACTION_VIEW intent and reports stage 3.
                // Every other type follows the APK path.
                if (!(info.updateType == 1)) {
                    // apk任务更新
                    if (matchedTask != null) {
                        if (3 == matchedTask.state) {
                            // 已经下载完成
                            startInstallActivity(matchedTask.getApkPath(), matchedTask.info != null ? matchedTask.info.getPackageName() : null);
                            UpgradeStageReporter.getInstance().reportUpgradeStage(4);
                        } else {
                            // 没有下载完成
                            //下载apk任务已存在，后台继续下载
                            DesktopDialogFactory.setDesktopDialogCreator(new DesktopDialogCreator() {
                                @Override
                                public BaseActivityLayout create(Activity activity) {
                                    return new UpdateViewFactory().createView(null, activity);
                                }
                            });
                            // For a matching task that is not in state 3, its id is passed to
                            // getTaskType instead of adding another task. A desktop dialog creator
                            // backed by UpdateViewFactory is installed first.
                            ServiceLocator.getService(DownloadManager.class).getTaskType(matchedTask.id);
                            UpgradeStageReporter.getInstance().reportUpgradeStage(3);
                        }
                    } else {
                        DesktopDialogFactory.setDesktopDialogCreator(new DesktopDialogCreator() {
                            @Override
                            public BaseActivityLayout create(Activity activity) {
                                return new UpdateViewFactory().createView(null, activity);
                            }
                        });
                        // 创建新的更新任务
                        AppDownloadTask task = buildTask(info, ServiceLocator.getContext().getPackageName());
                        // The new task is named from this package and the buildNumber; for
                        // example, build 120 gives the file name "<package>120.apk".
                        ServiceLocator.getService(DownloadManager.class).addTask(task);
                        UpgradeStageReporter.getInstance().reportUpgradeStage(3);
                    }
                } else {
                    // web任务更新
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                    activity.startActivity(intent);
                    UpgradeStageReporter.getInstance().reportUpgradeStage(3);
                }
                // Every choice dismisses the dialog and clears the field, so the next
                // showUpdateDialog call builds a fresh dialog.
                updateDialog.dismiss();
                updateDialog = null;
            }
        });
        updateDialog.setLeftButton(activity.getResources().getString(R.string.ignore_this_version), new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                updateDialog.dismiss();
                // Stage 6 is reported when the matching task has mode 1; otherwise stage 5 is
                // reported.
                if (matchedTask != null && 1 == matchedTask.mode) {
                    UpgradeStageReporter.getInstance().reportUpgradeStage(6);
                } else {
                    UpgradeStageReporter.getInstance().reportUpgradeStage(5);
                }
                updateDialog = null;
            }
        });

        updateDialog.show();
    }


    public void checkUpdate() {

        init();

        // The loading dialog is shown before the request starts. Both the success and failure
        // callbacks dismiss it and clear the field.
        showCheckingDialog();

        // Kept here: the check holds its listener only weakly until the answer comes.
        manualCheckListener = new DownloadListener2() {

            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadEnd(boolean isUpdate) {
                // The null check covers the case where no activity was available, so no loading
                // dialog was created.
                if (checkingDialog != null) {
                    checkingDialog.dismiss();
                    checkingDialog = null;
                }

                if (isUpdate) {
                    // Reads from updateManager, which init set at the start of checkUpdate.
                    UpdateInfo info = updateManager.getUpdateInfo();
                    showUpdateDialog(info);
                } else {
                    showLatestVersionDialog();
                }
            }

            @Override
            public void onDownloadFail() {
                if (checkingDialog != null) {
                    checkingDialog.dismiss();
                    checkingDialog = null;
                }
                showUpdateErrorDialog();
            }
        };
        UpdateManager.getInstance().checkUpdateManual(manualCheckListener);
    }


    private void showCheckingDialog() {
        Context activity = CurrentActivityHolder.getCurrentActivity();
        // A second manual check while one is loading keeps the existing dialog instead of stacking
        // another.
        if (activity != null && checkingDialog == null) {
            checkingDialog = new LoadingDialog(activity);
            checkingDialog.setMessage(activity.getString(R.string.selfupdate_check_update_ing));
            checkingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves every key, including back, to the dialog's default
                    // handling.
                    return false;
                }
            });
            checkingDialog.show();
        }
    }

    private void showLatestVersionDialog() {

        final Activity activity = CurrentActivityHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setDisplayMode(1);
        dialog.setTitle("更新提示");
        dialog.setMessage("己是最新版，无需更新。");
        // Both buttons only dismiss the dialog; no state changes.
        dialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("忽略", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showUpdateErrorDialog() {

        final Activity activity = CurrentActivityHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }

        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setDisplayMode(1);
        dialog.setTitle("更新提示");
        dialog.setMessage("更新出错，可能是网络原因，请稍后再试！");
        // As in the latest-version dialog, both buttons only dismiss it.
        dialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("忽略", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }





    /**
     * The task gets the update URL, this app's label and package, a version name and the
     * buildNumber as its version code. The version name is major + "." + minor followed directly
     * by build, so 3, 2 and 5 give "3.25". The file name uses the pkgName argument, while
     * task.info uses the context's own package; for example, pkgName "pkg" with buildNumber 120
     * gives "pkg120.apk".
     */
    public AppDownloadTask buildTask(UpdateInfo info, String pkgName) {

        AppDownloadTask task = new AppDownloadTask();
        task.url = info.url;
        PackageManager pm = ServiceLocator.getContext().getPackageManager();
        final String appName = pm.getApplicationLabel(ServiceLocator.getContext().getApplicationInfo()).toString();
        String packageName = ServiceLocator.getContext().getPackageName();

        // task.info is used right away, so the AppDownloadTask constructor must supply it.
        task.info.setAppName(appName);
        task.info.setPackageName(packageName);
        task.info.setVersionName(info.major + "." + info.minor + info.build);
        task.info.setVersionCode(info.buildNumber);
        task.fileName = pkgName + info.buildNumber + ".apk";
        return task;
    }
    /**
     * 启动安装
     * @param apkPath apk路径
     * @param pkgName 包名
     */
    public static void startInstallActivity(String apkPath, String pkgName) {

        // An empty or null path returns without navigating. The package name is added only when it
        // is non-empty.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        // The new-task flag is set because callers include the download message handler, which is
        // not an activity.
        RouteActivityPostcard postcard = Router.pathHandler("InstallActivity", "install").toActivity()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putString("key_apk_path", apkPath);
        if (!TextUtils.isEmpty(pkgName)) {
            postcard.putString("key_pkg_name", pkgName);
        }

        postcard.navigateToActivity();
    }


    /**
     * Registered once by init as UpdateManager's check listener. When silent updating is enabled
     * and the stored info has updateType 0, onCheckStart either reuses a matching task or queues a
     * new one. onCheckEnd asks for the status of a task built from the current info.
     */
    class UpdateCallback implements UpdateCheckListener {

        @Override
        public void onCheckStart() {

            //静默条件不满足,直接返回
            if (!UpdatePrefs.isSilentUpdateEnabled()) {
                return;
            }

            UpdateInfo info = updateManager.getUpdateInfo();

            if (info != null) {
                if (info.updateType == 0) {
                    //apk类型

                    Context context = ServiceLocator.getContext();
                    String pkgName = context.getPackageName();
                    // Built before the lookup, but only queued when no matching task is found.
                    AppDownloadTask task = buildTask(info, pkgName);
                    DownloadManager downloadManager = ServiceLocator.getService(DownloadManager.class);
                    List<AppDownloadTask> tasks = downloadManager.getAllTasks();
                    if (tasks != null) {

                        AppDownloadTask matchedTask;
                        if (tasks.size() > 0) {
                            matchedTask = findMatchingTask(tasks, info);

                            if(matchedTask != null) {
                                // 已有匹配的任务，不再新建
                                if (1 != matchedTask.mode) {
                                    downloadManager.getTaskType(matchedTask.id);
                                }
                                return;
                            }
                        }
                    }

                    // Reached when the task list is null or empty, or has no matching task.
                    downloadManager.addTask(task);


                } else {
                    //web类型，立刻返回
                    return;
                }
            }
        }

        @Override
        public void onCheckEnd() {

            UpdateInfo info = updateManager.getUpdateInfo();

            if (info != null) {
                // Only updateType 0 is handled; null info and any other type do nothing.
                if (info.updateType == 0) {
                    //apk类型
                    Context context = ServiceLocator.getContext();
                    String pkgName = context.getPackageName();
                    AppDownloadTask task = buildTask(info, pkgName);
                    DownloadManager downloadManager = ServiceLocator.getService(DownloadManager.class);
                    downloadManager.getTaskStatus(task.id);

                }
            }
        }
    }
}
