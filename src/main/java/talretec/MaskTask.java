/*
 * Runnable that AccountIspManager.launchWithQuery queues on TaskExecutor. It keeps the call's
 * arguments and, when run, asks the shared IspResolver for the auth URL. It passes a MaskCallback,
 * which later reads the handler and callback back from this task.
 */
package talretec;

import android.content.Context;
import android.os.Handler;

import app.protocol.LoginLauncher;
import app.protocol.ShareService;

class MaskTask implements Runnable {

    final AccountIspManager manager;
    final Context context;
    final String source;
    final int operator;
    final ShareService shareService;
    final Handler handler;
    final LoginLauncher.QueryCallback callback;

    MaskTask(AccountIspManager accountIspManager, Context ctx, String src, int op, ShareService rtc, Handler hnd, LoginLauncher.QueryCallback qyCallback) {
        manager = accountIspManager;
        context = ctx;
        source = src;
        operator = op;
        shareService = rtc;
        handler = hnd;
        callback = qyCallback;
    }

    @Override
    public void run() {
        try {
            // Any Throwable from the resolver is logged and rethrown as a RuntimeException on the
            // executor thread; the host callback is not called for it.
            manager.ispManager.getIspAuthUrl(context, source, operator, shareService, new MaskCallback(this));
        } catch (Throwable throwable) {
            IspLog.debugWithThrowable("AccountIspManager", "1.0.0[getMaskMobileNumber] (Throwable)", throwable);
            throw new RuntimeException("1.0.0[getMaskMobileNumber] (Throwable)" + throwable);
        }
    }
}
