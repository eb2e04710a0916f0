package selbeno;

import com.tencent.ep.storage.api.StorageApi;

import app.protocol.ServiceLocator;

/**
 * Entry to the profile module: the storage it keeps profiles in, the profile service, and the
 * callback that names the account the profiles belong to.
 */
public class AppConfig {
    private static volatile ResultCallback resultCallback;
    private static final ProfileManager profileManager = new ProfileManager();
    private static final SoftListProfileService profileStore = new SoftListProfileService();

    public static StorageApi getStorageService() {
        return ServiceLocator.getService(StorageApi.class);
    }

    public static DefaultProfileService getProfileService() {
        return DefaultProfileService.getInstance();
    }

    public static ProfileManager getProfileManager() {
        return profileManager;
    }

    public static SoftListProfileService getProfileStore() {
        return profileStore;
    }

    public static void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }
}
