package com.tencent.xriversdk.utils

import org.json.JSONException

/**
 * Implementations may throw JSONException while handling it.
 */
interface PingServersListener {
    @Throws(JSONException::class)
    fun onPingServersResult(json: PingResult): Boolean
}
