/*
 * Thin entry points for installing the patch loader on an ApplicationLike and for clearing the
 * applied patch; install logs any Exception instead of letting it reach the caller, while reset
 * does not catch.
 */
package ephp;

import com.tencent.tinker.entry.ApplicationLike;

import app.protocol.PatchInstaller;
import app.protocol.PatchRuntime;

public class PatchRecovery {

    public static void install(ApplicationLike tinkerAppLike) {
        try {
            PatchInstaller.installTinker(tinkerAppLike);
        } catch (Exception e) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("TinkerCustomUtil", e.toString());
            }
        }
    }

    /** Removes the merged patch, so the next start runs without it. */
    public static void reset(ApplicationLike tinkerAppLike) {
        PatchRuntime.getInstance(tinkerAppLike.getApplication()).cleanPatch();
    }
}
