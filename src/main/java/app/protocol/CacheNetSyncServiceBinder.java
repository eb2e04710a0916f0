/*
 * Registers three profile bindings, each key class mapped to its holder or implementation class,
 * when ServiceLocator.init runs.
 */
package app.protocol;

public class CacheNetSyncServiceBinder {
    public static void register() {
        ServiceLocator.registerService(ProfileModule.class, ProfileManagerHolder.class);
        ServiceLocator.registerService(ProfileService.class, ProfileServiceImpl.class);
        ServiceLocator.registerService(ProfileProvider.class, ProfileStoreHolder.class);
    }
}
