package com.tencent.ep.taiji;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ep.taiji.ui.GuideActivity;
import com.tencent.ep.taiji.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.protocol.EngineFacade;
import app.protocol.ResultCallback;
import app.protocol.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permission guide as the debug menu opens it (route /taiji after the app's start): each row
 * shows the state Android reports through the engine stand-in, and a manual grant shows the guide
 * whose "I know" leads to the app's system settings. Own sandbox (instrumentedPackages makes a
 * separate class loader), so this app start leaves no statics to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.ep.taiji")
public class PermissionGuideTest {

    @Test
    public void guideShowsEachPermissionsStateAndLeadsToSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Router.pathHandler("/taiji", "taiji").toActivity().navigateToActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
        }
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.txt_tittle)).getText().toString(), row);
        }
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("已开启", state(rows.get("相机权限")));
        assertEquals("未开启", state(rows.get("麦克风权限")));

        // Manual grant of the microphone: the engine shows the guide, "I know" opens the settings.
        rows.get("麦克风权限").findViewById(R.id.btn_grant_manual).performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_i_know).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void guideRotatedBeforeIKnowStillLeadsToSettings() {
        Application app = RuntimeEnvironment.getApplication();
        EngineFacade.createRequest(new int[] {30}).start(new ResultCallback() { });
        Intent guide = shadowOf(app).getNextStartedActivity();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guide).setup();
        controller.recreate();
        controller.get().findViewById(R.id.btn_i_know).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.txt_grant_state)).getText().toString();
    }
}
