/*
 * Runnable that holds one temporary-key result and, when the Handler runs it, passes the code,
 * message, result and detail to the host callback.
 */
package talretec;

import app.protocol.LoginResult;

class TmpKeyCallbackPost implements Runnable {

    final TmpKeyCallback wrapper;
    final int resultCode;
    final String message;
    final LoginResult result;
    final String detail;

    TmpKeyCallbackPost(TmpKeyCallback callback, int resCode, String msg, LoginResult res, String dtl) {
        wrapper = callback;
        resultCode = resCode;
        message = msg;
        result = res;
        detail = dtl;
    }

    @Override
    public void run() {
        wrapper.task.callback.onLoginResult(resultCode, message, result, detail);
    }
}
