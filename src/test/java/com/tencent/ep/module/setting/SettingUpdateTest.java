package com.tencent.ep.module.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ep.module.setting.ui.CommonSettingActivity;
import com.tencent.ep.module.update.install.InstallActivity;
import com.tencent.ep.module.update.ui.UpdateSettingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.protocol.BaseListItem;
import app.protocol.FreeSpaceCalculator;
import backend.UpdateBackend;
import ixderex.ConchUpdateManager;
import shark.server.SharkServer;

/**
 * The settings screens as the app runs them (manifest Application, stand-in shark server): the
 * main page's update row opens the update page, whose "check update" pulls conch 200 from the
 * stand-in update service and shows its answer; "update now" downloads the APK and opens the
 * install screen for it.
 */
@RunWith(RobolectricTestRunner.class)
// Own sandbox: other classes leave the update and conch singletons set up for another app.
@Config(instrumentedPackages = "ixderex")
public class SettingUpdateTest {
    private static SharkServer server;
    private UpdateBackend backend;
    private File apk;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SharkServer(0, SharkServer.DEFAULT_KEY).start();
        System.setProperty("shark.port", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** The stand-in update service offering versionCode as 2.1.3, with notes. */
    private void offer(int versionCode) throws Exception {
        File dir = Files.createTempDirectory("upd").toFile();
        apk = new File(dir, "new.apk");
        byte[] bytes = new byte[50000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(apk.toPath(), bytes);
        File props = new File(dir, "update.properties");
        Files.write(props.toPath(), ("versionCode=" + versionCode
                + "\nmajor=2\nminor=1\nbuild=3\napk=new.apk\nnotes=Faster\n").getBytes());
        backend = new UpdateBackend(props).install(server);
        ConchUpdateManager.resetUpdate();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Clicks the settings row whose title is text. */
    private static void clickRow(Activity activity, String text) {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (!(row instanceof BaseListItem)) {
                    row = (View) row.getParent();
                }
                assertTrue(row.performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks "check update" on the update page; the dialog shown once the check has answered. */
    private static Dialog check(Activity update) throws Exception {
        clickRow(update, "检查更新");
        // A collection while the check waits for its answer must not lose it.
        System.gc();
        Dialog shown = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && texts(shown.getWindow().getDecorView()).contains("正在检查更新…"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = ShadowDialog.getLatestDialog();
        }
        return shown;
    }

    @Test
    public void checkUpdateFromSettingsSaysLatestThenOffersAndInstallsTheNewerBuild() throws Exception {
        Activity main = Robolectric.buildActivity(CommonSettingActivity.class, new Intent()).setup().get();
        clickRow(main, "软件升级");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UpdateSettingActivity.class, next).setup().get();

        offer(130);
        Dialog latest = check(update);
        assertTrue(texts(latest.getWindow().getDecorView()).contains("己是最新版，无需更新。"));
        latest.dismiss();

        backend.stop();
        offer(200);
        List<String> shown = texts(check(update).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新版本 2.1.3"));
        assertTrue(shown.contains("Faster"));

        // "Update now": the app's download manager fetches the APK, then the install screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowStatFs.registerStats(FreeSpaceCalculator.getStoragePath(), 100000, 50000, 50000);
        ShadowDialog.getLatestDialog().findViewById(com.tencent.ep.module.update.R.id.dlg_r_btn).performClick();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(InstallActivity.class.getName())) {
                install = started;
            }
        }
        assertNotNull("install screen opened", install);
        assertArrayEquals(Files.readAllBytes(apk.toPath()),
                Files.readAllBytes(new File(install.getStringExtra("key_apk_path")).toPath()));
    }
}
