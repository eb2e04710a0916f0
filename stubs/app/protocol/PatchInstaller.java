/*
 * Stand-in for Tinker's TinkerInstaller (the maker's hot-patch loader): sets up the patch runtime
 * with the app's reporters and result service, then loads a merged patch if there is one.
 */
package app.protocol;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;

public class PatchInstaller {
    private static PatchLogImp logger;

    public static void setLogger(PatchLogImp imp) {
        logger = imp;
    }

    public static void install(ApplicationLike appLike, BaseLoadReporter loadReporter,
                               BasePatchReporter patchReporter, BasePatchListener listener,
                               Class<? extends DefaultTinkerResultService> resultService,
                               UpgradePatchProcessor processor) {
        PatchRuntime runtime = PatchRuntime.getInstance(appLike.getApplication());
        runtime.loadReporter = loadReporter;
        runtime.patchReporter = patchReporter;
        runtime.patchListener = listener;
        runtime.resultService = resultService;
        runtime.installed = true;
        if (logger != null) {
            logger.i("PatchInstaller", "installed, patch dir %s", runtime.getPatchDirectory());
        }
        runtime.tryLoad();
    }

    public static void installDefault(ApplicationLike appLike) {
        install(appLike, new BaseLoadReporter(appLike.getApplication()),
                new BasePatchReporter(appLike.getApplication()),
                new BasePatchListener(appLike.getApplication()),
                DefaultTinkerResultService.class, new UpgradePatchProcessor());
    }

    public static void installTinker(ApplicationLike appLike) {
        installDefault(appLike);
    }
}
