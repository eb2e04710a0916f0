/*
 * Applies sampling pushes. For command 2211, the first push parameter is taken as a percentage,
 * and the device name from AppConfig2 decides, through StrategyChecker, whether reporting is on.
 * Every handled push is then acknowledged to the push service, with a different result on failure.
 */
package monitor;

import android.util.Log;

import java.util.ArrayList;

import app.protocol.AppConfig2;
import app.protocol.ServiceLocator;

class PushCallback
        extends com.tencent.ep.conch.api.ConchApi.PushListener {
    StrategyChecker checker;

    @Override
    public void onReceivePush(com.tencent.ep.conch.api.ConchPushInfo push) {
        // A push without command data is ignored and not acknowledged.
        if ((push == null) || (push.conch == null)) {
            return;
        }
        try {
            ArrayList<String> strategy = push.params;
            Log.i("conch", "onRecvPush excute EConchID.ECID_LOG_REPORT_STRAGETY  = ");
            if (push.conch.cmdId == 2211) {
                AppConfig2 appConfig2 = ServiceLocator.getService(AppConfig2.class);
                String deviceId = appConfig2.getName();
                this.checker.applyStrategy(strategy, deviceId);
            }
            com.tencent.ep.conch.api.ConchService conchService = ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
            // Reached for any command id, not only 2211; an exception anywhere above, such as a
            // non-numeric parameter, sends the failure result instead.
            conchService.reportConchResult(push, 3, 1);
        } catch (Exception e) {
            com.tencent.ep.conch.api.ConchService conchService = ServiceLocator.getService(com.tencent.ep.conch.api.ConchService.class);
            conchService.reportConchResult(push, 3, 2);
            e.printStackTrace();
        }
    }
}
