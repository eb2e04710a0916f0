package ixderex;

import android.content.Context;
import android.content.SharedPreferences;

import app.protocol.AppContextHolder2;

/**
 * 升级单存储:云指令下发的任务编号和升级单内容,存于 SharedPreferences,进程重启后仍在。
 */
public class UpdateStore {

    private static final UpdateStore INSTANCE = new UpdateStore();

    private static final String[] TASK_KEYS = {"task_no", "task_seq_no", "cmd_id", "seq_no"};
    private static final String[] INFO_KEYS = {"valid_end_time", "build_number", "download_url", "md5",
            "file_size", "major", "minor", "build", "update_type", "tips_type", "title", "package_name",
            "description", "app_id", "app_version", "channel_id"};
    private static final String[] DEFAULT_KEYS = {"default_major", "default_minor", "default_build"};

    public static UpdateStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder2.getAppContext().getSharedPreferences("ixderex_update", Context.MODE_PRIVATE);
    }

    public void saveTaskInfo(long taskNo, long taskSeqNo, int cmdId, int seqNo) {
        prefs().edit().putLong("task_no", taskNo).putLong("task_seq_no", taskSeqNo)
                .putInt("cmd_id", cmdId).putInt("seq_no", seqNo).apply();
    }

    /** Stores the pushed ticket; validEndTime is in milliseconds. */
    public void saveUpdateInfo(UpdateInfo info, long validEndTime, int tipsType, String tipsTitle) {
        SharedPreferences.Editor editor = prefs().edit()
                .putLong("valid_end_time", validEndTime)
                .putInt("build_number", info.versionCode)
                .putInt("file_size", info.fileSize)
                .putInt("update_type", info.fileType)
                .putInt("tips_type", tipsType)
                .putString("title", tipsTitle)
                .putString("package_name", info.packageName)
                .putString("description", info.description);
        if (info.tips != null) {
            editor.putString("download_url", info.tips.downloadUrl).putString("md5", info.tips.md5);
        }
        if (info.versionInfo != null) {
            editor.putInt("major", info.versionInfo.major).putInt("minor", info.versionInfo.minor)
                    .putInt("build", info.versionInfo.build);
        }
        editor.apply();
    }

    /** Forgets the task ids when they belong to taskNo. */
    public void resetTask(long taskNo) {
        if (getTaskNo() == taskNo) {
            remove(TASK_KEYS);
        }
    }

    public void clearInfo() {
        remove(INFO_KEYS);
    }

    public void resetDefaults() {
        remove(DEFAULT_KEYS);
    }

    private void remove(String[] keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public long getTaskNo() {
        return prefs().getLong("task_no", 0L);
    }

    public long getTaskSeqNo() {
        return prefs().getLong("task_seq_no", 0L);
    }

    public int getCmdId() {
        return prefs().getInt("cmd_id", 0);
    }

    public int getSeqNo() {
        return prefs().getInt("seq_no", 0);
    }

    public long getValidEndTime() {
        return prefs().getLong("valid_end_time", 0L);
    }

    public int getBuildNumber() {
        return prefs().getInt("build_number", 0);
    }

    public String getDownloadUrl() {
        return prefs().getString("download_url", "");
    }

    public String getMd5() {
        return prefs().getString("md5", "");
    }

    public int getFileSize() {
        return prefs().getInt("file_size", 0);
    }

    public int getAppId() {
        return prefs().getInt("app_id", 0);
    }

    public String getAppVersion() {
        return prefs().getString("app_version", "");
    }

    public int getChannelId() {
        return prefs().getInt("channel_id", 0);
    }

    public int getMajor() {
        return prefs().getInt("major", 0);
    }

    public int getMinor() {
        return prefs().getInt("minor", 0);
    }

    public int getBuild() {
        return prefs().getInt("build", 0);
    }

    public int getDefaultMajor() {
        return prefs().getInt("default_major", 0);
    }

    public int getDefaultMinor() {
        return prefs().getInt("default_minor", 0);
    }

    public int getDefaultBuild() {
        return prefs().getInt("default_build", 0);
    }

    public int getUpdateType() {
        return prefs().getInt("update_type", 0);
    }

    public String getTitle() {
        return prefs().getString("title", "");
    }

    public String getPackageName() {
        return prefs().getString("package_name", "");
    }

    public String getDescription() {
        return prefs().getString("description", "");
    }
}
