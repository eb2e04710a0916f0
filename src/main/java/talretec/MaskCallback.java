/*
 * Adapter that receives the resolver's query result for a MaskTask and hands it to the host
 * callback. It posts through the task's Handler when one was given, otherwise it calls directly on
 * whatever thread delivered the result.
 */
package talretec;

import app.protocol.LoginLauncher;
import app.protocol.QueryResult;

class MaskCallback implements LoginLauncher.QueryCallback {

    final MaskTask task;

    MaskCallback(MaskTask maskTask) {
        task = maskTask;
    }

    @Override
    public void onQueryResult(int resultCode, String message, final QueryResult result) {
        IspLog.debug("AccountIspManager", "1.0.0[getMaskMobileNumber] maskMobileCallBack " + resultCode
                + " , " + message+ " , " + result + " call back...");
        if (task.handler != null) {
            task.handler.post(new MaskCallbackPost(this, resultCode, message, result));
        } else {
            task.callback.onQueryResult(resultCode, message, result);
        }

    }
}
