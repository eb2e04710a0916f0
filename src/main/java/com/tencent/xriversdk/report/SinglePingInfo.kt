package com.tencent.xriversdk.report

/**
 * 单次ping信息
 */
data class SinglePingInfo(
	val accNetType: Int = -1, //加速网络类型
	val ployId: Int = -1, //策略ID
	val accNode: String = "", //加速服务器节点ip
	val accNodeTcpPort: Int = -1, //加速服务器tcp端口
	val accNodeUdpPort: Int = -1, //加速服务器udp端口
	val fakeNode: String = "", //加速fake 节点
	val vpnNode: String = "", //vpns 节点
	val dlNode: String = "" //分流节点
)
