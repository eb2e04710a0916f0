/*
 * Stand-in for the taiji engine's accessibility dispatcher (the maker's engine is not available):
 * queryStatus is 0 when Android lists the app's HelperService among the enabled accessibility
 * services, 1 otherwise.
 */
package app.protocol;

import android.content.Context;
import android.provider.Settings;

import com.tencent.ep.taiji.service.HelperService;

public class DispatcherHolder {
    private static final DispatcherHolder INSTANCE = new DispatcherHolder();
    private final Dispatcher dispatcher = new Dispatcher();

    public static DispatcherHolder getInstance() {
        return INSTANCE;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static class Dispatcher {
        public int queryStatus(Context context) {
            String enabled = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            String self = context.getPackageName() + "/" + HelperService.class.getName();
            return enabled != null && enabled.contains(self) ? 0 : 1;
        }
    }
}
