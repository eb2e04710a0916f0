/*
 * Registers a push listener with the push service and turns incoming profile-change pushes into a
 * reply list. The listener accepts only bundles whose label matches the push service's guid, whose
 * header command is 20002 and whose timestamp is positive; that timestamp is then used as the
 * account id. It deserializes the payload into a list of profile ids and updates the anchor store
 * through AccountStore. It then queues each id with AccountProfileServiceManager and returns one
 * pair per id.
 */
package app.protocol;

import selbeno.AppConfig;
import selbeno.IntListHolder;
import selbeno.IntPair;
import selbeno.IntPairList;
import selbeno.MessageHeader;
import selbeno.ProfileLog;
import selbeno.RequestBundle;
import selbeno.SerializationUtil;

import java.util.ArrayList;

public class ProfileRegistry {

    public static ProfileRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ResultCallback pushListener = new ResultCallback() {

        // Returns null for any push it does not accept, or whose id list is empty or unreadable.
        // Otherwise it returns a Triple that echoes extra1 and extra2 together with the pair list.
        @Override
        public Triple<Long, Integer, FileEntry> getResult(int sequence,
                long extra1, int extra2, FileEntry entity) {

            ProfileLog.debug("AcProfilePushHelper", "SYNC_PUSH_DATA_CHANGE_LIST");

            RequestBundle sest = (RequestBundle) entity;
            MessageHeader header = sest.request;

            if (header != null) {
                ProfileLog.info("AcProfilePushHelper", "header.cmd " + header.cmd);
            }
            if (sest.label != null && sest.label.equals(AppConfig.getPushService().getGuid())
                    && header != null && header.cmd == 20002
                    && sest.timestamp > 0) {

                byte[] buf = sest.payload;
                IntListHolder instance = new IntListHolder();
                instance = SerializationUtil.deserialize(buf, instance, false);

                if (instance != null) {
                    ArrayList<Integer> profileChangeList = instance.values;
                    if (profileChangeList != null
                            && profileChangeList.size() > 0) {

                        ProfileLog.info("AcProfilePushHelper", "profileChangeList "
                                + instance.values + " profile.accountId"
                                + sest.timestamp);
                        
                        // The flag ends true when the account has none of the ids stored, or when
                        // markRemoved stamps at least one row; it stays false only when rows exist
                        // but none were updated. Example: ids [5] for account 42 with no stored
                        // row give the pair (1001, 5).
                        boolean changeFlagFromSvr = false;

                        boolean isAccountExist = AccountStore.getInstance()
                                .hasProfiles(profileChangeList, sest.timestamp);

                        if (!isAccountExist) {
                            changeFlagFromSvr = true;
                        } else
                        {
                            int count = AccountStore.getInstance().markRemoved(
                                    profileChangeList, sest.timestamp, false);

                            if (count > 0)
                            {
                                changeFlagFromSvr = true;
                            }
                        }

                        IntPairList datas = new IntPairList();
                        datas.items = new ArrayList<IntPair>();

                        for (int changeId : profileChangeList) {

                            AccountProfileServiceManager.getInstance()
                                    .addPendingProfile(changeId);

                            IntPair pair = new IntPair();
                            pair.second = changeId;

                            // Every pair from one push carries the same first value, since the
                            // flag is computed once for the whole list.
                            pair.first = changeFlagFromSvr ? 1001 : 1002;
                            datas.items.add(pair);

                            ProfileLog.info("AcProfilePushHelper", "change profile id "
                                    + changeId + " flag "
                                    + changeFlagFromSvr);
                        }
                        return new Triple<Long, Integer, FileEntry>(extra1,
                                extra2, datas);

                    }
                    ProfileLog.info("AcProfilePushHelper", "profileChangeList empty");

                }

            }
            return null;
        }

    };

    public void registerPush() {
        ProfileLog.info("AcProfilePushHelper", "registerPush");
        // Passes a fresh empty RequestBundle along with 13850 and 1024; the pushListener field
        // receives the callbacks.
        AppConfig.getPushService().sendRequestWithCallback(13850, new RequestBundle(), 1024, pushListener);
        
    }

    private static class SingletonHolder {
        public static ProfileRegistry INSTANCE = new ProfileRegistry();
    }

}
