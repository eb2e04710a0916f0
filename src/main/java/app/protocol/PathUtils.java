package app.protocol;

/**
 * Path and byte helpers.
 */
public class PathUtils {

    /** Makes a name usable as a file name: path separators and reserved characters become '_'. */
    public static String toFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** MD5 digest of the bytes. */
    public static byte[] digest(byte[] bytes) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the bytes as lower-case hex. */
    public static String convertBytes(byte[] bytes) {
        return bytes == null ? null : toHexString(digest(bytes));
    }

    /** MD5 of the string's UTF-8 bytes as lower-case hex. */
    public static String convertString(String input) {
        return input == null ? null : convertBytes(input.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
