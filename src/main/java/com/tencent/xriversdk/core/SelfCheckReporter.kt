/*
 * Gathers the host app's package name, the MD5 digest from SecurityUtils.getSignDigest and the app
 * channel, and reports them as a self-check action. The function type lets it run as an Anko async
 * block for AccMaster.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.utils.ActionReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.HashType
import com.tencent.xriversdk.utils.ReportAction
import com.tencent.xriversdk.utils.SecurityUtils
import com.tencent.xriversdk.utils.LogUtils2
import org.jetbrains.anko.AnkoAsyncContext

internal object SelfCheckReporter : (AnkoAsyncContext<AccMaster>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<AccMaster>) {
        collectSelfInfo(p1)
    }

    /**
     * The receiver is not read; all data comes from the application context held by
     * AccInterfaceImpl.
     */
    fun collectSelfInfo(receiver: AnkoAsyncContext<AccMaster>) {
        val context = AccInterfaceImpl.getInstance().application.applicationContext
        val packageName = context.packageName
        val sign = SecurityUtils.getInstance().getSignDigest(HashType.TYPE_MD5)
        ActionReporter.report(
            ReportAction.ACTION_SELF_CHECK,
            packageName,
            sign,
            AppUtils.getChannel(context)
        )

        // Logging runs after the report and records the same package name and digest that were
        // sent.
        LogUtils2.info("XRiverAccMaster", "collectInfo $packageName $sign")
    }
}
