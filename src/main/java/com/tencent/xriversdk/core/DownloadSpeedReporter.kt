/*
 * Turns a download speed into a small JSON message, logs it and broadcasts it under an extra-data
 * update action. It can be called directly or passed as a (Long) -> Unit callback.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.utils.LogUtils2

internal object DownloadSpeedReporter : (Long) -> Unit {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    override fun invoke(p1: Long) {
        reportDownloadSpeed(p1)
    }

    fun reportDownloadSpeed(speed: Long) {
        // Built by a string template, so a speed of 1024 gives {"downloadSpeed": 1024 }.
        val message = "{\"downloadSpeed\": $speed }"
        LogUtils2.debug("XRiverAccMaster", "download speed fetched: $message")
        EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.ACC_EXTRA_DATA_UPDATE", message)
    }
}
