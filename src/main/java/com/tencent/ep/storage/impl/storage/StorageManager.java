/*
 * Process-wide singleton behind StorageFacade that decides in init whether the current process is
 * the main one and then hands out clients accordingly. In the main process it builds
 * LocalStorageClient around the registered provider and LocalKeyValueStore; in other processes it
 * builds RemoteStorageClient and RemoteKeyValueStore from the app context. It also serves as a
 * StorageConfig by forwarding to the config given to init, and in the main process it registers
 * that config's providers in ProviderRegistry.
 */
package com.tencent.ep.storage.impl.storage;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.Context;
import android.os.Process;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.SqliteDbProvider;
import com.tencent.ep.storage.api.StorageClient;
import com.tencent.ep.storage.api.StorageConfig;
import com.tencent.ep.storage.api.WcdbProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.protocol.AppContextHolder;
import app.protocol.LocalKeyValueStore;
import app.protocol.LocalStorageClient;
import app.protocol.ProviderHolder;
import app.protocol.RemoteKeyValueStore;
import app.protocol.RemoteStorageClient;

/**
 * storage Manager which define all methods for access operations
 */
public class StorageManager implements StorageConfig {
  /**
   * Static and keyed only by tag, so a store cached before init changed mainProcess keeps being
   * returned in its original local or remote form.
   */
  private static final HashMap<String, KeyValueStore> preferenceCache = new HashMap<String,
          KeyValueStore>();
  /**
   * Keyed by authority followed by the flags number and guarded by rwLock.
   */
  private final HashMap<String, StorageClient> dbCache = new HashMap<String,
          StorageClient>(5);
  private StorageConfig config;
  private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
  private HashMap<Long, Object> tokens = new HashMap<Long, Object>();
  /**
   * False until init runs; getStorage and getPreferences choose local or remote by it.
   */
  private boolean mainProcess = false;

  /**
   * Holder-class idiom: the instance is created on the first getInstance call, and JVM class
   * initialization makes that creation happen once.
   */
  private static class InstanceHolder {
    static StorageManager INSTANCE = new StorageManager();
  }

  public static StorageManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private StorageManager() {
  }

  @Override public String getAuthority() {
    // Without a config, or with one that has no authority, falls back to the package name plus
    // '.DataProcessContentProvider', the same value as StorageFacade's default config.
    if (config == null || config.getAuthority() == null) {
      return AppContextHolder.appContext.getPackageName()
              + ".DataProcessContentProvider";
    }
    return config.getAuthority();
  }

  public boolean isWcdbSupported() {
    return ProviderRegistry.isSupported();
  }

  /**
   * set the configuration and, in the main process, register its providers
   *
   * @param config
   */
  public void init(StorageConfig config) {
    // A null argument keeps the earlier config, and the main-process check below is redone on each
    // call.
    if (config != null) {
      this.config = config;
    }
    mainProcess = isCurrentProcessMain();
    if (mainProcess) {
      //register all definitions in SqliteDbProvider
      HashMap<String, SqliteDbProvider> sqliteProviders = this.config.getSqliteProviders();
      if (sqliteProviders != null && !sqliteProviders.isEmpty()) {
        for (Map.Entry<String, SqliteDbProvider> entry : sqliteProviders.entrySet()) {
          registerProvider(entry.getKey(), entry.getValue());
        }
      }
      //register all definitions in WcdbProvider
      HashMap<String, WcdbProvider> wcdbProviders = this.config.getWcdbProviders();
      if (wcdbProviders != null && !wcdbProviders.isEmpty()) {
        for (Map.Entry<String, WcdbProvider> entry : wcdbProviders.entrySet()) {
          registerProvider(entry.getKey(), entry.getValue());
        }
      }
    }
  }

  /**
   * get shared preferences according to the input tag
   */
  public KeyValueStore getPreferences(String tag,
                                      long threadId) {
    KeyValueStore preferences;
    // Both branches check and fill the cache under its monitor, so concurrent callers for one tag
    // get the same store.
    if (mainProcess) {
      synchronized (preferenceCache) {
        preferences = preferenceCache.get(tag);
        if (preferences == null) {
          preferences = new LocalKeyValueStore(AppContextHolder.appContext,
                  tag, false);
          preferenceCache.put(tag, preferences);
        }
      }
    } else {
      synchronized (preferenceCache) {
        preferences = preferenceCache.get(tag);
        if (preferences == null) {
          preferences = new RemoteKeyValueStore(AppContextHolder.appContext, tag);
          preferenceCache.put(tag, preferences);
        }
      }
    }
    return preferences;
  }

  /**
   * get process name
   */
  public String getProcessName() {
    return this.config.getProcessName();
  }

  /**
   * get sqlite database provider
   */
  @Override
  public HashMap<String, SqliteDbProvider> getSqliteProviders() {
    return this.config.getSqliteProviders();
  }

  /**
   * get wcdb database provider
   */
  @Override
  public HashMap<String, WcdbProvider> getWcdbProviders() {
    return this.config.getWcdbProviders();
  }

  @Override
  public String getDbKey() {
    return this.config.getDbKey();
  }

  /**
   * get storage according to the authority and flags
   *
   * @param authority DB名字
   */
  public StorageClient getStorage(
          String authority, long flags) {
    if (authority == null) {
      return null;
    }
    // A null authority has already returned null. In the main process a missing provider also
    // yields null; other processes skip that check, because their remote client is built from the
    // context and authority only.
    ProviderHolder providerInfo = ProviderRegistry.getProvider(authority);
    if (mainProcess && (providerInfo == null || providerInfo.provider == null)) {
      return null;
    }
    // E.g. authority 'DefaultDBProvider' with flags -1 gives key 'DefaultDBProvider-1'.
    String key = authority + flags;
    StorageClient storage;
    rwLock.readLock().lock();
    storage = dbCache.get(key);
    rwLock.readLock().unlock();

    if (storage == null) {
      // A miss builds the client under the write lock and stores it for later reads.
      rwLock.writeLock().lock();
      if (mainProcess) {
        storage = new LocalStorageClient(flags, providerInfo.provider, authority);
      } else {
        storage = new RemoteStorageClient(flags, AppContextHolder.appContext,
                authority);
      }
      dbCache.put(key, storage);
      rwLock.writeLock().unlock();
    }
    return storage;
  }

  /**
   * whether the current process is main or not.
   */
  public boolean isCurrentProcessMain() {
    if (AppContextHolder.appContext == null) {
      throw new RuntimeException("had not set application context yet！");
    }
    // A config lacking either process name or authority treats the caller as main, so providers
    // are used in-process.
    if (config.getProcessName() == null || config.getAuthority() == null) {
      return true;
    }
    ActivityManager am = (ActivityManager) AppContextHolder.appContext.getSystemService
            (Context.ACTIVITY_SERVICE);
    // the system service may be missing, avoid an NPE
    if (am != null) {
      // Matches both pid and the configured process name; an empty or null process list throws,
      // while a null ActivityManager or no match gives false.
      List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
      if (procs == null || procs.size() <= 0) {
        throw new RuntimeException("can not get current running process name!");
      }
      for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procs) {
        if (runningAppProcessInfo.pid == Process.myPid()
                && runningAppProcessInfo.processName.equals(config.getProcessName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Both public register methods end here; ProviderRegistry ignores null arguments and replaces an
   * earlier provider under the same authority.
   */
  private void registerProvider(String authority, ContentProvider provider) {
    ProviderRegistry.registerProvider(authority, provider);
  }

  /**
   * register a WcdbProvider under the authority
   *
   * @param authority
   * @param providerHolder
   */
  public void registerWcdbProvider(String authority, WcdbProvider providerHolder) {
    registerProvider(authority, providerHolder);
  }

  public void registerSqliteProvider(String authority, SqliteDbProvider providerHolder) {
    registerProvider(authority, providerHolder);
  }
}
