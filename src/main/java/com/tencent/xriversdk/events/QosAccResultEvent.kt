/*
 * Bundles a carrier type, IP address strings, a token, a return code and message into one mutable
 * event value.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.core.qos.CarrierType

/**
 * Every field is a var with a default, so an empty instance can be filled in later; until set,
 * retCode stays -1000 and carrierType UNKNOW.
 */
data class QosAccResultEvent(var carrierType: CarrierType = CarrierType.UNKNOW,
                             var inetIP: String = "",
                             var dstIP: String = "",
                             var telecomToken: String = "",
                             var retCode: Int = -1000,
                             var retMsg: String = "",
                             var privateIP: String = "",
                             var isSecondPrivateIP : Boolean = false)
