package com.tencent.xriversdk.core.power

/**
 * 判断标准 isIgnoringBatteryOptimizations == false
 */
object DefaultPowerOptConfig: PowerOptConfigBase() {
}
