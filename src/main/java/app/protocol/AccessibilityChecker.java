/*
 * Guides the user to turn on an accessibility feature and reports back once it is on.
 * checkAccessibility asks the dispatcher's queryStatus, treating 0 as enabled; otherwise it opens
 * the system accessibility settings, shows a text guide overlay and starts a background
 * HandlerThread that polls every 100 ms for up to 15 s. The static checkThread is shared state:
 * while it is non-null, new checks are ignored, and stopCheck quits it, clears it and dismisses
 * the overlay.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;

import com.tencent.ep.taiji.AppContextHolder;
import com.tencent.ep.taiji.ui.GuideWindowManager;
import com.tencent.ep.taiji.ui.MainActivity;

public class AccessibilityChecker {
    //开启辅助引导入口，先检查是否已开启，未开启则跳转到系统设置页引导开启，否则直接回调开启成功
    private static HandlerThread checkThread;

    public static void checkAccessibility(Context activity, final Callback callback) {
        // A poll already running turns this call into a no-op, and the callback passed here is
        // dropped.
        if (checkThread != null) {
            return;
        }
        if (DispatcherHolder.getInstance().getDispatcher().queryStatus(activity) == 0) {
            callback.onResult(true);
        } else {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            activity.startActivity(intent);

            GuideConfig guideConfig = new GuideConfig.GuideConfigBuilder(GuideStyle.TEXT).setGuideText("找到“手机管家”，开启辅助点击功能").build();
            if (guideConfig == null) {
                return;
            }
            GuideWindowManager mgr = GuideWindowManager.getInstance();
            mgr.show(AppContextHolder.getContext(), guideConfig, true);
            // The callback is only ever called with true; if the 15 s limit passes first, it is
            // not called at all.
            waitForAccessibility(activity, callback);
        }
    }

    public static void stopCheck() {
        if (checkThread != null && checkThread.isAlive()) {
            // quit() ends the looper, so a pending delayed poll is dropped; clearing the field
            // lets a later checkAccessibility start again.
            checkThread.quit();
            checkThread = null;
        }
        GuideWindowManager mgr = GuideWindowManager.getInstance();
        mgr.dismiss(AppContextHolder.getContext());
    }

    //轮询辅助功能开启状态，每隔0.1秒检查是否开启，超过15s后还没开启则放弃
    private static void waitForAccessibility(final Context ctx, final Callback callback) {
        checkThread = new HandlerThread("CheckAccessibility");
        checkThread.start();

        final long startTime = System.currentTimeMillis();
        new Handler(checkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Example: a message handled 15001 ms after startTime stops polling without
                // calling the callback.
                if (System.currentTimeMillis() - startTime > 15000) {
                    stopCheck();
                } else if(DispatcherHolder.getInstance().getDispatcher().queryStatus(ctx) == 0) {
                    stopCheck();
                    // Brings the user back from the settings screen to MainActivity before success
                    // is reported.
                    ctx.startActivity(new Intent(ctx,MainActivity.class));
                    callback.onResult(true);
                } else {
                    // Reschedules itself on the same looper, so the loop ends only through
                    // stopCheck.
                    sendEmptyMessageDelayed(0, 100);
                }
            }
        }.sendEmptyMessage(0);
    }


    public interface Callback {
        void onResult(boolean result);
    }
}
