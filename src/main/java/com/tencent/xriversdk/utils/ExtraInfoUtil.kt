/*
 * Reads one string or int value from a JSON object given as a string, and serialises any object to
 * JSON with Gson. Both getters return "" or 0 when the input is empty, is not a JSON object, or
 * lacks the key. Parse and type errors are logged, never thrown.
 */
package com.tencent.xriversdk.utils

import org.json.JSONObject

object ExtraInfoUtil {
    fun getStringValue(extraInfo: String, key: String) = getExtraInfoStringValue(extraInfo, key)
    fun toJsonString(obj: Any): String = com.google.gson.Gson().toJson(obj)

    fun getExtraInfoStringValue(extraInfo: String, key: String): String {
        if (extraInfo.isEmpty()) {
            LogUtils2.info(TAG, "getExtraInfoStringValue empty:$extraInfo $key")
            return ""
        }
        var data = ""
        runCatching {
            val json = JSONObject(extraInfo)
            if (json.has(key)) {
                // getString can still throw, for example on a JSON null value. The throw is caught
                // below and leaves data as "".
                data = json.getString(key)
            }
        }.onFailure {
            LogUtils2.errorWithThrowable(TAG, it.message, it)
        }
        LogUtils2.info(TAG, "getExtraInfoStringValue:$extraInfo $key $data")
        return data
    }

    fun getExtraInfoIntValue(extraInfo: String, key: String): Int {
        if (extraInfo.isEmpty()) {
            LogUtils2.info(TAG, "getExtraInfoIntValue empty:$extraInfo $key")
            return 0
        }
        var data = 0
        runCatching {
            val json = JSONObject(extraInfo)
            if (json.has(key)) {
                // getInt throws for values that cannot be read as an int. The error is logged and
                // data stays 0, so a stored 0 looks the same as a failure.
                data = json.getInt(key)
            }
        }.onFailure {
            LogUtils2.errorWithThrowable(TAG, it.message, it)
        }
        LogUtils2.info(TAG, "getExtraInfoIntValue:$extraInfo $key $data")
        return data
    }

    private const val TAG = "ExtraInfoUtil"
}
