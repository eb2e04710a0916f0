/*
 * Holds one session's network state as plain public fields that callers read and write directly,
 * and reset() puts most of them back to their declared defaults.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.core.network.ping.PingHandlerManager

class AccNetState {
    var timestamp: Long = 0

    var reduced=false
    var level=0
    var region="" //大区
    var serverAddr=""
    var serverIndex: Int = 0 // 选择的节点序号
    /**
     * -1 means no node is chosen yet, and reset() restores this same value.
     */
    var nodeId: Int = -1
    var ipAddress: String = ""

    var routeType = 0  // 线路类型
    var lossLevel = 0   // 网络质量
    var connected = false  // 是否连接

    var lastPingTime = 0L  //上一次ping的时间
    var mode=PingHandlerManager.PingMode.MODE_UNKNOWN.ordinal
    /**
     * -1 marks a value not yet measured. jitter and packetLoss use the same marker.
     */
    var latency: Int = -1
    var jitter: Int = -1
    var packetLoss: Int = -1
    var retryCount: Int = 0

    var state: Int = 0

    var enabled = false  // 是否可以游戏加速

    var sendCount: Int = 0


    /**
     * 恢复默认状态
     */
    fun reset() {
        // mode, jitter, packetLoss and state are not assigned here, so they keep their last values
        // across a reset.
        timestamp = 0
        nodeId=-1
        serverIndex = 0
        ipAddress = ""

        routeType = 0
        lossLevel = 0
        connected = false
        serverIndex = 0

        // 上一次ping的时间
        lastPingTime = 0L
        latency=-1

        retryCount = 0

        sendCount=0

        enabled = false
        reduced=false
        serverAddr=""
        level=0
        region=""
    }
}
