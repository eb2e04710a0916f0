/*
 * Builds the path of the encrypted common config file under the app's "config" directory and reads
 * it back as a decrypted string. It also keeps an integer game-list tag in preferences and reports
 * config events. getCommonConfigData checks that path first; if no file is there, it has
 * getDefaultCommonConfig copy the bundled "defaultCommonConfig" asset to the same path and checks
 * again. A missing directory, a missing file, or a read or decrypt failure all give an empty
 * string.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import com.tencent.xriversdk.report.EventReporter

/**
 * @description:config 数据管理
 **/
object ConfigDataMgrUtils {
    fun getGameListTag(): Int {
        var tag = PrefsUtils.getInt2("GameListTag", 0)
        // A stored value of 0, or the default 0 from getInt2, is written back, so the key always
        // holds at least 0 after a read.
        if (tag == 0) {
            setGameListTag(tag)
        }
        return tag
    }

    fun setGameListTag(tag: Int) {
        PrefsUtils.putInt2("GameListTag", tag)
    }

    fun getCommonAccConfigPath(context: Context): String {
        val path = FileUtils.createDir(context, "config")
        if (path == null) {
            LogUtils2.info(TAG, "getCommonAccConfigPath dir  fail")
            return ""
        }
        // The result is "<config dir>/commonConfig.etf", with a slash added only when the
        // directory path lacks one. It is "" when the directory cannot be created.
        var absolutePath = path.absolutePath
        if (!absolutePath.endsWith("/")) {
            absolutePath += "/"
        }
        absolutePath += "commonConfig.etf"
        LogUtils2.info(TAG, "getCommonAccConfigPath path=$absolutePath")
        return absolutePath
    }

    fun getCommonConfigData(context: Context): String {
        var data = ""
        var path = getCommonAccConfigPath(context)
        if (!FileUtils.isFileExist(path)) {
            // The fallback writes to the same path as the first check, and it returns that path
            // even when the asset copy fails, so the second existence check decides.
            path = context.getDefaultCommonConfig()
            if (!FileUtils.isFileExist(path)) {
                LogUtils2.info(TAG, "getCommonConfigData getPath fail")
                return data
            }
            LogUtils2.info(TAG, "getCommonConfigData use defaultCommonConfig")
        }
        // Any exception while reading or decrypting is logged and gives "". The caller cannot tell
        // this apart from a missing file.
        runCatching {
            val encryptData = FileUtils.readFile(path)
            data = SecurityUtils.getInstance().decrypt(encryptData)
        }.onFailure {
            LogUtils2.errorWithThrowable(TAG, "getCommonConfigData Failed", it)
            data = ""
        }
        return data
    }

    private fun Context.getDefaultCommonConfig(): String {
        val path = getCommonAccConfigPath(context = this)
        if (path.isEmpty()) {
            LogUtils2.info(TAG, "getDefaultCommonConfig get path error")
            return path
        }
        val result =
            AppUtils.getAssetsFile("defaultCommonConfig", savePath = path, context = this)
        if (!result) {
            LogUtils2.info(TAG, "getDefaultCommonConfig getAssetsFile error")
            return path
        }
        LogUtils2.info(TAG, "getDefaultCommonConfig path=$path")
        return path
    }

    fun reportConfigInfo(url: String, tag: String, action: Int, gameId: String) {
        // An action value of 0 is never reported.
        if (action == 0) {
            LogUtils2.info(TAG, "reportConfigInfo action empty")
            return
        }
        val map = HashMap<String, String>()
        map["KEY_COMMON_CONFIG_URL"] = url
        map["KEY_COMMON_CONFIG_TAG"] = tag
        map["KEY_COMMON_CONFIG_ACTION"] = action.toString()
        map["KEY_COMMON_CONFIG_GAME_ID"] = gameId
        EventReporter.reportEvent(
            "EVENT_COMMON_CONFIG_REPORT", map
        )
        LogUtils2.info(TAG, "reportConfigInfo $url $gameId  $action $tag")
    }

    private const val TAG = "ConfigDataMgrUtils"
}
