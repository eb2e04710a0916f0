/*
 * Binds ConchService to ConchServiceImpl in the registry; ServiceLocator.init calls this at
 * start-up.
 */
package app.protocol;

import com.tencent.ep.conch.api.ConchService;
import com.tencent.ep.conch.api.ConchServiceImpl;

public class ConchServiceBinder {
    public static void register() {
        ServiceLocator.registerService(ConchService.class, ConchServiceImpl.class);
    }
}
