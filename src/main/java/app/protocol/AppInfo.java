package app.protocol;

/**
 * Package model: an installed app or an APK file as AppInfoQuery reads it, and the app that a
 * download task fetches (AppDownloadTask.AppInfo). Short names (getPkg, getPkgName, getName,
 * getVersion) are the same values as the long ones.
 */
public class AppInfo {
    private String packageName;
    private String appName;
    private String versionName;
    private int versionCode;
    private String certMd5;
    private String logoUrl;
    private int appId;
    private int status;
    private String apkPath;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPkgName() {
        return getPackageName();
    }

    public String getPkg() {
        return getPackageName();
    }

    public void setPkg(String pkg) {
        setPackageName(pkg);
    }

    public void setPkgName(String pkg) {
        setPackageName(pkg);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getName() {
        return getAppName();
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersion() {
        return getVersionName();
    }

    public void setVersion(String version) {
        setVersionName(version);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getCertMd5() {
        return certMd5;
    }

    public void setCertMd5(String certMd5) {
        this.certMd5 = certMd5;
    }

    public String getSignatureCermMD5() {
        return getCertMd5();
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
