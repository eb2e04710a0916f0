package app.protocol;

import android.os.Build;

/**
 * Tells the vendor ROM apart by the device's manufacturer and brand, for the status bar code in
 * ActivityUtils.
 */
public class RomUtils {

    private static boolean isVendor(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiuiRom() {
        return isVendor("xiaomi", "redmi");
    }

    public static boolean isHuaweiRom() {
        return isVendor("huawei", "honor");
    }

    public static boolean isOppoRom() {
        return isVendor("oppo", "realme", "oneplus");
    }

    public static boolean isVivoRom() {
        return isVendor("vivo", "iqoo");
    }

    public static boolean isSmartisanRom() {
        return isVendor("smartisan");
    }

    /**
     * A ROM with no way to darken the status bar icons: below API 23 (no light status bar flag)
     * and neither MIUI nor Flyme, whose own switches ActivityUtils knows.
     */
    public static boolean isExcludedRom() {
        return Build.VERSION.SDK_INT < 23 && !isMiuiRom() && !DensityUtils.isMeizu();
    }
}
