/*
 * Stand-in for the maker's SDK-info registry (not served by any registry), under the name the
 * app uses: records the version of the cloud-command protocol the patch module speaks.
 */
package app.protocol;

import android.content.Context;

public class EpSdkInfo {
    private static String conchVersion;

    public static void inject(Context context, String version) {
        conchVersion = version;
    }
}
