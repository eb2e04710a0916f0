/*
 * Gates patch merging on device limits and relaunches the app afterward. checkPatchPreconditions
 * runs the switch, heap and free-storage checks in that order and stops at the first failure,
 * returning codes that PatchUpgradeListener describes. restartApp relaunches through a short
 * alarm, then kills its own process.
 */
package ephp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public class AppRestarter {

    /**
     * Returns false, so checkPatchPreconditions goes straight to the memory check.
     */
    public static boolean isPatchBlocked() {
        return false;
    }

    /**
     * A StatFs failure leaves the total at zero and the result false. Example: 100 MB free against
     * 60 MB required gives true, but exactly 60 MB gives false since the test is strict.
     */
    @Deprecated
    public static boolean hasEnoughRomSpace(long sizeRequired) {
        long availableBytes = 0L;
        long totalBytes;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            availableBytes = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            totalBytes = statFs.getBlockSize() * blockCount;
        } catch (Exception ignored) {
            totalBytes = 0L;
        }
        return totalBytes != 0 && availableBytes > sizeRequired;
    }

    public static int checkPatchPreconditions(long rom, int memory) {
        if (isPatchBlocked()) {
            // patching switched off
            return -20;
        }
        // Example: memory 32 returns -22 without touching storage.
        if (memory < 45) {
            return -22;
        }
        if (hasEnoughRomSpace(rom)) {
            return 0;
        }
        return PatchUpgradeListener.ERROR_PATCH_ROM_SPACE;
    }

    public static void restartApp(Context context) {
        if (context == null) {
            return;
        }
        try {
            ShareTinkerInternals.killAllOtherProcess(context);
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            if (pendingIntent == null) {
                return;
            }
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm has to be set before killProcess, since after the kill nothing here can
            // start the launch activity; it fires 100 ms later.
            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("Utils", e.toString());
            }
        }
    }
}
