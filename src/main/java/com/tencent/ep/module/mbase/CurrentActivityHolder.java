/*
 * Static hub for the current activity, process uptime, resource lookups and feature reporting.
 * Every report method looks up FeatureReporter through ServiceLocator, skips silently when none is
 * registered, and always passes 4 as the last argument; the alias methods only forward to
 * reportCode or reportCodeValue. currentActivity is a public static field that other code must
 * assign, and getCurrentActivity and getContext return it as is, which may be null.
 */
package com.tencent.ep.module.mbase;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;

import app.protocol.AppContextHolder2;
import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;
import com.tencent.ep.featurereport.api.FeatureReporter;

public class CurrentActivityHolder {

    public static Activity currentActivity;

    private static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Milliseconds from the start of this process until now.
     */
    public long getTimeInfo() {
        // Example: elapsedRealtime of 50000 ms and a process start of 48000 ms gives 2000 ms. Both
        // values count time spent in deep sleep, so the result does too.
        return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void reportCode(int code) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        // With no reporter registered the event is dropped without error; each report method below
        // follows this pattern.
        if (reporter != null) {
            reporter.reportFeature(code, 4);
        }
    }

    public static void reportCodeWithText(int code, String value) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        if (reporter != null) {
            reporter.reportFeatureString(code, value, 4);
        }
    }

    public static void reportCodeList(int code, ArrayList<String> valueList) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        if (reporter != null) {
            reporter.reportStrValues(code, valueList, 4);
        }
    }

    public static void reportCodeValue(int code, int value) {
        FeatureReporter reporter = ServiceLocator.getService(FeatureReporter.class);
        if (reporter != null) {
            reporter.reportFeatureWithCount(code, value, 4);
        }
    }

    /** The other names callers use for reportCode and reportCodeValue, and for the activity. */
    public static void report(int code) {
        reportCode(code);
    }

    public static void reportAction(int code) {
        reportCode(code);
    }

    public static void reportEvent(int code) {
        reportCode(code);
    }

    public static void reportEvent(int code, int value) {
        reportCodeValue(code, value);
    }

    public static void reportActionValue(int code, int value) {
        reportCodeValue(code, value);
    }

    public static Activity getContext() {
        return currentActivity;
    }

    public static String getStringRes(int key) {
        // Reads from the application context, not the current activity, so it works while no
        // activity is set.
        return AppContextHolder2.getAppContext().getResources().getString(key);
    }

    public static int getColorRes(int key) {
        // Uses the deprecated single-argument getColor, which resolves the color without any
        // theme.
        return AppContextHolder2.getAppContext().getResources().getColor(key);
    }

    public static AppConfig2 getConfigService() {
        return ServiceLocator.getService(AppConfig2.class);
    }
}
