package app.protocol;

import com.tencent.ep.baseapp.common.SharkServiceProxy;

public class BaseAppServiceBinder {
    public static void register() {
        ServiceLocator.registerService(ReportService.class, SharkServiceProxy.class);
    }
}
