/*
 * Handles a finished app download. It reads a channel id from the tail of the saved file, stores
 * it on the task, persists and reports the task, and for some app types starts installation on
 * DownloadThreadPool. Task file paths come from getApkPath, and package and signature checks go
 * through AppInfoQuery before installing or restarting a task. The static paths fix where finished
 * and partial downloads live, and ensureDownloadDir makes sure that folder exists and can be
 * written.
 */
package app.protocol;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadHelper {
    private static DownloadHelper instance;
    /**
     * Root folder for downloads under the storage path, computed once when the class loads.
     */
    public static final String secureDownloadDir = FreeSpaceCalculator.getStoragePath() + File.separator + "QQSecureDownload";
    /**
     * Folder for partial downloads, used by getApkPath when a task has no path of its own.
     */
    public static final String tmpDownloadDir = DownloadHelper.secureDownloadDir + File.separator + "tmp";
    private final long sizeLimit = 500 * 1024;
    private Object lock = new Object();

    /**
     * Creates the single shared instance lazily on first call.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }

        return instance;
    }

    /**
     * Probes /data/app/<package>-1 through -9 and stops at the first that exists, then returns the
     * first file in it whose name ends in .apk, case-insensitively. If no folder exists, apkDir is
     * left at the -9 candidate, listFiles returns null and the result is null.
     */
    public static String findApkPath(String packageName) {
        if (packageName == null) {
            return null;
        }
        String apkPath = null;
        File apkDir = null;
        for (int i = 1; i < 10; i++) {
            apkDir = new File("/data/app/" + packageName + "-" + i);
            if (apkDir.exists()) {
                break;
            }
        }
        File[] files = apkDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                DownloadLog.logVerbose("DownloadHelperUtil",
                        "scanApkPath::filename=" + filename);
                if (filename.toLowerCase().endsWith(".apk")) {
                    DownloadLog.logVerbose("DownloadHelperUtil",
                            "scanApkPath::find!!!!  filename=" + filename);
                    return true;
                }
                return false;
            }
        });
        if (files != null && files.length != 0) {
            apkPath = files[0].getAbsolutePath();
        }

        return apkPath;
    }

    /**
     * Copies the channel id read from the task's save path into indexed slot 0. Returns false for
     * a null task or when no id is found, so callers save the task only when something changed.
     */
    public static boolean fillChannelId(AppDownloadTask task) {
        if (task == null) {
            return false;
        }

        String channelId = readChannelId(task.getSavePath());
        if (!TextUtils.isEmpty(channelId)) {
            task.setIndexedValue(0, channelId);
            return true;
        }

        DownloadLog.logVerbose("DownloadHelperUtil",
                "updateRealChannel::apkFile=" + task.getSavePath() + " channelId=" + channelId);
        return false;
    }

    public static String readChannelId(String filePath) {
        String channelId = null;
        if (filePath == null) {
            return channelId;
        }
        RandomAccessFile raf = null;
        int length = 500;
        long fileSize = -1;
        try {
            File file = new File(filePath);
            fileSize = file.length();
            if (fileSize > 0) {
                // Only the last 500 bytes are read. Example: a 2000-byte file is read from offset
                // 1500; a 300-byte file is read from 0 and read returns 300.
                int start = (int) (fileSize - length);
                if (start < 0) {
                    start = 0;
                }
                byte[] buffer = new byte[length];
                raf = new RandomAccessFile(file, "r");
                raf.seek(start);
                int n = raf.read(buffer);
                String value = "";
                if (n > 0) {
                    // Decoded with the platform default charset; n is at most 500.
                    value = new String(buffer, 0, n);
                }

                if (!TextUtils.isEmpty(value)) {
                    final String channelIdKey = "channelId=";
                    int pos = value.indexOf(channelIdKey);
                    if (pos >= 0) {
                        // Keeps the text after "channelId=" up to the first whitespace or control
                        // character, or the end of the read bytes.
                        int begin = pos + channelIdKey.length();
                        int end = begin;
                        while (end < value.length() && !Character.isWhitespace(value.charAt(end))
                                && !Character.isISOControl(value.charAt(end))) {
                            end++;
                        }
                        channelId = value.substring(begin, end);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing file, is logged and leaves channelId null.
            DownloadLog.logError("DownloadHelperUtil",
                    "readChannelId::filePath=" + filePath + " fileSize=" + fileSize + " error=" + DownloadLog.stackTraceToString(e));
        } finally {
            // The file is closed whether parsing succeeded or threw.
            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable th) {
                    DownloadLog.logError("DownloadHelperUtil",
                            "readChannelId::filePath=" + filePath + " fileSize=" + fileSize + " error=" + DownloadLog.stackTraceToString(th));
                }
            }

        }

        DownloadLog.logVerbose("DownloadHelperUtil",
                "readChannelId::filePath=" + filePath + " channelId=" + channelId);
        return channelId;
    }


    /**
     * The action depends on the app type. Types 0 and 4 end in an install attempt. Type 3 is only
     * reported. Any other type gets the channel fill and report but no install.
     */
    public void onTaskFinished(final AppDownloadTask task) {
        // Types 3 and 4 skip this block: type 4 does the same work on a background thread, and
        // type 3 only reports.
        if (task.getAppType() != 4 && task.getAppType() != 3) {
            // 先读渠道号添加到task中，再更新任务，最后进行上报
            if (fillChannelId(task)) {
                DownloadTaskDao.getInstance().saveTask(task);
            }
            DownloadInstallReporter.getInstance().reportDownloadInfo(task, 1);
        }
        if (task.getAppType() == 0) {
            String path = getApkPath(task);
            // Type 0 installs with checkapk false and isForceSilent true.
            installApk(path, task, false, true);
        } else if (task.getAppType() == 4) { // 第三方 apk
            // Runs on the pool because it parses the apk file and writes the task store.
            ServiceLocator.getService(DownloadThreadPool.class).execute(new Runnable() {
                @Override
                public void run() {
                    DownloadLog.logDebug("DownloadHelperUtil", "handleFinishTask::task.appTyep=AppType.THIRD_APK");
                    String path = getApkPath(task);
                    boolean needUpdate = false;
                    // For status 0 the package fields are refreshed from the apk itself, and the
                    // task is saved even when that query returns nothing.
                    if (task.info.getStatus() == 0) {
                        AppInfo apkInfo = ServiceLocator.getService(AppInfoQuery.class).query(path, 9);
                        if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPkgName())) {
                            DownloadLog.logDebug("DownloadHelperUtil",
                                    String.format("app.getPackageName()=%s app.getVersionCode()=%d path=%s", apkInfo.getPkgName(), apkInfo.getVersionCode(), path));
                            task.info.setPkgName(apkInfo.getPkgName());
                            task.info.setVersionCode(apkInfo.getVersionCode());
                            task.info.setVersion(apkInfo.getVersion());
                            task.info.setAppName(apkInfo.getAppName());
                        }
                        needUpdate = true;
                    }
                    if (fillChannelId(task)) {
                        needUpdate = true;
                    }
                    if (needUpdate) {
                        DownloadTaskDao.getInstance().saveTask(task);
                    }

                    // 第三方应用汇报
                    DownloadInstallReporter.getInstance().reportDownloadInfo(task, 1);
                    String path2 = getApkPath(task);

                    // Third-party apks are installed without the signature check and without
                    // forcing a silent install.
                    installApk(path2, task, false, false);
                }
            }, "DownloadHelperUtil::AppType.THIRD_APK");
        } else if (task.getAppType() == 3) {
            // Type 3 gets no channel read and no install.
            DownloadInstallReporter.getInstance().reportDownloadInfo(task, 1);
        }
    }

    // 文件存在时在后台线程中安装下载好的 apk
    private void installApk(final String apkpath, final AppDownloadTask task, final boolean checkapk,
                            final boolean isForceSilent) {
        // A task without a package name is never installed or restarted.
        if (TextUtils.isEmpty(task.info.getPkgName())) {
            return;
        }
        if (task.getIndexedValueAt(5) != null) {
            DownloadLog.logWarn("DownloadHelperUtil",
                    "installApk::apkpath=" + apkpath + " not install, because task don't need install after downlaod");
            return;
        }
        DownloadLog.logVerbose("DownloadHelperUtil",
                "installApk::apkpath=" + apkpath + " task=" + task.info.getPkgName() + " checkapk=" + checkapk + " isForceSilent=" + isForceSilent + " downloadType=" + task.getFlags());

        // A missing file ends the call silently; the checks below run on the pool, off the calling
        // thread.
        if (new File(apkpath).exists()) {
            ServiceLocator.getService(DownloadThreadPool.class).execute(new Runnable() {
                @Override
                public void run() {
                    String pkgName = task.info.getPkgName();
                    if (task.isFlag1Set()) { // 此类任务不安装，只在包名不匹配时交给下载管理处理
                        // Packages whose name starts with this app's own package name are never
                        // restarted. For the others, startTask runs only when the apk cannot be
                        // read or names a different package.
                        if (!pkgName.startsWith(ServiceLocator.getContext().getPackageName())) {
                            if (DownloadHelper.this.isPackageChanged(apkpath, pkgName)) {
                                DownloadManager2.getInstance().startTask(task);
                            }
                        }
                        return;
                    } else { // 包名或签名与预期不一致时不安装
                        if (checkapk) {
                            // True for an unreadable apk, a package mismatch or differing
                            // signature digests; any of these skips installation.
                            if (DownloadHelper.this.isVersionChanged(apkpath, pkgName)) {
                                return;
                            }
                        }
                    }

                    DownloadInstallReporter.getInstance().installApk(task, isForceSilent, true);
                }
            }, "AppDownloadService_installApk");
        }
    }

    /**
     * A null task gives null. Example: filePath /sd/dl and fileName a.apk give /sd/dl/a.apk for
     * saveType 3 and /sd/dl/a.apk.qdld for any other saveType.
     */
    public String getApkPath(AppDownloadTask task) {
        if (task == null) {
            return null;
        }

        String path = null;
        // If either field is null, the default folders are used instead: the download root for
        // saveType 3, otherwise the tmp folder.
        if (task.fileName == null || task.filePath == null) {
            if (3 == task.saveType) {
                path = secureDownloadDir + File.separator + task.fileName;
            } else {
                path = tmpDownloadDir + File.separator + task.fileName + ".qdld";
            }
        } else {
            if (3 == task.saveType) {
                path = task.filePath + File.separator + task.fileName;
            } else {
                path = task.filePath + File.separator + task.fileName + ".qdld";
            }
        }

        return path;
    }

    /**
     * Reads the apk with query mode 9; an apk that cannot be read counts as changed.
     */
    public boolean isPackageChanged(String apkpath, String packagename) {
        AppInfo apkInfo = ServiceLocator.getService(AppInfoQuery.class).query(apkpath, 9);
        if (apkInfo == null) {
            return true;
        }

        return !packagename.equals(apkInfo.getPkgName());
    }

    /**
     * Compares package name and signature digests, not version numbers: an unreadable apk or a
     * different package name is a change, and so are differing digests.
     */
    public boolean isVersionChanged(String apkpath, String packagename) {
        AppInfo apkInfo = ServiceLocator.getService(AppInfoQuery.class).query(apkpath, 17);
        if (apkInfo == null) {
            return true;
        }
        if (!packagename.equals(apkInfo.getPkgName())) {
            return true;
        }

        // This query passes the package name instead of a path, so it looks up the installed copy.
        AppInfo installedInfo = ServiceLocator.getService(AppInfoQuery.class).query(packagename, 17);
        // With no installed copy, or with either digest empty, nothing can be compared and the apk
        // counts as unchanged.
        if (installedInfo == null
                || TextUtils.isEmpty(installedInfo.getSignatureCermMD5())
                || TextUtils.isEmpty(apkInfo.getSignatureCermMD5())) {
            return false;
        }

        if (!installedInfo.getSignatureCermMD5().equals(apkInfo.getSignatureCermMD5())) {
            return true;
        }

        return false;
    }

    /**
     * Reports the task with code 0, where onTaskFinished sends 1.
     */
    public void stopTask(AppDownloadTask task) {
        DownloadInstallReporter.getInstance().reportDownloadInfo(task, 0);
    }

    public boolean ensureDownloadDir() {
        File destDir = new File(secureDownloadDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        } else if (!destDir.isDirectory()) {
            // A plain file in the way is deleted so that the directory can be created.
            destDir.delete();
            destDir.mkdirs();
        }

        // The mkdirs results are not checked; creating this probe file decides the result, so a
        // folder that is missing or cannot be written returns false.
        File probeFile = new File(secureDownloadDir, ".probe");
        try {
            // A leftover probe is removed first; otherwise createNewFile would return false and
            // the folder would wrongly look unwritable.
            if (probeFile.exists()) {
                probeFile.delete();
            }

            if (!probeFile.createNewFile()) {
                return false;
            }

            if (probeFile.exists()) {
                probeFile.delete();
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
