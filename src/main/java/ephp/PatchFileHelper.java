/*
 * Keeps one patch record as a single object file in app-private storage and decides whether that
 * record can still be used. Reads go through getPatchInfoByTinkerId, which returns the record only
 * if its packageId equals the base APK's manifest Tinker ID and deletes the file otherwise.
 * getValidPatchInfo also filters out expired records and records in status 99, which
 * recordPatchError sets after more than three failures. A failed write deletes the file, so no
 * record is left rather than the previous one.
 */
package ephp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

import app.protocol.ObjectStore;

public class PatchFileHelper
{
    /**
     * Returns ObjectStore's code, where 0 means success. On any other code the file is deleted, so
     * the older record does not outlive a failed update.
     */
    public static int writePatchInfo(Context context, PatchInfo patchInfo)
    {
        int ret = ObjectStore.writeObject(patchInfo, "ep_patch_info_conch_label", new File(getPatchInfoPath(context)));
        if (ret != 0)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logError("PatchFileHelper", "writeWupDataToFile not success:" + ret);
            }
            deleteLatestPatchInfo(context);
        }
        return ret;
    }

    public static PatchInfo readPatchInfo(Context context)
    {
        // The label must match the one used by writePatchInfo. Any result that is not a PatchInfo
        // makes this return null.
        Object object = ObjectStore.readObject("ep_patch_info_conch_label", new File(getPatchInfoPath(context)), new PatchInfo());
        if (object instanceof PatchInfo)
        {
            return (PatchInfo) object;
        }
        return null;
    }

    public static PatchInfo getValidPatchInfo(Context context)
    {
        PatchInfo patchInfo = null;
        PatchInfo latestPatchInfo = getManifestPatchInfo(context);
        if (latestPatchInfo == null)
        {
            return patchInfo;
        }
        // Status 99 marks a disabled patch. Such a record is treated as absent, the same as an
        // expired one.
        if (!isPatchExpired(latestPatchInfo) && latestPatchInfo.status != 99)
        {
            return latestPatchInfo;
        }
        return patchInfo;
    }

    public static boolean isPatchExpired(PatchInfo tinkerInfo)
    {
        // validTime is in seconds and is compared with the current time in seconds. Example: with
        // validTime 1000 and a current time of 1001 s the patch is expired. A validTime of 0 or
        // less never expires.
        boolean isEnd = tinkerInfo.validTime > 0 && (System.currentTimeMillis() / 1000) > ((long) tinkerInfo.validTime) ? true : false;
        if (PatchLog.isEnabled())
        {
            PatchLog.logInfo("PatchFileHelper", "is patch expired? " + isEnd + ". patchValidEndTime is " + tinkerInfo.validTime + "(second)");
        }
        return isEnd;
    }

    public static PatchInfo getManifestPatchInfo(Context context)
    {
        if (context == null)
        {
            return null;
        }
        return getPatchInfoByTinkerId(context, ShareTinkerInternals.getManifestTinkerID(context));
    }

    private static String getPatchInfoPath(Context context)
    {
        // The single storage file under filesDir. Every read, write and delete in this class
        // targets this path.
        return context.getFilesDir().getAbsolutePath() + File.separator + "ep_patch_info.dat";
    }

    public static void recordPatchError(PatchInfo tinkerInfo)
    {
        // The count changes only in memory, so the caller must call writePatchInfo to keep it.
        // Example: the failure that raises tryCount from 3 to 4 sets status 99.
        tinkerInfo.tryCount++;
        if (PatchLog.isEnabled())
        {
            PatchLog.logError("PatchFileHelper", "patch error occurs. increase try count to " + tinkerInfo.tryCount);
        }
        if (tinkerInfo.tryCount > 3)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logError("PatchFileHelper", "patch try count larger than max time 3, change state to DISABLE");
            }
            tinkerInfo.status = 99;
        }
    }

    static PatchInfo getPatchInfoByTinkerId(Context context, String tinkerId)
    {
        // Returns null for a null or empty ID without reading the file.
        if (TextUtils.isEmpty(tinkerId))
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logWarn("PatchFileHelper", "tinker id is empty");
            }
            return null;
        }
        PatchInfo tinkerInfo = readPatchInfo(context);
        if (tinkerInfo == null)
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logInfo("PatchFileHelper", "no any patch info");
            }
            return null;
        }
        else if (tinkerId.equals(tinkerInfo.packageId))
        {
            return tinkerInfo;
        }
        else
        {
            if (PatchLog.isEnabled())
            {
                PatchLog.logInfo("PatchFileHelper", "no patch with this tinkerID");
            }
            // A record stored for a different Tinker ID is deleted as a side effect, so any caller
            // of this lookup can remove the file.
            deleteLatestPatchInfo(context);
            return null;
        }
    }

    public static boolean deleteLatestPatchInfo(Context context)
    {
        if (PatchLog.isEnabled())
        {
            PatchLog.logInfo("PatchFileHelper", "deleteLatestPatchInfo");
        }
        return ObjectStore.deleteFile(getPatchInfoPath(context));
    }
}
