package ephp;

import com.tencent.tinker.entry.ApplicationLike;

import app.protocol.PatchInstaller;

public class PatchRecovery {

    /**
     * Exceptions from installing are only logged, so the caller proceeds unpatched.
     */
    public static void install(ApplicationLike tinkerAppLike) {
        try {
            PatchInstaller.installTinker(tinkerAppLike);
        } catch (Exception e) {
            if (PatchLog.isEnabled()) {
                PatchLog.logError("TinkerCustomUtil", e.toString());
            }
        }
    }
}
