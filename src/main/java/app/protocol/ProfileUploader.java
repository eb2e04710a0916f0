package app.protocol;

import java.util.ArrayList;
import java.util.List;

import selbeno.AccountKVProfileDB;
import selbeno.AppConfig;
import selbeno.ItemListHolder;
import selbeno.ProfileLog;
import selbeno.ProfileSyncReply;
import selbeno.ProfileSyncRequest;
import selbeno.WireItem;

/**
 * Syncs one profile of the signed-in account with the backend (cmd 13851, reply 23851): sends the
 * items changed here and the sequence number last synced to; the backend keeps them and answers
 * with every item changed since that number and the new number. The sent changes are then
 * confirmed, the pulled items stored, and the profile's change flag in AccountStore cleared. One
 * sync runs at a time, on a worker thread.
 */
public class ProfileUploader {
    public interface SyncListener {
        /** result 1 = synced, 2 = failed. */
        void onSyncFinished(int result, int profileId, int upCount, int pullCount);
    }

    private static final ProfileUploader INSTANCE = new ProfileUploader();
    private volatile boolean busy;
    private volatile SyncListener listener;

    public static ProfileUploader getInstance() {
        return INSTANCE;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public boolean isIdle() {
        return !busy;
    }

    public synchronized boolean startSync(final int profileId) {
        if (busy) {
            return false;
        }
        busy = true;
        AppConfig.getThreadFactory().execute(new Runnable() {
            @Override
            public void run() {
                sync(profileId);
            }
        }, "ProfileUploader");
        return true;
    }

    private void sync(int profileId) {
        int result = 2;
        int upCount = 0;
        int pullCount = 0;
        try {
            long accountId = AccountProfileAccess.getInstance().getAccountId();
            CloudRecordStore store = AccountProfileServiceManager.getInstance().getService(profileId);
            if (accountId > 0 && store != null) {
                AccountKVProfileDB db = AccountKVProfileDB.forProfile(accountId);
                List<AccountKVProfileDB.ProfileItem> changed = db.getItems(profileId, true);
                db.batchSetState(changed, 2);
                AccountStore.AnchorRecord anchor = AccountStore.getInstance().findAnchor(accountId, profileId);

                ProfileSyncRequest req = new ProfileSyncRequest();
                req.accountId = accountId;
                req.token = AccountProfileServiceManager.getInstance().getAccountName();
                req.guid = AppConfig.getPushService().getGuid();
                req.profileId = profileId;
                req.seqNo = store.getLastSeqNo(accountId, profileId);
                req.items = new ItemListHolder();
                req.items.values = new ArrayList<>();
                for (AccountKVProfileDB.ProfileItem item : changed) {
                    req.items.values.add(AccountKVProfileDB.ProfileItem.toWire(item, false));
                }
                FileEntry rsp = epac.MiscUtils.sendSync(AppConfig.getPushService(), "ProfileUploader", 13851, req,
                        23851, new ProfileSyncReply(), 30000L);
                if (rsp instanceof ProfileSyncReply && ((ProfileSyncReply) rsp).result == 0) {
                    ProfileSyncReply reply = (ProfileSyncReply) rsp;
                    db.applyDirty(changed);
                    List<AccountKVProfileDB.ProfileItem> pulled = new ArrayList<>();
                    if (reply.items != null && reply.items.values != null) {
                        for (WireItem w : reply.items.values) {
                            pulled.add(AccountKVProfileDB.ProfileItem.fromWire(w, profileId));
                        }
                    }
                    db.saveAll(pulled, profileId, false);
                    store.saveLastSeqNo(accountId, profileId, reply.seqNo);
                    if (anchor == null) {
                        AccountStore.getInstance().saveNameForProfile(profileId, accountId, String.valueOf(profileId));
                    } else {
                        AccountStore.getInstance().resetChangeFlag(profileId, accountId, anchor.updateTime);
                    }
                    result = 1;
                    upCount = changed.size();
                    pullCount = pulled.size();
                }
            }
        } catch (Throwable t) {
            ProfileLog.error("ProfileUploader", "sync " + profileId + " failed: " + t);
        }
        busy = false;
        SyncListener l = listener;
        if (l != null) {
            l.onSyncFinished(result, profileId, upCount, pullCount);
        }
    }
}
