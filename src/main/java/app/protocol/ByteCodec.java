package app.protocol;

/** Text form of key bytes: lower-case hex. */
public class ByteCodec {

    public static String encode(byte[] bytes) {
        return HexUtil.toHex(bytes);
    }
}
