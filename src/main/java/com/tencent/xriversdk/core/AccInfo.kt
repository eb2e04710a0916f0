package com.tencent.xriversdk.core

/**
 * All metrics default to zero, so an instance with no arguments means nothing measured yet.
 */
data class AccInfo(
    var netDelay: Int = 0,// 网络延迟
    var lossPack: Int = 0,// 丢包
    var improveRate: Int = 0,// 改善率
    var comPing: Int = 0// 对比ping
)
