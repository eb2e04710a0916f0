package app.protocol;

import java.util.Arrays;

import shark.network.XteaCipher;

/** Byte cipher of the qmsp file store: XXTEA under the given key (XteaCipher). */
public class Cipher {

    public byte[] encrypt(byte[] data, byte[] key) {
        return XteaCipher.encrypt(data, key);
    }

    public byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
        return XteaCipher.decrypt(Arrays.copyOfRange(data, offset, offset + length), key);
    }
}
