/*
 * Timer task that makes SpeedMonitorUtils pull download speed whenever it fires.
 */
package com.tencent.xriversdk.utils

import java.util.TimerTask

class DeferredFlushTask : TimerTask() {
    override fun run() {
        SpeedMonitorUtils.instance.pullDownloadSpeed()
    }
}
