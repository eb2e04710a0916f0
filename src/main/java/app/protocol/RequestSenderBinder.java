/*
 * Binds RequestSender to LubanClient in the registry during ServiceLocator.init.
 */
package app.protocol;

import eplb.LubanClient;

public class RequestSenderBinder {
    public static void register() {
        ServiceLocator.registerService(RequestSender.class, LubanClient.class);
    }
}
