/*
 * Caches the subscriber ID from TelephonyManager after the first read that does not throw. A read
 * that throws, including one made before ModuleHelper is initialized, leaves cached false, so the
 * next call tries again; until then the method returns the last stored value, which is null at
 * first.
 */
package com.tencent.ep.module.mbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取并缓存IMSI
 */
public class ImsiProvider {
    static boolean cached;
    static String cachedSubscriberId;

    @SuppressLint("MissingPermission")
    public static String getSubscriberId2() {
        if (cached) {
            return cachedSubscriberId;
        } else {
            try {
                cachedSubscriberId = ((TelephonyManager) ModuleHelper.getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                // Set only after a read that does not throw, so a null ID returned without an
                // exception is cached too.
                cached = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return cachedSubscriberId;
        }
    }
}
