package com.tencent.ep.baseapp;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.ep.module.mbase.ModuleHelper;
import com.tencent.ep.storage.api.StorageApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.protocol.AppConfig2;
import app.protocol.ConfigStore;
import app.protocol.ServiceLocator;
import app.protocol.TaskScheduler2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits in src/test/pending until ServiceLocator's compile cycle is in the build (see
 * /work/notes/startup.md); then it moves to src/test/java unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void manifestApplicationRunsAppInitializerAndTheServicesAreHandedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FakeApplication);
        assertSame(app, App.sApplication);
        assertSame(app, ModuleHelper.getApplication());
        // ServiceLocator.init runs inside AppInitializer.init.
        assertSame(app, ServiceLocator.getApplication());
        assertNotNull(ServiceLocator.getService(AppConfig2.class));
        assertNotNull(ServiceLocator.getService(StorageApi.class));

        CountDownLatch ran = new CountDownLatch(1);
        ServiceLocator.getService(TaskScheduler2.class).post(ran::countDown, "startup-test");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void privacyConsentBroadcastIsStoredAndRecordsTheStartupTime() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(ConfigStore.getInstance().isPrivacyAgreed());
        app.sendBroadcast(new Intent("action.agree.privacy"), "com.tencent.eduaccelerator.INNER_BROADCASTER");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigStore.getInstance().isPrivacyAgreed());
        assertTrue(ServiceLocator.getService(StorageApi.class).getPreferences("startup")
                .contains(ModuleHelper.getStorageKey()));
    }
}
