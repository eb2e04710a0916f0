/*
 * Stand-in for Tinker's installer (the maker's hot-patch loader, not served by any registry),
 * under the name the app uses: installs the patch runtime with the app's reporters, listener and
 * result service. At install the runtime loads the installed patch; this host has none to load,
 * so the load reporter hears that no patch was found.
 */
package app.protocol;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.loader.TinkerRuntimeException;

import java.io.File;

public class PatchInstaller {
    private static PatchLogImp logger;

    public static void setLogger(PatchLogImp log) {
        logger = log;
    }

    public static void install(ApplicationLike appLike, BaseLoadReporter loadReporter,
                               BasePatchReporter patchReporter, BasePatchListener listener,
                               Class<? extends DefaultTinkerResultService> resultService,
                               UpgradePatchProcessor processor) {
        if (appLike == null || appLike.getApplication() == null) {
            throw new TinkerRuntimeException("application is null");
        }
        PatchRuntime runtime = PatchRuntime.getInstance(appLike.getApplication());
        runtime.loadReporter = loadReporter;
        runtime.patchReporter = patchReporter;
        runtime.patchListener = listener;
        runtime.resultService = resultService;
        PatchRuntime.setInstalled(true);
        if (logger != null) {
            logger.i("Tinker.PatchInstaller", "installed, no patch to load");
        }
        if (loadReporter != null) {
            File patchDir = new File(appLike.getApplication().getFilesDir(), "tinker");
            loadReporter.onLoadFileNotFound(patchDir, 1, true);
        }
    }

    public static void installDefault(ApplicationLike appLike) {
        installTinker(appLike);
    }

    public static void installTinker(ApplicationLike appLike) {
        install(appLike, null, null, null, null, new UpgradePatchProcessor());
    }
}
