/*
 * Binds AuthClient to AccountProxy in the registry; ServiceLocator.init calls this at start-up.
 */
package app.protocol;

public class AuthClientBinder {
    public static void register() {
        ServiceLocator.registerService(AuthClient.class, AccountProxy.class);
    }
}
