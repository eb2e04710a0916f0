package shark.network;

import android.content.Context;

/**
 * Body coding of shark packets and the kinds of response items.
 *
 * <p>Key exchange, shared with the stand-in server (stubs/shark/server): the app key is
 * SharkConfig.getEncryptKey(). A packet without a session carries a fresh 16-byte secret,
 * XteaCipher-encrypted with the app key, in SharkPacket.encryptedKey. The body (a JCE PacketHead)
 * is XteaCipher-encrypted with the secret, and SystemInfo.signature is the hex HmacSHA256 of the
 * encrypted body under the secret. The server answers such a packet with
 * ResponseFrame.encryptedKey = XteaCipher(app key) of a JCE KeyReply {secret, keyId = session
 * id}; later packets carry the session id and no key. Reply bodies use cipherType
 * CIPHER_XTEA (encrypted with the session secret) or CIPHER_NONE.
 */
public final class PacketCodec {
    public static final int CIPHER_NONE = 0;
    public static final int CIPHER_XTEA = 1;

    private PacketCodec() {
    }

    /** The body as it goes into the cipher. */
    public static byte[] encodeBody(byte[] data, SystemInfo head) {
        return data;
    }

    public static byte[] encrypt(byte[] data, byte[] secret, byte[] appKey) {
        return XteaCipher.encrypt(data, secret);
    }

    /** Null when the cipher type is unknown or the data does not decrypt under the secret. */
    public static byte[] decrypt(Context context, byte[] appKey, byte[] secret, byte[] data, int cipherType) {
        if (cipherType == CIPHER_NONE) {
            return data;
        }
        return cipherType == CIPHER_XTEA ? XteaCipher.decrypt(data, secret) : null;
    }

    /** A heartbeat answer is one byte, the heartbeat's channel byte. */
    public static boolean isAckPacket(byte[] data) {
        return data != null && data.length == 1;
    }

    /** A reply to a sent item: it names the item it answers. */
    public static boolean isRetryable(ResponseItem item) {
        return item.pageIndex != 0;
    }

    /** A push that the server wants acknowledged: no item to answer, and a push sequence. */
    public static boolean isFlagged(ResponseItem item) {
        return isPushPacket(item);
    }

    public static boolean isPushPacket(ResponseItem item) {
        return item.pageIndex == 0 && item.header != null;
    }

    /** A push without a sequence, answered as an ordinary request and never acknowledged. */
    public static boolean isGiftPacket(ResponseItem item) {
        return item.pageIndex == 0 && item.header == null;
    }
}
