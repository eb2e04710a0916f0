/*
 * Both windows are three times the configured DualPingDetectInterval (10,000 ms by default, giving
 * 30,000 ms), read once when the object initializes. The four getters only return them.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.core.UniversalConfig

object NetInfo {
    // 第一阶段时间窗口,默认30s
    val firstWindow: Long =
        3 * UniversalConfig.instance.getLong(UniversalConfig.SwitchKey.DualPingDetectInterval, 10 * 1000L)

    // 第二阶段时间窗口，默认30s
    val secondWindow: Long =
        3 * UniversalConfig.instance.getLong(UniversalConfig.SwitchKey.DualPingDetectInterval, 10 * 1000L)

    fun getFirstPingInterval() = firstWindow
    fun getEarlyPingInterval() = secondWindow
    fun getFirstPingDelay() = firstWindow
    fun getEarlyPingDelay() = secondWindow
}
