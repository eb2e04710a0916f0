/*
 * Fetches a speed-limit config from a URL held in UniversalConfig, caches it, and turns it into a
 * limiter config that is sent over IPC. pullConfig starts an asynchronous request, and
 * ConfigCallback stores the body under speed_limit_config in MultiProcessConfig. sendConfig later
 * reads that cache, or a bundled asset when the cache is empty, and filters it through
 * buildLimitConfig. It then sends the result to the local connector path. sendConfig does not wait
 * for pullConfig, so it uses whatever is cached at that moment.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.UniversalConfig.SwitchKey
import com.tencent.xriversdk.utils.ipc.IpcChannels
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStreamReader

object SpeedLimitUtils {
    fun pullConfig() {
        //send request to get limiter config data
        val configUrl =
            UniversalConfig.getString(SwitchKey.SpeedLimitConfig, "")

        // An empty or malformed URL makes Request.Builder.url throw, and that is only logged here;
        // network errors arrive later in ConfigCallback.onFailure.
        try {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(configUrl)
                .build()

            val call = client.newCall(request)
            call.enqueue(ConfigCallback())
        } catch (e: Throwable) {
            LogUtils2.error(
                "SpeedLimitUtils",
                "pullConfig exception: ${e.stackTrace}"
            )
        }
    }

    /**
     * Returns the cached string, otherwise the asset text, otherwise an empty string if the asset
     * cannot be read.
     */
    private fun readLocalConfig(): String {
        var jsonString =
            MultiProcessConfig.getString("speed_limit_config", "")

        if (jsonString == "") {
            try {
                //use local config file when the stored config string is empty.
                val inputStream =
                    AccInterfaceImpl.getInstance().getApplication().applicationContext.assets.open(
                        "speed_limiter_config.txt"
                    )
                jsonString = InputStreamReader(inputStream, "UTF-8")
                    .buffered(8 * 1024)
                    .readText()
            } catch (e: Throwable) {
                LogUtils2.error(
                    "SpeedLimitUtils",
                    "read config file error: ${e.stackTrace}"
                )
            }
        }
        return jsonString
    }

    /**
     * Copies the global settings from UniversalConfig with their defaults, then adds
     * schedule_list: the schedules chosen for this level and membership, each carrying its chosen
     * limit.
     */
    private fun buildLimitConfig(configJsonObj: JSONObject, level: Int, isMember: Boolean):
            JSONObject {
        val jsonObj = JSONObject()
        jsonObj.put("enable", UniversalConfig.getInt(SwitchKey.SpeedLimitEnable, 0))

        jsonObj.put(
            "speed_estimate_duration", UniversalConfig
                .getFloat(SwitchKey.SpeedLimitSpeedEstimateDuration, 0.1f)
        )
        jsonObj.put(
            "sliding_wnd_size",
            UniversalConfig.getInt(SwitchKey.SpeedLimitSlidingWndSize, 10)
        )
        jsonObj.put(
            "connection_removing_timeout",
            UniversalConfig
                .getInt(SwitchKey.SpeedLimitConnectionRemovingTimeout, 60 * 1000)
        )

        val filterLevelJsonArray = JSONArray()
        val scheduleIdList: MutableList<Int> = mutableListOf()
        val limitList: MutableList<Int> = mutableListOf()
        // Collects schedule ids and limits from every levels entry equal to level, keeping
        // member_type 1 for members and 0 for everyone else. For example, a non-member at level 2
        // with {member_type 1, id 5, limit 300} and {member_type 0, id 5, limit 100} gets ids [5]
        // and limits [100].
        for (i in 0 until configJsonObj.getJSONArray("levels").length()) {
            val obj = configJsonObj.getJSONArray("levels").getJSONObject(i)
            if (obj.getInt("level") == level) {
                for (j in 0 until obj.getJSONArray("schedule_list").length()) {
                    val subObj = obj.getJSONArray("schedule_list").getJSONObject(j)
                    val memberType = subObj.getInt("member_type")
                    if (memberType == if (isMember) 1 else 0) {
                        scheduleIdList.add(subObj.getInt("schedule_id"))
                        limitList.add(subObj.getInt("limit"))
                    }
                }
            }
        }

        for (i in 0 until configJsonObj.getJSONArray("schedules").length()) {
            val obj = configJsonObj.getJSONArray("schedules").getJSONObject(i)
            // indexOf takes the first match, so if an id is picked twice its first limit wins. The
            // output keeps the order of schedules, and a missing key throws a JSONException that
            // sendConfig handles.
            val index = scheduleIdList.indexOf(obj.getInt("id"))
            if (index != -1) {
                obj.put("limit", limitList[index])
                filterLevelJsonArray.put(obj)
            }
        }
        jsonObj.put("schedule_list", filterLevelJsonArray)
        return jsonObj
    }

    fun sendConfig(level: Int, isMember: Boolean) {
        val tag = "SpeedLimitUtils"
        val configJson: String = readLocalConfig()

        if (configJson.isEmpty()) {
            XlogManager.warn(tag, "sendConfigToLC jsonStr is empty")
            return
        }

        // Any parse error or missing field aborts the call, so nothing is sent.
        val limitJson: JSONObject = try {
            val jsonObj = JSONObject(configJson)
            buildLimitConfig(jsonObj, level, isMember)
        } catch (e: Throwable) {
            XlogManager
                .error(tag, "speed limit json illegal! msg:${e.message} json:$configJson")
            return
        }

        XlogManager.info(tag, "SpeedLimitUtils: sendConfigToLC, json: $limitJson")
        IpcChannels.getVpnTransceiver().send(
            IpcChannels.getLocalConnectorMsgPath(), "refresh_limiter_data",
            limitJson
        )
    }
}
