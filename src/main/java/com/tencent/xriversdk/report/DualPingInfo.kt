package com.tencent.xriversdk.report

/**
 * 双线路检测信息
 */
data class DualPingInfo(
        /**
         * wifi线路检测的ployId
         */
        val wifiPloyId: Int = -1,
        /**
         * wifi线路选择的加速节点
         */
        val wifiAccNode: String = "",
        /**
         * wifi线路选择的加速节点的tcp端口
         */
        val wifiAccNodeTcpPort: Int = -1,
        /**
         * wifi线路选择的加速节点的udp端口
         */
        val wifiAccNodeUdpPort: Int = -1,
        /**
         * wifi线路选择的假消息点
         */
        val wifiFakeNode: String = "",
        /**
         * wifi线路选择的vpn服务器
         */
        val wifiVpnNode: String = "",

        /**
         * cell线路检测的ployId
         */
        val cellPloyId: Int = -1,
        /**
         * cell线路选择的加速节点
         */
        val cellAccNode: String = "",
        /**
         * cell线路选择的加速节点的tcp端口
         */
        val cellAccNodeTcpPort: Int = -1,
        /**
         * cell线路选择的加速节点的udp端口
         */
        val cellAccNodeUdpPort: Int = -1,
        /**
         * cell线路选择的假消息点
         */
        val cellFakeNode: String = "",
        /**
         * cell线路选择的vpn服务器
         */
        val cellVpnNode: String = "",

        /**
         * cell/wifi切换的服务器
         */
        val dlNode: String = ""
)
