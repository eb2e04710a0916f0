package app.protocol;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;

/**
 * AppInfoQuery on the PackageManager: flags are PackageManager GET_* flags; the certificate MD5 is
 * filled when the package info carries signatures.
 */
public class PackageQuery implements AppInfoQuery {

    private PackageManager pm() {
        return AppContextHolder2.getAppContext().getPackageManager();
    }

    @Override
    public boolean isInstalled(String packageName) {
        return getPackageInfo(packageName, 0) != null;
    }

    @Override
    public AppInfo query(String packageOrApkPath, int flags) {
        if (packageOrApkPath != null && packageOrApkPath.indexOf(File.separatorChar) >= 0) {
            return parseApkFile(packageOrApkPath, flags);
        }
        return queryApp(packageOrApkPath, flags);
    }

    @Override
    public AppInfo queryApp(String packageName, int flags) {
        return toAppInfo(getPackageInfo(packageName, flags | PackageManager.GET_SIGNATURES), null);
    }

    @Override
    public AppInfo getAppInfo(String packageName, int flags) {
        return queryApp(packageName, flags);
    }

    @Override
    public AppInfo parseApkFile(String apkPath, int flags) {
        if (apkPath == null || !new File(apkPath).exists()) {
            return null;
        }
        return toAppInfo(pm().getPackageArchiveInfo(apkPath, flags | PackageManager.GET_SIGNATURES), apkPath);
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        if (packageName == null) {
            return null;
        }
        try {
            return pm().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int checkVersion(String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(packageName, 0);
        if (info == null) {
            return -1;
        }
        long installed = info.getLongVersionCode();
        return versionCode > installed ? 1 : (versionCode == installed ? 0 : 2);
    }

    private AppInfo toAppInfo(PackageInfo info, String apkPath) {
        if (info == null) {
            return null;
        }
        AppInfo app = new AppInfo();
        app.setPackageName(info.packageName);
        app.setVersionName(info.versionName);
        app.setVersionCode((int) info.getLongVersionCode());
        app.setApkPath(apkPath != null ? apkPath : (info.applicationInfo != null ? info.applicationInfo.sourceDir : null));
        if (info.applicationInfo != null) {
            app.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm())));
        }
        Signature[] signatures = info.signatures;
        if (signatures != null && signatures.length > 0) {
            try {
                app.setCertMd5(PathUtils.toHexString(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())));
            } catch (Exception e) {
                DownloadLog.logException("PackageQuery", e);
            }
        }
        return app;
    }
}
