/*
 * Stand-in for the upload SDK and its server (the maker's upload service is not available): it
 * POSTs each upload to the stand-in upload server (backend.UploadBackend) at the setting
 * upload.url (default http://127.0.0.1:38082), read at each upload. Logs go to
 * /log/<channel>/<appId>/<type> as JSON; the server answers {"ret":0}.
 */
package app.protocol;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UploadManager {
    public static final String DEFAULT_URL = "http://127.0.0.1:38082";
    private static final UploadManager INSTANCE = new UploadManager();
    /** Answer code when the server could not be reached or did not answer 200. */
    public static final int ERR_NETWORK = -1;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void upload(int channel, String appId, int type, JSONObject json, UploadCallback callback) {
        String answer = post("/log/" + channel + "/" + appId + "/" + type, json.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject reply = null;
        int err = ERR_NETWORK;
        try {
            if (answer != null) {
                reply = new JSONObject(answer);
                err = reply.optInt("ret", ERR_NETWORK);
            }
        } catch (Exception ignored) {
        }
        if (callback != null) {
            callback.onResult(err, reply);
        }
    }

    /** Posts body to path on the upload server; true when it was taken. */
    public boolean send(String path, byte[] body) {
        return post(path, body) != null;
    }

    private String post(String path, byte[] body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("upload.url", DEFAULT_URL) + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    answer.write(buf, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
