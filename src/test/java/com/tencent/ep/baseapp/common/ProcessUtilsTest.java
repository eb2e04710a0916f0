package com.tencent.ep.baseapp.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessUtilsTest {

    @Test
    public void theHostsOneProcessIsTheMainProcess() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(ProcessUtils.isMainProcess(app));
        assertFalse(ProcessUtils.isWorkerProcess(app));
        assertFalse(ProcessUtils.isTaskProcess(app));
    }

    @Test
    public void processesAreToldApartByTheirNameSuffix() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo worker = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ProcessUtils.WORKER_PROCESS_SUFFIX, android.os.Process.myPid(), null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(worker));
        assertTrue(ProcessUtils.isWorkerProcess(app));
        assertFalse(ProcessUtils.isMainProcess(app));
        assertFalse(ProcessUtils.isVpnProcess(app));
    }
}
