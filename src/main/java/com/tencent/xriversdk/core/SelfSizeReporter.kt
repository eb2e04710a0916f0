/*
 * Measures the host app's size through AppUtils and reports it, with the channel and package name,
 * as a get-self-size action. The function type lets it run as an Anko async block for AccMaster.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.utils.ActionReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.ReportAction
import org.jetbrains.anko.AnkoAsyncContext

internal object SelfSizeReporter : (AnkoAsyncContext<AccMaster>) -> Unit {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    override fun invoke(p1: AnkoAsyncContext<AccMaster>) {
        reportSelfSize(p1)
    }

    /**
     * The receiver is not read; everything comes from AccInterfaceImpl's application context.
     */
    fun reportSelfSize(receiver: AnkoAsyncContext<AccMaster>) {
        val context = AccInterfaceImpl.getInstance().application.applicationContext
        val packageName = context.packageName
        val selfSize = AppUtils.getSelfSize(context, context.packageName)
        // The size goes into the errorMsg slot as its string form, so 5242880 is sent as
        // "5242880".
        val errorMsg = selfSize.toString()
        val channel = AppUtils.getChannel(context)
        // The argument order differs from SelfCheckReporter: size first, then channel, then
        // package name.
        ActionReporter.report(
            ReportAction.ACTION_GET_SELF_SIZE,
            errorMsg,
            channel,
            packageName
        )
    }
}
