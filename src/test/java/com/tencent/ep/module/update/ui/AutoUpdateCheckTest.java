package com.tencent.ep.module.update.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.eduaccelerator.EduAccMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.protocol.UpdateManager;
import backend.UpdateBackend;
import shark.server.SharkServer;

/**
 * The automatic update check as the app's start runs it: the stand-in update service (installed
 * before the app starts, as -Dupdate.settings has it) pushes its ticket when the app's link opens,
 * and the check that the main screen starts confirms it and offers the newer build.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (a config of its own): other classes leave the update and conch singletons set up for
// another app and server.
@Config(instrumentedPackages = {"ixderex", "galnonia"})
public class AutoUpdateCheckTest {
    private static SharkServer server;
    private static UpdateBackend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
        File dir = Files.createTempDirectory("upd").toFile();
        Files.write(new File(dir, "new.apk").toPath(), new byte[50000]);
        File props = new File(dir, "update.properties");
        Files.write(props.toPath(), "versionCode=200\nmajor=2\nminor=1\nbuild=3\napk=new.apk\nnotes=Faster\n".getBytes());
        backend = new UpdateBackend(props).install(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        backend.stop();
        server.stop();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startOffersThePushedUpdate() throws Exception {
        // The app has started (Robolectric made it); its link opens and the pushed ticket is stored.
        for (int i = 0; i < 400 && !UpdateManager.getInstance().hasUpdate(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The main screen opens (after the splash's consent), and with it the automatic check.
        Robolectric.buildActivity(EduAccMainActivity.class).setup();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 400 && !shown.contains("新版本 2.1.3"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown.clear();
            if (dialog != null) {
                texts(dialog.getWindow().getDecorView(), shown);
            }
        }
        assertTrue(shown.toString(), shown.contains("新版本 2.1.3"));
        assertTrue(shown.contains("Faster"));
    }
}
