package shark.network;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.protocol.HexUtil;

/**
 * Random secrets and packet signatures.
 */
public final class CryptoUtil {
    private static final SecureRandom random = new SecureRandom();

    private CryptoUtil() {
    }

    /** size random bytes as hex. */
    public static String randomKey(int size) {
        byte[] key = new byte[size];
        random.nextBytes(key);
        return HexUtil.toHex(key);
    }

    /** The MAC of data under key, as hex (hex) or else Base64; null on failure. */
    public static String hmac(byte[] key, byte[] data, String algorithm, boolean hex) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            byte[] sign = mac.doFinal(data);
            return hex ? HexUtil.toHex(sign) : java.util.Base64.getEncoder().encodeToString(sign);
        } catch (Exception e) {
            return null;
        }
    }
}
