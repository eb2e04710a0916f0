package app.protocol;

import android.content.pm.PackageInfo;

/**
 * PackageManager service (PackageQuery): installed packages and APK files as AppInfo. query takes
 * a package name or an APK file path.
 */
public interface AppInfoQuery {
    boolean isInstalled(String packageName);

    AppInfo query(String packageOrApkPath, int flags);

    AppInfo queryApp(String packageName, int flags);

    AppInfo getAppInfo(String packageName, int flags);

    AppInfo parseApkFile(String apkPath, int flags);

    PackageInfo getPackageInfo(String packageName, int flags);

    /** -1 not installed, 1 versionCode is newer than the installed one, 0 the same, 2 older. */
    int checkVersion(String packageName, int versionCode);
}
