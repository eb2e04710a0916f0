/*
 * A mutable record of one request attempt, holding the network type, DNS usage, host IP and URL,
 * start time and error details, with value equality over all eleven fields. Since every field is a
 * var, changing one after the object is placed in a HashSet or used as a HashMap key changes its
 * hash and makes it unfindable there.
 */
package com.tencent.xriversdk.protocol

class RequestRecordData(
    var netType: Int = -1,     //网络情况
    var useSysDNS: Boolean = false, //是否使用了系统DNS
    var dnsIPSize: Int = 0,   //本地缓存的域名IP数量
    var curReqTime: Int = 0,  //当前是第几次请求
    var hostIP: String = "", //当前请求使用的IP
    var hostURL: String = "", //当前请求的URL
    var rspDesc: String = "",
    var startTime: Long = 0,
    var errCode: Int = 0,    //错误码
    var errMsg: String = "", //错误码描述
    var errType: Int = 0     //错误类型
) {

    /**
     * Because && binds tighter than ||, the is-check smart-casts other before any field is read,
     * and null or another type yields false.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is RequestRecordData
                && netType == other.netType
                && useSysDNS == other.useSysDNS
                && dnsIPSize == other.dnsIPSize
                && curReqTime == other.curReqTime
                && hostIP == other.hostIP
                && hostURL == other.hostURL
                && rspDesc == other.rspDesc
                && startTime == other.startTime
                && errCode == other.errCode
                && errMsg == other.errMsg
                && errType == other.errType
    }

    /**
     * The hash folds the fields in declaration order with a multiplier of 31, counting the Boolean
     * as 1 or 0, and Int overflow wraps silently; for example, netType -1 with useSysDNS true
     * gives -1*31+1 = -30 after the second step.
     */
    override fun hashCode(): Int {
        var result = netType
        result = result * 31 + (if (useSysDNS) 1 else 0)
        result = result * 31 + dnsIPSize
        result = result * 31 + curReqTime
        result = result * 31 + hostIP.hashCode()
        result = result * 31 + hostURL.hashCode()
        result = result * 31 + rspDesc.hashCode()
        result = result * 31 + startTime.hashCode()
        result = result * 31 + errCode
        result = result * 31 + errMsg.hashCode()
        result = result * 31 + errType
        return result
    }

    /**
     * Fields appear in declaration order, and String values are printed without quotes.
     */
    override fun toString(): String {
        return "RequestRecordData(netType=$netType, useSysDNS=$useSysDNS, dnsIPSize=$dnsIPSize, curReqTime=$curReqTime, hostIP=$hostIP, hostURL=$hostURL, rspDesc=$rspDesc, startTime=$startTime, errCode=$errCode, errMsg=$errMsg, errType=$errType)"
    }
}
