/*
 * Sends a ping request built from the caller's node lists and turns the reply into an
 * AccOrderedNodeParseResult handed to the listener given at construction. requestPing stores
 * gameId, selectIndex, pingCount and pingLimit in fields before dispatching, because the inner
 * PingCallback reads them only later, when the response or failure arrives. A new call overwrites
 * those fields, so a result carries the values of the latest request. Both the success and failure
 * paths report to PullProtocolReporter and notify accCallback; failures get a result with an empty
 * gameId, empty lists and version -1.
 */
package com.tencent.xriversdk.acc.commonconfig

import com.tencent.xriversdk.events.AccOrderedNodeParseResult
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.PullRequest as Request
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.accroute.impl.AccEventListener
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.XlogManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.protocol.TcsMessages

class PingDataSource(val accCallback: AccEventListener): BaseDataSource() {

    private var callback: PingCallback = PingCallback()
    private var gameId: String = ""
    /**
     * These Int.MIN_VALUE values are what the callback would pass along if it ran before any
     * requestPing call.
     */
    private var selectIndex: Int = Int.MIN_VALUE
    private var pingCount: Int = Int.MIN_VALUE
    private var pingLimit: Int = Int.MIN_VALUE

    /**
     * 这里currentWorldId是当前地区,pingNodes是要ping的nodeList
     */
    fun requestPing(
        gameId: String, currentworldId: Int, selectIndex: Int, pingCount: Int,
        netType: Int, pingLimit: Int,
        pingNodes: MutableList<TcsMessages.UserState>,
        pingNodesDown: MutableList<TcsMessages.UserState>,
    ) {
        // The fields are set before dispatch so the callback, which runs later on the response,
        // sees this call's values.
        this.gameId = gameId
        this.selectIndex = selectIndex
        this.pingCount = pingCount
        this.pingLimit = pingLimit

        // the second parameter of createRequest keeps its default value here
        val pullAccOrderedNodeReq: Request = RequestFactory.instance.createRequest(
            ACC_PING, gameId = gameId, worldId = currentworldId, pingNodes = pingNodes,
            pingNodesDown = pingNodesDown, pingCount = pingCount, netType = netType
        )
        XlogManager.info(TAG, "pullAccOrderedNode, type: $ACC_PING indexId: ${pullAccOrderedNodeReq.indexId}")

        // selectIndex goes to dispatchRequest together with this instance's PingCallback and the
        // index id taken from the built request.
        protocolRequest.dispatchRequest(pullAccOrderedNodeReq.request, selectIndex,
            callback, pullAccOrderedNodeReq.indexId, ACC_PING)
    }

    inner class PingCallback: Callback {
        override fun onFailure(call: Call, e: IOException) {
            XlogManager.info(TAG, "onFailure, type: $ACC_PING indexId: ${protocolRequest.requestIndex}error: $e")
            PullProtocolReporter.reportProtocol(ACC_PING, false, e.toString(), protocolRequest.requestState, gameId)
            protocolRequest.handleIoException(e, TAG)
            // A transport failure still notifies the listener. The result is marked unsuccessful
            // with empty lists and version -1, while pingLimit and selectIndex echo the request.
            accCallback.onStatusUpdated(AccOrderedNodeParseResult(false, "",
                emptyList(),
                emptyList(),
                pingLimit,
                -1,
                selectIndex,)
            )
        }

        override fun onResponse(call: Call, response: Response) {
            // runCatching sends any exception from decryption, the non-empty check or the listener
            // call to the onFailure branch below.
            runCatching {
                val rsp = protocolRequest.checkAndDecryptResponse(response)

                // An empty pingSelectsList throws IllegalArgumentException and is handled as a
                // failure. An empty pingSelectsDownList is passed on as is.
                require(rsp.pingSelectsList.isNotEmpty()) { "onResponse, Empty rsp.pingSelectsList" }
                // Version falls back to -1 when the response lacks it, the same value the failure
                // results use.
                val orderedNodeListResult = AccOrderedNodeParseResult(true, rsp.gameId, rsp.pingSelectsList,
                    rsp.pingSelectsDownList,pingLimit, if (rsp.hasVersion()) rsp.version else -1, selectIndex)
                accCallback.onStatusUpdated(orderedNodeListResult)
                PullProtocolReporter.reportProtocol(ACC_PING, true, "", protocolRequest.requestState, gameId)
                XlogManager.info(TAG,
                    "onResponse success, type: $ACC_PING indexId: ${protocolRequest.requestIndex} gameId:${rsp.gameId} " +
                            "pingSelectList:${rsp.pingSelectsList}")

            }.onFailure {
                XlogManager.errorWithThrowable(TAG,
                    "onResponse fail, type: $ACC_PING indexId: ${protocolRequest.requestIndex} error: ${it.message}", it)
                accCallback.onStatusUpdated(AccOrderedNodeParseResult(false, "",
                    emptyList(),
                    emptyList(),
                    pingLimit,
                    -1,
                    selectIndex,)
                )
                PullProtocolReporter.reportProtocol(ACC_PING, false, it.message.toString(), protocolRequest.requestState, gameId)
            }
            // Runs after either branch. The safe call skips closing when the response has no body.
            response.body?.close()
        }
    }

    companion object {
        private const val TAG = "AccSelectDataSource"
        private const val ACC_PING = "com.tencent.xriversdk.config.ping"
    }

}
