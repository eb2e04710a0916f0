/*
 * Stand-in for Tinker's ShareTinkerInternals (the maker's hot-patch loader): the base apk's
 * TINKER_ID from the manifest meta-data, and ending the app's other processes.
 */
package com.tencent.tinker.loader.shareutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class ShareTinkerInternals {
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("TINKER_ID");
            return id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void killAllOtherProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.uid == Process.myUid() && process.pid != Process.myPid()) {
                Process.killProcess(process.pid);
            }
        }
    }
}
