package com.tencent.xriversdk.events

import app.protocol.fi

data class MsgReportBindErrorEvent(
        @fi(a = "err_type") var errType: String,
        @fi(a = "errno") var errNo: Int,
        @fi(a = "err_str") var errStr: String,
        @fi(a = "err_ip") var errIp: String
) {
    override fun toString(): String {
        return "MsgReportBindErrorEvent(errType=$errType, errNo=$errNo, errStr=$errStr, errIp=$errIp)"
    }
}
