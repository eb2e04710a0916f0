/*
 * Collects device identifiers (SDK level, IMEI, Android ID and a storage CID) from the platform,
 * system settings and sysfs. The IMEI and Android ID getters are synchronized and keep their first
 * result in static fields, so later calls return it without asking the system again. Failures are
 * swallowed rather than thrown: the SDK level falls back to 0 and the IMEI and storage CID to an
 * empty string, which for the IMEI is then cached like a real value.
 */
package com.tencent.turingfd.sdk.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceIds {

    public static String cachedSerial = null;

    /**
     * Null until the first getImei call; afterwards it holds the cached IMEI or an empty string.
     */
    public static String imei = null;

    public static String cachedStorageCid = null;

    /**
     * A null result from Settings leaves this null, so the next getAndroidId call queries the
     * system again.
     */
    public static String androidId = null;

    public static int getSdkVersion() {
        try {
            // Build.VERSION.SDK holds the level as a string; any parse failure yields 0.
            return Integer.parseInt(Build.VERSION.SDK);
        } catch (Throwable ps) {
            return 0;
        }
    }

    public static synchronized String getImei(Context context) {
        if (imei != null) {
            return imei;
        }

        // Any failure, such as a missing telephony service or a SecurityException, caches an empty
        // string, so the lookup is not retried.
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            String result = tm.getDeviceId();
            // Null from the platform becomes empty, so the cache check above treats the IMEI as
            // resolved.
            imei = (result == null) ? "" : result;
        } catch (Throwable th) {
            imei = "";
        }
        return imei;
    }

    public static synchronized String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable th) {
            androidId = "";
        }
        return androidId;
    }

    // Reads the CID of the internal MMC or the SD card from sysfs; empty when unavailable.
    public static String getStorageCid(boolean internalStorage) {
        String expectedType;
        String devicePath;
        // Block device 0 is expected to be type MMC and block device 1 type SD; the type line is
        // upper-cased before comparing, so "mmc" matches, and the cid file is read only on a
        // match.
        if (internalStorage) {
            devicePath = "/sys/block/mmcblk0/device/";
            expectedType = "MMC";
        } else {
            devicePath = "/sys/block/mmcblk1/device/";
            expectedType = "SD";
        }
        BufferedReader cidReader = null;
        BufferedReader typeReader = null;
        try {
            String cachedCid = "";
            typeReader = new BufferedReader(new FileReader(devicePath + "type"));
            String type = typeReader.readLine();
            if (type != null && type.toUpperCase().equals(expectedType)) {
                cidReader = new BufferedReader(new FileReader(devicePath + "cid"));
                String cid = cidReader.readLine();
                if (cid != null) {
                    cachedCid = cid.trim();
                }
            }
            // On success both readers are closed here; if closing cidReader fails, the CID already
            // read is still returned.
            String result = cachedCid;
            if (typeReader != null) {
                try {
                    typeReader.close();
                } catch (IOException e) {
                }
            }
            if (cidReader == null) return result;
            {
                try {
                    cidReader.close();
                    return result;
                } catch (IOException iOException) {
                    return cachedCid;
                }
            }
        } catch (Throwable e) {
            // On any read error the readers are closed and an empty string is returned whatever
            // the close outcome.
            if (typeReader != null) {
                try {
                    typeReader.close();
                } catch (IOException closeError) {
                }
            }
            if (cidReader != null) {
                try {
                    cidReader.close();
                    return "";
                } catch (IOException iOException) {
                    return "";
                }
            }
            return "";
        }
    }
}
