package app.protocol;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeoutException;

import backend.UploadBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start starts CrashReporter; 12 s later its handler catches uncaught exceptions, and a
 * caught timeout goes through the crash SDK stand-in to the stand-in upload server. Own sandbox
 * (instrumentedPackages makes a separate class loader), so this app start leaves no statics to
 * the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.protocol.crash")
public class CrashReporterTest {
    private final UploadBackend uploads = new UploadBackend(System.out);

    @After
    public void tearDown() {
        uploads.stop();
        System.clearProperty("upload.url");
    }

    @Test
    public void caughtTimeoutReachesTheUploadServer() throws Exception {
        System.setProperty("upload.url", uploads.startHttp(0));
        // The start defers CrashReporter's own handler by 12 s.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        for (int i = 0; i < 100 && !handler.getClass().getName().startsWith(CrashReporter.class.getName()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
            handler = Thread.getDefaultUncaughtExceptionHandler();
        }
        handler.uncaughtException(Thread.currentThread(), new TimeoutException("watchdog deadline"));

        String[] report = uploads.take("/crash", 10000);
        assertNotNull(report);
        assertTrue(report[1], report[1].contains("java.util.concurrent.TimeoutException: watchdog deadline"));
        assertTrue(report[1], report[1].contains("extra=retryCount="));
    }
}
