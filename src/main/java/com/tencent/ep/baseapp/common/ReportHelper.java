/*
 * Flushes and then clears the FeatureReporter on a TaskScheduler2 task named "reportdata",
 * skipping the work when the network is unavailable. registerReportListener runs the same step
 * again for each message-centre result on id 32.
 */
package com.tencent.ep.baseapp.common;

import android.content.Intent;

import com.tencent.ep.featurereport.api.FeatureReporter;

import app.protocol.MessageCenter;
import app.protocol.NetStateHolder;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

public class ReportHelper {

    public static void registerReportListener() {
        ServiceLocator.getService(MessageCenter.class).register(32, new MessageCenter.MessageReceiver() {
            @Override
            public void onResult(int i, Intent intent) {
                reportData();
            }
        });
    }

    public static void reportData() {
        // Network state is checked on the caller's thread at call time, not when the posted task
        // runs.
        if (!NetStateHolder.isNetworkAvailable()) {
            return;
        }

        ServiceLocator.getService(TaskScheduler2.class).post(new Runnable() {
            @Override
            public void run() {
                FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
                reporter.flush();
                reporter.clear();
            }
        }, "reportdata");
    }
}
