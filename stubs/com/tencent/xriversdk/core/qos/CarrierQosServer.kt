/*
 * Stand-in for the mobile carriers' QoS (guaranteed bandwidth) server that QosAccelerator calls,
 * which can't be had: no carrier answers here, so every start is refused (retCode -1).
 */
package com.tencent.xriversdk.core.qos

object CarrierQosServer {
    /** Asks for QoS from deviceIp towards host: (0, session id) when granted, else (code, message). */
    fun start(carrier: CarrierType, deviceIp: String, host: String): Pair<Int, String> =
        -1 to "no carrier QoS service"
}
