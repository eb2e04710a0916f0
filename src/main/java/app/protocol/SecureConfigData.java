package app.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Config values whose payload is AES-encrypted once more under a key given by the caller. */
public class SecureConfigData extends ConfigData {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void load(byte[] contents) throws IOException {
        if (key == null) {
            super.load(contents);
            return;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            super.load(c.doFinal(contents));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
