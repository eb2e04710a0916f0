package app.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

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

    /** The IMEIs of the two slots and the MEID ("imei1", "imei2", "meid"); ids the app may not read are left out. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, String> getImeiMap(Context context) {
        Map<String, String> ids = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            ids.put("imei1", tm.getImei(0));
            ids.put("imei2", tm.getImei(1));
            ids.put("meid", tm.getMeid());
        } catch (SecurityException | UnsupportedOperationException | NullPointerException e) {
            ThrowableFormatter.debug("DeviceInfo", "no device ids: " + e);
        }
        return ids;
    }

    /** Model, manufacturer and the processor's instruction set. */
    public static String[] getDeviceSummary(Context context) {
        return new String[] {Build.MODEL, Build.MANUFACTURER, Build.SUPPORTED_ABIS[0]};
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /** The ROM's own build name. */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
