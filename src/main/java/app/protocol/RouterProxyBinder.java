/*
 * Binds RouterProxy to RouterProxyImpl in the registry during ServiceLocator.init.
 */
package app.protocol;

public class RouterProxyBinder {
    public static void register() {
        ServiceLocator.registerService(RouterProxy.class, RouterProxyImpl.class);
    }
}
