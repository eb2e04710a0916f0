/*
 * Reads two stored strings from the "sk" preferences and turns each into plain text: Base64
 * decoding, then decryption through XteaCipher, then GBK decoding.
 */
package app.protocol;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ep.storage.api.StorageApi;

import shark.network.XteaCipher;

public class ConfigProvider extends com.tencent.tmf.shark.api.c {
    @Override
    public String a(int from) {
        // The two overrides both go through decodeSetting and differ only in the stored key they
        // read.
        return decodeSetting(ServiceLocator.getService(StorageApi.class).getPreferences("sk").getStringOrDefault("key_gd", ""));
    }

    @Override
    public String b(int from){
        return decodeSetting(ServiceLocator.getService(StorageApi.class).getPreferences("sk").getStringOrDefault("key_vd", ""));
    }

    /**
     * Empty or null input comes back unchanged; a failed decryption or any thrown error gives
     * null.
     */
    public static String decodeSetting(String value) {
        String result = null;
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] raw = Base64.decode(value, 0);
            byte[] key = XteaCipher.decryptWithDefaultKey(raw, null);
            if (key != null) {
                result = new String(key, "gbk");
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
