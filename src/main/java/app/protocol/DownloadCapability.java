package app.protocol;

import android.content.Context;

import com.tencent.ep.baseapp.common.ProcessUtils;
import com.tencent.ep.module.mbase.ModuleInitializer;

/**
 * Where a document download can start from this process: the download service lives in the main
 * process; another process asks it by broadcast and takes the result through ModuleInitializer.
 */
public class DownloadCapability {

    /** The download can be started here directly. */
    public static boolean isInternalAvailable(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /** The result comes back by broadcast: another process, with ModuleInitializer registered. */
    public static boolean isBroadcastReady(Context context) {
        return !isInternalAvailable(context) && ModuleInitializer.listeners != null;
    }
}
