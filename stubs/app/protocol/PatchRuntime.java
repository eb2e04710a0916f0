/*
 * Stand-in for Tinker's runtime (the maker's hot-patch loader, not served by any registry), under
 * the name the app uses. It holds what PatchInstaller installed and merges new patches: a patch
 * file passes the listener's check, then the merge runs on a worker thread and its result goes
 * to the patch reporter and the result service. This host runs the app from a class path, not
 * from dex files, so no patch can be applied: every merge that starts ends unsuccessful, and no
 * patch is ever loaded.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

public class PatchRuntime {
    private static PatchRuntime instance;
    private static boolean installed;
    private final Context context;
    BaseLoadReporter loadReporter;
    BasePatchReporter patchReporter;
    BasePatchListener patchListener;
    Class<? extends DefaultTinkerResultService> resultService;

    private PatchRuntime(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized PatchRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new PatchRuntime(context);
        }
        return instance;
    }

    static synchronized void setInstalled(boolean value) {
        installed = value;
    }

    public static synchronized boolean isInstalled() {
        return installed;
    }

    /** Whether a patch is loaded in this process. */
    public boolean getState() {
        return false;
    }

    public PatchLoader getPatchLoader() {
        return new PatchLoader();
    }

    public class PatchLoader {
        /** 0 when the merge has started; otherwise the check's error code. */
        public int mergePatch(String path) {
            if (!isInstalled()) {
                return -3;
            }
            final File file = new File(path);
            int check = patchListener == null ? 0 : patchListener.patchCheck(path, ObjectStore.getFileMd5(file));
            if (check != 0) {
                if (patchReporter != null) {
                    patchReporter.onPatchPackageCheckFail(file, check);
                }
                return check;
            }
            new Thread(() -> finishMerge(file), "tinker-merge").start();
            return 0;
        }
    }

    private void finishMerge(File file) {
        long start = System.currentTimeMillis();
        PatchResult result = new PatchResult();
        result.isSuccess = false;
        result.rawPatchFilePath = file.getAbsolutePath();
        result.e = new UnsupportedOperationException("this host cannot load patched code");
        result.costTime = System.currentTimeMillis() - start;
        if (patchReporter != null) {
            patchReporter.onPatchResult(file, false, result.costTime);
        }
        if (resultService != null) {
            DefaultTinkerResultService.setPendingResult(result);
            context.startService(new Intent(context, resultService));
        }
    }
}
