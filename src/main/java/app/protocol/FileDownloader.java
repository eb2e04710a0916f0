package app.protocol;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL over HTTP(S) into saveDir + fileName. Results: 0 done, -1 the server could
 * not be reached or answered with an error, -2 the file could not be written, -3 the checker
 * refused the file (which is then deleted).
 */
public class FileDownloader {
    private final Context context;
    private String fileName;
    private String saveDir;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * buffer is the copy buffer; with useCache false the download bypasses HTTP caches.
     */
    public int download(byte[] buffer, String url, boolean useCache, FileChecker checker) {
        File target = new File(saveDir, fileName);
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setUseCaches(useCache);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) {
                conn.disconnect();
                return -1;
            }
        } catch (IOException e) {
            ThrowableFormatter.error("FileDownloader", "connect " + url + " failed", e);
            return -1;
        }
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ThrowableFormatter.error("FileDownloader", "download " + url + " failed", e);
            target.delete();
            return -2;
        } finally {
            conn.disconnect();
        }
        if (checker != null && !checker.check(target.getAbsolutePath())) {
            target.delete();
            return -3;
        }
        return 0;
    }

    public interface FileChecker {
        boolean check(String path);
    }
}
