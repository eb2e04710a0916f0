package com.tencent.eduaccelerator;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowView;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import backend.EngineBackend;
import backend.UpdateBackend;
import shark.server.SharkServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (its host): the stand-in servers, the manifest's
 * Application, then the launcher
 * activity (or the activity named by -Dstart.activity) once the app's link to the backend is open,
 * then what the screen holds: each visible view's class, id and text, and the window saved as
 * target/screen.png, then a dialog that the app shows within a few seconds. With -Dstart.click=<view id>
 * the host grants the VPN consent, clicks that view, runs the services the app starts for a few
 * seconds and shows the toasts and the screen again. With -Dpatch.file=<zip> the patch stand-in
 * pushes that hot patch before the activity opens.
 * Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartProgram {

    private static SharkServer shark;
    private static EngineBackend engine;
    private static final CountDownLatch linkOpened = new CountDownLatch(1);

    /**
     * Starts the stand-in servers on free loopback ports and points the app's settings at them,
     * before Robolectric creates the app: the shark server (stubs/shark/server; shark.port) with its
     * update backend when update.settings names one, as SharkServer.main does, the engine's backend
     * (xriver.baseUrl), the upload receiver (upload.url) and the account sign-in pages (account.*).
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        shark = new SharkServer(0, System.getProperty("shark.key", SharkServer.DEFAULT_KEY)).start();
        System.setProperty("shark.port", String.valueOf(shark.getPort()));
        System.out.println("Shark stand-in server: 127.0.0.1:" + shark.getPort());
        shark.linkListeners.add(linkOpened::countDown);
        if (System.getProperty("update.settings") != null) {
            new UpdateBackend(new File(System.getProperty("update.settings"))).install(shark);
        }
        engine = new EngineBackend().start(0);
        System.setProperty("xriver.baseUrl", engine.baseUrl());
        System.setProperty("upload.url", shark.uploads.startHttp(0));
        String accounts = "127.0.0.1:" + shark.accounts.startHttp(0).getAddress().getPort();
        System.setProperty("account.wxApiBase", "http://" + accounts);
        System.setProperty("account.qqApiBase", "http://" + accounts);
        System.setProperty("account.wapProxy", accounts);
        System.out.println("Engine backend: " + engine.baseUrl() + ", uploads: " + System.getProperty("upload.url")
                + ", sign-in pages: " + accounts);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // As on a device before a screen is opened, the app's start opens its link and takes what the
        // backend pushes on it (the update stand-in's ticket).
        for (int i = 0; i < 100 && !linkOpened.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String patch = System.getProperty("patch.file", "");
        if (!patch.isEmpty()) {
            pushPatch(app, new File(patch));
        }
        Intent intent = launchIntent(app);
        System.out.println("Opening: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The looper runs the fade-ins (1 s) to their end, and the drawing clock follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Method drawingTime = ShadowView.class.getDeclaredMethod("setDrawingTime", long.class);
        drawingTime.setAccessible(true);
        drawingTime.invoke(Shadow.extract(root), SystemClock.uptimeMillis());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        String click = System.getProperty("start.click", "");
        if (!click.isEmpty()) {
            click(activity, click);
        }
    }

    /**
     * Clicks the view with the given id (or shown text, as a tab's label), the host granting the VPN
     * consent as a user would; then for a few seconds the host runs the services that the app starts
     * and stops, as the system does.
     */
    private static void click(Activity activity, String id) throws Exception {
        ShadowVpnService.setPrepareResult(null);
        System.out.println("Clicking #" + id);
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        (res != 0 ? activity.findViewById(res) : withText(activity.getWindow().getDecorView(), id)).performClick();
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        for (int i = 0; i < 100; i++) {
            runServices(activity.getApplication(), services);
        }
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            System.out.println("Toast: " + ((TextView) toast.getView()).getText());
        }
        System.out.println("Engine backend received: " + engine.received.stream().map(r -> r.getType().name())
                .collect(Collectors.toList()));
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        dump(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * The patch stand-in pushes the file as a hot patch for the app's base (conch 6009); then for a
     * few seconds the host runs the services that the app starts (the merge's result service), and
     * the start prints the app's patch folder.
     */
    private static void pushPatch(Application app, File patch) throws Exception {
        System.out.println("Pushing hot patch " + patch);
        shark.patches.pushPatch(shark, 1, ShareTinkerInternals.getManifestTinkerID(app), 1, Files.readAllBytes(patch.toPath()));
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        for (int i = 0; i < 60; i++) {
            runServices(app, services);
        }
        System.out.println("Hot patch folder: " + Arrays.toString(new File(app.getFilesDir(), "tinker").list()));
    }

    /** One round of the host: the main looper runs, and the services that the app started or stopped start or stop. */
    private static void runServices(Application app, Map<String, ServiceController<? extends Service>> services) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
        for (Intent in; (in = shadowOf(app).getNextStartedService()) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(in.getComponent().getClassName());
            services.computeIfAbsent(in.getComponent().getClassName(), n -> Robolectric.buildService(cls).create())
                    .withIntent(in).startCommand(0, 1);
        }
        for (Intent out; (out = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> stopped = services.remove(out.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
    }

    /** The shown view that holds text (a tab's label has no id), or its clickable parent. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent launchIntent(Application app) {
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty()) {
            // -Dstart.extra=key=value: a string extra for it, e.g. CommonActivity's req_pageview
            String[] extra = System.getProperty("start.extra", "").split("=", 2);
            Intent intent = new Intent().setClassName(app, name);
            return extra.length == 2 ? intent.putExtra(extra[0], extra[1]) : intent;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartProgram.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
