/*
 * Gson fills these fields from the JSON keys err_type, errno, err_str and err_ip.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class MsgReportBindErrorEvent(
        @SerializedName("err_type") var errType: String,
        @SerializedName("errno") var errNo: Int,
        @SerializedName("err_str") var errStr: String,
        @SerializedName("err_ip") var errIp: String
) {
    override fun toString(): String {
        // Prints each field under its Kotlin name, not its JSON key.
        return "MsgReportBindErrorEvent(errType=$errType, errNo=$errNo, errStr=$errStr, errIp=$errIp)"
    }
}
