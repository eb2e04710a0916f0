/*
 * Produces a lowercase hex HMAC-SHA256 of a "timestamp*productId=versionName" message. For
 * timestamp "123", product "5007" and version "2.0", the signed text is "123*5007=2.0".
 */
package app.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    public static String signHmacSha256(String key, String data) {
        return hmacHex(key, data, "HmacSHA256");
    }

    /**
     * Key and content are UTF-8 encoded, and any failure is rethrown as a RuntimeException. Each
     * MAC byte becomes two hex digits, high nibble first, so the 32-byte result gives 64
     * characters; byte 0xAF gives 'a' then 'f'.
     */
    private static String hmacHex(String key, String content, String algorithm) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(keySpec);
            byte[] bytes = mac.doFinal(content.getBytes("UTF-8"));

            byte[] hexDigits = new byte[]{
                    '0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f'};

            byte[] result = new byte[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                int val = bytes[i] & 0xFF;
                result[i * 2] = hexDigits[val >>> 4];
                result[i * 2 + 1] = hexDigits[val & 0x0F];
            }
            return new String(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Returns "" when the package is not found.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Catches the RuntimeException from hmacHex and returns "", so callers get an empty signature
     * rather than an exception.
     */
    public static String buildSignature(String secretKey, String timestamp, String productId, Context context) {
        String message = timestamp + "*" + productId + "=" + getAppVersionName(context);
        try {
            return signHmacSha256(secretKey, message);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
