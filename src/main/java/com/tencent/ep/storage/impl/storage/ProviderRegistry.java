/*
 * Process-wide map from authority name to the ContentProvider serving it. Class loading tries the
 * WCDB native library and seeds the default database and SpProvider entries; the SD-card and
 * encrypted providers are made only when first asked for by name, and registerProvider adds or
 * replaces entries.
 */
package com.tencent.ep.storage.impl.storage;

import android.content.ContentProvider;
import android.os.Build;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.HashMap;

import app.protocol.DefaultDbProvider;
import app.protocol.EncryptedDbProvider;
import app.protocol.EncryptedSdCardDbProvider;
import app.protocol.ProviderHolder;
import app.protocol.DefaultSdCardDbProvider;
import app.protocol.SharedPreferenceProvider;

/**
 * container for all provider info, keyed by authority.
 */
public final class ProviderRegistry {
    // registered providers by authority
    private final static HashMap<String, ProviderHolder> providers = new HashMap<String, ProviderHolder>(8);
    /**
     * Stays true unless loading the WCDB library threw during class setup; any Throwable,
     * including native link errors, counts as failure.
     */
    private static boolean wcdbLoaded = true;

    static {
        try {
            SQLiteDatabase.loadLib();
        } catch (Throwable e) {
            wcdbLoaded = false;
        }

        providers.put("DefaultDBProvider", new ProviderHolder(new DefaultDbProvider
                ()));

        providers.put("SpProvider", new ProviderHolder(new SharedPreferenceProvider
                ()));
    }

    /**
     * Looks the authority up under the class lock; a miss on one of the three optional names
     * builds that provider and stores it, so later calls get the same instance. Any other unknown
     * name returns null.
     */
    public static synchronized ProviderHolder getProvider(String authority) {

        ProviderHolder info = null;
        if (authority != null) {
            info = providers.get(authority);
        }
        // create the optional providers on first use
        if (info == null) {
            if (authority.equals("SDCardDefaultDBProvider")) {
                info = new ProviderHolder(new DefaultSdCardDbProvider
                        ());
                providers.put("SDCardDefaultDBProvider", info);
            } else if (authority.equals("EncryptDefaultDBProvider")) {
                info = new ProviderHolder(new EncryptedDbProvider
                        ());
                providers.put("EncryptDefaultDBProvider", info);
            } else if (authority.equals("EncryptSDCardDBProvider")) {
                info = new ProviderHolder(new EncryptedSdCardDbProvider
                        ());
                providers.put("EncryptSDCardDBProvider", info);
            }
        }
        return info;
    }

    public static boolean isSupported() {
        // Needs both API level ICE_CREAM_SANDWICH or later and a successful library load.
        if (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && wcdbLoaded) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Null arguments are ignored; an existing authority is overwritten by the new holder.
     */
    public static synchronized void registerProvider(String authority, ContentProvider provider) {
        if (authority != null && provider != null) {
            providers.put(authority, new ProviderHolder(provider));
        }
    }

    /**
     * get all providers
     */
    public static HashMap<String, ProviderHolder> getProviders() {
        // Returns the live map itself, not a copy, without taking the class lock.
        return providers;
    }
}
