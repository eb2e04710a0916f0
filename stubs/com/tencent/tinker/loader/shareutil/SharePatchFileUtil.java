/*
 * Stand-in for Tinker's SharePatchFileUtil (the maker's hot-patch loader): file helpers.
 */
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class SharePatchFileUtil {
    public static void closeZip(ZipFile zip) {
        try {
            if (zip != null) {
                zip.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Lower-case hex MD5 of a stream's bytes, or null when it can't be read. */
    public static String getMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return getMD5(in);
        } catch (IOException e) {
            return null;
        }
    }
}
