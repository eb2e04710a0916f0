package com.tencent.xriversdk.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ConfigCallback : Callback {
    override fun onResponse(call: Call, response: Response) {
        // The body is stored only when the HTTP status is successful, so the cached config is
        // kept otherwise. A null body stores "", which makes readLocalConfig fall back to the
        // asset.
        if (!response.isSuccessful) {
            LogUtils2.error("SpeedLimitUtils", "pullConfig http status: ${response.code}")
            response.close()
            return
        }
        val body: String = response.body?.string() ?: ""
        LogUtils2.info("SpeedLimitUtils", "pullConfig return: $body")

        MultiProcessConfig.setString("speed_limit_config", body)
    }

    override fun onFailure(call: Call, e: IOException) {
        LogUtils2.error(
            "SpeedLimitUtils",
            "pullConfig request failed: ${e.stackTrace}"
        )
    }
}
