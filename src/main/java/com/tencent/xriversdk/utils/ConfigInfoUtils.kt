/*
 * Saves and loads the config cache as an encrypted file at config/ConfigCache.etf, and parses
 * config JSON into a ConfigJsonStruct. parseJson expects a top-level JSON array.
 * parseItemCommonInfo checks each element and keeps it only if it has a non-empty type and a valid
 * time window that contains the current time. Every rejected document or item goes through
 * reportInfo, and parsing goes on with the next element.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import com.tencent.xriversdk.data.ConfigInfo
import com.tencent.xriversdk.data.ConfigJsonStruct
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * @description: config数据本地存储
 **/
object ConfigInfoUtils {

    /**
     * 将解析的数据保存于本地
     */
    fun saveData(data: String, context: Context): Boolean {
        // If the directory cannot be created, this path is "" and is passed to saveEncryptData
        // unchanged.
        val path = getConfigDataPath(context = context)
        val result = FileUtils.saveEncryptData(data = data, filePath = path)
        LogUtils2.info(TAG, "saveData ret=$result")
        return result
    }

    /**
     * 读取本地的缓存数据
     */
    fun loadData(context: Context): String {
        val path = getConfigDataPath(context = context)
        val data = FileUtils.getEncryptData(path, "defaultConfigCache.etf", context)
        LogUtils2.info(TAG, "saveData data size=${data.length}")
        return data
    }

    private fun getConfigDataPath(context: Context): String {
        val configPath = FileUtils.createDir(context, "config")
        if (configPath == null) {
            LogUtils2.info(TAG, "getConfigDataPath dir fail")
            return ""
        }
        var path = configPath.absolutePath
        if (!path.endsWith("/")) {
            path += "/"
        }
        path += "ConfigCache.etf"
        LogUtils2.info(TAG, "getConfigDataPath path=$path")
        return path
    }

    fun parseJson(data: String): ConfigJsonStruct {
        LogUtils2.info(TAG, "parseJson size=${data.length}")
        val jsonStruct = ConfigJsonStruct()
        val infoList = java.util.ArrayList<ConfigInfo>()
        // If the input is not valid JSON or not an array, the whole block fails and
        // TYPE_JSON_ERROR is reported with an empty type. Items added before a failure inside the
        // loop are dropped, because list is only set after the loop.
        runCatching {
            val json = JsonParser().parse(data)
            val objects = json.asJsonArray
            for (jsonElement in objects) {
                val info = parseItemCommonInfo(jsonElement)
                // A null result means the item was rejected and already reported. The empty-type
                // check repeats the one inside parseItemCommonInfo.
                if (info != null && info.type.isNotEmpty()) {
                    LogUtils2.info(TAG, "parseJson item add type=${info.type}")
                    infoList.add(info)
                } else {
                    LogUtils2.info(TAG, "parseJson item error")
                }
            }
            // When no item survives, list keeps its initial value, which is why the log below
            // reads it with ?.size.
            if (infoList.isNotEmpty()) {
                jsonStruct.list = infoList
            }
        }.onFailure {
            LogUtils2.errorWithThrowable(TAG, "parseJson json failed, $it", it)
            reportInfo(ConfigErrorType.TYPE_JSON_ERROR, "")
        }
        LogUtils2.info(TAG, "parseJson size=${jsonStruct.list?.size}")
        return jsonStruct
    }

    private fun parseItemCommonInfo(jsonElement: JsonElement): ConfigInfo? {
        val info = ConfigInfo()
        runCatching {
            // A missing "type", "startTime" or "endTime" key, or a value of the wrong kind, throws
            // here. The throw lands in onFailure as TYPE_ITEM_JSON_ERROR.
            info.type = jsonElement.asJsonObject.get("type").asString
            info.startTime = jsonElement.asJsonObject.get("startTime").asLong
            info.endTime = jsonElement.asJsonObject.get("endTime").asLong
            LogUtils2.info(TAG, "parseItemCommonInfo info=$info")
            if (info.type.isEmpty()) {
                LogUtils2.error(TAG, "parseItemCommonInfo type empty")
                reportInfo(ConfigErrorType.TYPE_TYPE_ERROR, info.type)
                // runCatching is inline, so this return null leaves parseItemCommonInfo itself,
                // not only the lambda.
                return null
            }
            // Times are compared in epoch seconds. For example, with startTime=100 and
            // endTime=200: curTime 150 is accepted, 99 gives TIME_LESS, and 200 gives TIME_OUT. An
            // endTime of 0, or endTime=startTime=200, gives TIME_ERROR.
            val curTime = System.currentTimeMillis() / 1000
            if (info.endTime <= 0 || info.endTime <= info.startTime) {
                LogUtils2.info(TAG, "parseItemCommonInfo time error")
                reportInfo(ConfigErrorType.TYPE_TIME_ERROR, info.type)
                return null
            } else if (curTime < info.startTime) {
                LogUtils2.info(TAG, "parseItemCommonInfo time less curTime=$curTime")
                reportInfo(ConfigErrorType.TYPE_TIME_LESS, info.type)
                return null
            } else if (curTime >= info.endTime) {
                LogUtils2.info(TAG, "parseItemCommonInfo time out curTime=$curTime")
                reportInfo(ConfigErrorType.TYPE_TIME_OUT, info.type)
                return null
            }
            // Only accepted items carry the raw element. The returned ConfigInfo holds type,
            // startTime, endTime and this element.
            info.jsonElement = jsonElement
            LogUtils2.info(TAG, "parseItemCommonInfo success type=${info.type}")
        }.onFailure {
            LogUtils2.errorWithThrowable(TAG, "parseJson json failed, $it", it)
            reportInfo(ConfigErrorType.TYPE_ITEM_JSON_ERROR, "")
            return null
        }
        return info
    }

    /**
     * Only the item type reaches ActionReporter as ACTION_CONFIG_INFO_REPORT. reportType shows up
     * only in the log line.
     */
    private fun reportInfo(reportType: ConfigErrorType, type: String) {
        ActionReporter.run {
            reportAction(ReportAction.ACTION_CONFIG_INFO_REPORT, type)
        }
        LogUtils2.info(TAG, "reportInfo reportType=$reportType type=$type")
    }

    private const val TAG = "ConfigInfoUtils"
}
