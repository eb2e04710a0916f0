package app.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers and model. Identifiers the app may not read (no phone-state permission, or
 * Android 10 and later for IMEI/IMSI) come back null.
 */
public class DeviceInfo {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(TelephonyManager tm) {
        try {
            return tm == null ? null : tm.getImei();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        return getImei((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(TelephonyManager tm) {
        try {
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        return getImsi((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
