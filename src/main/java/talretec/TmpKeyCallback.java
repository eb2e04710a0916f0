/*
 * Adapter for the resolver's temporary-key result. It forwards all four values to the TmpKeyTask's
 * host callback, posting through the task's Handler when there is one and otherwise calling
 * directly on the delivering thread.
 */
package talretec;

import app.protocol.LoginLauncher;
import app.protocol.LoginResult;

class TmpKeyCallback implements LoginLauncher.LoginCallback {

    final TmpKeyTask task;

    TmpKeyCallback(TmpKeyTask tmpKeyTask) {
        task = tmpKeyTask;
    }

    @Override
    public void onLoginResult(int resultCode, String message, final LoginResult result, String detail) {
        IspLog.debug("AccountIspManager", "1.0.0[getMaskMobileNumber] mobileTmpKeyCallBack " + resultCode + " , " + message + " , " + result + " , " + detail + " call back...");

        if (task.handler != null) {
            task.handler.post(new TmpKeyCallbackPost(this, resultCode, message, result, detail));
        } else {
            task.callback.onLoginResult(resultCode, message, result, detail);
        }
    }
}
