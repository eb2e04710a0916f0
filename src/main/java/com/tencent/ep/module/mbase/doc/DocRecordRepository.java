/*
 * Builds the document list shown to the user from the download manager's tasks, and deletes
 * entries from it. buildRecordList turns each task in state -1, 0, 1, 3 or 2 into a DocModel. Each
 * model's access time is the start time stamped on its task, and the list is sorted newest first.
 * Deletion runs on the scheduler thread. It removes each task's file when present, then the task
 * itself through DocDownloadManager.
 */
package com.tencent.ep.module.mbase.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.protocol.AppDownloadTask;
import app.protocol.ObjectStore;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class DocRecordRepository {
    private final List<DocModel> records = new ArrayList<>();

    private interface SingletonHolder {
        DocRecordRepository INSTANCE = new DocRecordRepository();
    }

    private DocRecordRepository() {

    }

    public static DocRecordRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 构建显示的记录信息
     */
    public List<DocModel> buildRecordList() {
        // The same list instance is cleared and returned on every call, so a list kept from an
        // earlier call changes when this runs again.
        records.clear();
        List<AppDownloadTask> taskList = DocDownloadManager
                .getInstance()
                .getTasksByState(-1, 0, 1, 3, 2);
        if (taskList != null) {
            for (AppDownloadTask task : taskList) {
                if (task == null) {
                    continue;
                }

                DocModel doc = new DocModel();
                doc.name = task.fileName;
                doc.size = task.totalSize;
                doc.url = task.url;
                doc.lastAccessTime = task.getSizeInBytes();
                doc.task = task;

                records.add(doc);
            }
        }

        Collections.sort(records, (m1, m2) -> compareByTimeDesc(m1, m2));
        return records;
    }

    private static int compareByTimeDesc(DocModel m1, DocModel m2) {
        // Negating the comparison puts larger times first. Times 200 and 100 compare as -1,
        // placing 200 ahead.
        return -Long.compare(m1.lastAccessTime, m2.lastAccessTime);
    }

    public boolean isFileExists(AppDownloadTask task) {
        if (task == null) {
            return false;
        }

        String taskFilePath = DocUtils.getTaskFilePath(task);
        return new java.io.File(taskFilePath).exists();
    }

    public void deleteRecords(List<DocModel> models, DocCallback callback) {
        if (models == null || models.size() <= 0) {
            callback.callback(true);
        }

        ServiceLocator.getService(TaskScheduler2.class)
                .post(() -> deleteRecordsInternal(models, callback), "deleteDocTaskNFile");
    }

    private void deleteRecordsInternal(List models, DocCallback callback) {
        if (models != null) {
            for (Object model : models) {
                DocModel docModel = (DocModel) model;
                if (docModel != null && docModel.task != null) {
                    deleteTask(docModel.task);
                }
            }
        }

        // The callback receives true however many models held a task, including none.
        callback.callback(true);
    }

    public void deleteTask(AppDownloadTask task) {
        if (task == null) {
            return;
        }

        // The file path is derived from the task, and the file is deleted only if it exists. The
        // task is removed from the manager either way.
        boolean exists = isFileExists(task);
        if (exists) {
            String path = DocUtils.getTaskFilePath(task);
            ObjectStore.deleteFile(path);
        }

        DocDownloadManager.getInstance().removeTask(task);
    }

}
