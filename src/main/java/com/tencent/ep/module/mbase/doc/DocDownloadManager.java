/*
 * Keeps an in-memory list of document download tasks copied from the download service and passes
 * service events on to registered callbacks. The singleton is built on the first getInstance. At
 * that point it copies every existing task, reports how many are in state 3 and subscribes to
 * service messages. startDownload and findTask look tasks up in that list by url plus file name.
 * New tasks join the list only when the service accepts them with 0, and removeTask drops them on
 * a 0 result. The state-3 count is reported again on each finished event and after each removal.
 */
package com.tencent.ep.module.mbase.doc;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AppDownloadTask;
import app.protocol.DownloadController;
import app.protocol.DownloadManager;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;
import com.tencent.ep.featurereport.api.FeatureReporter;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import uilib.components.ToastHelper;

/**
 * Doc下载管理类
 */

public class DocDownloadManager {

    private final DownloadManager taskService;
    /**
     * Lookups and state filters read only this list, which grows only through startDownload after
     * construction.
     */
    private final List<AppDownloadTask> tasks = new ArrayList<>();
    private final List<TaskCallback> callbacks = new ArrayList<>();
    private FeatureReporter reporter;

    private DocDownloadManager() {
        long now = System.currentTimeMillis();
        taskService = ServiceLocator.getService(DownloadManager.class);
        List<AppDownloadTask> initialTasks = taskService.getAllTasks();
        tasks.addAll(initialTasks);

        List<AppDownloadTask> taskList = getTasksByState(3);
        getReporter();
        if (reporter != null) {
            reporter.reportFeatureOnce(1300077, taskList.size());
        }

        taskService.addListener(msg -> onTaskMessage(msg));
    }

    /**
     * arg1 is the event type, and the task arrives as a parcelable under the key task; a message
     * without one is ignored. A task in state 2 triggers a failure toast and an error report made
     * of errorCode, an underscore and the url.
     */
    private void onTaskMessage(Message msg) {
        if (msg == null) {
            return;
        }

        StringBuilder logInfo = new StringBuilder();
        int type = msg.arg1;

        logInfo.append("arg1 : ").append(type).append(" ");

        Bundle bundle = msg.getData();
        if (bundle != null && bundle.containsKey("task")) {
            AppDownloadTask t = (AppDownloadTask) bundle.getParcelable("task");
            if (t != null) {
                logInfo.append("Task.Id: ")
                        .append(t.id)
                        .append(", Task.Progress: ")
                        .append(t.speed)
                        .append(", Task.mState: ")
                        .append(t.state);

                logInfo.append(", url: " + t.url);

                //错误事件上报
                if (t.state == 2) {
                    logInfo.append(", errCode: " + t.errorCode);
                    logInfo.append(", errMsg: " + t.tempPath);
                    ToastHelper.showShortToast(ServiceLocator.getContext(), "下载失败，请访问原网页～");

                    //下载错误结果上报, 格式：错误码_url
                    CurrentActivityHolder.reportCodeWithText(1300125, t.errorCode + "_" + t.url);
                }

                //下载结束成功事件上报
                if (type == 5 && t.state == 3) {
                    logInfo.append(", errCode: 0");
                    // The task's size-in-bytes slot holds the start time stamped by startDownload,
                    // so this difference is the elapsed milliseconds.
                    logInfo.append(", costTime: " + (System.currentTimeMillis() - t.getSizeInBytes()));
                    logInfo.append(", totalSize: " + t.totalSize);

                    List<AppDownloadTask> taskList = getTasksByState(3);
                    getReporter();
                    if (reporter != null) {
                        reporter.reportFeatureOnce(1300077, taskList.size());
                    }

                    CurrentActivityHolder.report(1300124);
                    DownloadController.getInstance().onFinished();
                }

                // 已完成的任务只在进度更新事件里通知
                if (t.state != 3 || type == 5) {
                    for (TaskCallback callback : callbacks) {
                        callback.onCallback(t);
                    }
                }
            }
        }
    }

    public interface TaskCallback {
        void onCallback(AppDownloadTask task);
    }

    public interface ResultCallback {
        void onResult(int code);
    }

    public interface SingletonHolder {
        /**
         * Created when getInstance first touches the holder, through its class initialization.
         */
        DocDownloadManager INSTANCE = new DocDownloadManager();
    }

    public static DocDownloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addCallback(TaskCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(TaskCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * An invalid model is answered with -1 at once on the caller's thread. Otherwise the lookup
     * and the service call run on the scheduler's thread, and the callback is invoked there.
     */
    public void startDownload(final DocModel doc, final ResultCallback callback) {
        if (isInvalidRequest(doc)) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }

        ServiceLocator.getService(TaskScheduler2.class).post(new Runnable() {
            @Override
            public void run() {
                //判断是否存在该任务
                AppDownloadTask task = findTaskByUrl(doc.url, doc.name);
                if (task != null) {
                    task.setSizeInBytes(System.currentTimeMillis());        // 记录本次开始下载的时间
                    int taskType = taskService.getTaskType(task.id);
                    if (callback != null) {
                        callback.onResult(taskType);
                    }
                } else {
                    AppDownloadTask tk = createTask(doc.url, doc.name);
                    tk.setSizeInBytes(System.currentTimeMillis());        // 记录本次开始下载的时间
                    int taskType = taskService.addTask(tk);
                    // Only a task the service accepts with 0 joins the local list; any other code
                    // is just passed back.
                    if (taskType == 0) {
                        tasks.add(tk);
                    }
                    if (callback != null) {
                        callback.onResult(taskType);
                    }
                }
            }
        }, "startOrContinueDownload");
    }

    public int getTaskStatus(AppDownloadTask task) {
        if (task == null) {
            return -1;
        }

        return taskService.getTaskType(task.id);
    }

    public int pauseTask(AppDownloadTask task) {
        if (task == null) {
            return -1;
        }

        int ret = taskService.getTaskStatus(task.id);

        return ret;
    }

    public int removeTask(AppDownloadTask task) {
        if (task == null) {
            return -1;
        }

        // The service deletes first. A nonzero result leaves the local list and the report
        // untouched.
        int ret = taskService.applyTaskOption(task.id, true);
        if (ret == 0) {
            tasks.remove(task);
            List<AppDownloadTask> taskList = getTasksByState(3);
            getReporter();
            if (reporter != null) {
                reporter.reportFeatureOnce(1300077, taskList.size());
            }
        }

        return ret;
    }

    public AppDownloadTask findTask(final DocModel doc) {
        if (isInvalidRequest(doc)) {
            return null;
        }

        AppDownloadTask task = findTaskByUrl(doc.url, doc.name);
        return task;
    }

    /**
     * Keeps tasks whose state equals any of the given values, in list order, and skips null
     * entries. With no arguments the result is empty. Example: getTasksByState(2, 3) returns the
     * tasks in states 2 and 3.
     */
    public List<AppDownloadTask> getTasksByState(int... status) {
        List<AppDownloadTask> list = new ArrayList<>();
        for (AppDownloadTask t : this.tasks) {
            if (t == null) {
                continue;
            }

            boolean matched = false;
            int currState = t.state;
            for (int state : status) {
                if (currState == state) {
                    matched = true;
                    break;
                }
            }

            if (matched) {
                list.add(t);
            }
        }

        return list;
    }

    public void initDownloadService() {
        DownloadController.getInstance().init();
    }

    public int getRunningCount() {
        return DownloadController.getInstance().getRunningCount();
    }

    /**
     * Both arguments must be non-null, which callers ensure through isInvalidRequest. A match
     * needs both the url and the file name to be equal, so one url saved under two names gives two
     * separate tasks.
     */
    private AppDownloadTask findTaskByUrl(final String url, final String docName) {
        long start = System.currentTimeMillis();
        for (AppDownloadTask t : tasks) {
            if (t != null && url.equals(t.url) && docName.equals(t.fileName)) {
                return t;
            }
        }
        return null;
    }

    private AppDownloadTask createTask(final String url, final String docName) {
        AppDownloadTask t = new AppDownloadTask();
        t.url = url;
        t.fileName = docName;
        t.baseName = docName;
        t.setAppType(3);
        t.setParentPath(DocUtils.DOC_DIR);

        return t;
    }

    private boolean isInvalidRequest(DocModel doc) {
        return doc == null ||
                TextUtils.isEmpty(doc.url) ||
                TextUtils.isEmpty(doc.name);
    }

    /**
     * Fetched lazily and cached. Callers read the field right after calling this and skip
     * reporting while it is null.
     */
    private FeatureReporter getReporter() {
        if (reporter == null) {
            reporter = ServiceLocator.getService(FeatureReporter.class);
        }

        return reporter;
    }
}
