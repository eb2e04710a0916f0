/*
 * Stand-in for Tinker's TinkerApplicationHelper (the maker's hot-patch loader): the patch state
 * as seen from the ApplicationLike.
 */
package app.protocol;

import com.tencent.tinker.entry.ApplicationLike;

public class PatchAppHelper {
    /** True when a patch version is recorded. */
    public static boolean getVersion(ApplicationLike appLike) {
        return PatchRuntime.getInstance(appLike.getApplication()).getAppliedPatchMd5() != null;
    }

    /** True when the recorded patch was loaded at this start. */
    public static boolean getCurrentState(ApplicationLike appLike) {
        return PatchRuntime.getInstance(appLike.getApplication()).getState();
    }

    public static boolean isSupported(ApplicationLike appLike) {
        return PatchRuntime.isInstalled();
    }

    /** The stand-in merges ZIP patches. */
    public static boolean isZippedApk(ApplicationLike appLike) {
        return true;
    }

    public static boolean isEnabled(ApplicationLike appLike) {
        return PatchRuntime.isInstalled();
    }
}
