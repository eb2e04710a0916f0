/*
 * Encrypts and decrypts byte arrays with a cipher built like Corrected Block TEA (XXTEA), treating
 * the whole message as one array of little-endian 32-bit words. The key goes through md5, which
 * hashes keys longer than 16 bytes, and is then padded to at least four words. encrypt appends the
 * plaintext length as a final word, and decrypt reads it back to trim its output, so the two only
 * work as a pair.
 */
package shark.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XteaCipher {

    /**
     * Added to sum once per encryption round; decryption starts from rounds * DELTA and subtracts
     * it each round.
     */
    private static final int DELTA = 0x9E3779B9;

    /**
     * Supplies the key for the WithDefaultKey methods when none is given; it returns null only if
     * UTF-8 is unavailable.
     */
    public static byte[] getDefaultKey() {
        try {
            return "DEFAULT_KEY_PLACEHOLDER".getBytes("UTF-8");
        } catch (UnsupportedEncodingException ignored) {

        }
        return null;
    }

    /**
     * Packs bytes into ints little-endian, four per int; a tail of 1 to 3 bytes goes into the next
     * int, low byte first. Example: 5 bytes fill aInts[0] with bytes 0 to 3 and the low byte of
     * aInts[1] with byte 4. aInts needs at least ceil(length / 4) entries, and entries past those
     * are left untouched.
     */
    private static void bytesToInts(byte[] aBytes, int[] aInts) {
        int pu = 0;
        int j = 0;
        for (int i = 0, len = aBytes.length >> 2; i < len; ++j) {
            aInts[i] = aBytes[pu++] & 0xFF;
            aInts[i] |= (aBytes[pu++] & 0xFF) << 8;
            aInts[i] |= (aBytes[pu++] & 0xFF) << 16;
            aInts[i] |= (aBytes[pu++] & 0xFF) << 24;
            ++i;
        }
        if (pu < aBytes.length) {
            int n = 0;
            aInts[j] = aBytes[pu++] & 0xFF;
            while (pu < aBytes.length) {
                n += 8;
                aInts[j] |= (aBytes[pu++] & 0xFF) << n;
            }
        }
    }

    /**
     * Inverse of bytesToInts: writes at most aIntsLength ints and stops when aBytes is full, so a
     * final partial int gives only the bytes that fit. Example: a 5-byte array gets all four bytes
     * of aInts[0] and the low byte of aInts[1].
     */
    private static void intsToBytes(int[] aInts, int aIntsLength, byte[] aBytes) {
        int pi = 0;
        int pu = 0;
        for (int i = 0, len = aBytes.length >> 2; (i < len) && (i < aIntsLength); ++i) {
            aBytes[pu++] = (byte) (aInts[pi] & 0xFF);
            aBytes[pu++] = (byte) ((aInts[pi] >>> 8) & 0xFF);
            aBytes[pu++] = (byte) ((aInts[pi] >>> 16) & 0xFF);
            aBytes[pu++] = (byte) ((aInts[pi] >>> 24) & 0xFF);
            ++pi;
        }
        if (pu < aBytes.length && pi < aIntsLength) {
            aBytes[pu++] = (byte) (aInts[pi] & 0xFF);
            for (int n = 8; (n <= 24) && (pu < aBytes.length); n += 8) {
                aBytes[pu++] = (byte) ((aInts[pi] >>> n) & 0xFF);
            }
        }
    }

    /**
     * Derives the cipher key. Arrays of 16 bytes or fewer, including empty ones, come back
     * unchanged; longer ones are replaced by their 16-byte MD5 digest, and null is returned if MD5
     * is unavailable.
     */
    public static byte[] md5(byte[] aBytes) {
        byte[] digest = aBytes;
        if (aBytes != null && aBytes.length > 16) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(aBytes);
                digest = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                digest = null;
            }
        }
        return digest;
    }

    /**
     * Returns the input unchanged when the data is null or empty; otherwise the output has 4 ×
     * (ceil(len / 4) + 1) bytes. Example: 5 bytes give three words (two of data, one holding 5), a
     * 12-byte result and 6 + 52 / 3 = 23 rounds.
     */
    @Deprecated
    public static byte[] encrypt(byte[] aData, byte[] aKey) {

        byte[] encrypted = aData;
        int[] v;
        int[] k;

        byte[] mk = md5(aKey);
        if ((aData != null) && (mk != null) && (aData.length != 0)) {
            if (aData.length % 4 == 0) {
                v = new int[(aData.length >>> 2) + 1];
            } else {
                v = new int[(aData.length >>> 2) + 2];
            }
            bytesToInts(aData, v);
            v[v.length - 1] = aData.length;

            if (mk.length % 4 == 0) {
                k = new int[mk.length >>> 2];
            } else {
                k = new int[(mk.length >>> 2) + 1];
            }
            // The round function indexes k[0] to k[3], so keys shorter than 16 bytes are
            // zero-padded to four words.
            if (k.length < 4) {
                k = new int[4];
            }
            for (int i = 0; i < k.length; ++i) {
                k[i] = 0;
            }
            bytesToInts(mk, k);

            int n = v.length - 1;
            int z = v[n];
            int y = v[0];
            // Fewer words mean more rounds: 2 words give 32, 14 give 9, and 53 or more give 6.
            int rounds = 6 + (52 / (n + 1));

            int sum = 0;
            while (0 < rounds--) {
                sum += DELTA;
                int e = (sum >>> 2) & 3;
                int p = 0;
                // Each word is mixed with its neighbours: z is the just-updated previous word and
                // y the next, unchanged one. The last word wraps round to v[0], and p equals n
                // there for the key index.
                for (p = 0; p < n; ++p) {
                    y = v[p + 1];
                    z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
                }
                y = v[0];
                z = v[n] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
            }

            encrypted = new byte[v.length << 2];
            intsToBytes(v, v.length, encrypted);
        }
        return encrypted;
    }

    @Deprecated
    public static byte[] decrypt(byte[] aData, byte[] aKey) {
        byte[] decrypted = aData;
        int[] v;
        int[] k;

        byte[] mk = md5(aKey);
        if ((aData != null) && (mk != null) && (aData.length != 0)) {
            // encrypt always yields whole words and at least two of them (data plus length), so
            // any other length returns null.
            if (aData.length % 4 != 0 || aData.length < 8) {
                return null;
            }
            v = new int[aData.length >>> 2];
            bytesToInts(aData, v);

            if (mk.length % 4 == 0) {
                k = new int[mk.length >>> 2];
            } else {
                k = new int[(mk.length >>> 2) + 1];
            }
            if (k.length < 4) {
                k = new int[4];
            }
            for (int i = 0; i < k.length; ++i) {
                k[i] = 0;
            }
            bytesToInts(mk, k);

            int n = v.length - 1;
            int z = v[n];
            int y = v[0];
            // Matches encrypt's round count because the ciphertext has as many words as encrypt's
            // v array.
            int rounds = 6 + (52 / (n + 1));
            int sum = rounds * DELTA;

            int p = 0;
            int tz = 0;
            // Runs exactly rounds times. DELTA is odd, so sum, starting at rounds * DELTA and
            // wrapping on overflow, first reaches 0 after the last subtraction.
            while (sum != 0) {
                tz = sum >>> 2 & 3;
                // Undoes the steps in reverse order, from the last word down to v[1], then v[0]
                // with p = 0 for the key index.
                for (p = n; p > 0; --p) {
                    z = v[p - 1];
                    y = v[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ tz] ^ z));
                }
                z = v[n];
                y = v[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ tz] ^ z));
                sum -= DELTA;
            }

            // The last word is the plaintext length stored by encrypt; a value outside 0 to 4 ×
            // (words − 1) gives null.
            int length = v[v.length - 1];
            if (length < 0 || length > ((v.length - 1) << 2)) {
                decrypted = null;
            } else {
                decrypted = new byte[length];

                intsToBytes(v, v.length - 1, decrypted);
            }

        }
        return decrypted;
    }

    /**
     * A null key is replaced by getDefaultKey; decryptWithDefaultKey makes the same substitution,
     * so passing the same aKey to both round-trips the data.
     */
    public static byte[] encryptWithDefaultKey(byte[] aData, byte[] aKey) {
        return encrypt(aData, aKey == null ? getDefaultKey() : aKey);
    }

    public static byte[] decryptWithDefaultKey(byte[] aData, byte[] aKey) {
        return decrypt(aData, aKey == null ? getDefaultKey() : aKey);
    }

}
