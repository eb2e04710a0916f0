/*
 * Reports a telecom public IP lookup: carrier type and IP, or an error code and message. Every
 * field is mutable with a default, so it can be created empty and filled in.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.CarrierType

/**
 * 获取电信token事件
 */
data class TelecomTokenResultEvent(
        // 客户端网络的运营商类型
        var carrierType: CarrierType = CarrierType.UNKNOW,
        // 获取电信公网ip
        var publicIP: String = "",
        // 获取电信ip失败原因 errorCode
        var errorCode: Int = 0,
        // 获取电信ip失败原因 errorMsg
        var errorMsg: String = ""
) {
        override fun toString(): String {
                return "GetTelecomTokenResultEvent(carrierType=$carrierType, publicIP=$publicIP, errorCode=$errorCode, errorMsg=$errorMsg)"
        }
}
