/*
 * Stand-in for the upload servers of the crash SDK and the log upload SDK (not available): a
 * loopback HTTP server that stores every POSTed body by path (/crash for crash reports,
 * /log/... for log uploads) and answers {"ret":0}. main() in SharkServer starts it on
 * upload.port (default 38082), the port of the app's default upload.url.
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UploadBackend {
    public static final int HTTP_PORT = 38082;
    /** Each upload received: path, then body. */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private final PrintStream log;
    private HttpServer server;

    public UploadBackend(PrintStream log) {
        this.log = log;
    }

    /** Starts on port (0: a free one); returns the base URL for the app's upload.url setting. */
    public String startHttp(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            received.add(new String[]{path, body.toString("UTF-8")});
            log.println("upload stand-in: " + path + " (" + body.size() + " bytes)");
            byte[] answer = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The next upload whose path starts with prefix ({path, body}), waiting up to timeoutMs. */
    public String[] take(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
            String[] upload = received.poll(left, TimeUnit.MILLISECONDS);
            if (upload != null && upload[0].startsWith(prefix)) {
                return upload;
            }
        }
        return null;
    }
}
