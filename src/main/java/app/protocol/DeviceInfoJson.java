/*
 * Builds the common JSON header for every log upload: the client type; the stored app id, key,
 * channel and user id; the OS API level; the app and SDK versions; the current time in
 * milliseconds; a constant 1; the 64-bit flag as "1" or "0"; and an empty field. Field names come
 * from LogKeys.key(0) through key(11), and LogUploader later adds keys 12 to 14.
 */
package app.protocol;

import android.os.Build;

import org.json.JSONObject;

public class DeviceInfoJson {
    public static JSONObject buildBaseInfo(int clientType) {
        JSONObject json = new JSONObject();
        try {
            json.put(LogKeys.key(0), clientType);

            json.put(LogKeys.key(1), SdkFacade.getAppId2());
            json.put(LogKeys.key(2), SdkFacade.getAppKey2());
            json.put(LogKeys.key(3), SdkFacade.getChannel2());
            json.put(LogKeys.key(4), SdkFacade.getUserId2());
            json.put(LogKeys.key(5), Build.VERSION.SDK_INT);
            json.put(LogKeys.key(6), AppInfo2.getVersionName());
            json.put(LogKeys.key(7), AppInfo2.getSdkVersion());
            json.put(LogKeys.key(8), System.currentTimeMillis());
            json.put(LogKeys.key(9), 1);
            json.put(LogKeys.key(10), AppInfo2.is64Bit() ? "1" : "0");
            json.put(LogKeys.key(11), "");
            return json;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure gives null rather than a partly filled object.
            return null;
        }
    }
}
