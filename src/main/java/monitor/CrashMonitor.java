/*
 * Maps an uncaught throwable to a registered module through its stack frames and records a single
 * crash event for the first match.
 */
package monitor;

import android.text.TextUtils;

import java.util.ArrayList;

public class CrashMonitor {
    Thread.UncaughtExceptionHandler defaultHandler = null;

    final void checkStackTrace(Throwable throwable) {
        StackTraceElement[] traceElements = throwable.getStackTrace();
        if (traceElements == null) {
            return;
        }

        ArrayList<ModuleInfo> registeredModules = MonitorCore.getInstance().getRegistered();
        for (StackTraceElement element : traceElements) {
            String trace = element.toString();
            for (ModuleInfo module : registeredModules) {
                // The appended dot keeps package com.example.app from matching a frame in
                // com.example.application, and modules with an empty package are skipped. Frames
                // are scanned from the top, so the innermost matching frame wins.
                if ((TextUtils.isEmpty(module.packageName)) || (!trace.contains(module.packageName + "."))) {
                    continue;
                }

                MonitorCore.getInstance().reportCrash(module.name);
                return;
            }
        }
    }
}
