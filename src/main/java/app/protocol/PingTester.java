package app.protocol;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Measures a host's reachability time off the calling thread and reports each request's result
 * to the callback. A try counts when InetAddress.isReachable answers within the timeout; a request
 * with no answered try reports the timeout as its average.
 */
public class PingTester {

    public interface Callback {
        void onResult(String host, PingResult result);
    }

    public static class PingRequest {
        final String host;
        final int count;
        final int timeoutMs;

        public PingRequest(String host, int count, int timeoutMs) {
            this.host = host;
            this.count = count;
            this.timeoutMs = timeoutMs;
        }
    }

    public static class PingResult {
        public long avgTime;
        public int lost;
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void enqueue(PingRequest request) {
        executor.execute(() -> {
            PingResult result = ping(request);
            Callback cb = callback;
            if (cb != null) {
                cb.onResult(request.host, result);
            }
        });
    }

    static PingResult ping(PingRequest request) {
        PingResult result = new PingResult();
        long total = 0;
        int answered = 0;
        for (int i = 0; i < request.count; i++) {
            long start = System.nanoTime();
            boolean reached;
            try {
                reached = InetAddress.getByName(request.host).isReachable(request.timeoutMs);
            } catch (Exception e) {
                reached = false;
            }
            if (reached) {
                total += (System.nanoTime() - start) / 1000000L;
                answered++;
            }
        }
        result.lost = request.count - answered;
        result.avgTime = answered == 0 ? request.timeoutMs : total / answered;
        return result;
    }
}
