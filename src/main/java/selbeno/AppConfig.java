package selbeno;

import android.content.Context;

import com.tencent.ep.storage.api.StorageApi;

import app.protocol.AccountProfileServiceManager;
import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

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

    public static Context getContext() {
        return ServiceLocator.getContext();
    }

    public static TaskScheduler2 getThreadFactory() {
        return ServiceLocator.getService(TaskScheduler2.class);
    }

    /** Profile change pushes come over the backend channel; its client id is the GUID. */
    public static AppConfig2 getPushService() {
        return ServiceLocator.getService(AppConfig2.class);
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

    /** The account module names its account here; profile sync follows it to that account. */
    public static void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
        AccountProfileServiceManager.setCallback(callback);
        AccountProfileServiceManager.getInstance().notifyAccountChanged(true);
    }
}
