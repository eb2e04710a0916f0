package shark.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens the link socket: the primary address, else the backup one.
 */
public class SocketConnector {
    public Socket socket;
    public DataInputStream input;
    public DataOutputStream output;
    private final SharkNetwork network;

    public SocketConnector(SharkNetwork network, FpGate gate) {
        this.network = network;
    }

    /** 0 on success, -310000 when neither address takes the connection. */
    public int connect(ConnectRequest primary, ConnectRequest backup) {
        if (open(primary) || open(backup)) {
            SocketTracker.addSocket(socket);
            network.getAppInfo().a(socket);
            return 0;
        }
        return -310000;
    }

    private boolean open(ConnectRequest request) {
        if (request.host == null) {
            return false;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(request.host, request.port), request.timeoutMs);
            s.setTcpNoDelay(true);
            input = new DataInputStream(s.getInputStream());
            output = new DataOutputStream(s.getOutputStream());
            socket = s;
            return true;
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
            return false;
        }
    }
}
