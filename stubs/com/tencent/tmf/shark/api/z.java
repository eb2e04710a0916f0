/*
 * Stand-in for the shark SDK API (com.tencent.tmf.shark.api): the members the app and shark/ call.
 */
package com.tencent.tmf.shark.api;

import android.content.Context;
import android.provider.Settings;

import app.protocol.FileEntry;
import shark.network.SharkConfig;
import shark.network.ThreadPools;

/** One shark instance, handing on to shark.network.SharkConfig; statics hold the app context. */
public class z implements i {
    private static Context context;
    private final SharkConfig shark;
    private final o environment;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context d() {
        return context;
    }

    /** Permission that shark broadcasts need; none. */
    public static String e() {
        return null;
    }

    z(SharkOptions.Config config, boolean allowed) {
        this.environment = config.environment;
        if (config.hooks != null) {
            ThreadPools.setHooks(config.hooks.a());
        }
        this.shark = new SharkConfig(config);
        this.shark.setConnectionEnabled(allowed);
    }

    /** Connection on or off. */
    public void a(boolean enabled) {
        shark.setConnectionEnabled(enabled);
    }

    /** Pushes on or off. */
    public void b(boolean enabled) {
        shark.setPushEnabled(enabled);
    }

    /** Starts the queue. */
    public void c(boolean start) {
        if (start) {
            shark.reset(false);
        }
    }

    @Override
    public void a(int cmd, FileEntry req, FileEntry resp, int flags, SharkCallback callback, long timeoutMs) {
        shark.send(cmd, req, resp, flags, callback, timeoutMs);
    }

    @Override
    public void a(int cmd, FileEntry push, int flags, SharkPushListener listener) {
        shark.deliverResponse(0L, cmd, push, listener, false);
    }

    @Override
    public String a() {
        return environment.s();
    }

    @Override
    public String b() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public void c() {
        shark.stopIfNeeded();
    }
}
