package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The chunked-download path of CustomDownloader: HttpDownloader2 against a loopback HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpDownloader2Test {
    private static final byte[] BODY = "apk-bytes-0123456789".getBytes();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chunked", exchange -> {
            exchange.sendResponseHeaders(200, 0); // length 0: chunked transfer encoding
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/fixed", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/chunked");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/cut", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(BODY);
            out.flush();
            // The connection drops before the last chunk.
            throw new IOException("connection lost");
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void redirectedChunkedDownloadIsDetectedAndSaved() throws Exception {
        HttpDownloader2 downloader = new HttpDownloader2();
        assertTrue(downloader.isChunked(base + "/moved"));
        assertFalse(downloader.isChunked(base + "/fixed"));

        File target = File.createTempFile("update", ".apk");
        assertEquals(0, downloader.downloadFile(target.getPath(), base + "/moved", 0));
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadCutOffMidBodyIsAFailure() throws Exception {
        File target = File.createTempFile("update", ".apk");
        assertNotEquals(0, new HttpDownloader2().downloadFile(target.getPath(), base + "/cut", 0));
    }

    @Test
    public void httpErrorIsReturnedAsCode() throws Exception {
        File target = File.createTempFile("update", ".apk");
        assertEquals(-3404, new HttpDownloader2().downloadFile(target.getPath(), base + "/missing", 0));
    }
}
