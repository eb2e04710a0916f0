/*
 * Reports whether the device's security app exposes its smart background settings screen, by
 * asking the package manager whether an explicit intent for that screen resolves to any activity.
 */
package com.tencent.xriversdk.core.power

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * 通过魅族的智能后台设置界面是否存在来判断
 */
object MeizuPowerOptConfig {

    fun hasSmartBgActivity(context: Context): Boolean {
        val smartBGIntent = createSmartBgIntent(context)
        return canResolve(context, smartBGIntent)
    }

    private fun createSmartBgIntent(context: Context) = Intent()
        .setComponent(
            ComponentName(
                "com.meizu.safe",
                "com.meizu.safe.permission.SmartBGActivity"
            )
        )
        .putExtra("package_name", context.packageName)
        .putExtra("package_label", "示例应用")

    /**
     * An empty query result, such as on a device without that app, gives false.
     */
    private fun canResolve(context: Context, intent: Intent) =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()


}
