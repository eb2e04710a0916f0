/*
 * Stand-in for the crash collection SDK (the maker's crash SDK and its upload server are not
 * available). start installs a Java uncaught-exception handler that asks the listener whether to
 * keep the crash; kept crashes and reportException calls become a text report that is written to
 * the tomb directory (or files/crash) and handed to the stand-in upload server (UploadManager,
 * path /crash) when the listener allows the upload. Native crashes are not collected.
 */
package app.protocol;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class NativeCrashBridge {
    private static Context context;
    private static CrashListener listener;
    private static boolean enabled;
    private static String deviceId = "";
    private static String deviceModel = "";
    private static String version = "";
    private static String userId = "";
    private static String tombDir;

    public static void init(boolean debug, boolean nativeEnabled) {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setDeviceId(Context ctx, String id) {
        deviceId = id;
    }

    public static void setDeviceModel(Context ctx, String model) {
        deviceModel = model;
    }

    public static void setVersion(Context ctx, String v) {
        version = v;
    }

    public static void setUserId(Context ctx, String uid) {
        userId = uid;
    }

    public static void setTombDir(Context ctx, String dir, boolean force) {
        tombDir = dir;
    }

    public static void start(Context ctx, CrashListener crashListener, Object strategy, boolean javaCrash,
                             CrashConfig config, long delayMs) {
        context = ctx.getApplicationContext();
        listener = crashListener;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
            String cls = top == null ? "" : top.getClassName();
            String method = top == null ? "" : top.getMethodName();
            long now = System.currentTimeMillis();
            if (enabled && !listener.shouldSkip(false, e.getClass().getName(), thread.getName(), e.getMessage(),
                    Process.myPid(), now, cls, method, "", "")) {
                byte[] extra = listener.buildReport(false, e.getClass().getName(), cls, method, Process.myPid(), now);
                record(thread, e, null, extra);
                listener.onCrashHandled(true);
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** A caught exception the app reports itself. */
    public static boolean reportException(Thread thread, Throwable throwable, String extraInfo, byte[] attachment) {
        if (!enabled || listener == null || throwable == null) {
            return false;
        }
        record(thread, throwable, extraInfo, attachment);
        return true;
    }

    private static void record(Thread thread, Throwable e, String extraInfo, byte[] attachment) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        String report = "time=" + System.currentTimeMillis() + "\nversion=" + version + "\ndevice=" + deviceId
                + "\nmodel=" + deviceModel + "\nuser=" + userId + "\nthread=" + thread.getName()
                + "\nextra=" + (extraInfo == null ? "" : extraInfo) + "\n" + stack
                + (attachment == null ? "" : "\n" + new String(attachment, StandardCharsets.UTF_8));
        byte[] bytes = report.getBytes(StandardCharsets.UTF_8);
        File dir = tombDir != null ? new File(tombDir) : new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.nanoTime() + ".txt"))) {
            out.write(bytes);
        } catch (Exception ignored) {
        }
        if (listener.shouldUpload(false)) {
            Thread upload = new Thread(() -> UploadManager.getInstance().send("/crash", bytes), "crash-upload");
            upload.setDaemon(true);
            upload.start();
        }
    }
}
