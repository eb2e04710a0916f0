/*
 * Coordinates member info lookups by either applying a special-channel VIP override or starting a
 * MemberInfoDataSource under a fresh request id. Each source reports into onMemberReqInfo, which
 * accepts a result only while its id is pending in dataSources. An accepted result is stored on
 * the adapter, forwarded to the registered MemberInfoCallback2 and, on success, reported.
 */
package com.tencent.xriversdk.member

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.MemberInfoEvent
import com.tencent.xriversdk.protocol.ResultCode
import com.tencent.xriversdk.utils.ActionReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.ReportAction
import org.jetbrains.anko.runOnUiThread

internal class MemberInfoDataMgr {

    /**
     * While null, results still reach the adapter but no listener is told.
     */
    private var callback: MemberInfoCallback2? = null
    /**
     * The id suffix, so two requests within the same millisecond still get different ids.
     */
    private var requestSeq = 0L
    /**
     * An entry lives from request start until its first result arrives.
     */
    private var dataSources : MutableMap<String, MemberInfoDataSource> = mutableMapOf()

    fun setCallback(callback: MemberInfoCallback2) {
        this.callback = callback
        LogUtils2.instance.info("MemberInfoDataMgr", "init")
    }

    fun requestMemberInfo() {
        val appContext = AccInterfaceImpl.AccAdapterHolder.getInstance().getApplication().applicationContext
        // Request setup runs inside runOnUiThread, as does result handling, so dataSources is touched only
        // there.
        appContext.runOnUiThread {
            // A matching special channel has already published a VIP result, so no id or network
            // request is created.
            if(checkSpecialChannel()) {
                return@runOnUiThread
            }

            var dataSource = MemberInfoDataSource()
            // Example: clock 1000 and sequence 3 give the id "10003".
            requestSeq++
            val requestId: String =
                System.currentTimeMillis().toString() + requestSeq.toString()

            dataSource.init(requestId, object : DataSourceCallback {
                override fun onDataResult(id: String, info: MemberInfoEvent, commId : String) {
                    onMemberReqInfo(id, info, commId)
                }
            })

            // Registered before the request starts because the data source can report
            // synchronously, for example on an empty openId, and that result must find this id.
            dataSources[requestId] = dataSource
            dataSource.requestMemberInfo()
        }
    }

    /**
     * Failure results are delivered too; only reporting is limited to E_SUCCESS.
     */
    fun onMemberReqInfo(id: String, info: MemberInfoEvent, commId : String) {
        val appContext = AccInterfaceImpl.AccAdapterHolder.getInstance().getApplication().applicationContext
        appContext.runOnUiThread {
            LogUtils2.instance.info("MemberInfoDataMgr","onMemberReqInfoEvent start ${dataSources.size} $id ${info.toString()} $commId")
            // Removing the entry makes any later result for the same id fall into the not-found
            // branch.
            if (dataSources[id] != null) {
                dataSources.remove(id)

                AccInterfaceImpl.AccAdapterHolder.getInstance().setMemberInfo(info)
                callback?.onMemberInfo(info)

                if(info.result == ResultCode.E_SUCCESS.ordinal) {
                    // commId is non-empty only on the data source's success path.
                    ActionReporter.instance.report(ReportAction.ACTION_MEMBER_INFO, commId,
                        info.finishTime.toString(),  info.svipFinishTime.toString())
                    ActionReporter.instance.report(ReportAction.ACTION_MEMBER_TYPE, info.memberType.toString(),
                        info.svipMemberType.toString(), info.payWay.toString())
                }

                LogUtils2.instance.info("MemberInfoDataMgr","onMemberReqInfoEvent end ${dataSources.size}")
            } else {
                LogUtils2.instance.info("MemberInfoDataMgr","onMemberReqInfoEvent not find")
            }
        }
    }

    /**
     * 检查特殊渠道
     */
    private fun checkSpecialChannel() : Boolean {
        var isTrue = false

        val specialChannels: String = UniversalConfig.instance.getString(UniversalConfig.SwitchKey.SpecialOpenVipPower, "")
        if(specialChannels.isEmpty()) {
            LogUtils2.instance.info("MemberInfoDataMgr","checkSpecialChannel empty")
            return false
        }

        // Entries are split on commas, not trimmed, and compared case-insensitively with the app
        // channel, and the fixed literal also matches. Example: "a,B" with channel "b" matches on
        // the second entry; an empty config returned false above.
        for (channel in specialChannels.split(",")) {
            if (channel.equals(AppUtils.instance.getChannel(), ignoreCase = true) || channel.equals("5007", ignoreCase = true)) {
                isTrue = true
                break
            }
        }

        if (isTrue) {
            // A zeroed VIP result follows the same adapter-then-listener path as a real one, with
            // no pending id or reporting.
            var memberInfo = MemberInfoEvent(MemberType.VIP, 0, 0, 0, MemberType.VIP, 0)
            AccInterfaceImpl.AccAdapterHolder.getInstance().setMemberInfo(memberInfo)
            callback?.onMemberInfo(memberInfo)
        }

        LogUtils2.instance.info("MemberInfoDataMgr","checkSpecialChannel $isTrue $specialChannels")
        return isTrue
    }

    companion object
}
