/*
 * Writes a byte array to a file as ciphertext behind a 12-byte header, and reads it back only if
 * the header, size and version check out. Both methods use the same layout (magic int, version
 * int, type int 1, ciphertext) and the same key rule, so a file reads back only with the same key
 * string, or null on both sides.
 */
package com.tencent.qmsp.sdk.crypto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.protocol.ByteCodec;
import app.protocol.Cipher;

public class EncryptedFileStore {

    /**
     * 随包携带的默认密钥
     */
    private static final byte[] defaultKey = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Both methods run the bundled default key through this when no key is given, so their derived
     * keys match.
     */
    public String encode(byte[] keyBytes) {
        return ByteCodec.encode(keyBytes);
    }

    public boolean saveEncrypted(String path, byte[] dataBytes, String strKey, int version) {
        byte[] enc;
        String key;
        DataOutputStream dos = null;
        try {
            key = strKey;
            if (key == null) {
                key = encode(defaultKey);
            }
            // A null cipher result returns false before the file is opened, so no existing file is
            // touched.
            enc = new Cipher().encrypt(dataBytes, key.getBytes());
            if (enc == null) {
                return false;
            }
            dos = new DataOutputStream(new FileOutputStream(path));
            dos.writeInt(0x12345678); // 魔术字
            dos.writeInt(version);  // 版本控制
            dos.writeInt(1);    // 加密类型
            dos.write(enc); // 密文
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    public byte[] loadEncrypted(String path, String strKey, int maxVersion) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        DataInputStream dis = null;
        String key;
        try {
            dis = new DataInputStream(new FileInputStream(file));
            int len = dis.available();
            // The length must exceed the 12-byte header and be at most 102400; for example, a
            // 1036-byte file gives a 1024-byte ciphertext buffer.
            if (len <= 4 + 4 + 4 || len > 100 * 1024) {
                return null;
            }
            if (dis.readInt() != 0x12345678) {
                return null;
            }
            int validVersion = dis.readInt();
            // Versions from 1 up to maxVersion inclusive pass.
            if (validVersion <= 0 || validVersion > maxVersion) {
                return null;
            }
            if (dis.readInt() != 1) {
                return null;
            }
            byte[] enc = new byte[len - (4 + 4 + 4)];
            // One read must fill the whole buffer; a short read counts as a bad file.
            if (enc.length != dis.read(enc)) {
                return null;
            }
            key = strKey;
            if (key == null) {
                key = encode(defaultKey);
            }
            byte[] dec = new Cipher().decrypt(enc, 0, enc.length, key.getBytes());
            if (dec == null) {
                return null;
            }
            return dec;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
