/*
 * Stand-in for Tinker's application helper (the maker's hot-patch loader, not served by any
 * registry), under the name the app uses: facts about the running patch. This host never loads
 * a patch (see PatchRuntime), so none is loaded, current or enabled.
 */
package app.protocol;

import com.tencent.tinker.entry.ApplicationLike;

public class PatchAppHelper {
    /** Whether a patch version is recorded for the app. */
    public static boolean getVersion(ApplicationLike appLike) {
        return false;
    }

    /** Whether the recorded patch is the one loaded now. */
    public static boolean getCurrentState(ApplicationLike appLike) {
        return false;
    }

    /** Whether patching is supported for this build: only once the runtime is installed. */
    public static boolean isSupported(ApplicationLike appLike) {
        return PatchRuntime.isInstalled();
    }

    /** Whether the app runs from a packed apk. */
    public static boolean isZippedApk(ApplicationLike appLike) {
        return false;
    }

    public static boolean isEnabled(ApplicationLike appLike) {
        return PatchRuntime.isInstalled();
    }
}
