package app.protocol;

/**
 * 升级单信息(StatusInfo 同一个类),由 ixderex.ConchUpdateManager.buildStatusInfo 从已存升级单填充。
 */
public class UpdateInfo {
    public boolean isDefaultUpdate;
    public int appId;
    public String appVersion;
    public int channelId;
    public String message;
    public int major;
    public int minor;
    public int build;
    /** 0 = APK download, 1 = open url in a browser. */
    public int updateType;
    public long validEndTime;
    /** Version code of the offered build. */
    public int buildNumber;
    public String packageName;
    public int fileSize;
    public String description;
    public String title;
    public String url;
    public String md5;
}
