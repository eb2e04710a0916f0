package host;

import android.provider.Settings;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's device before each test's application starts: an Android ID, which every device has
 * and Robolectric's settings lack, and a fresh process for the engine (the Koin context that an
 * earlier test's app started ends with it, as it would with its process).
 */
public class HostDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
        GlobalContext.INSTANCE.stopKoin();
    }
}
