package selbeno;

import com.tencent.ep.storage.api.KeyValueStore;

/**
 * Integer profile values of the signed-in app, kept per profile id under a stat key in the app's
 * key-value storage.
 */
public class DefaultProfileService {
    private static final DefaultProfileService INSTANCE = new DefaultProfileService();

    public static DefaultProfileService getInstance() {
        return INSTANCE;
    }

    private KeyValueStore store(int profileId) {
        return AppConfig.getStorageService().getPreferences("profile_" + profileId);
    }

    public synchronized int queryProfile(int profileId, String stat, int value) {
        return store(profileId).getInt(stat, value);
    }

    public synchronized void saveProfile(int profileId, String stat, int value) {
        KeyValueStore store = store(profileId);
        store.putInt(stat, value);
        store.apply();
        AppConfig.getStorageService().getPreferences("profile_ids").putBoolean("" + profileId, true);
    }

    public synchronized void deleteProfile(int profileId) {
        store(profileId).clear();
        AppConfig.getStorageService().getPreferences("profile_ids").remove("" + profileId);
    }

    public synchronized void clearAll() {
        KeyValueStore ids = AppConfig.getStorageService().getPreferences("profile_ids");
        for (String id : ids.getAll().keySet()) {
            store(Integer.parseInt(id)).clear();
        }
        ids.clear();
    }
}
