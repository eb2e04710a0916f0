/*
 * Turns system package install, update and uninstall broadcasts into PackageOprData events on the
 * default EventBus, so subscribers learn which package changed. register attaches this instance
 * with a filter for the three actions and the package data scheme, and unregister detaches it.
 * Calls must be paired, because Android throws when a receiver that is not registered is
 * unregistered.
 */
package com.tencent.xriversdk.core.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.xriversdk.accinterface.model.PackageOprData as PackageChangeEvent
import com.tencent.xriversdk.utils.LogUtils2
import org.greenrobot.eventbus.EventBus

class PackageChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The package name is the data URI's scheme-specific part, so "package:com.example.app"
        // gives "com.example.app"; it stays null when the intent or its data is missing.
        val pkgName = intent?.data?.schemeSpecificPart
        // Kotlin's nullable equals gives false for a null action, so a null intent posts nothing
        // but is still logged below.
        if (intent?.action.equals(Intent.ACTION_PACKAGE_ADDED, ignoreCase = false)) {
            EventBus.getDefault().post(
                PackageChangeEvent(
                    pkgOpr = PackageChangeEvent.PackageOpr.INSTALL,
                    pkgName = pkgName
                )
            )
        }
        if (intent?.action.equals(Intent.ACTION_PACKAGE_REPLACED, ignoreCase = false)) {
            EventBus.getDefault().post(
                PackageChangeEvent(
                    pkgOpr = PackageChangeEvent.PackageOpr.REPLACE,
                    pkgName = pkgName
                )
            )
        }
        if (intent?.action.equals(Intent.ACTION_PACKAGE_REMOVED, ignoreCase = false)) {
            EventBus.getDefault().post(
                PackageChangeEvent(
                    pkgOpr = PackageChangeEvent.PackageOpr.UNINSTALL,
                    pkgName = pkgName
                )
            )
        }
        LogUtils2.i("PackageReceiver", "onReceive: pkgName:$pkgName, action:${intent?.action}")
    }

    fun register(context: Context) {
        context.registerReceiver(this, buildFilter())
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    private fun buildFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package")
        return intentFilter
    }

    companion object

}
