package selbeno;

import android.content.ContentValues;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageClient;

import app.protocol.AccountProfileAccess;
import app.protocol.AccountProfileServiceManager;
import app.protocol.CloudRecordStore;

/**
 * Integer profile values of the signed-in account (service 1, profile ids 10000 to 19999), kept as
 * int items in the account's key-value profile table. A change is stored as a local change and
 * queued for sync with the backend; the sequence number each profile was synced to is kept per
 * account.
 */
public class DefaultProfileService implements CloudRecordStore {
    private static final DefaultProfileService INSTANCE = new DefaultProfileService();

    public static DefaultProfileService getInstance() {
        return INSTANCE;
    }

    public int getServiceId() {
        return 1;
    }

    private static KeyValueStore seqNos() {
        return AppConfig.getStorageService().getPreferences("profile_seq");
    }

    private static StorageClient storage() {
        return AppConfig.getStorageService().getStorage("EncryptDefaultDBProvider");
    }

    private static String table() {
        return AccountKVProfileDB.tableNameFor(AccountProfileAccess.getInstance().getAccountId());
    }

    public synchronized int queryProfile(int profileId, String stat, int value) {
        AccountKVProfileDB.ProfileItem item = AccountKVProfileDB.forCurrentAccount().getItem(profileId, stat);
        return item == null ? value : item.intValue;
    }

    public synchronized void saveProfile(int profileId, String stat, int value) {
        AccountKVProfileDB.ProfileItem item = new AccountKVProfileDB.ProfileItem();
        item.type = 1;
        item.keyId = stat;
        item.intValue = value;
        item.profileId = profileId;
        if (AccountKVProfileDB.forCurrentAccount().saveItem(item, null) == 0) {
            AccountProfileServiceManager.getInstance().addPendingProfile(profileId);
        }
    }

    /** Drops the local copy of the profile; the next sync pulls it whole from the backend. */
    public synchronized void deleteProfile(int profileId) {
        long accountId = AccountProfileAccess.getInstance().getAccountId();
        storage().delete(table(), "j = ?", new String[]{String.valueOf(profileId)});
        seqNos().remove(accountId + "_" + profileId);
        AccountProfileServiceManager.getInstance().addPendingProfile(profileId);
    }

    public synchronized void clearAll() {
        storage().delete(table(), null, null);
        seqNos().clear();
    }

    /** Changes left in sync by an interrupted sync are sent again. */
    @Override
    public synchronized void clear() {
        ContentValues values = new ContentValues();
        values.put("k", 1);
        storage().update(table(), values, "k = 2", null);
    }

    @Override
    public long getLastSeqNo(long accountId, int profileId) {
        return seqNos().getLong(accountId + "_" + profileId, 0);
    }

    @Override
    public void saveLastSeqNo(long accountId, int profileId, long seqNo) {
        KeyValueStore store = seqNos();
        store.putLong(accountId + "_" + profileId, seqNo);
        store.apply();
    }

    @Override
    public void setUploading(int profileId, boolean success) {
        if (!success) {
            AccountKVProfileDB.forCurrentAccount().clearSyncingState(profileId);
        }
    }
}
