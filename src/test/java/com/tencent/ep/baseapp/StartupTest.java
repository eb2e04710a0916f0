package com.tencent.ep.baseapp;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ep.module.mbase.CommonActivity;
import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import app.protocol.AppConfig2;
import app.protocol.DebugMenuPage;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android runs it: the manifest's Application, its App delegate and AppInitializer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void manifestApplicationRunsAppInitializerAndTheServicesAreHandedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FakeApplication);
        assertSame(app, App.sApplication);
        // ServiceLocator.init runs inside AppInitializer.init.
        assertSame(app, ServiceLocator.getApplication());
        assertNotNull(ServiceLocator.getService(AppConfig2.class));
        assertNotNull(ServiceLocator.getService(StorageApi.class));

        CountDownLatch ran = new CountDownLatch(1);
        ServiceLocator.getService(TaskScheduler2.class).post(ran::countDown, "startup-test");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void privacyConsentBroadcastRecordsTheStartupTime() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore startup = ServiceLocator.getService(StorageApi.class).getPreferences("startup");
        assertFalse(startup.contains(ModuleHelper.getStorageKey()));
        app.sendBroadcast(new Intent("action.agree.privacy"), "com.tencent.eduaccelerator.INNER_BROADCASTER");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startup.contains(ModuleHelper.getStorageKey()));
    }

    @Test
    public void commonActivityHostsTheDebugMenuPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommonActivity.class).putExtra("req_pageview", DebugMenuPage.class.getName());
        Activity host = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ListView menu = find(host.findViewById(android.R.id.content), ListView.class);
        // One row per entry, each built with its icon.
        assertEquals(18, menu.getAdapter().getCount());
        assertNotNull(menu.getAdapter().getView(17, null, menu));
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
