package shark.network;

/**
 * One address to connect to.
 */
public class ConnectRequest {
    public String host;
    public int port;
    public int timeoutMs = 15000;
}
