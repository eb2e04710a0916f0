/*
 * Gives a process-wide handle for storing and reading integer profile values through a
 * host-provided bridge, all under the fixed namespace KSPNAME. init has to run once before
 * getInstance, which throws otherwise. Every instance method is synchronized on the single
 * instance, so reads, writes and the clear do not interleave. initListener installs a callback
 * that hands the bridge an account id and token and logs each result intent.
 */
package epac;

import android.content.Intent;

import app.protocol.ResultCallback2;
import app.protocol.ServiceLocator;
import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

public class ProfileService {
    private static final String TAG = "ProfileService";

    private static final int KSPNAME = 10001;

    private final app.protocol.ProfileService hostBridge = ServiceLocator.getService(app.protocol.ProfileService.class);
    private final KeyValueStore accountStorage = ServiceLocator.getService(StorageApi.class).getPreferences("account_misc");

    private static ProfileService instance;
    /**
     * A second call only logs an error, and the first instance stays in place.
     */
    public static synchronized void init() {
        if(ProfileService.instance != null) {
            EpLogger.error(TAG, "You have already called init!!!");
        } else {
            ProfileService.instance = new ProfileService();
        }
    }

    public static synchronized ProfileService getInstance() {
        if(null == ProfileService.instance) {
            throw new RuntimeException("You should call init first!!!");
        } else {
            return ProfileService.instance;
        }
    }

    private ProfileService(){
    }

    public synchronized int getValue(int key){
        // The int key is sent as its decimal string, so getValue(5) queries "5" under namespace
        // 10001, with -1 as the fallback argument.
        int value = this.hostBridge.queryProfile(KSPNAME, ""+key, -1);

        EpLogger.debug(TAG, "get " + key+ " , "+value );
        return value;
    }

    /**
     * The clear wipes every key in KSPNAME, not one
     * entry.
     */
    public synchronized void clear(){
        hostBridge.deleteProfile(KSPNAME);
    }

    public synchronized void setValue(int key, int  value){
        EpLogger.debug(TAG, "set " + key+ " , "+value );
        hostBridge.saveProfile(KSPNAME, ""+key, value);
    }

    synchronized void initListener(final long accountId, final String token) {
        EpLogger.debug(TAG, "initListener "+accountId );
        // The callback captures accountId and token at the time of this call and returns them
        // unchanged each time the bridge asks for them.
        hostBridge.setResultCallback(new ResultCallback2() {
            @Override
            public String getSource() {
                EpLogger.error(TAG, "getToken" );
                return token;
            }

            @Override
            public long getAccountId() {
                EpLogger.error(TAG, "getAccountID "+accountId);
                return accountId;
            }

            @Override
            public void onResult(int msgId, Intent intent) {
                EpLogger.debug(TAG,
                        "broadcastHostMsgAsync, msgId:["+msgId+"]intent:["+intent+"]");
                // A null intent is logged and ignored, so getIntExtra is never called on null.
                if(intent == null) {
                    EpLogger.error(TAG,
                            "broadcastHostMsgAsync, msgId:["+msgId+"]intent == null");
                    return;
                }

                // Missing extras fall back to -1, except the result, which falls back to 2; all
                // four values are only logged.
                int profileId =  intent.getIntExtra("acsyprid", -1);
                int ret =  intent.getIntExtra("acsyre", 2);
                int uploadNum = intent.getIntExtra("acsyupnum", -1);
                int pushNum = intent.getIntExtra("acsypunum", -1);

                EpLogger.debug(TAG,
                        "broadcastHostMsgAsync, profileId:["+profileId+
                        "]ret:["+ret+
                        "]uploadNum:["+uploadNum+
                        "]pushNum:["+pushNum+"]");
            }
        });
    }
}
