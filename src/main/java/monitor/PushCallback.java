package monitor;

import android.util.Log;

import java.util.ArrayList;

import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;

class PushCallback
        extends com.tencent.ep.conch.api.b.a {
    StrategyChecker checker;

    @Override
    public void a(com.tencent.ep.conch.api.a push) {
        // These pushes are dropped without being acknowledged.
        if ((push == null) || (push.d == null)) {
            return;
        }
        try {
            ArrayList<String> strategy = push.a_4;
            Log.i("conch", "onRecvPush excute EConchID.ECID_LOG_REPORT_STRAGETY  = ");
            // Only this command changes the strategy. Every push that gets this far is still
            // acknowledged with (3, 1) on success or (3, 2) on an exception.
            if (push.d.cmdId == 2211) {
                AppConfig2 appConfig2 = ServiceLocator.getService(AppConfig2.class);
                String deviceId = appConfig2.getName();
                this.checker.applyStrategy(strategy, deviceId);
            }
            com.tencent.ep.conch.api.b conchService = ServiceLocator.getService(com.tencent.ep.conch.api.b.class);
            conchService.a(push, 3, 1);
        } catch (Exception e) {
            com.tencent.ep.conch.api.b conchService = ServiceLocator.getService(com.tencent.ep.conch.api.b.class);
            conchService.a(push, 3, 2);
            e.printStackTrace();
        }
    }
}
