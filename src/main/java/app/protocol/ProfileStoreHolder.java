/*
 * Implements ProfileProvider by fetching AppConfig's profile store once, at construction, into a
 * field nothing reads.
 */
package app.protocol;

import selbeno.AppConfig;
import selbeno.SoftListProfileService;

public class ProfileStoreHolder implements ProfileProvider {
    @SuppressWarnings("unused")
    SoftListProfileService profileStore;
    public ProfileStoreHolder() {
        profileStore = AppConfig.getProfileStore();
    }
}
