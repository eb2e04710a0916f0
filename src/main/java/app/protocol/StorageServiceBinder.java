/*
 * Binds StorageApi to StorageFacade in the registry; ServiceLocator.init calls this at start-up.
 */
package app.protocol;

import com.tencent.ep.storage.api.StorageApi;
import com.tencent.ep.storage.api.StorageFacade;

public class StorageServiceBinder {
    public static void register() {
        ServiceLocator.registerService(StorageApi.class, StorageFacade.class);
    }
}
