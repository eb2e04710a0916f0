/*
 * Pulls the common config over HTTP and turns the result into a ConfigPulledEvent on the default
 * EventBus. pullCommonConfig builds a request for this config type and hands this object to
 * protocolHandler.pull as the OkHttp callback, so results come back through onFailure or
 * onResponse. Both paths report the outcome through PullProtocolReporter. Whenever something goes
 * wrong, they post a failure event with a zero timestamp and empty lists.
 */
package com.tencent.xriversdk.config.commonconfig.adapter

import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.NativeCrypto
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.events.ConfigPulledEvent
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

internal class CommonConfigDataSourceImpl : BaseDataSource() {

    /**
     * This is a network-level failure with no response, so only the report, the log and the
     * failure event are produced.
     */
    override fun onFailure(call: Call, e: IOException) {
        PullProtocolReporter.reportProtocol(type, false, e.toString(), protocolHandler.signCheckInfo)
        protocolHandler.logError(e, "CommonConfigDataSourceImpl")
        val event =
            ConfigPulledEvent(
                false,
                0,
                emptyList(),
                emptyList()
            )
        EventBus.getDefault().post(event)
        XlogManager.instance.info(
            TAG,
            "onFailure, type: $type, indexId: ${protocolHandler.indexId}" + "error: $e"
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // A throw from any step in this block, including reporting or logging after the success
        // event was posted, leads to the failure event below.
        runCatching {
            val protocolData = protocolHandler.parseResponse(response)

            val event = ConfigPulledEvent(true, protocolData.timestamp, protocolData.tables, protocolData.indexes)

            EventBus.getDefault().post(event)

            PullProtocolReporter.reportProtocol(type, true, "", protocolHandler.signCheckInfo)

            LogUtils2.instance.info(
                TAG,
                "onResponse success, type: $type indexId: ${protocolHandler.indexId} uuid:${protocolData.timestamp} url:${NativeCrypto.baseUrl} result: $event"
            )
        }.onFailure {
            val event =
                ConfigPulledEvent(
                    false,
                    0,
                    emptyList(),
                    emptyList()
                )
            EventBus.getDefault().post(event)
            PullProtocolReporter.reportProtocol(type, false, it.message.toString(), protocolHandler.signCheckInfo)
            XlogManager.instance.error(
                TAG,
                "onResponse faile, type: $type indexId: ${protocolHandler.indexId}" + "error: ${it.message}"
            )

        }
        // This sits after runCatching, so the body is closed whether parsing succeeded or threw.
        response.body?.close()
    }

    fun pullCommonConfig() {
        val request = RequestFactory.getInstance().createPullRequest(type)
        XlogManager.instance.info(
            TAG,
            "pullCommonCfg, type: $type indexId: ${request.indexId}"
        )
        protocolHandler.pull(request.url, null, this, request.indexId, type)
    }

    companion object {
        private const val TAG = "CommonConfigDataSourceImpl"
        /**
         * Serves both as the request type for RequestFactory and as the key for protocol reports
         * and logs.
         */
        private const val type = "com.tencent.xriversdk.config.commconfig"
    }
}
