/*
 * Stores and reads one account id under the key sc_ac in the ConfigInfo key-value preferences,
 * looking that store up through ServiceLocator on every call.
 */
package epac;

import app.protocol.ServiceLocator;
import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

public class AccountConfig {

    public static AccountConfig create() {
        return new AccountConfig();
    }

    public void setScAc(long accountId) {
        KeyValueStore keyValueStore = getConfigStorage();
        keyValueStore.putLong("sc_ac", accountId);
    }

    public long getScAc() {
        // Yields 0 when no id has been stored yet.
        return getConfigStorage().getLong("sc_ac", 0L);
    }

    public KeyValueStore getConfigStorage() {
        StorageApi storageApi = ServiceLocator.getService(StorageApi.class);
        KeyValueStore keyValueStore = storageApi.getPreferences("ConfigInfo");
        return keyValueStore;
    }
}
