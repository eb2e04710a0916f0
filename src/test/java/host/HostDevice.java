package host;

import android.app.ActivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's device before each test's application starts: an Android ID, which every device has
 * and Robolectric's settings lack; the program's own process id (Robolectric's is 0, and the app
 * signals its process by its id); a phone's free storage on its data partition (64 GB, 20 GB free;
 * Robolectric's has none); a phone's heap limit (PhoneMemory) and telephony (PhoneTelephony),
 * both in robolectric.properties' shadows; and a fresh process for the
 * engine (the Koin context that an earlier test's app started ends with it, as it would with its
 * process, and so do its singles' subscriptions on the JVM-wide EventBus: a stale game list
 * repository would otherwise hand a later test's game list to an earlier app's start).
 */
public class HostDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Set before the app exists, so the process list that ActivityManager reports carries it.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // In blocks of 4096 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, 5 << 20, 5 << 20);
        Koin ended = GlobalContext.INSTANCE.getOrNull();
        if (ended != null) {
            for (InstanceFactory<?> factory : ended.getInstanceRegistry().getInstances().values()) {
                Object single = factory instanceof SingleInstanceFactory ? ReflectionHelpers.getField(factory, "value") : null;
                if (single != null && EventBus.getDefault().isRegistered(single)) {
                    EventBus.getDefault().unregister(single);
                }
            }
        }
        GlobalContext.INSTANCE.stopKoin();
    }

    /** A phone's memory class: 256 MB, not Robolectric's 16 MB. */
    @Implements(ActivityManager.class)
    public static class PhoneMemory extends ShadowActivityManager {
        public PhoneMemory() {
            setMemoryClass(256);
        }
    }

    /**
     * A phone's telephony answers for any subscription, this SIM's unless a test set another one,
     * and names no operator until one is set (Robolectric's answers null to both).
     */
    @Implements(TelephonyManager.class)
    public static class PhoneTelephony extends ShadowTelephonyManager {
        public PhoneTelephony() {
            setSimOperatorName("");
        }

        @Implementation
        @Override
        protected TelephonyManager createForSubscriptionId(int subId) {
            TelephonyManager set = super.createForSubscriptionId(subId);
            return set != null ? set : realTelephonyManager;
        }
    }
}
