/*
 * Implements ProfileModule by fetching AppConfig's profile manager once, at construction, into a
 * field nothing reads.
 */
package app.protocol;

import selbeno.AppConfig;
import selbeno.ProfileManager;

public class ProfileManagerHolder implements ProfileModule {
    @SuppressWarnings("unused")
    private ProfileManager profileManager;
    public ProfileManagerHolder() {
        profileManager = AppConfig.getProfileManager();
    }
}
