/*
 * Stand-in for the taiji permission engine (the maker's permission adaptation engine is not
 * available). It reports each permission's state as Android reports it (0 = granted, -1 = not
 * granted, -2 = Android has no way to tell), offers the manual route (2) for what the system
 * settings grant and both routes (3) for the special settings pages, and answers a grant request
 * by showing the guide (GuideActivity, its callback registered in GuideRegistry), opening the
 * app's system settings when the guide is read, and handing back the states again. scan hands the
 * scheme items to the app's LocalSchemeMaker.
 */
package app.protocol;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.tencent.ep.taiji.AppContextHolder;
import com.tencent.ep.taiji.GuideRegistry;
import com.tencent.ep.taiji.ui.GuideActivity;

import java.util.List;

public class EngineFacade {
    public static final int GRANTED = 0;
    public static final int DENIED = -1;
    public static final int UNKNOWN = -2;

    /** Taiji permission id -> Android permission (null: not a runtime permission). */
    private static String androidPermission(int id) {
        switch (id) {
            case 2: return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case 1: return Manifest.permission.READ_PHONE_STATE;
            case 9: return Manifest.permission.CALL_PHONE;
            case 10: return Manifest.permission.READ_CALL_LOG;
            case 11: return Manifest.permission.WRITE_CALL_LOG;
            case 12: return Manifest.permission.PROCESS_OUTGOING_CALLS;
            case 13: return Manifest.permission.ANSWER_PHONE_CALLS;
            case 14: return Manifest.permission.READ_SMS;
            case 15: return Manifest.permission.RECEIVE_SMS;
            case 16: return Manifest.permission.SEND_SMS;
            case 17: return "android.permission.WRITE_SMS";
            case 18: return Manifest.permission.RECEIVE_MMS;
            case 19: return Manifest.permission.RECEIVE_WAP_PUSH;
            case 20: return "android.permission.READ_MMS";
            case 21: return Manifest.permission.READ_CONTACTS;
            case 22: return Manifest.permission.WRITE_CONTACTS;
            case 23: return Manifest.permission.GET_ACCOUNTS;
            case 24: return Manifest.permission.ACCESS_FINE_LOCATION;
            case 26: return "com.android.launcher.permission.INSTALL_SHORTCUT";
            case 27: return Manifest.permission.READ_CALENDAR;
            case 28: return Manifest.permission.WRITE_CALENDAR;
            case 29: return Manifest.permission.CAMERA;
            case 30: return Manifest.permission.RECORD_AUDIO;
            case 32: return Manifest.permission.GET_ACCOUNTS;
            case 7: return Manifest.permission.QUERY_ALL_PACKAGES;
            default: return null;
        }
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /** Each permission's state as Android reports it. */
    public static int[] process(int[] permissions) {
        int[] states = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            states[i] = state(permissions[i]);
        }
        return states;
    }

    private static int state(int id) {
        Context ctx = context();
        String permission = androidPermission(id);
        if (permission != null) {
            return ctx.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                    ? GRANTED : DENIED;
        }
        switch (id) {
            case 5:
                return Settings.canDrawOverlays(ctx) ? GRANTED : DENIED;
            case 8:
                return ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()
                        ? GRANTED : DENIED;
            case 6: {
                AppOpsManager ops = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                return ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                        ctx.getPackageName()) == AppOpsManager.MODE_ALLOWED ? GRANTED : DENIED;
            }
            default:
                return UNKNOWN;
        }
    }

    /** Grant routes for a permission: 0 none, 1 helper, 2 manual, 3 both. */
    public static int getStatus(int id) {
        if (androidPermission(id) != null) {
            return 2;
        }
        return id == 5 || id == 6 || id == 8 ? 3 : 0;
    }

    /** What a permission is for, as Android names it ("" when it is no Android permission). */
    public static String getDescription(int id) {
        String permission = androidPermission(id);
        return permission == null ? "" : permission.substring(permission.lastIndexOf('.') + 1);
    }

    public static Request createRequest(int[] permissions) {
        return new Request(permissions);
    }

    public static boolean scan(Context context, String path, List<ScanItem> items) {
        return com.tencent.qqpimsecure.taiji.LocalSchemeMaker.saveSchemes(context, path, items);
    }

    public static class Request {
        private final int[] permissions;
        private int mode;

        Request(int[] permissions) {
            this.permissions = permissions;
        }

        public Request setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public void start(ResultCallback callback) {
            Context ctx = context();
            GuideRegistry.setGuideCallback(() -> {
                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", ctx.getPackageName(), null));
                ctx.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(permissions, process(permissions)));
            });
            Intent guide = new Intent(ctx, GuideActivity.class)
                    .putExtra("style", GuideStyle.TEXT)
                    .putExtra("guideStr", mode == 1 ? "辅助模式：请在设置页中开启相关权限"
                            : "请在设置页中开启相关权限")
                    .putExtra("permissions", permissions)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(guide);
        }
    }
}
