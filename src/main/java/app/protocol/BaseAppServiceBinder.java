/*
 * Binds AppConfig2 to SharkServiceProxy and TaskScheduler2 to TaskSchedulerImpl in the registry;
 * called from ServiceLocator.init.
 */
package app.protocol;

import com.tencent.ep.baseapp.common.SharkServiceProxy;

public class BaseAppServiceBinder {
    public static void register() {
        ServiceLocator.registerService(AppConfig2.class, SharkServiceProxy.class);
        ServiceLocator.registerService(TaskScheduler2.class, TaskSchedulerImpl.class);
    }
}
