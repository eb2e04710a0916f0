package com.tencent.xriversdk.utils

data class ItemDetailPingResult(
    //请求的网络类型
    val netType: Int = -1,
    //返回的host值
    var host: String = "",
    //返回的端口号
    var port: Int = 0,
    //请求id
    var hostId: Int = -1,
    //请求指定的userData
    val userData: String = "",
    //ping包延时平均值
    var pingAvg: Int = -1,
    //ping包丢包率
    var pingLoss: Double = -1.0,
    //ping包的偏差值
    var pingVariance: Double = -1.0,
    //标准差
    var standardDeviation: Double = -1.0,
    //ping包延时列表
    val pingRaw: List<Int> = emptyList(),
) {
    /** The raw ping delays under the name the ping merger reads. */
    val pings get() = pingRaw
}
