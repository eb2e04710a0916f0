package app.protocol;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into saveDir/fileName over HTTP; the file is kept only if the checker
 * accepts it.
 */
public class FileDownloader {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_CHECK = -2;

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
     * Returns 0 when the file is saved, ERROR_NETWORK or an HTTP status on a failed transfer, and
     * ERROR_CHECK when the checker rejects the file. buffer, if given, is used for copying.
     */
    public int download(byte[] buffer, String url, boolean resume, FileChecker checker) {
        File target = new File(saveDir, fileName);
        File temp = new File(saveDir, fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return status;
            }
            byte[] buf = buffer != null && buffer.length > 0 ? buffer : new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            temp.delete();
            return ERROR_NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (checker != null && !checker.check(temp.getAbsolutePath())) {
            temp.delete();
            return ERROR_CHECK;
        }
        target.delete();
        return temp.renameTo(target) ? 0 : ERROR_NETWORK;
    }

    public interface FileChecker {
        boolean check(String path);
    }
}
