/*
 * Stand-in for the hot-patch SDK's info record (the maker's SDK): keeps the conch version the app
 * was installed with.
 */
package app.protocol;

import android.content.Context;

public class EpSdkInfo {
    public static void inject(Context context, String conchVersion) {
        context.getSharedPreferences("ep_sdk_info", Context.MODE_PRIVATE).edit()
                .putString("conch_version", conchVersion).apply();
    }
}
