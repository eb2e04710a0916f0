/*
 * Gathers facts about the host app and device from the Context the SDK stored: the version name
 * and a packed integer built from it, the package name, a digest of the first signing certificate,
 * the APK file size, and whether the CPU architecture string contains "64". Every method is static
 * and keeps no state. Each one reads through SdkFacade.getContext2(), so the SDK must have stored
 * a Context before these are called. Most failures are caught and printed, and the caller gets
 * null, "" or 0 instead of an exception.
 */
package app.protocol;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;

public class AppInfo2 {

    /**
     * Keeps only digits and dots, so "2.3.1-beta" becomes "2.3.1". An empty versionName returns
     * null. A failed package lookup is caught, and arch stays null.
     */
    public static String getVersionName() {
        PackageManager manager = SdkFacade.getContext2().getPackageManager();
        String arch = null;
        try {
            PackageInfo info = manager.getPackageInfo(SdkFacade.getContext2().getPackageName(), 0);
            if (TextUtils.isEmpty(info.versionName)) {
                return null;
            }
            arch = info.versionName.replaceAll("[^0-9.]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arch;
    }

    /**
     * Pulls out the three upper bytes in the layout that getVersionCode packs, so 0x02030100
     * supplies 2, 3 and 1 as the format arguments.
     */
    public static String intToVersion2(int i) {
        return String.format("", i >> 24, (i & 0xff0000) >> 16, (i & 0xff00) >> 8);
    }

    /**
     * Null or empty input returns "" without hashing. Otherwise the platform-default-charset bytes
     * are digested and hex-encoded by HexUtil, and any exception also ends in "".
     */
    public static String hash(String src) {
        if (TextUtils.isEmpty(src)) {
            return  "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(src.getBytes());
            return HexUtil.toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Packs the version into bytes. "2.3.1" becomes 2<<24 | 3<<16 | 1<<8 = 0x02030100, and "2.3"
     * becomes 2<<16 | 3<<8 = 0x00020300, one byte lower. Any other part count returns 0. A null
     * name, an empty part such as "2..1", or a non-numeric part throws inside the try, which also
     * gives 0.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        String name = getVersionName();
        try {
            String[] splits = name.split("\\.");
            if (splits.length == 2) {
                versionCode |= Integer.parseInt(splits[0]) << 16;
                versionCode |= Integer.parseInt(splits[1]) << 8;
            } else if (splits.length == 3) {
                versionCode |= Integer.parseInt(splits[0]) << 24;
                versionCode |= Integer.parseInt(splits[1]) << 16;
                versionCode |= Integer.parseInt(splits[2]) << 8;
            } else {
                return 0;
            }
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Catches Throwable rather than Exception, so errors raised while loading the referenced class
     * also end in "" instead of propagating.
     */
    public static String getSdkVersion() {
        String sdkVersion = "";
        try {
            sdkVersion = com.tencent.qmsp.sdk.c.b.c;
        } catch (Throwable e) {
        }
        return sdkVersion;
    }


    /**
     * Returns null both for an empty package name and when reading the Context throws.
     */
    public static String getPackageName2() {
        try {
            String packageName = null;
            packageName = SdkFacade.getContext2().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                return  packageName;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Only signatures[0] is digested. The result is the hex of its certificate bytes, and an empty
     * array or a digest failure returns "".
     */
    public static String getSignatureHash() {
        PackageManager pm = SdkFacade.getContext2().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(SdkFacade.getContext2().getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        if (signatures.length > 0) {
            Signature sign = signatures[0];
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                byte[] digest = messageDigest.digest(sign.toByteArray());
                return HexUtil.toHex(digest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the byte length of the APK at publicSourceDir, but only when ApplicationInfo reports
     * the same package as the PackageManager lookup. A mismatch or any exception returns 0, and
     * File.length() itself gives 0 for a missing file.
     */
    public static int getApkSize() {
        String sourceDir;
        String packageName;
        try {
            packageName = SdkFacade.getContext2().getPackageManager().getPackageInfo(SdkFacade
                    .getContext2().getPackageName(), 0).packageName;
            ApplicationInfo applicationInfo = SdkFacade.getContext2().getApplicationInfo();
            if (applicationInfo.packageName.equals(packageName)) {
                sourceDir = applicationInfo.publicSourceDir;
                return Integer.valueOf((int) new File(sourceDir).length());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * "aarch64" and "x86_64" give true, "armv7l" gives false, and a missing property gives false.
     */
    public static boolean is64Bit() {
        String arch = System.getProperty("os.arch");
        return (arch != null && arch.contains("64"));
    }


}
