package com.tencent.ep.baseapp.common;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /**
     * Case-insensitive match against the package name. It returns false when the process name
     * cannot be resolved.
     */
    public static boolean isMainProcess(Context context) {
        String _Process = getCurrentProcessName(context);
        return _Process != null && _Process.compareToIgnoreCase(context.getPackageName()) == 0;
    }

    /**
     * Returns null on no match or on any exception, including a null process list.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    String processName = appProcess.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
