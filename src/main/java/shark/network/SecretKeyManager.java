package shark.network;

import android.content.Context;
import android.util.Pair;

import com.tencent.tmf.shark.api.y;

import app.protocol.HexUtil;
import app.protocol.JceStructUtil;

/**
 * The shark session (see PacketCodec for the key exchange): fresh wrapped secrets for packets
 * without a session, and the session the server grants in a reply.
 */
public class SecretKeyManager {
    private final SharkNetwork network;
    private volatile y session;

    public SecretKeyManager(Context context, SharkNetwork network) {
        this.network = network;
    }

    /** The current session, or null. */
    public y getSharkInfo() {
        return session;
    }

    /** A fresh secret (hex) and its wrapped form for the packet. */
    public Pair<String, byte[]> getSecretPair2(SharkNetwork.Request2 request) {
        String secret = CryptoUtil.randomKey(16);
        return new Pair<>(secret, XteaCipher.encrypt(HexUtil.hexToBytes(secret), network.config.getEncryptKey()));
    }

    /** Opens a KeyReply from the server; the new session replaces the current one. Null when it does not open. */
    public y buildSessionInfo(byte[] wrapped, y previous) {
        byte[] plain = XteaCipher.decrypt(wrapped, network.config.getEncryptKey());
        if (plain == null) {
            return null;
        }
        try {
            KeyReply reply = JceStructUtil.readJceStruct(plain, new KeyReply(), false);
            if (reply == null || reply.secret == null || reply.secret.length == 0) {
                return null;
            }
            y granted = new y(HexUtil.toHex(reply.secret), reply.keyId);
            if (y.b(granted)) {
                session = granted;
            }
            return granted;
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the session when it is the given one (the server no longer knows it). */
    public void clearSession(y old, int requestId) {
        if (old == null || session == null || old.c == null || old.c.equals(session.c)) {
            session = null;
        }
    }
}
