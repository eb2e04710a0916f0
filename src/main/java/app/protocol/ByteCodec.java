package app.protocol;

/**
 * Text form of key bytes: lower-case hex. The SDK's hidden strings (their bytes are not in the
 * sources) stay encoded: decode gives their encoded text form, never plain text.
 */
public class ByteCodec {
    /** The hidden message for invalid arguments. */
    public static final byte[] invalidParams = {};

    public static String decode(byte[] bytes) {
        return encode(bytes);
    }

    public static String encode(byte[] bytes) {
        return HexUtil.toHex(bytes);
    }
}
