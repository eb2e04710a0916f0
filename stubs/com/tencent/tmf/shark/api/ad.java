/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import android.content.Context;

/** Builder of a shark instance (z). */
public class ad {
    private final SharkOptions.Config config = new SharkOptions.Config();
    private g gate;

    private ad(Context context) {
        config.context = context;
        config.namespace = context.getPackageName();
        config.processName = context.getPackageName();
        config.bizId = config.processName;
        config.instanceId = config.name;
    }

    public static ad a(Context context) {
        return new ad(context);
    }

    public ad a(boolean debug) {
        return this;
    }

    public ad a(int appCode) {
        config.appCode = appCode;
        return this;
    }

    public ad a(String appId) {
        config.appId = appId;
        return this;
    }

    public ad b(String appKey) {
        config.appKey = appKey;
        return this;
    }

    public ad a(o environment) {
        config.environment = environment;
        return this;
    }

    /** The host's thread hooks, used for every shark thread and task. */
    public ad a(h hooks) {
        config.hooks = hooks;
        return this;
    }

    /** Whether this process owns the channel. */
    public ad d(boolean owner) {
        config.channelOwner = owner;
        return this;
    }

    public ad a(g gate) {
        this.gate = gate;
        return this;
    }

    /** Whether the link connects by itself. */
    public ad c(boolean autoConnect) {
        config.autoConnectEnabled = autoConnect;
        return this;
    }

    /** Whether sends go through the dispatcher. */
    public ad b(boolean dispatch) {
        config.dispatchEnabled = dispatch;
        return this;
    }

    public ad a(f log) {
        return this;
    }

    public ad a(t report) {
        return this;
    }

    /** Whether queued requests go out in one batch. */
    public ad e(boolean batch) {
        config.batchSend = batch;
        return this;
    }

    public ad a(c presetIds) {
        config.presetIdProvider = presetIds;
        return this;
    }

    public z a() {
        return new z(config, gate == null || gate.a());
    }
}
