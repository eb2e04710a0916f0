/*
 * Runnable that AccountIspManager.launchWithLogin queues on TaskExecutor. It keeps the call's
 * arguments and, when run, calls getIspAuthUrlListener on the shared IspResolver. It passes a
 * TmpKeyCallback, which later reads the handler and callback from this task.
 */
package talretec;

import android.content.Context;
import android.os.Handler;

import app.protocol.LoginLauncher;
import app.protocol.ShareService;

class TmpKeyTask implements Runnable {

    final AccountIspManager manager;
    final Context context;
    final String source;
    final int operator;
    final ShareService shareService;
    final Handler handler;
    final LoginLauncher.LoginCallback callback;

    TmpKeyTask(AccountIspManager accountIspManager, Context ctx, String src, int op, ShareService rtc, Handler hnd, LoginLauncher.LoginCallback tmpKeyCallback) {
        manager = accountIspManager;
        context = ctx;
        source = src;
        operator = op;
        shareService = rtc;
        handler = hnd;
        callback = tmpKeyCallback;
    }

    @Override
    public void run() {
        try {
            // A Throwable from the resolver is logged and rethrown as a RuntimeException on the
            // pool thread, so the host callback gets nothing for that failure.
            manager.ispManager.getIspAuthUrlListener(context, source, operator, shareService, new TmpKeyCallback(this));
        } catch (Throwable throwable) {
            IspLog.debugWithThrowable("AccountIspManager", "1.0.0[getMaskMobileNumber] (Throwable)", throwable);
            throw new RuntimeException("1.0.0[getMaskMobileNumber] (Throwable)" + throwable);
        }
    }
}
