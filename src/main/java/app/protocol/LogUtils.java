package app.protocol;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Log helpers: logcat lines through ThrowableFormatter, and text appended to a log file.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        ThrowableFormatter.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        ThrowableFormatter.info(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static void appendToFile(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ThrowableFormatter.error("LogUtils", "append failed: " + file, e);
        }
    }
}
