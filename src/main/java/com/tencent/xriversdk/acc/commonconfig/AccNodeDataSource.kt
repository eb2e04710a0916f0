/*
 * Fetches a game's acceleration node list over HTTP and passes the outcome to an AccEventListener.
 * pullAccOriNode stores the request context in fields, builds the request through RequestFactory
 * and hands it to requestHelper.send, with this object as the OkHttp callback. onResponse or
 * onFailure then sends the listener a parse result that carries the stored accType and netType,
 * reports the protocol outcome and logs it. The context lives in fields, so a second pull made
 * before the first one answers overwrites what the first callback reports.
 */
package com.tencent.xriversdk.acc.commonconfig

import com.tencent.xriversdk.accroute.impl.AccEventListener
import com.tencent.xriversdk.events.AccRawNodeParseResult
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.XlogManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class AccNodeDataSource(private val accCallback: AccEventListener): BaseDataSource() {
    companion object {
        const val TAG = "AccNodeDataSource"
    }

    /**
     * These fields hold the context of the latest pull. The Int fields stay at Int.MIN_VALUE until
     * pullAccOriNode runs.
     */
    private var gameId: String = ""
    private var netType: Int = Int.MIN_VALUE
    private var serverType: Int = Int.MIN_VALUE
    private var accType: Int = Int.MIN_VALUE

    /**
     * Handles a transport-level failure. The listener gets a failed result with an empty game id
     * and empty node lists, and no token-error flag is passed here.
     */
    override fun onFailure(call: Call, e: IOException) {
        XlogManager.info(TAG, "onFailure, type: com.tencent.xriversdk.config.acc indexId: ${requestHelper.indexId}error: $e")
        PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.acc", false, e.toString(), requestHelper.requestState, gameId)
        requestHelper.logError(e, TAG)
        accCallback.onSwitchUpdated(AccRawNodeParseResult(false, "",
            emptyList(), emptyList(), accType, netType)
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // The success callback and the reporting both sit inside the try. An exception from the
        // listener or the reporter lands in the catch, and the listener is then called a second
        // time with a failure result.
        var throwable: Throwable?
        try {
            val roomListConfig = requestHelper.parseResponse(response)
            val gameIdStr = roomListConfig.name.toString()
            val nodesList = roomListConfig.nodesList
            val nodesDownList = roomListConfig.nodesDownList
            accCallback.onSwitchUpdated(AccRawNodeParseResult(true, gameIdStr,
                nodesList, nodesDownList, accType, netType))
            PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.acc", true, "", requestHelper.requestState,  gameId)
            XlogManager.info(TAG, "onResponse success, type: com.tencent.xriversdk.config.acc indexId: ${requestHelper.indexId}" +
                    " ${"gameId:"}${roomListConfig.name} ${"nodes:"}${roomListConfig.nodesList}")
            // A null value marks success, so the failure block below is skipped.
            throwable = null
        } catch (e: Throwable) {
            throwable = e
        }

        throwable?.let {
            // Unlike onFailure, this failure result carries requestHelper's token-error flag.
            val isTokenError = requestHelper.tokenError
            accCallback.onSwitchUpdated(AccRawNodeParseResult(false, "",
                emptyList(), emptyList(), accType, netType, isTokenError))
            PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.acc", false, "${it.message}", requestHelper.requestState,  gameId)
            XlogManager.errorWithThrowable(TAG, "onResponse fail, type: com.tencent.xriversdk.config.acc indexId: ${requestHelper.indexId} ${"error:"} ${it.message}", it)
        }
        // The body is closed on both the success path and the failure path, after all handling is
        // done.
        response.body?.close()
    }

    fun pullAccOriNode(gameId: String, _zone: Int, _netType: Int,  _serverType: Int, _originNodeCnt: Int, _accType: Int) {
        this.gameId = gameId
        netType = _netType
        serverType = _serverType
        accType = _accType
        val data = RequestFactory.getInstance().create("com.tencent.xriversdk.config.acc",
            gameId = gameId, zone = _zone, serverType = _serverType, originNodeCnt = _originNodeCnt)
        XlogManager.info(TAG, "pullAccOriNode, type: com.tencent.xriversdk.config.acc indexId: ${data.indexId}")
        // The stored netType goes to send, and this object receives the OkHttp callbacks.
        requestHelper.send(data.request, _netType, this, data.indexId, "com.tencent.xriversdk.config.acc")
    }
}
