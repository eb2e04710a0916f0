/*
 * Filters incoming patch-merge requests: patchCheck accepts a patch only if the base check, then
 * the storage and heap checks in AppRestarter, then a per-patch crash count all pass. Each later
 * check runs only while the result is still 0. The heap limit comes from the app's memory class,
 * read once in the constructor. Every decision is logged with a readable description from
 * describeErrorCode.
 */
package ephp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.protocol.BasePatchListener;

public class PatchUpgradeListener extends BasePatchListener {
    /**
     * Memory class in megabytes, compared against 45 by checkPatchPreconditions.
     */
    private final int maxMemory;

    /**
     * ROM空间不足
     */
    protected static final int ERROR_PATCH_ROM_SPACE = -21;

    /**
     * Crash次数超出限制
     */
    protected static final int ERROR_PATCH_CRASH_LIMIT = -23;

    /**
     * 不满足预设条件
     */
    protected static final int ERROR_PATCH_CONDITION_NOT_SATISFIED = -24;

    public PatchUpgradeListener(Context context) {
        super(context);
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        maxMemory = am.getMemoryClass();
        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("HotPatchUpgradeListener", "application maxMemory:" + maxMemory);
        }
    }

    /**
     * Unknown codes keep desc as null, so -99 yields "null|-99"; known ones look like
     * "ERROR_PATCH_OK(通过)|0".
     */
    static String describeErrorCode(int errorCode) {
        String desc = null;
        switch (errorCode) {
            case ERROR_PATCH_ROM_SPACE:
                desc = "ERROR_PATCH_ROM_SPACE(ROM空间不足 + 60 M)";
                break;

            // -22 is the heap failure returned by AppRestarter.checkPatchPreconditions.
            case -22:
                desc = "ERROR_PATCH_MEMORY_LIMIT(内存heap不足45 M)";
                break;

            case ERROR_PATCH_CRASH_LIMIT:
                desc = "ERROR_PATCH_CRASH_LIMIT(Crash次数超出限制)";
                break;

            case ERROR_PATCH_CONDITION_NOT_SATISFIED:
                desc = "ERROR_PATCH_CONDITION_NOT_SATISFIED";
                break;

            case -1:
                desc = "ERROR_PATCH_DISABLE(当前tinkerFlag为不可用状态)";
                break;

            case -2:
                desc = "ERROR_PATCH_NOTEXIST(输入的临时补丁包文件不存在)";
                break;

            case -3:
                desc = "ERROR_PATCH_RUNNING(当前:patch补丁合成进程正在运行)";
                break;

            case -4:
                desc = "ERROR_PATCH_INSERVICE(不能在:patch补丁合成进程，发起补丁的合成请求)";
                break;

            case -5:
                desc = "ERROR_PATCH_JIT(补丁不支持 N 之前的 JIT 模式)";
                break;

            case -6:
                desc = "ERROR_PATCH_ALREADY_APPLY(补丁已经应用)";
                break;

            case -7:
                desc = "ERROR_PATCH_RETRY_COUNT_LIMIT(补丁超过重试次数)";
                break;

            case 0:
                desc = "ERROR_PATCH_OK(通过)";
                break;

            default:
                break;
        }
        return desc + "|" + errorCode;
    }

    @Override
    public int patchCheck(String path, String patchMd5) {
        int ret = super.patchCheck(path, patchMd5);
        if (ret == 0) {
            // 60 * 1024 * 1024 = 62914560 bytes, which still fits in int before widening to long.
            long rom = 60 * 1024 * 1024;
            ret = AppRestarter.checkPatchPreconditions(rom, maxMemory);
        }
        if (ret == 0) {
            // Reads the crash count stored under this patch's MD5, defaulting to 0;
            // MODE_MULTI_PROCESS asks for a fresh read across processes.
            SharedPreferences crashSp = context.getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS);
            int count = crashSp.getInt(patchMd5, 0);
            if (count >= 3) {
                // don't patch, if the crash count code has meets the limit md5-sp
                ret = ERROR_PATCH_CRASH_LIMIT;
            }
        }
        // Logged as "description|code", so a crash-limited patch shows
        // "ERROR_PATCH_CRASH_LIMIT(Crash次数超出限制)|-23".
        if (PatchLog.isEnabled()) {
            PatchLog.logInfo("HotPatchUpgradeListener", "[补丁合成]收到合成请求, 过滤结果="
                    + describeErrorCode(ret) + ", patch=" + path + "， md5=" + patchMd5);
        }
        return ret;
    }
}
