package shark.network;

import java.util.List;
import java.util.Map;

/**
 * Chooses where the link connects: the first primary server, then the first fallback server.
 * There is no host list to pull; the server config is the only source.
 */
public class FpGate {
    private final SharkConfig config;

    public FpGate(SharkConfig config) {
        this.config = config;
    }

    public boolean shouldPullHipList() {
        return false;
    }

    public void fetchHostList(Map<String, String> params, ResultCallback<Integer> callback, long timeoutMs) {
        callback.onResult(0);
    }

    public void onFpSucceeded(String reason) {
    }

    public void prepare(ConnectRequest primary, ConnectRequest backup) {
        fill(primary, config.getPrimaryList());
        fill(backup, config.getFallbackList());
    }

    private static void fill(ConnectRequest request, List<String> servers) {
        if (servers.isEmpty()) {
            return;
        }
        String address = servers.get(0);
        int colon = address.lastIndexOf(':');
        request.host = address.substring(0, colon);
        request.port = Integer.parseInt(address.substring(colon + 1));
    }
}
