/*
 * Judges whether MIUI limits the app's background running, and uses the battery optimization check
 * only when the system's hidden apps power settings screen can be resolved.
 */
package com.tencent.xriversdk.core.power

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.tencent.xriversdk.utils.XlogManager

object XiaomiPowerOptConfig : PowerOptConfigBase() {

    @TargetApi(Build.VERSION_CODES.M)
    fun isBackgroundLimited(context: Context): Boolean {
        // Defaults to true, so devices below API 23 or without that screen count as limited.
        var isBackgroundOn = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (canResolve(context, createHiddenAppsIntent(context))) {
                // 存在省电策略设置界面时，按电池优化豁免状态判断
                isBackgroundOn = isIgnoringBatteryOptimizations2(context)
            }
        }
        XlogManager.i(
            "MiPowerOptConfig",
            "getMiPowerConfig $isBackgroundOn"
        )
        return isBackgroundOn
    }


    private fun createHiddenAppsIntent(context: Context): Intent {
        return Intent().setComponent(
            ComponentName(
                "com.miui.powerkeeper",
                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
            )
        )
            .putExtra("package_name", context.packageName)
            .putExtra("package_label", "示例应用")
    }

    private fun canResolve(context: Context, intent: Intent) =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
