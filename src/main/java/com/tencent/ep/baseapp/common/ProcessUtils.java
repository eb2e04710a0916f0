/*
 * Classifies the current process by its name, which it finds by pid in ActivityManager's
 * running-process list. The name is compared with the package name and with the package name plus
 * ":worker", ":task" or ":vpn". If the lookup fails, the name is null and every check returns
 * false.
 */
package com.tencent.ep.baseapp.common;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    /** Suffix of the worker process's name, the one process that runs the worker receivers. */
    public static final String WORKER_PROCESS_SUFFIX = ":worker";
    /** Suffix of the X5 web page process's name. */
    public static final String TASK_PROCESS_SUFFIX = ":task";
    /** Suffix of the acceleration engine's VPN service process's name. */
    public static final String VPN_PROCESS_SUFFIX = ":vpn";

    public static boolean isMainProcess(Context context) {
        String _Process = getCurrentProcessName(context);
        // The comparison with the bare package name ignores case, so "com.example.app" matches but
        // "com.example.app:worker" does not.
        return _Process != null && _Process.compareToIgnoreCase(context.getPackageName()) == 0;
    }

    /**
     * Returns the name of the first entry matching this pid. It returns null when no entry matches
     * or when the lookup throws; a null process list fails in the loop and is caught here.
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

    public static boolean isWorkerProcess(Context context) {
        return isProcess(context, WORKER_PROCESS_SUFFIX);
    }

    public static boolean isTaskProcess(Context context) {
        return isProcess(context, TASK_PROCESS_SUFFIX);
    }

    public static boolean isVpnProcess(Context context) {
        return isProcess(context, VPN_PROCESS_SUFFIX);
    }

    private static boolean isProcess(Context context, String suffix) {
        // The comparison is exact and case-sensitive, unlike isMainProcess. Calling equals on the
        // known string keeps a null name from throwing.
        return (context.getPackageName() + suffix).equals(getCurrentProcessName(context));
    }
}
