package app.protocol;

import shark.network.XteaCipher;

/**
 * The crypto hooks the app hands to shark: XteaCipher under its default key.
 */
public class CryptoAdapter implements com.tencent.tmf.shark.api.n {
    @Override
    public byte[] a(byte[] data) {
        return XteaCipher.encryptWithDefaultKey(data, null);
    }

    @Override
    public byte[] b(byte[] data) {
        return XteaCipher.decryptWithDefaultKey(data, null);
    }
}
