package app.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the image loaders: the disk cache of icons, package icons and resources.
 */
class ImageUtils {

    /**
     * The icon cache file of a uri: cache/icons/<md5 of the uri>.png.
     */
    static String getCachePath(Context context, String uri) {
        String name;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            name = Integer.toHexString(uri.hashCode());
        }
        return new File(new File(context.getCacheDir(), "icons"), name + ".png").getPath();
    }

    static int getDefaultIconId(Context context) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    /**
     * When the installed package was last updated; 0 when it is not installed.
     */
    static long getFileModified(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The icon resource of an APK file; 0 when it has none or cannot be read.
     */
    static int getResourceId(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null || info.applicationInfo == null ? 0 : info.applicationInfo.icon;
    }

    /**
     * The resources of an APK file that is not installed.
     */
    static Resources getResources(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return context.getResources();
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        try {
            return pm.getResourcesForApplication(app);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getResources();
        }
    }

    static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * From API 26 launcher icons are adaptive and not bitmap resources, so they are drawn from the
     * package manager's drawable instead of decoded.
     */
    static boolean useLegacyIcons() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
