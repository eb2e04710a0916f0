package com.tencent.xriversdk.sdkcheck

import app.protocol.CommProto.CheckParam
import com.tencent.xriversdk.events.AccCheckSignEvent
import com.tencent.xriversdk.events.CheckSdkParamEvent
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.XlogManager
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * The SDK authority check: sends the SDK's start parameters and signature digest to the server and
 * posts the verdict as AccCheckSignEvent (sdkCheck). Only an answer without error passes; a refusal, a
 * bad answer or a network failure all post a failed check, which ends the start (AccMaster).
 */
class SdkCheckDataSource : BaseDataSource() {

    override fun onFailure(call: Call, e: IOException) {
        PullProtocolReporter.reportProtocol(TYPE, false, e.toString(), session().request)
        session().logError(e, TAG)
        EventBus.getDefault().post(AccCheckSignEvent(false, true))
        XlogManager.info(TAG, "onFailure, type: $TYPE indexId: ${session().indexId} error: $e")
    }

    override fun onResponse(call: Call, response: Response) {
        val passed = runCatching { session().parseResponse(response) }.onFailure {
            XlogManager.error(TAG, "onResponse fail, type: $TYPE indexId: ${session().indexId} error: ${it.message}")
        }.isSuccess
        PullProtocolReporter.reportProtocol(TYPE, passed, "", session().request)
        EventBus.getDefault().post(AccCheckSignEvent(passed, true))
        response.body?.close()
    }

    fun requestCheck(info: CheckSdkParamEvent) {
        val param = CheckParam.newBuilder()
            .setBusinessId(info.businessId)
            .setCheckCode(info.checkCode)
            .setTickCount(info.tickCount)
            .setSignDigest(info.signDigest)
            .build() as CheckParam
        val packet = RequestFactory.instance.makeCheckSDKProtocolHeader(TYPE, 0, param)
        XlogManager.info(TAG, "requestCheck, type: $TYPE indexId: ${packet.indexId}")
        session().send(packet.request, null, this, packet.indexId, TYPE)
    }

    companion object {
        private const val TAG = "SdkCheckDataSource"
        private const val TYPE = "com.tencent.xriversdk.config.checksdk"
    }
}
