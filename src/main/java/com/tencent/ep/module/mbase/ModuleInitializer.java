/*
 * Relays file-download requests between the main process and the task process through broadcasts
 * guarded by a permission. register must run first in each process. It creates the listener list
 * and, depending on the process, registers a receiver for either the task-to-main request or the
 * main-to-task result. The receiver first hands the intent to each listener whose action matches,
 * ignoring case. In the main process it then downloads the DocModel carried by the intent and
 * broadcasts the result code and task state back.
 */
package com.tencent.ep.module.mbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.ep.module.mbase.doc.DocDownloadManager;
import com.tencent.ep.module.mbase.doc.DocModel;

import java.util.ArrayList;
import java.util.List;

import app.protocol.AppDownloadTask;
import com.tencent.ep.baseapp.common.ProcessUtils;
import app.protocol.ServiceLocator;

/**
 * 进程间文件下载广播的注册与分发
 */

public class ModuleInitializer {
    private static final String TAG = "c";

    /**
     * Created by register; addListener and removeListener need it to exist, and each register call
     * replaces it, dropping listeners added earlier.
     */
    public static List<Listener> listeners;

    @SuppressWarnings("deprecation")
    public static void register(Context context) {
        try {
            listeners = new ArrayList<>();

            // In a process that is neither main nor task the filter stays empty and no receiver is
            // registered, though the list is still created.
            boolean isMainProcess = ProcessUtils.isMainProcess(context);
            boolean isTaskProcess = ProcessUtils.isTaskProcess(context);

            IntentFilter filter = new IntentFilter();
            if (isMainProcess) {
                // task进程请求主进程下载
                filter.addAction("action.task.2.main.trigger.file.download");
            } else if (isTaskProcess) {
                // 主进程下载结果，通知task进程
                filter.addAction("action.main.2.task.file.download.result");
            }
            if (filter.countActions() > 0) {
                // Registers on ServiceLocator's context rather than the one passed in; only
                // broadcasts from senders holding the inner broadcaster permission are delivered.
                ServiceLocator.getContext().registerReceiver(
                        new DownloadReceiver(),
                        filter, "com.tencent.eduaccelerator.INNER_BROADCASTER", null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void addListener(Listener listener) {
        // A listener equal to one already in the list is not added again.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Android calls onReceive on the registering process's main thread, because no handler is
     * given.
     */
    private static class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getAction() != null) {
                    String action = intent.getAction();

                    // Iterates the shared list directly, so handleIntent must not add or remove
                    // listeners; any exception is swallowed by the outer catch.
                    for (Listener listener : listeners) {
                        if (listener != null && action.equalsIgnoreCase(listener.getAction())) {
                            listener.handleIntent(intent);
                        }
                    }

                    if (action.equalsIgnoreCase("action.task.2.main.trigger.file.download")) {
                        // 主进程收到task进程的下载请求，下载后回传结果
                        final DocModel doc = intent.getParcelableExtra("key_doc_model");
                        // Without the DocModel extra, handling ends silently after the listeners
                        // have run.
                        if (doc == null) {
                            return;
                        }

                        DocDownloadManager.getInstance().startDownload(doc,
                                new DocDownloadManager.ResultCallback() {
                                    @Override
                                    public void onResult(int result) {
                                        AppDownloadTask task = DocDownloadManager
                                                .getInstance().findTask(doc);
                                        // -2 marks that no task is found for the document when the
                                        // result arrives.
                                        int status = task != null ? task.state : -2;
                                        // Sent with the same permission, so only receivers holding
                                        // it get the result; in the task process only listeners
                                        // act on it.
                                        Intent rIntent = new Intent("action.main.2.task.file.download.result");
                                        rIntent.putExtra("key_download_result", result);
                                        rIntent.putExtra("key_download_task_state", status);
                                        ServiceLocator.getContext().sendBroadcast(rIntent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
                                    }
                                });
                    } else if (action.equalsIgnoreCase("action.main.2.task.file.download.result")) {
                        // task进程收到下载结果，此处不做处理
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Implementations receive each intent whose action equals getAction ignoring case, before the
     * built-in download handling runs.
     */
    public interface Listener {
        String getAction();

        void handleIntent(Intent intent);
    }
}
