/*
 * Static entry point for hot patching. install hands the context and app delegate to
 * PatchManager.init. init registers a report listener and then starts PatchManager. Status reports
 * reach patchStatusListener only if it is non-null when each report arrives.
 */
package com.tencent.ep.hotpatch.api;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;

import ephp.PatchManager;
import ephp.ReportDispatcher;

public class HotPatchManager {
    /**
     * The field is read on every report; while it is null, reports are dropped.
     */
    private static PatchStatusListener patchStatusListener;

    public static void init() {
        ReportDispatcher.getInstance().setListener(new ReportDispatcher.ReportListener() {
            @Override
            public void onReport(int msg, int errorCode, int stage) {
                if (patchStatusListener != null) {
                    patchStatusListener.onPatchStatus(msg, errorCode, stage);
                }
            }
        });

        PatchManager.start();
    }

    public static void install(Context context, ApplicationLike appLike, boolean loadVerifyFlag, String processName) {
        PatchManager.init(context, appLike, loadVerifyFlag, processName);
    }

    public static boolean isPatchProcess(String processName) {
        // Example: "app:patch" gives true, while "app" or null gives false.
        if (processName != null && processName.endsWith(":patch")) {
            return true;
        } else {
            return false;
        }
    }

    public interface PatchStatusListener {
        void onPatchStatus(int msg, int errorCode, int stage);
    }
}
