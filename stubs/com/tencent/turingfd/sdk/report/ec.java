/*
 * Stand-in for the Turing risk SDK's entry API (the maker's device-risk service, not served by
 * any registry): a builder that takes the app's settings and identifier provider, then starts
 * the SDK. The SDK reports to the maker's risk server, which this host does not have; starting
 * only records the settings (and reads nothing while the app's enable check says no).
 */
package com.tencent.turingfd.sdk.report;

import android.content.Context;

public class ec {
    static volatile boolean started;

    private final Context context;
    private final Checker checker;
    private bp ids;
    private int appId;
    private String channel;
    private int versionCode;
    private String versionName;
    private int buildNo;

    private ec(Context context, Checker checker) {
        this.context = context;
        this.checker = checker;
    }

    public static ec a(Context context, Checker checker) {
        return new ec(context, checker);
    }

    public ec a(bp provider) {
        ids = provider;
        return this;
    }

    public ec b(int id) {
        appId = id;
        return this;
    }

    public ec a(String channelName) {
        channel = channelName;
        return this;
    }

    public ec c(int code) {
        versionCode = code;
        return this;
    }

    public ec b(String name) {
        versionName = name;
        return this;
    }

    public ec a(int number) {
        buildNo = number;
        return this;
    }

    /** Builds the configuration; a() on it starts the SDK. */
    public Starter a() {
        return new Starter();
    }

    public class Starter {
        public void a() {
            started = checker == null || checker.a();
        }
    }

    /** The app's check whether reporting is allowed. */
    public interface Checker {
        boolean a();
    }
}
