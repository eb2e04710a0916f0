/*
 * Looks up installed packages and single package info, preferring the packageInfoHelper registered
 * on AccInterfaceImpl and falling back to the context's PackageManager when none is set. The
 * unsuffixed functions only forward to the ones ending in 2, so both names behave the same. Each
 * lookup logs which source answered.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl

object PackageInfoHelperUtils {
    fun getInstalledPackages(context: Context, flags: Int) = getInstalledPackages2(context, flags)
    fun getPackageInfo(context: Context, packageName: String, flags: Int) = getPackageInfo2(context, packageName, flags)

    fun getInstalledPackages2(context: Context, flags:Int): List<PackageInfo> {
        val helper = AccInterfaceImpl.instance.packageInfoHelper
        if (helper != null) {
            LogUtils.info("PackageInfoHelperUtils", "getInstalledPackages from getPackageInfoHelper $flags")
            // When a helper is set its result is returned as is, and the context argument goes
            // unused.
            return helper.getInstalledPackages(flags)
        }else{
            LogUtils.info("PackageInfoHelperUtils", "getInstalledPackages from packageManager $flags")
            return context.packageManager.getInstalledPackages(flags)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(context: Context, packageName:String, flags:Int):PackageInfo{
        val helper = AccInterfaceImpl.instance.packageInfoHelper
        if (helper != null) {
            LogUtils.info("PackageInfoHelperUtils", "getPackageInfo from getPackageInfoHelper $packageName $flags")
            return helper.getPackageInfo(packageName, flags)
        }else{
            LogUtils.info("PackageInfoHelperUtils", "getPackageInfo from packageManager $packageName $flags")
            return  context.packageManager.getPackageInfo(packageName, flags)
        }
    }
}
