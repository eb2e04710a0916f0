/*
 * Decides for each manufacturer whether the system limits the app's background running, and passes
 * through the generic battery optimization check.
 */
package com.tencent.xriversdk.core.power

import android.content.Context
import android.os.Build
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager

class PowerOptConfig {
    /**
     * 获取手机当前系统是否限制后台运行
     */
    fun isBackgroundRunningLimited(context: Context): Boolean {
        val model = DeviceEnvUtils.getManufacturer()
        LogUtils2.i("PowerOptConfig", "isBackgroundRunningLimited model: $model")
        var isMiPowerOptimizeOn = true
        // The manufacturer is upper-cased, so "Xiaomi" matches "XIAOMI"; any manufacturer not
        // listed keeps the default of true.
        when (model.uppercase()) {
            "XIAOMI" -> isMiPowerOptimizeOn = XiaomiPowerOptConfig.isBackgroundLimited(context)
            "LETV" -> {
                // LETV counts as limited on API 22 and above, and as not limited below it.
                if (Build.VERSION.SDK_INT >= 22) {
                    isMiPowerOptimizeOn = true
                } else {
                    isMiPowerOptimizeOn = false
                }
            }
            "MEIZU" -> isMiPowerOptimizeOn = MeizuPowerOptConfig.hasSmartBgActivity(context)
        }
        XlogManager.i("PowerOptConfig", "isBackgroundRunningLimited $isMiPowerOptimizeOn")
        return isMiPowerOptimizeOn
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean{
        // Despite its name, this returns true when the app is not exempt from battery
        // optimization, because the base method inverts the PowerManager answer.
        val result = DefaultPowerOptConfig.isIgnoringBatteryOptimizations2(context)
        LogUtils2.d("PowerOptConfig", "isIgnoringBatteryOptimizations $result")
        return result
    }

    companion object
}
