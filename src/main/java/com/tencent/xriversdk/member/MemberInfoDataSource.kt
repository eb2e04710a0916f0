/*
 * Performs one member info network lookup and turns the outcome into a MemberInfoEvent for its
 * owner. init stores the request id and DataSourceCallback and must come before requestMemberInfo.
 * requestMemberInfo looks up a logged-in openId, then sends the memberinfo protocol request
 * through the inherited sendRequest. Empty openId, network failure, response failure and success
 * each end in postInfo, which may upgrade NONE to VIP_TIMEOUT before calling back with the stored
 * id.
 */
package com.tencent.xriversdk.member

import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.data.user.LoginType
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.events.MemberInfoEvent
import com.tencent.xriversdk.protocol.ProtocolRequest
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.protocol.ResultCode
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.koin.core.component.KoinComponent

internal class MemberInfoDataSource : ProtocolRequest(), KoinComponent {
    /**
     * Null until init; postInfo drops results while it is null.
     */
    private var callback2: DataSourceCallback? = null
    /**
     * Resolved from Koin when the source is constructed, so UserInfoMgr must be registered by
     * then.
     */
    private val userInfoMgr2: UserInfoMgr = getKoin().get(UserInfoMgr::class, null, null)
    /**
     * Echoed back with every result so the manager can match it to its pending entry.
     */
    private var requestId2 = ""
    fun init(id : String, callback: DataSourceCallback ) {
        requestId2 = id
        callback2 = callback;
        LogUtils2.instance.info("MemberInfoDataSource","init $requestId2")
    }

    fun requestMemberInfo() {
        LogUtils2.instance.info("MemberInfoDataSource","startReq")

        var openId : String? = null
        // openId is taken only for a logged-in user whose loginType is not NONE; otherwise it
        // stays null.
        userInfoMgr2.getUserInfo().let {
            if (it.bIsLogin && it.loginType != LoginType.NONE) {
                openId = it.strOpenId
            }
        }

        // A null or empty openId ends the request with E_OPENID_EMPTY before any network traffic,
        // reporting synchronously on the caller's thread.
        if (openId.isNullOrEmpty()) {
            postInfo(MemberInfoEvent(MemberType.NONE, 0, 0, ResultCode.E_OPENID_EMPTY.ordinal, MemberType.NONE, 0))
            LogUtils2.instance.error("MemberInfoDataSource","startReq empty openid")
            return
        }
        var request = RequestFactory.instance.create("com.tencent.xriversdk.config.memberinfo", 0)
        XlogManager.instance.info("MemberInfoDataSource","startReq, type: com.tencent.xriversdk.config.memberinfo " +
                "indexId: ${request.requestIndex}")


        sendRequest(request.requestBytes, null, object : Callback {
            // On a transport failure, the protocol is reported as failed and E_NET_ERROR is
            // delivered with NONE types.
            override fun onFailure(call: Call, e: IOException) {
                PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.memberinfo", false, "$e", requestState)
                postInfo(MemberInfoEvent(MemberType.NONE, 0, 0, ResultCode.E_NET_ERROR.ordinal, MemberType.NONE, 0))
                handleIoException(
                    e,
                    "MemberInfoDataSource"
                )
                LogUtils2.instance.error("MemberInfoDataSource","onFailure, type: com.tencent.xriversdk.config.memberinfo error: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                // Decryption and field reads sit in runCatching, so a thrown error is reported as
                // E_SERVER_ERROR instead of escaping the callback.
                runCatching {

                    val respRec = checkAndDecryptResponse(response)

                    PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.memberinfo", true, "", requestState)
                    // code and height both go through toMemberType. commId goes out as the extra
                    // string, which only this path fills.
                    postInfo(MemberInfoEvent(toMemberType(respRec.memberInfoParam.code),
                                                                           respRec.memberInfoParam.time,
                                                                           respRec.memberInfoParam.retries,
                                                                           ResultCode.E_SUCCESS.ordinal,
                                                                           toMemberType(respRec.memberInfoParam.height),
                                                                           respRec.memberInfoParam.size,
                                                                           respRec.memberInfoParam.flags,
                                                                           respRec.memberInfoParam.level
                                                                           ),respRec.memberInfoParam.commId)

                    XlogManager.instance.info("MemberInfoDataSource",
                        "onResponse success, finish type:${respRec.memberInfoParam.code} time:${respRec.memberInfoParam.time}"
                        +"first:${respRec.memberInfoParam.duration} old:${respRec.memberInfoParam.width}"
                        +" svip:${respRec.memberInfoParam.height}vipUpdateMonth:${respRec.memberInfoParam.level}")
                }.onFailure {
                    PullProtocolReporter.reportProtocol("com.tencent.xriversdk.config.memberinfo", false, "${it.message}", requestState)

                    postInfo(MemberInfoEvent(MemberType.NONE, 0, 0, ResultCode.E_SERVER_ERROR.ordinal, MemberType.NONE, 0))
                    XlogManager.instance.errorWithThrowable("MemberInfoDataSource","onResponse fail, error: ${it.message}", it)
                }
            }
        }, request.requestIndex, "com.tencent.xriversdk.config.memberinfo")
    }

    /**
     * Example: NONE with finishTime 500 becomes VIP_TIMEOUT, NONE with finishTime 0 stays NONE,
     * and other types are untouched. The event is changed in place.
     */
    private fun postInfo(memberInfo: MemberInfoEvent, s: String = "") {
        if (memberInfo.memberType == MemberType.NONE && memberInfo.finishTime > 0) {
            memberInfo.memberType = MemberType.VIP_TIMEOUT
        }
        LogUtils2.instance.info("MemberInfoDataSource","postInfo $requestId2 info=${memberInfo} $s")
        callback2?.onDataResult(requestId2, memberInfo, s )
    }

    fun toMemberType(memberType: Int): MemberType {
        // Only 1 maps to VIP, while 0 and every other value, such as 2 or -1, map to NONE.
        return when (memberType) {
            0 -> {
                MemberType.NONE
            }
            1 -> {
                MemberType.VIP
            }
            else -> {
                MemberType.NONE
            }
        }
    }

    companion object
}
