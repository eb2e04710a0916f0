/*
 * Asks PowerManager whether the app is exempt from battery optimization and returns the inverse,
 * so true means the app is still optimized.
 */
package com.tencent.xriversdk.core.power

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.tencent.xriversdk.utils.XlogManager

open class PowerOptConfigBase {

    /**
     * 应用未被豁免电池优化时返回 true
     */
    @SuppressLint("BatteryLife")
    open fun isIgnoringBatteryOptimizations2(context: Context): Boolean {
        var isIgnoring = true
        // Below API 23 the exemption query is unavailable, so the default of true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var ex: Throwable? = null
            try {
                val powerManager = context.getSystemService(Context.POWER_SERVICE)
                isIgnoring = powerManager != null
                // If the service is null, the line above leaves false and the cast throws, so
                // false is returned; if the query itself throws, true remains.
                isIgnoring = !(powerManager as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
            } catch (e: Throwable) {
                ex = e
            }
            if (ex != null) {
                XlogManager.i(TAG, "isIgnoringBatteryOptimizations failed: $isIgnoring")
            }
        }
        XlogManager.i(TAG, "isIgnoringBatteryOptimizations: $isIgnoring")
        return isIgnoring
    }

    companion object{
        private const val TAG = "PowerOptConfigBase"
    }
}
