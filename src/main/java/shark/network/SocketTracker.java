/*
 * Keeps a process-wide list of sockets, the factory that SharkConfig registers, and one provider
 * built lazily from that factory. All members are static, so every SharkConfig shares them.
 */
package shark.network;

import com.tencent.tmf.shark.api.SharkFactory;
import com.tencent.tmf.shark.api.SharkProvider;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketTracker {
    /**
     * Guarded by the class lock in addSocket and removeSocket.
     */
    private static List<Socket> sockets = new ArrayList();
    private static SharkFactory factory = null;
    private static volatile SharkProvider provider = null;

    /**
     * The synchronized modifier and the inner block use the same class monitor. Null sockets are
     * ignored, and a socket already in the list is not added again.
     */
    public static synchronized void addSocket(Socket socket) {
        synchronized (SocketTracker.class) {
            if (socket != null) {
                if (!sockets.contains(socket)) {
                    sockets.add(socket);
                }
            }
        }
    }

    /**
     * Null or unknown sockets are ignored, so removing twice is harmless.
     */
    public static synchronized void removeSocket(Socket socket) {
        synchronized (SocketTracker.class) {
            if (socket != null) {
                if (sockets.contains(socket)) {
                    sockets.remove(socket);
                }
            }
        }
    }

    /**
     * Must be called before the first getProvider, which calls createProvider on this field. A
     * later call does not replace a provider that already exists.
     */
    public static void setFactory(SharkFactory sharkFactory) {
        factory = sharkFactory;
    }

    // Created lazily from the factory on first use
    public static SharkProvider getProvider() {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so at most one provider is created.
        SharkProvider instance = provider;
        if (instance == null) {
            synchronized (SocketTracker.class) {
                instance = provider;
                if (instance == null) {
                    instance = factory.createProvider();
                    provider = instance;
                }
            }
        }
        return instance;
    }

    /**
     * True only when every bit of flag is set. For example, flags 0x1001 with flag 0x1000 is true,
     * and with flag 0x3000 is false; a flag of 0 is always true.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
