/*
 * Coordinates per-account profile synchronisation on one background looper, queueing profile ids
 * and passing them one at a time to the uploader. Account changes reload the id from the static
 * callback, and a positive id posts a delayed start message. The start message opens the profiles,
 * clears each store, and then runs a full check that fills the queue. The check-diff message polls
 * that queue only while the uploader is idle and the network is up, and the sync listener requeues
 * failed ids. mPending, mProfileIds and mFailureCount are guarded by lock, and results go back
 * through the callback.
 */
package app.protocol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import selbeno.AccountKVProfileDB;
import selbeno.AppConfig;
import selbeno.DefaultProfileService;
import selbeno.ProfileLog;
import selbeno.ResultCallback;
import talretec.NetworkUtils;

public class AccountProfileServiceManager
{
  /**
   * Shared host callback that supplies the account id and source and receives sync results; it is
   * set through setCallback.
   */
  public static ResultCallback callback = null;
  /**
   * -1 means no account; loadAccountId stores either a positive id or -1 here.
   */
  private long accountId = -1;
  private String accountName;
  private Handler handler;
  /**
   * Set after the first load, so a logged-out -1 is not reloaded on every getAccountId call.
   */
  private boolean initialized = false;
  private Object lock;
  private SparseIntArray mFailureCount = new SparseIntArray();
  /**
   * FIFO queue of profile ids waiting for upload; most adds check contains first so an id is not
   * queued twice.
   */
  private LinkedList<Integer> mPending = new LinkedList<>();
  /**
   * Ids of the opened profiles; a polled id that is not in this set is skipped.
   */
  private Set<Integer> mProfileIds = new LinkedHashSet<>();
  /**
   * Stores keyed by service id, which toServiceId derives from the profile id.
   */
  private ConcurrentHashMap<Integer, CloudRecordStore> services = new ConcurrentHashMap<>();
  /**
   * Makes openProfiles run only on the first start message, even when several start messages
   * arrive.
   */
  private boolean started = false;

  private AccountProfileServiceManager()
  {
    // Every message runs on the shared profile thread, so the cases below never run concurrently
    // with each other.
    this.handler = new Handler(ProfileHelper.getProfileThread().getLooper())
    {
      @Override
      public void handleMessage(Message message)
      {
        ProfileLog.info("AccountProfileServiceManager", "msg.what " + message.what);
        switch (message.what)
        {
        // Start: opens profiles once, clears every registered store, then posts a full check.
        case 1:
          if (!AccountProfileServiceManager.this.started)
          {
            AccountProfileServiceManager.this.started = true;
            AccountProfileServiceManager.this.openProfiles();
          }
          Iterator<CloudRecordStore> iterator = AccountProfileServiceManager.this.services.values().iterator();
          while (iterator.hasNext())
          {
            CloudRecordStore store = iterator.next();
            store.clear();
          }
          AccountProfileServiceManager.this.handler.sendEmptyMessage(2);
          break;
        case 2:
          AccountProfileServiceManager.this.checkAllProfiles();
          break;
        case 3:
          // While the uploader is busy or the network is down, the queue is left as is; a sync
          // result, scheduleCheck or addPendingProfile posts the check again.
          if (!ProfileUploader.getInstance().isIdle()) break;
          if (!NetworkUtils.isNetworkAvailable(AppConfig.getContext())) break;
          boolean opened = false;
          Integer profileId;
          // Poll under lock; an id that is no longer among the opened profiles is dropped, and the
          // next one is tried.
          synchronized (AccountProfileServiceManager.this.lock)
          {
            profileId = AccountProfileServiceManager.this.mPending.poll();
            if ((profileId != null) && (AccountProfileServiceManager.this.mProfileIds.contains(profileId))) {
              opened = true;
            }
          }
          if (profileId == null) break;
          if (opened)
          {
            ProfileLog.info("AccountProfileServiceManager", " CHECK_DIFF serviceId profileId " + profileId);
            CloudRecordStore service = AccountProfileServiceManager.this.getService(profileId.intValue());
            ProfileLog.info("AccountProfileServiceManager", " CHECK_DIFF service " + service);
            if (service != null)
            {
              // If the uploader refuses to start, the id goes back to the tail and no message is
              // posted, so it waits for the next trigger.
              if (!ProfileUploader.getInstance().startSync(profileId.intValue()))
              {
                synchronized (AccountProfileServiceManager.this.lock)
                {
                  AccountProfileServiceManager.this.mPending.add(profileId);
                }
              }
            }
            else
            {
              // No store exists for this id's service, so skip it and try the next queued id.
              AccountProfileServiceManager.this.handler.sendEmptyMessage(3);
            }
          }
          else
          {
            AccountProfileServiceManager.this.handler.sendEmptyMessage(3);
          }
          break;
        case 4:
          AccountProfileServiceManager.this.onAccountChanged();
          break;
        case 6:
          AccountProfileServiceManager.this.loadAccountId(true);
          break;
        default:
          break;
        }
      }
    };
    this.lock = new Object();
    // Profile databases are initialised and push is registered before the singleton is returned.
    ProfileConfig.initProfileDbs();
    ProfileRegistry.getInstance().registerPush();
  }

  public static AccountProfileServiceManager getInstance()
  {
    return Holder.instance;
  }

  private int toServiceId(int profileId)
  {
    // Integer division, e.g. profile 10001 maps to service 1, and 25003 maps to service 2.
    return profileId / 10000;
  }

  private void openProfiles()
  {
    // This is the only store registered in the shown code, so getService returns null for ids of
    // other services.
    int serviceId = DefaultProfileService.getInstance().getServiceId();
    this.services.put(Integer.valueOf(serviceId), DefaultProfileService.getInstance());
    List<ProfileQuery.ProfileStatusRecord> profiles = new ProfileQuery().queryStatusesByType(1);
    synchronized (this.lock)
    {
      // The set is cleared and refilled under lock so that no reader sees it half-filled.
      this.mProfileIds.clear();
      for (ProfileQuery.ProfileStatusRecord profile : profiles)
      {
        this.mProfileIds.add(Integer.valueOf(profile.profileId));
        ProfileLog.info("AccountProfileServiceManager", "opened profile " + profile.profileId);
      }
    }
    ProfileUploader.getInstance().setListener(new ProfileUploader.SyncListener()
    {
      @Override
      public void onSyncFinished(int result, int profileId, int upCount, int pullCount)
      {
        // A result of 1 is success; any other value counts as a failure.
        if (result != 1)
        {
          synchronized (AccountProfileServiceManager.this.lock)
          {
            // SparseIntArray.get returns 0 for an unseen id, so the first failure stores 1.
            int failures = AccountProfileServiceManager.this.mFailureCount.get(profileId) + 1;
            AccountProfileServiceManager.this.mFailureCount.put(profileId, failures);
            // From the third failure on, the id is queued at most once, with no retry posted. The
            // first and second failures move it to the tail and retry in 5 seconds.
            if (failures >= 3)
            {
              if (!AccountProfileServiceManager.this.mPending.contains(Integer.valueOf(profileId))) {
                AccountProfileServiceManager.this.mPending.offer(Integer.valueOf(profileId));
              }
            }
            else
            {
              AccountProfileServiceManager.this.mPending.remove(Integer.valueOf(profileId));
              AccountProfileServiceManager.this.mPending.add(Integer.valueOf(profileId));
              AccountProfileServiceManager.this.handler.sendEmptyMessageDelayed(3, 5000L);
            }
          }
        }
        else
        {
          // On success, the next queued profile is checked at once.
          AccountProfileServiceManager.this.handler.sendEmptyMessage(3);
        }
        CloudRecordStore store = AccountProfileServiceManager.this.getService(profileId);
        if (store != null) {
          // The store's upload state is updated after the queue bookkeeping, and it is skipped
          // when no store matches the id.
          store.setUploading(profileId, result == 1);
        }
        AccountProfileServiceManager.this.sendSyncResult(result == 1, profileId, upCount, pullCount);
      }
    });
  }

  /**
   * Forces a reload of the id. Logging in calls markRemoved for the new account, and logging out
   * drops all queued uploads.
   */
  private void onAccountChanged()
  {
    loadAccountId(true);
    if (this.accountId > 0L)
    {
      AccountStore.getInstance().markRemoved(null, this.accountId, true);
      ProfileLog.info("AccountProfileServiceManager", "SSO_MSG_ACCOUNT_LOGIN");
    }
    else
    {
      synchronized (this.lock)
      {
        this.mPending.clear();
      }
      ProfileLog.info("AccountProfileServiceManager", "SSO_MSG_ACCOUNT_LOGOUT");
    }
  }

  public CloudRecordStore getService(int profileId)
  {
    int serviceId = toServiceId(profileId);
    return this.services.get(Integer.valueOf(serviceId));
  }

  /**
   * Posts a check only when something is queued; the handler does the actual work.
   */
  public void scheduleCheck()
  {
    synchronized (this.lock)
    {
      if (this.mPending.size() > 0) {
        this.handler.sendEmptyMessage(3);
      }
      return;
    }
  }

  public String getAccountName()
  {
    return this.accountName;
  }

  public static void setCallback(ResultCallback provider)
  {
    callback = provider;
  }

  public long getAccountId()
  {
    return loadAccountId(false);
  }

  /**
   * Packs success as 1 or 2, together with the upload and pull counts, into an Intent handed to
   * the callback.
   */
  private void sendSyncResult(boolean success, int profileId, int upCount, int pullCount)
  {
    Intent intent = new Intent();
    intent.putExtra("acsyprid", profileId);
    intent.putExtra("acsyre", success ? 1 : 2);
    intent.putExtra("acsyupnum", upCount);
    intent.putExtra("acsypunum", pullCount);
    callback.onResult(1076, intent);
    ProfileLog.info("AccountProfileServiceManager", "MSG_ACCOUNT_PROFILE_SYNC_RESULT " + profileId + "_" + upCount + " " + pullCount);
  }

  public void notifyAccountChanged(boolean changed)
  {
    // The reload is deferred to the profile thread through the account-changed message.
    this.handler.sendEmptyMessage(4);
  }

  /**
   * Queues every opened profile except those whose stored record has a name, a zero update time,
   * and no store or no positive last sequence number.
   */
  public void checkAllProfiles()
  {
    ProfileLog.info("AccountProfileServiceManager", "fullCheck");
    Set<Integer> profileIds;
    synchronized (this.lock)
    {
      // Works on a copy, so the lock is not held during the database query below.
      profileIds = new LinkedHashSet<>(this.mProfileIds);
    }
    List<AccountStore.AnchorRecord> records = AccountStore.getInstance().listAllProfiles();
    if ((records != null) && (records.size() > 0))
    {
      for (AccountStore.AnchorRecord record : records)
      {
        if ((profileIds.contains(record.profileId)) && (!TextUtils.isEmpty(record.profileName)) && (record.updateTime == 0L))
        {
          CloudRecordStore service = getService(record.profileId);
          // A store that already has a positive sequence number for this account keeps the profile
          // queued.
          if ((service != null) && (service.getLastSeqNo(this.accountId, record.profileId) > 0))
            continue;
          profileIds.remove(record.profileId);
        }
      }
    }
    if (profileIds.size() > 0)
    {
      synchronized (this.lock)
      {
        for (Integer profileId : profileIds)
        {
          // Ids already waiting are not added twice.
          if (!this.mPending.contains(profileId)) {
            this.mPending.offer(profileId);
          }
        }
        if (this.mPending.size() > 0) {
          this.handler.sendEmptyMessage(3);
        }
      }
    }
  }

  public void addPendingProfile(int profileId)
  {
    synchronized (this.lock)
    {
      // Only opened profiles are queued, but a check is posted either way.
      if ((this.mProfileIds.contains(Integer.valueOf(profileId))) && (!this.mPending.contains(Integer.valueOf(profileId)))) {
        this.mPending.offer(Integer.valueOf(profileId));
      }
      this.handler.sendEmptyMessage(3);
      return;
    }
  }

  public long loadAccountId(boolean forceReload)
  {
    // Loads only on the first call (id still -1 and not yet initialised) or when forced. Without a
    // callback, the account becomes -1 and its name null.
    if (((this.accountId == -1L) && (!this.initialized)) || (forceReload))
    {
      long id;
      if (callback != null)
      {
        id = callback.getAccountId();
        this.accountName = callback.getSource();
      }
      else
      {
        this.accountName = null;
        id = 0L;
      }
      // Zero or negative ids from the callback become -1, the logged-out value.
      if (id > 0L)
        changeAccount(id);
      else
        changeAccount(-1L);
      this.initialized = true;
    }
    return this.accountId;
  }

  public void changeAccount(long newAccountId)
  {
    ProfileLog.info("AccountProfileServiceManager", " changeAccount " + this.accountId + "  " + newAccountId);
    // Passing the current id does nothing, so repeated reloads do not post another start message.
    if (this.accountId == newAccountId) {
      return;
    }
    if (newAccountId > 0L)
    {
      String flag = AccountStore.getInstance().getProfileName(newAccountId);
      // On the first use of an account, its flag is not yet "1". The code then creates the
      // account's key-value table in the encrypted storage, saves the flag and saves an enabled
      // status for profile 10001.
      if (!"1".equals(flag))
      {
        AccountKVProfileDB.createTable(AppConfig.getStorageService().getStorage("EncryptDefaultDBProvider"), newAccountId);
        AccountStore.getInstance().getProfileNameSaved(newAccountId, "1");
        new ProfileQuery().saveStatus(10001, true);
      }
      ProfileLog.info("AccountProfileServiceManager", "change account");
    }
    else if (newAccountId <= 0L)
    {
      ProfileLog.info("AccountProfileServiceManager", "login out");
    }
    this.accountId = newAccountId;
    if (this.accountId > 0L) {
      // Start runs 1 second later on the profile thread; a repeated start only clears the stores
      // and rechecks, because openProfiles runs only once.
      this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
  }

  private static class Holder
  {
    /**
     * The holder class defers construction, and with it thread and database setup, until the first
     * getInstance call.
     */
    public static AccountProfileServiceManager instance = new AccountProfileServiceManager();
  }
}
