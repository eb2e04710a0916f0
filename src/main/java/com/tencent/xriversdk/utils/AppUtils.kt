package com.tencent.xriversdk.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.JsonParser
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accinterface.model.DeviceType
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.core.UniversalConfig
import org.jetbrains.anko.doAsync
import com.tencent.xriversdk.utils.PackageInfoHelperUtils as PackageInfoUtils
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

object AppUtils {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    // Other names that callers use for the members below.
    fun init(app: Application) = checkDBFile(app)
    fun getChannel(context: Context? = null) = getChannelId()
    fun channelId() = getChannelId()
    fun getAppChannel() = getChannelId()
    fun appVersion() = getVersion()
    fun getAppVersion() = getVersion()
    fun getAppVersion(context: Context, packageName: String) = getAppVersionNameByPackage(context, packageName)
    fun appVersionName(context: Context) = getAppVersionName(context)
    fun getAppVersionName() = getAppVersionName(AccInterfaceImpl.instance.application) ?: ""
    fun getAppTag() = getVersion()
    fun checkEmulator() = checkEmulatorFlags()
    fun checkEmulator(gameId: String, extraInfo: String, context: Context) = checkEmulatorDisabledSysVersion(gameId, extraInfo, context)
    fun emulatorType(context: Context) = getEmulatorType(context)
    fun randomFlag() = getRandomFlag()
    fun isSslError(errorMsg: String) = isHitSslError(errorMsg)
    fun isSslPinningEnabled() = isCheckSsl()
    fun getMainActivityName(context: Context, packageName: String) = getAppMainActivityName(context, packageName)
    fun getAppSize(context: Context, packageName: String) = getApkSize(context, packageName)
    fun getSelfSize(context: Context, packageName: String) = getApkSize(context, packageName)
    fun extractSo(assetsFilName: String, savePath: String, context: Context) = getAssetsFile(assetsFilName, savePath, context)
    fun isSignCheckEnabled() = isNeedAppSign()
    fun needCheckSign() = isNeedAppSign()
    fun isRegex(pkgName: String) = isHashPackage(pkgName)
    fun matchPackageRegex(installPkgList: List<PackageInfo>, pkgName: String) = checkAppInstalledByRegex(installPkgList, pkgName)
    fun isAppInstalled(context: Context, pkgName: String) = checkAppInstalled(context, pkgName)
    fun isInstalled(context: Context, pkgName: String) = checkAppInstalled(context, pkgName)
    fun getInstalledPackages(context: Context) = getNonSystemPackages(context)
    fun getPackageInfos(context: Context) = getNonSystemPackages(context)
    fun isHostDevice(deviceType: Int) = isDeviceNs(deviceType)
    fun setCurRegisterPkg(pkgName: String) = setPkgName(pkgName)
    fun isRegisterPkgSet() = MultiProcessConfig.getInstance().getString("acc_pkg_name", "").isNotEmpty()
    fun isSwitchOnlineSupported() = isCurNintendoSwitch()
    fun isSwitchOn() = isCurNintendoSwitch()
    fun isAppForeground() = (AccInterfaceImpl.instance.application.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager)
        .runningAppProcesses?.any { it.processName == getAppPackageName() && it.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND } == true
    val isAllowed get() = isAppForeground()
    fun isSpecialAccPkg(pkgName: String) = isNintendoSwitchPackage(pkgName) || isRegisterPackage(pkgName) || isAccWithoutInstallPackage(pkgName)
    fun isSpecialPkg(pkgName: String) = isSpecialAccPkg(pkgName)
    fun getCurRegisterPkg() = MultiProcessConfig.getInstance().getString("acc_pkg_name", "")
    fun addRegisterPkg(pkgName: String) = setFirstExtPkgName(pkgName)
    fun isOwnPkgOnly() = isCurRegisterPkg()
    fun isDebugSwitchOn() = MultiProcessConfig.getInstance().getBoolean("debug_switch_on", false)
    fun getAppName(packageInfos: List<PackageInfo>, packageName: String) =
        if (packageInfos.any { it.packageName == packageName }) getAppName(AccInterfaceImpl.instance.application, packageName) else ""

    fun isEmulator() = checkEmulatorFlags() != 0
    fun getEmulatorState() = checkEmulatorFlags()
    fun getAppPackageName(): String = AccInterfaceImpl.instance.application.packageName

    /** Flags of the host build; this build sets none. */
    fun getSdkFlag() = 0

    /** No cap on reported apk sizes unless a build sets one. */
    fun forceApkSizeLimit() = 0

    private const val TAG = "AppUtils"

    /**
     * 获取非系统应用列表
     */
    fun getNonSystemPackages(context: Context): List<PackageInfo> {
        var packageInfos: List<PackageInfo> = DeviceEnvUtils.getPackageInfos().toList()
        if (packageInfos.isEmpty()) {
            packageInfos = PackageInfoUtils.getInstalledPackages(context, 0)
        }
        //过滤系统应用
        val nonSystemPackages = packageInfos
                .filterNot {
                    //过滤系统应用
                    val pkgInfo = it
                    val isSystem = (pkgInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                    return@filterNot isSystem
                }
        return nonSystemPackages
    }

    fun checkAppInstalled(context: Context, pkgName: String): Boolean {
        if (pkgName.isEmpty()) {
            return false
        }
        var ret = try {
            val pkgInfo = PackageInfoUtils.getPackageInfo(context, pkgName, 0)
            val isInstalled = pkgInfo.packageName.equals(pkgName, true)
            LogUtils.info(TAG, "checkAppInstalled $pkgName $isInstalled pkgInfo=${pkgInfo.packageName}")
            isInstalled
        } catch (t: Throwable) {
            false
        }
        LogUtils.info(TAG, "checkAppInstalled $pkgName $ret")
        return ret
    }

    fun getVersionCode(context: Context, pkgName: String): Long {
        if (pkgName.isEmpty()) {
            LogUtils.warn(TAG, "getVersionCode: pkgName is empty, return -1L")
            return -1
        }
        var versionCode = -1L
        try {
            val pkgInfo = PackageInfoUtils.getPackageInfo(context, pkgName, 0)
            versionCode = getLongVersionCode(pkgInfo)
        } catch (e: Throwable) {
            LogUtils.warn(TAG, "getVersionCode failed!, $e")
        }
        return versionCode
    }

    fun checkAppUpdate(context: Context, pkgName: String, newVersionCode: Int): Boolean {
        if (pkgName.isEmpty()) {
            return false
        }
        var ret = try {
            val pkgInfo = PackageInfoUtils.getPackageInfo(context, pkgName, 0)
            val curVersionCode = getLongVersionCode(pkgInfo)
            val isUpdate = newVersionCode > curVersionCode
            LogUtils.warn(TAG, "checkAppUpdate $pkgName $newVersionCode $curVersionCode")
            isUpdate
        } catch (t: Throwable) {
            false
        }
        LogUtils.warn(TAG, "checkAppUpdate  $pkgName $ret")
        return ret
    }

    private fun getLongVersionCode(pkgInfo: PackageInfo): Long {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            pkgInfo.versionCode.toLong()
        } else {
            pkgInfo.longVersionCode
        }
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 获取当前应用版本号
     *
     * @return 版本号
     */
    fun getAppVersionName(context: Context): String? {
        var versionName = ""
        try {
            val packageInfo = PackageInfoUtils.getPackageInfo(context, context.packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return versionName
    }

    fun getChannelId(): String {
        var channelId = PrefsUtils.getString("ChannelID", null)
        LogUtils.info(TAG, "getChannelID 5007 $channelId")
        if (channelId == null) {
            channelId = "5007"
            PrefsUtils.putString("ChannelID", channelId)
        }
        return channelId
    }

    fun isHashPackage(pkgName: String): Boolean {
        return pkgName.startsWith("#")
    }

    fun checkAppInstalledByRegex(installPkgList: List<PackageInfo>, pkgName: String): String {
        return try {
            val subPkgName = pkgName.substring(1)
            val pattern = subPkgName.toRegex(RegexOption.IGNORE_CASE)
            val ret = installPkgList
                    .find { pattern.matches(it.packageName) }
                    ?.packageName
                    ?: ""
            LogUtils.info(TAG, "checkAppInstalledByRegex $pattern $ret")
            ret
        } catch (t: Throwable) {
            LogUtils.error(TAG, "checkAppInstalledByRegex package $pkgName error: $t")
            ""
        }
    }

    /**
     * 设置云游戏包名
     */
    fun setPkgName(pkgName: String) {
        LogUtils.info(TAG, "setPkgName pkgName=$pkgName")
        MultiProcessConfig.getInstance()
                .setString("acc_pkg_name", pkgName)
    }

    fun setFirstExtPkgName(pkgName: String) {
        LogUtils.info(TAG, "setFirstExtPkgName pkgName=$pkgName")
        MultiProcessConfig.getInstance()
                .setString("acc_ext_pkg_name", pkgName)
    }

    fun isCurNintendoSwitch(): Boolean {
        val pkgName = MultiProcessConfig.getInstance().getString("acc_pkg_name", "")
        LogUtils.info(TAG, "isCurNintendoSwitch pkgName=$pkgName")
        return pkgName == "xriver-nopackage"
    }

    fun isNintendoSwitchPackage(pkgName: String) = pkgName == "xriver-nopackage"

    fun isCurRegisterPkg(): Boolean {
        val pkgName = MultiProcessConfig.getInstance().getString("acc_pkg_name", "")
        LogUtils.info(TAG, "isCurRegisterPkg pkgName=$pkgName")
        return pkgName == "xriver-selfpackage"
    }

    fun isRegisterPackage(pkgName: String) = pkgName == "xriver-selfpackage"

    fun checkDBFile(app: Application) {
        val context = app.applicationContext
        val internalPath = context.filesDir.absolutePath
        var parentPath = FileUtils.getParentPath(internalPath)
        parentPath = if (parentPath.endsWith("/")) parentPath else "${parentPath}/"
        val dbPath = "${parentPath}databases/com.tencent.xriversdk.db"
        try {
            if (File(dbPath).exists()) {
                LogUtils.info(TAG, "checkDBFile db exist, $dbPath")
                return
            }

            // 拷贝文件
            val dbAssetFile = "xriversdkdata.data"
            val copySuccess = getAssetsFile(dbAssetFile, dbPath, app.applicationContext)
            LogUtils.info(TAG, "checkDBFile db copyFile, $copySuccess")
        } catch (t: Throwable) {
            LogUtils.errorWithThrowable(TAG, "checkDBFile Exception, ${t.message}", t)
        }
    }

    fun getAssetsFile(assetsFilName: String, savePath: String, context: Context): Boolean {
        LogUtils.info(TAG, "getAssetsFile $assetsFilName $savePath")
        var downloadSuccess = false
        try {
            val file = File(savePath)
            val inputStream = context.assets.open(assetsFilName)
            val buffer = ByteArray(1024 * 1024)
            val fileOutputStream = FileOutputStream(file)
            var len = inputStream.read(buffer)

            while (len != -1) {
                fileOutputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            fileOutputStream.close()
            inputStream.close()
            downloadSuccess = file.setExecutable(true, true)
            LogUtils.info(TAG, "getAssetsFile success $savePath $downloadSuccess")
        } catch (t: Throwable) {
            downloadSuccess = false
            LogUtils.error(TAG, "getAssetsFile error ${t.message}")
        }
        LogUtils.info(TAG, "getAssetsFile success $assetsFilName $savePath $downloadSuccess")
        return downloadSuccess
    }

    private fun isBasebandVersionEmpty(): Boolean {
        var ret = false
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            val version = get.invoke(c, "gsm.version.baseband") as String
            ret = version.isEmpty()
            XlogManager.getInstance().info(TAG, "isBasebandVersionEmpty version=$version ret=$ret")
        } catch (t: Throwable) {
            XlogManager.getInstance().errorWithThrowable(TAG, "isBasebandVersionEmpty error", t)
        }
        return ret
    }

    fun isBuildFlavorEmpty(): Boolean {
        var ret = false
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", String::class.java)
            val flavor = get.invoke(c, "ro.build.flavor") as String
            ret = flavor.contains("vbox", true) || flavor == "user"
            XlogManager.getInstance().info(TAG, "isBuildFlavorEmpty flavor=$flavor ret=$ret")
        } catch (t: Throwable) {
            XlogManager.getInstance().errorWithThrowable(TAG, "isBuildFlavorEmpty error", t)
        }
        return ret
    }

    /**
     * 检测模拟器标识
     */
    private const val CHECK_BASE_BAND_VERSION = 0x1
    private const val CHECK_BUILD_FLAVOR = 0x2
    fun checkEmulatorFlags(): Int {
        var emulatorFlags = 0
        if (isNeedCheckEmulator(CHECK_BASE_BAND_VERSION) && isBasebandVersionEmpty()) {
            emulatorFlags = emulatorFlags  or CHECK_BASE_BAND_VERSION
        }
        if (isNeedCheckEmulator(CHECK_BUILD_FLAVOR) && isBuildFlavorEmpty()) {
            emulatorFlags = emulatorFlags  or CHECK_BUILD_FLAVOR
        }
        return emulatorFlags
    }

    /**
     * 以flag方式与服务端下发配置按位与，判断是否需要检测对应项，未配置时默认检测。
     * 例如配置为 1 | 2 = 3 时，
     * 这边检测时 CHECK_BASE_BAND_VERSION = 0x1，CHECK_BUILD_FLAVOR = 0x2，
     * 那么 因为 1 & 3 == 1，需要检测 CHECK_BASE_BAND_VERSION，2 & 3 == 2 需要检测
     * CHECK_BUILD_FLAVOR。
     */
    private fun isNeedCheckEmulator(checkType: Int): Boolean {
        val checkSwitch = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.EmulatorCheck, 0)
        if (checkSwitch == 0) {
            LogUtils.info(TAG, "isNeedCheckEmulator default checkSwitch $checkType checkSwitch=$checkSwitch")
            return true
        }
        return if ((checkType and checkSwitch) == checkType) {
            LogUtils.info(TAG, "isNeedCheckEmulator hit checkType=$checkType checkSwitch=$checkSwitch")
            true
        } else {
            LogUtils.info(TAG, "isNeedCheckEmulator no hit checkType=$checkType checkSwitch=$checkSwitch")
            false
        }
    }

    private const val APP_BASE_PATH = "/data/data/"

    /**
     *    /data/data/com.android.flysilkworm 判断这个目录是否存在或应用是否已安装
     */
    private fun hasFlySilkworm(context: Context): Boolean {
        val dataPath = "${APP_BASE_PATH}com.android.flysilkworm"
        return FileUtils.isFileExist(dataPath)
                || checkAppInstalled(context, "com.android.flysilkworm")
    }

    /**
     *    /data/data/com.bignox.app.store.hd 判断这个目录是否存在或应用是否已安装
     */
    private fun hasNox(context: Context): Boolean {
        val dataPath = "${APP_BASE_PATH}com.bignox.app.store.hd"
        return FileUtils.isFileExist(dataPath)
                || checkAppInstalled(context, "com.bignox.app.store.hd")
    }

    /**
     *    /data/data/com.mumu.store 判断这个目录是否存在或应用是否已安装
     */
    private fun hasMumu(context: Context): Boolean {
        val dataPath = "${APP_BASE_PATH}com.mumu.store"
        return FileUtils.isFileExist(dataPath)
                || checkAppInstalled(context, "com.mumu.store")
    }

    /**
     *    判断 com.microvirt.market 是否已安装
     */
    private fun hasMicrovirt(context: Context): Boolean {
        return checkAppInstalled(context, "com.microvirt.market")
    }

    /**
     *    判断 com.ddmnq.store 是否已安装
     */
    private fun hasDdmnq(context: Context): Boolean {
        return checkAppInstalled(context, "com.ddmnq.store")
    }

    private fun hasRedfinger(context: Context): Boolean {
        return checkAppInstalled(context, "com.redfinger.appstore")
    }

    const val EMULATOR_FLY_SILKWORM = 1 shl 1
    const val EMULATOR_NOX = 1 shl 2
    const val EMULATOR_MUMU = 1 shl 3
    const val EMULATOR_MICROVIRT = 1 shl 4
    const val EMULATOR_DDMNQ = 1 shl 5
    const val EMULATOR_REDFINGER = 1 shl 6
    fun getEmulatorType(context: Context): Int {
        var emulatorType = 0
        if (hasFlySilkworm(context)) {
            emulatorType = emulatorType or EMULATOR_FLY_SILKWORM
        }
        if (hasNox(context)) {
            emulatorType = emulatorType or EMULATOR_NOX
        }
        if (hasMumu(context)) {
            emulatorType = emulatorType or EMULATOR_MUMU
        }
        if (hasMicrovirt(context)) {
            emulatorType = emulatorType or EMULATOR_MICROVIRT
        }
        if (hasDdmnq(context)) {
            emulatorType = emulatorType or EMULATOR_DDMNQ
        }
        if (hasRedfinger(context)) {
            emulatorType = emulatorType or EMULATOR_REDFINGER
        }

        emulatorType = if (emulatorType == 0) {
            1
        } else {
            emulatorType
        }
        return emulatorType
    }


    fun getInstallPackageFromCache(): List<InstallGameInfo> {
        var pkgList = getGamesFromCache("INSTALL_APP_CACHE")
        LogUtils.info(TAG, "getInstallPackageFromCache ret: $pkgList")
        return pkgList
    }

    fun saveInstallPackageToCache(installList: List<SupportGameData>) {
        LogUtils.info(TAG, "saveInstallPackageToCache list size= ${installList.size}")
        savePackageToCache("INSTALL_APP_CACHE", installList)
    }

    fun getOverseasOnlineGamesFromCache(): List<InstallGameInfo> {
        var pkgList = getGamesFromCache("OVERSEAS_ONLINE_GAMES_CACHE")
        LogUtils.info(TAG, "getOverseasOnlineGamesFromCache ret: $pkgList")
        return pkgList
    }

    fun saveOverseasOnlineGamesToCache(installList: List<SupportGameData>) {
        LogUtils.info(TAG, "saveOverseasOnlineGamesToCache list size= ${installList.size}")
        savePackageToCache("OVERSEAS_ONLINE_GAMES_CACHE", installList)
    }

    fun getOverseasLocalGamesFromCache(): List<InstallGameInfo> {
        var pkgList = getGamesFromCache("OVERSEAS_LOCAL_GAMES_CACHE")
        LogUtils.info(TAG, "getOverseasLocalGamesFromCache ret: $pkgList")
        return pkgList
    }

    fun saveOverseasLocalGamesToCache(installList: List<SupportGameData>) {
        LogUtils.info(TAG, "saveOverseasLocalGamesToCache list size= ${installList.size}")
        savePackageToCache("OVERSEAS_LOCAL_GAMES_CACHE", installList)
    }

    private fun getGamesFromCache(key: String): List<InstallGameInfo> {
        val cacheInfo = MultiProcessConfig.getInstance().getString(key, "")
        val infoStrList = cacheInfo.split("\$\$")
        val installInfoList = ArrayList<InstallGameInfo>()
        infoStrList.forEach { infoStr ->
            val infoList = infoStr.split("<>")
            if (infoList.size < 2) {
                return@forEach
            }
            val gameId = infoList.getOrNull(0)
            val pkg = infoList.getOrNull(1)
            if (gameId?.isNotEmpty() == true && pkg?.isNotEmpty() == true) {
                val installInfo = InstallGameInfo(gameId, pkg)
                installInfoList.add(installInfo)
                LogUtils.info(TAG, "getPackageFromCache add gameId=${installInfo.gameId} packageName=${installInfo.packageName}")
            } else {
                LogUtils.info(TAG, "getPackageFromCache error text=$infoStr")
            }
        }
        LogUtils.info(TAG, "getPackageFromCache installInfoList size= ${installInfoList.size}")
        return installInfoList
    }

    private fun savePackageToCache(key: String, installList: List<SupportGameData>) {
        LogUtils.info(TAG, "savePackageToCache key: $key, list size= ${installList.size}")
        val list = installList.toMutableList()
        doAsync {
            val strBuilder = StringBuilder()
            list.forEach {
                if (it.gameId.isNotEmpty() && it.packages.isNotEmpty()) {
                    val value = String.format("%s<>%s",
                            it.gameId,
                            it.packages)
                    LogUtils.info(TAG, "savePackageToCache key: $key, save info=$value")
                    strBuilder.append(value).append("\$\$")
                }
            }
            val cacheString = strBuilder.toString()
            if (cacheString.isNotEmpty()) {
                MultiProcessConfig.getInstance().setString(key, cacheString)
            }
            LogUtils.info(TAG, "savePackageToCache key: $key, end")
        }
    }

    //获取应用版本号
    fun getAppVersionNameByPackage(context: Context, packageName: String): String {
        var versionName = ""
        try {
            val pckMan = context.packageManager
            val packageInfo = pckMan.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return versionName
    }

    fun isHostMaPackage(packageName: String): Boolean {
        return packageName == "xriver-host-ma-package"
    }

    fun isDeviceNs(deviceType: Int): Boolean {
        return deviceType == DeviceType.DEVICE_NS.ordinal
    }

    /**
     * 从云控配置中获取需要移除的词语，并从应用名中移除。
     */
    fun checkAppName(info: SupportGameData): SupportGameData {
        val removeWord = UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.RemoveAppWord, "");
        if (removeWord.isEmpty()) {
            LogUtils.info(TAG, "checkAppName removeWord empty $info")
            return info
        }

        if (info.gameName.contains(removeWord)) {
            LogUtils.info(TAG, "checkAppName find removeWord=${removeWord} old gameName=${info.gameName}")
            val newAppName = info.gameName.replace(removeWord, "")
            info.gameName = newAppName
            LogUtils.info(TAG, "checkAppName find removeWord=${removeWord} new gameName=${info.gameName}")
        }
        return info
    }

    /**
     * 拿到apk安装包的大小
     */
    fun getApkSize(context: Context, packageName: String): Long {
        var ret = 0L;
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0);
            val publicSourceDir = packageInfo.applicationInfo!!.publicSourceDir;
            val sourceDir = packageInfo.applicationInfo!!.sourceDir;
            ret = FileUtils.getFileSize(publicSourceDir);
            LogUtils.info(TAG, "getApkSize publicSourceDir:${publicSourceDir} sourceDir=${sourceDir} apkSize=${ret}")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return ret;
    }

    fun isCheckSsl(): Boolean {
        return UniversalConfig.getInstance().getBoolean(UniversalConfig.SwitchKey.CheckSSL, true);
    }

    fun isHitSslError(errorMsg: String): Boolean {
        if (!isCheckSsl()) {
            LogUtils.info(TAG, "isHitSSLError not check")
            return false;
        }
        return errorMsg.contains("Pin verification failed")
    }

    fun isAccWithoutInstallPackage(pkgName: String) = pkgName == "xriver-acc-without-install-package"

    /**
     * 从云控中拿配置，判断是否展示更新按钮
     * 字段名: downloadOption，其中 hideUpdateUI_{sdkVersionCode} 的值为逗号分隔的列表
     */
    fun isShowGameUpdate(sdkVersionCode: Int): Boolean {
        val downloadOption = UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.DownloadOption, "")
        if (downloadOption.isEmpty()) {
            LogUtils.info(TAG, "isShowGameUpdate downloadOption empty")
            return true
        }
        val hideUpdateUIKey = "hideUpdateUI_${sdkVersionCode}"
        val hideUpdateUI = ExtraInfoUtil.getExtraInfoStringValue(downloadOption, hideUpdateUIKey);
        if (hideUpdateUI.isEmpty()) {
            LogUtils.info(TAG, "isShowGameUpdate hideUpdate empty")
            return true
        }

        var ret = true
        val hideUpdateList = hideUpdateUI.split(",");
        val versionName = AppUtils.getVersion()
        for (hideUpdate in hideUpdateList) {
            if (hideUpdate == "5007" || hideUpdate == versionName) {
                LogUtils.info(TAG,"isShowGameUpdate forbidden hideUpdateUI=${hideUpdateUI}")
                ret = false
                break;
            }

            if (hideUpdate == "all") {
                LogUtils.info(TAG,"isShowGameUpdate forbidden=${hideUpdate}")
                ret = false
                break;
            }
        }
        LogUtils.info(TAG, "isShowGameUpdate ret=${ret} downloadOption=${downloadOption}")
        return ret
    }

    /**
     * 根据服务端配置和设备ID md5 的最后两位数取余，能整除说明是指定设备
     */
    fun randomByServer(): Boolean {
        var ret = false
        try {
            //拿到云控配置随机数设置
            val randNum = getRandomKey()
            if (randNum == 0) {
                LogUtils.info(TAG, "randomByServer ret=false randomKey=${randNum}")
                return false;
            }
            val deviceId = DeviceEnvUtils.getDeviceId()
            val md5Str = stringToMd5(deviceId);
            if (md5Str.length < 2) return false

            //拿md5最后两位
            val substring = md5Str.substring(md5Str.length - 2)
            //substring.toInt(16) 表示按16进制转换,如果不设置16就按照十进制转了
            val randNUm = substring.toInt(16);
            //最后两位与服务端配置取余
            val result = randNUm % randNum
            ret = (result == 0)
            LogUtils.info(TAG, "randomByServer ret=${ret} deviceId=${deviceId} md5=${md5Str}" +
                    " lastNum=${substring} randNUm=${randNUm} randomKey=${randNum} result=${result}")
        } catch (t: Throwable) {
            LogUtils.error(TAG, "randomByServer error ${t.message}")
        }
        return ret
    }

    private fun getRandomKey(): Int {
        var key = 0
        try {
            val configValue = UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.RandomConfig, "")
            // {"randomKey":0, "randomFlag":1}
            if (configValue.isEmpty()) {
                LogUtils.info(TAG, "getRandomKey key=${key} configValue=${configValue}");
                return key
            }
            val jsonElement = JsonParser().parse(configValue)
            key = jsonElement.asJsonObject.get("randomKey").asInt
        } catch (t: Throwable) {
            LogUtils.error(TAG, "getRandomKey error ${t.message}")
        }
        LogUtils.info(TAG, "getRandomKey key=${key}");
        return key;
    }

    fun getRandomFlag(): String {
        var flag = ""
        try {
            val configValue = UniversalConfig.getInstance().getString(UniversalConfig.SwitchKey.RandomConfig, "")
            // {"randomKey":0, "randomFlag":1}
            if (configValue.isEmpty()) {
                LogUtils.info(TAG, "getRandomFlag flag=${flag} configValue=${configValue}")
                return flag
            }
            val jsonElement = JsonParser().parse(configValue)
            flag = jsonElement.asJsonObject.get("randomFlag").asString
            //加上是否命中随机的标记
            flag += "_" +  randomByServer()
        } catch (t: Throwable) {
            LogUtils.error(TAG, "getRandomFlag error ${t.message}")
        }
        LogUtils.info(TAG, "getRandomFlag flag=${flag}")
        return flag
    }

    fun stringToMd5(string: String): String {
        LogUtils.info(TAG, "stringToMD5 $string");
        return try {
            val instance: MessageDigest = MessageDigest.getInstance("MD5")//获取md5加密对象
            val digest: ByteArray = instance.digest(string.toByteArray(charset("utf-8")))//对字符串加密，返回字节数组
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                val i: Int = b.toInt() and 0xff//获取低八位有效值
                var hexString = Integer.toHexString(i)//将整数转化为16进制
                if (hexString.length < 2) {
                    hexString = "0" + hexString//如果是一位的话，补0
                }
                sb.append(hexString)//拼接
            }
            val stringBuilder = sb.toString()
            LogUtils.info(TAG, "stringToMD5 $string $stringBuilder")
            stringBuilder
        } catch (t: Throwable) {
            LogUtils.errorWithThrowable(TAG, t.message, t)
            return ""
        }
    }

    fun isNeedAppSign(): Boolean {
        val ret = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.AppSignConfig, 1)
        if (ret != 0) {
            LogUtils.info(TAG, "isNeedAppSign true $ret")
            return true
        }
        LogUtils.info(TAG, "isNeedAppSign false $ret")
        return false
    }

    fun getAppName(context: Context, packageName: String): String {
        var appName = ""
        try {
            val pckMan = context.packageManager
            val packageInfo = pckMan.getPackageInfo(packageName, 0)
            appName = pckMan.getApplicationLabel(packageInfo.applicationInfo!!).toString()
            LogUtils.info(TAG, "getAppName appName=$appName")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return appName
    }

    fun getAppMainActivityName(context: Context, packageName: String): String {
        var mainActivityName = ""
        try {
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setPackage(packageName)
            val appList = context.packageManager.queryIntentActivities(intent, 0)

            if (appList != null) {
                if (appList.size == 1) {
                    val resolveInfos = appList.getOrNull(0)
                    mainActivityName = resolveInfos?.activityInfo?.loadLabel(context.packageManager).toString()
                }
            }
            LogUtils.info(TAG, "getAppMainActivityName mainActivityName=$mainActivityName")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return mainActivityName
    }

    fun checkEmulatorDisabledSysVersion(gameId: String, extraInfo: String, context: Context): Boolean {
        if (extraInfo.isEmpty()) {
            XlogManager.getInstance().info(TAG, "checkEmulatorDisabledSysVersion gameId:${gameId} ${Build.VERSION.SDK_INT}")
            return false;
        }

        val emulatorType = checkEmulatorFlags()
        if (emulatorType == 0) {
            XlogManager.getInstance().info(TAG, "checkEmulatorDisabledSysVersion no Emulator gameId:${gameId} ${Build.VERSION.SDK_INT}")
            return false
        }

        var ret = false
        var hitSdkValue = ""
        try {

            val versionList = ExtraInfoUtil.getExtraInfoStringValue(extraInfo, "emulator_disabled_sys_version")
                    .split(",")
            for (sdkValue in versionList) {
                hitSdkValue = sdkValue
                if (sdkValue.isNotEmpty() && isHitEmulatorDisabledConfig(sdkValue, context)) {
                    ret = true
                    break;
                } else {
                    XlogManager.getInstance().info(TAG, "checkEmulatorDisabledSysVersion no hit sdkVersion=${sdkValue} version=${Build.VERSION.SDK_INT} gameId:${gameId}")
                }
            }
            if (ret) {
                XlogManager.getInstance().info(TAG, "checkEmulatorDisabledSysVersion hit sdkVersion=${hitSdkValue} version=${Build.VERSION.SDK_INT} gameId:${gameId}")
            }
        } catch (e: Throwable) {
            XlogManager.getInstance().error(TAG, "checkEmulatorDisabledSysVersion exception $e")
        }
        XlogManager.getInstance().info(TAG, "checkEmulatorDisabledSysVersion ret=$ret gameId:${gameId} ${Build.VERSION.SDK_INT}")
        return ret
    }

    private fun isHitEmulatorDisabledConfig(sdkValue: String, context: Context): Boolean {
        val sdkValueList = sdkValue.split(":")
        if (sdkValueList.size < 2) {
            LogUtils.info(TAG, "isHitEmulatorDisabledConfig size wrong ${Build.VERSION.SDK_INT} ${sdkValue}")
            return false
        }
        val sysVersion = sdkValueList.getOrNull(0) ?: ""
        val configEmulatorType = sdkValueList.getOrNull(1)?.toInt() ?: 0

        // 判断版本号
        if (sysVersion != Build.VERSION.SDK_INT.toString()) {
            LogUtils.info(TAG, "isHitEmulatorDisabledConfig sysVersion no hit ${Build.VERSION.SDK_INT} ${sdkValue}")
            return false
        }

        // 所有类型都在云控禁用的情况下
        if (configEmulatorType == 9999) {
            LogUtils.info(TAG, "isHitEmulatorDisabledConfig all type hit ${Build.VERSION.SDK_INT} ${sdkValue}")
            return true
        }

        val curEmulatorType = getEmulatorType(context)
        // 判断当前类型在不在配置里面
        if ((configEmulatorType and curEmulatorType) == curEmulatorType) {
            LogUtils.info(TAG, "isHitEmulatorDisabledConfig curEmulatorType=${curEmulatorType} hit ${Build.VERSION.SDK_INT} ${sdkValue}")
            return true
        } else {
            LogUtils.info(TAG, "isHitEmulatorDisabledConfig no hit ${Build.VERSION.SDK_INT} ${sdkValue} ${curEmulatorType}")
            return false
        }
    }


    fun getVersion(): String {
        return "3.5.5.3574"
    }

}

data class InstallGameInfo(val gameId: String, val packageName: String)
