package app.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ephp.PatchFileHelper;
import ephp.PatchInfo;

/**
 * Version of the installed app, read once from its PackageInfo; the channel comes from AppEnv.
 * The build number is the version code as text.
 */
public class AppVersionInfo {
    private static volatile AppVersionInfo instance;
    private final String versionName;
    private final int versionCode;

    private AppVersionInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableFormatter.error("AppVersionInfo", "no package info", e);
        }
        versionName = info == null ? "" : info.versionName;
        versionCode = info == null ? 0 : (int) info.getLongVersionCode();
    }

    /**
     * Needs AppContextHolder2.setAppContext first.
     */
    public static AppVersionInfo getInstance() {
        if (instance == null) {
            synchronized (AppVersionInfo.class) {
                if (instance == null) {
                    instance = new AppVersionInfo(AppContextHolder2.getAppContext());
                }
            }
        }
        return instance;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getBuildNo() {
        return String.valueOf(versionCode);
    }

    /** Version of the hot patch in force ("0" without one). */
    public String getTinkerVersion() {
        PatchInfo patch = PatchFileHelper.getValidPatchInfo(AppContextHolder2.getAppContext());
        return String.valueOf(patch == null ? 0 : patch.patchVersion);
    }

    public String getChannel() {
        return AppEnv.getInstance().getChannel();
    }

    public String getLc() {
        return AppEnv.getInstance().getLc();
    }
}
