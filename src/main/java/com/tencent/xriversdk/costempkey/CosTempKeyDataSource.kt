/*
 * Pulls the temporary key config and turns the result into a CosTempKeyEvent posted on the default
 * EventBus. pullTempKey builds a pull request and enqueues it on the session with this object as
 * the callback, so the network layer later calls onResponse or onFailure. Each outcome (network
 * error, parse error or success) posts one event and sends one protocol report, so subscribers
 * hear back either way.
 */
package com.tencent.xriversdk.costempkey

import com.tencent.xriversdk.events.CosTempKeyEvent
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

class CosTempKeyDataSource : BaseDataSource() {
    /**
     * On a network-level failure, a report is sent, then an event with success false, an empty
     * label and code 0 is posted, so listeners waiting on the pull still get an answer.
     */
    override fun onFailure(call: Call, e: IOException) {
        PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.costempkey", false, e.toString(), session().request)

        val result = CosTempKeyEvent(false, "", 0u)
        EventBus.getDefault().post(result)

        XlogManager.info(
            TAG, "onFailure, " +
                    "type: com.tencent.xriversdk.config.costempkey " +
                    "indexId: ${session().indexId}" +
                    "error: $e"
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // runCatching covers parsing and both !! reads of limits, so a missing limits block or a
        // parse exception goes to the failure branch, which posts the same empty event as
        // onFailure.
        runCatching {
            val rsp = session().parseResponse(response)
            // Both the label and the code come from the limits block of the parsed response, and
            // the code is stored as a UInt.
            val result: CosTempKeyEvent = CosTempKeyEvent(
                true, rsp.limits!!.label,
                rsp.limits!!.code.toUInt()
            )
            EventBus.getDefault().post(result)

            PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.costempkey", true, "", session().request)

            LogUtils2.info(
                TAG, "onResponse success, " +
                        "type: com.tencent.xriversdk.config.costempkey " +
                        "indexId: ${session().indexId} " +
                        "result: $result"
            )
        }.onFailure { throwable ->
            val result = CosTempKeyEvent(false, "", 0u)
            EventBus.getDefault().post(result)

            PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.costempkey", false, throwable.message.toString(), session().request)
            XlogManager.errorWithThrowable(
                TAG, "onResponse error, " +
                        "type: com.tencent.xriversdk.config.costempkey, " +
                        "indexId: ${session().indexId} " +
                        "error: ${throwable.message}", throwable
            )
        }
        // The body is closed after both branches, so the connection is released whether or not
        // parsing threw.
        response.body?.close()
    }

    fun pullTempKey() {
        val packet =
            RequestFactory.instance().newPullRequest("com.tencent.xriversdk.config.costempkey")
        XlogManager.info(
            TAG,
            "pullTempKey, type: com.tencent.xriversdk.config.costempkey " +
                    "indexId: ${packet.indexId}"
        )
        // Passing this as the callback routes the outcome of this request back to onResponse and
        // onFailure above.
        session().enqueue(
            packet.request,
            null,
            this,
            packet.indexId,
            "com.tencent.xriversdk.config.costempkey"
        )
    }

    companion object {
        private const val TAG = "CosTempKeyDataSource"
    }
}
