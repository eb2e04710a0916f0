package com.tencent.xriversdk.events

/**
 * 长ping结果单元
 */
data class LongPingResultItem(
    var userData: String = "", // 用于区分该条信息是加速器还是直连
    var pingAvg: Float = 0F, // 平均延迟
    var pingLoss: Float = 1F, // 丢包率
    var pingVariance: Float = 0F,//抖动
    var pingSD: Float = 0F,
    var host: String = "" // 探测的地址
)
