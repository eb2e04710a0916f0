/*
 * Fetches the config JSON through the protocol layer and publishes the parsed result as a
 * ConfigEvent on the default EventBus. The instance is its own OkHttp Callback: startRequest
 * dispatches with this as the callback and a null select index, and then onResponse or onFailure
 * runs. Each outcome posts a ConfigEvent. On a transport error or a thrown exception, that event
 * carries an empty ConfigJsonStruct. Parsed data is saved only when its list is non-empty.
 */
package com.tencent.xriversdk.source.config

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.data.ConfigJsonStruct
import com.tencent.xriversdk.events.ConfigEvent
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.PullRequest as Request
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.ConfigInfoUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class ConfigRequest: BaseDataSource(), Callback{

    init {
        LogUtils2.info(TAG, "init")
    }

    override fun onFailure(call: Call, e: IOException) {
        PullProtocolReporter.reportProtocol(ACC_CONFIG, false, e.toString(), protocolRequest.requestState)
        protocolRequest.handleIoException(e, TAG)
        EventBus.getDefault().post(ConfigEvent(ConfigJsonStruct()))
        LogUtils2.error(TAG, "onFailure, type: $ACC_CONFIG indexId: ${protocolRequest.requestIndex}error: $e")
    }

    override fun onResponse(call: Call, response: Response) {
        runCatching {
            val rsp = protocolRequest.checkAndDecryptResponse(response)
            // Success is reported as soon as the response decrypts. If parsing or saving then
            // throws, the onFailure branch also reports a failure for the same request.
            PullProtocolReporter.reportProtocol(ACC_CONFIG, true, "", protocolRequest.requestState)

            val jsonString = rsp.configInfoRsp.value
            val parseResult = ConfigInfoUtils.parseJson(jsonString)
            // A null or empty parsed list skips saving, so stored data is left as it was, but the
            // event below is still posted with that parse result.
            if(!parseResult.list.isNullOrEmpty()){
                ConfigInfoUtils.saveData(jsonString, XRiverAccAdapter.instance.app.applicationContext)
            }
            EventBus.getDefault().post(ConfigEvent(parseResult))

            XlogManager.info(TAG,
                "onResponse success, type: $ACC_CONFIG indexId: ${protocolRequest.requestIndex}")
        }.onFailure {
            PullProtocolReporter.reportProtocol(ACC_CONFIG, false, it.message.toString(), protocolRequest.requestState)
            // Subscribers get an empty struct here, the same as on a transport failure.
            EventBus.getDefault().post(ConfigEvent(ConfigJsonStruct()))

            XlogManager.errorWithThrowable(TAG,
                "onResponse fail, type: $ACC_CONFIG indexId: ${protocolRequest.requestIndex} error: ${it.message}", it)
        }
        // The body is closed after both the success and failure branches.
        response.body?.close()
    }
    fun startRequest(){

        val pullAccOrderedNodeReq: Request = RequestFactory.instance.createRequest(
            ACC_CONFIG, 0)
        XlogManager.info(TAG, "startReq, type: $ACC_CONFIG indexId: ${pullAccOrderedNodeReq.indexId}")

        // Passes null where PingDataSource passes a select index, with this instance as the
        // callback.
        protocolRequest.dispatchRequest(pullAccOrderedNodeReq.request, null, this, pullAccOrderedNodeReq.indexId, ACC_CONFIG)

    }

    companion object {
        private const val TAG = "ConfigInfoReq"
        private const val ACC_CONFIG = "com.tencent.xriversdk.config.config"
    }

}
