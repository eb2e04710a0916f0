package com.tencent.turingfd.sdk.report;

import app.protocol.HexUtil;

import java.security.MessageDigest;

/** Hash helper of the report package: a certificate's hash is the hex of its MD5 digest. */
public class CommonUtil {

    public static String hash(byte[] data) {
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
