package com.tencent.ep.storage.impl.storage;

import android.content.ContentProvider;
import android.os.Build;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.HashMap;

import app.protocol.DefaultDbProvider;
import app.protocol.EncryptDbProvider;
import app.protocol.EncryptSdCardDbProvider;
import app.protocol.ProviderInfo;
import app.protocol.SdCardDbProvider;
import app.protocol.SharedPreferenceProvider;

/**
 * container for all provider info, keyed by authority.
 */
public final class ProviderRegistry {
    // registered providers by authority
    private final static HashMap<String, ProviderInfo> providers = new HashMap<String, ProviderInfo>(8);
    /**
     * Set to false when the static block cannot load the native WCDB library; isSupported then
     * reports false.
     */
    private static boolean wcdbLoaded = true;

    static {
        try {
            SQLiteDatabase.loadLib();
        } catch (Throwable e) {
            wcdbLoaded = false;
        }

        // Only these two providers are created up front; the others are created when first
        // requested.
        providers.put("DefaultDBProvider", new ProviderInfo(new DefaultDbProvider
                ()));

        providers.put("SpProvider", new ProviderInfo(new SharedPreferenceProvider
                ()));
    }

    public static ProviderInfo getProvider(String authority) {

        ProviderInfo info = null;
        if (authority != null) {
            info = providers.get(authority);
        }
        // create the optional providers on first use
        if (info == null) {
            // Lazily created providers are cached, so later lookups get the same instance.
            if (authority.equals("SDCardDefaultDBProvider")) {
                info = new ProviderInfo(new SdCardDbProvider
                        ());
                providers.put("SDCardDefaultDBProvider", info);
            } else if (authority.equals("EncryptDefaultDBProvider")) {
                info = new ProviderInfo(new EncryptDbProvider
                        ());
                providers.put("EncryptDefaultDBProvider", info);
            } else if (authority.equals("EncryptSDCardDBProvider")) {
                info = new ProviderInfo(new EncryptSdCardDbProvider
                        ());
                providers.put("EncryptSDCardDBProvider", info);
            }
        }
        return info;
    }

    public static boolean isSupported() {
        if (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && wcdbLoaded) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * A null authority or provider is ignored silently, and an existing entry with the same
     * authority is replaced.
     */
    public static void registerProvider(String authority, ContentProvider provider) {
        if (authority != null && provider != null) {
            providers.put(authority, new ProviderInfo(provider));
        }
    }

    /**
     * get all providers
     */
    public static HashMap<String, ProviderInfo> getProviders() {
        // Returns the live map, not a copy.
        return providers;
    }
}
