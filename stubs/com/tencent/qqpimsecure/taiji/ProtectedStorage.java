/*
 * Stand-in for the taiji permission engine's protected file store (the maker's engine is not
 * available): files are XXTEA-encrypted (shark.network.XteaCipher) under the engine's default key.
 */
package com.tencent.qqpimsecure.taiji;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import shark.network.XteaCipher;

public class ProtectedStorage {
    private static final ProtectedStorage INSTANCE = new ProtectedStorage();

    public static ProtectedStorage getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(Context context, byte[] data, boolean useDefaultKey) {
        return XteaCipher.encrypt(data, XteaCipher.getDefaultKey());
    }

    /** The decrypted content of the file at path; null when there is none or it does not decrypt. */
    public byte[] decryptFile(Context context, String path, boolean useDefaultKey) {
        try {
            File file = new File(path);
            return file.exists() ? XteaCipher.decrypt(Files.readAllBytes(file.toPath()), XteaCipher.getDefaultKey()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
