/*
 * Binds CommListSource to CommListSourceImpl in the registry during ServiceLocator.init.
 */
package app.protocol;

public class CommListSourceBinder {
    public static void register() {
        ServiceLocator.registerService(CommListSource.class, CommListSourceImpl.class);
    }
}
