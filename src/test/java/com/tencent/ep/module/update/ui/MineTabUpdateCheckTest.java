package com.tencent.ep.module.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.eduaccelerator.EduAccMainActivity;
import com.tencent.eduaccelerator.R;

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

import app.protocol.MinePanel;
import app.protocol.UpdateManager;
import backend.UpdateBackend;
import shark.server.SharkServer;

/**
 * The mine tab and the manual update check after it: the tab shows the red dot for the stand-in's
 * newer ticket, and the update page's check, run once the tab has been opened, offers it.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (instrumentedPackages makes a separate class loader): the update and conch singletons
// of other classes belong to another app and server.
@Config(instrumentedPackages = "app.protocol.mine")
public class MineTabUpdateCheckTest {
    private static SharkServer server;
    private static UpdateBackend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
        File dir = Files.createTempDirectory("upd").toFile();
        Files.write(new File(dir, "new.apk").toPath(), new byte[50000]);
        File props = new File(dir, "update.properties");
        Files.write(props.toPath(), "versionCode=220\nmajor=2\nminor=2\nbuild=0\napk=new.apk\n".getBytes());
        backend = new UpdateBackend(props).install(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        backend.stop();
        server.stop();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The showing dialog once it holds text, within 20 s. */
    private static Dialog awaitDialog(String text) throws Exception {
        for (int i = 0; i < 400; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            if (dialog != null && dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), views);
            }
            for (View v : views) {
                if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                    return dialog;
                }
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    @Test
    public void mineTabShowsTheRedDotAndTheCheckAfterItOffersTheUpdate() throws Exception {
        for (int i = 0; i < 400 && !UpdateManager.getInstance().hasUpdate(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Activity main = Robolectric.buildActivity(EduAccMainActivity.class).setup().get();
        // The main screen's automatic check offers the ticket first; the user closes it.
        awaitDialog("新版本 2.2.0").dismiss();

        List<View> views = new ArrayList<>();
        collect(main.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && main.getString(R.string.main_indicator_mine).equals(((TextView) v).getText().toString())) {
                ((View) v.getParent()).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        views.clear();
        collect(main.getWindow().getDecorView(), views);
        View redDot = null;
        for (View v : views) {
            if (v instanceof MinePanel) {
                redDot = v.findViewById(R.id.red_dot);
            }
        }
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // The update page's "check update" (/setting, group update).
        Activity update = Robolectric.buildActivity(UpdateSettingActivity.class).setup().get();
        views.clear();
        collect(update.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && "检查更新".equals(((TextView) v).getText().toString())) {
                View row = v;
                while (!row.isClickable()) {
                    row = (View) row.getParent();
                }
                assertTrue(row.performClick());
            }
        }
        awaitDialog("新版本 2.2.0");
    }
}
