/*
 * Stand-in for Tinker's Tinker runtime and its patch loader (the maker's hot-patch loader).
 *
 * Patch format of this stand-in: a ZIP archive. Its entry "patch.meta" is UTF-8 text; the first
 * line is "tinker_id=<TINKER_ID of the base apk>", every further line is "<md5 hex> <entry name>"
 * for one other entry of the archive. A merge checks the TINKER_ID against the manifest's and
 * each listed entry against its MD5, then extracts the entries into
 * <files>/tinker/patch-<md5 of the patch file>/ and records that md5 in <files>/tinker/patch.info.
 * The next install loads the recorded patch: it checks every file again against patch.meta and
 * reports the result to the load reporter. Merge results go to the result service as a
 * PatchResult.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchRuntime {
    public static final String META_ENTRY = "patch.meta";
    public static final int ERROR_PACKAGE_CHECK_TINKER_ID = -1;
    public static final int ERROR_PACKAGE_CHECK_MD5 = -2;
    public static final int ERROR_LOAD_NO_PATCH = -1;
    public static final int ERROR_LOAD_MD5_MISMATCH = -2;

    private static PatchRuntime instance;

    private final Context context;
    BaseLoadReporter loadReporter;
    BasePatchReporter patchReporter;
    BasePatchListener patchListener;
    Class<? extends DefaultTinkerResultService> resultService;
    boolean installed;
    boolean loaded;

    private PatchRuntime(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        loadReporter = new BaseLoadReporter(this.context);
        patchReporter = new BasePatchReporter(this.context);
        patchListener = new BasePatchListener(this.context);
        resultService = DefaultTinkerResultService.class;
    }

    public static synchronized PatchRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new PatchRuntime(context);
        }
        return instance;
    }

    public static synchronized boolean isInstalled() {
        return instance != null && instance.installed;
    }

    /** True when a merged patch was loaded at this start. */
    public boolean getState() {
        return loaded;
    }

    public PatchRuntime getPatchLoader() {
        return this;
    }

    File getPatchRoot() {
        return new File(context.getFilesDir(), "tinker");
    }

    /** MD5 of the patch recorded as merged, or null. */
    public String getAppliedPatchMd5() {
        File info = new File(getPatchRoot(), "patch.info");
        if (!info.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(info)) {
            byte[] bytes = new byte[(int) info.length()];
            int n = in.read(bytes);
            return new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** The directory of the recorded patch, or null. */
    public File getPatchDirectory() {
        String md5 = getAppliedPatchMd5();
        return md5 == null ? null : new File(getPatchRoot(), "patch-" + md5);
    }

    /**
     * Checks the request with the patch listener, then merges the file and hands the result to the
     * result service. Returns the listener's code; 0 means the merge ran.
     */
    public int mergePatch(String path) {
        String md5 = SharePatchFileUtil.getMD5(new File(path));
        int code = patchListener.patchCheck(path, md5);
        if (code != 0) {
            return code;
        }
        File patchFile = new File(path);
        long start = SystemClock.elapsedRealtime();
        patchReporter.onPatchServiceStart(new Intent().putExtra("patch_path", path));
        boolean success = false;
        try {
            success = merge(patchFile, md5);
        } catch (Throwable e) {
            patchReporter.onPatchException(patchFile, e);
        }
        long cost = SystemClock.elapsedRealtime() - start;
        patchReporter.onPatchResult(patchFile, success, cost);
        PatchResult result = new PatchResult();
        result.isSuccess = success;
        result.rawPatchFilePath = path;
        result.costTime = cost;
        context.startService(new Intent(context, resultService)
                .putExtra(DefaultTinkerResultService.RESULT_EXTRA, result));
        return 0;
    }

    private boolean merge(File patchFile, String md5) throws IOException {
        try (ZipFile zip = new ZipFile(patchFile)) {
            Map<String, String> meta = readMeta(zip.getEntry(META_ENTRY) == null ? null : zip.getInputStream(zip.getEntry(META_ENTRY)));
            if (meta == null || !String.valueOf(meta.remove("tinker_id"))
                    .equals(ShareTinkerInternals.getManifestTinkerID(context))) {
                patchReporter.onPatchPackageCheckFail(patchFile, ERROR_PACKAGE_CHECK_TINKER_ID);
                return false;
            }
            for (Map.Entry<String, String> entry : meta.entrySet()) {
                ZipEntry zipEntry = zip.getEntry(entry.getKey());
                String actual = zipEntry == null ? null : SharePatchFileUtil.getMD5(zip.getInputStream(zipEntry));
                if (!entry.getValue().equalsIgnoreCase(String.valueOf(actual))) {
                    patchReporter.onPatchPackageCheckFail(patchFile, ERROR_PACKAGE_CHECK_MD5);
                    return false;
                }
            }
            File dir = new File(getPatchRoot(), "patch-" + md5);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory() || !target.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
            try (OutputStream out = new FileOutputStream(new File(getPatchRoot(), "patch.info"))) {
                out.write(md5.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
    }

    /** Loads the recorded patch, if any, and tells the load reporter how it went. */
    void tryLoad() {
        File dir = getPatchDirectory();
        if (dir == null) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        int code = 0;
        try (InputStream in = new FileInputStream(new File(dir, META_ENTRY))) {
            Map<String, String> meta = readMeta(in);
            meta.remove("tinker_id");
            for (Map.Entry<String, String> entry : meta.entrySet()) {
                File file = new File(dir, entry.getKey());
                if (!entry.getValue().equalsIgnoreCase(String.valueOf(SharePatchFileUtil.getMD5(file)))) {
                    loadReporter.onLoadMd5Mismatch(file, 0);
                    code = ERROR_LOAD_MD5_MISMATCH;
                    break;
                }
            }
        } catch (IOException e) {
            loadReporter.onLoadFileNotFound(dir, 0, true);
            code = ERROR_LOAD_NO_PATCH;
        }
        loaded = code == 0;
        loadReporter.onLoadResult(dir, code, SystemClock.elapsedRealtime() - start);
    }

    /** Removes the merged patch; the next start runs without it. */
    public void cleanPatch() {
        File info = new File(getPatchRoot(), "patch.info");
        File dir = getPatchDirectory();
        info.delete();
        if (dir != null) {
            deleteTree(dir);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static Map<String, String> readMeta(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        Map<String, String> meta = new LinkedHashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.startsWith("tinker_id=")) {
            return null;
        }
        meta.put("tinker_id", line.substring("tinker_id=".length()).trim());
        while ((line = reader.readLine()) != null) {
            int space = line.indexOf(' ');
            if (space > 0) {
                meta.put(line.substring(space + 1).trim(), line.substring(0, space));
            }
        }
        return meta;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
