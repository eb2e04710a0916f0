/*
 * Binds MessageCenter to ActivityResultHandler in the registry; ServiceLocator.init calls this.
 */
package app.protocol;

public class ActivityResultServiceBinder {
    public static void register() {
        ServiceLocator.registerService(MessageCenter.class, ActivityResultHandler.class);
    }
}
