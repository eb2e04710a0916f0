package com.tencent.xriversdk.core

/**
 * Every field has a default, so an empty record can be built with no arguments. Counts and times
 * start at zero, the game id empty, and the list of network samples empty.
 */
data class AccDataRecordInfo(
    var gameId: String = "",
    var startAccTime: Long = 0,
    var accTime: Long = 0,// 当前加速时长

    var accInfoList: List<AccInfo> = ArrayList(),// 游戏中的网络信息列表,

    var reduceLossPackCount: Long = 0,// 降低丢包次数
    var reduceNetDelayCount: Long = 0,// 降低网络延迟次数
    var highLossPackCount: Long = 0,// 高丢包 次数
    var qosAccCount: Long = 0,// qosAcc 次数
    var dualPingReduceCount: Long = 0,// 双平面降低 次数
    var lossPackCount: Long = 0,// 加速丢包 次数
    var comLossPackCount: Long = 0,// 比之前高的丢包 次数
    var comHighLossPackCount: Long = 0,// 比平均丢包高 次数
    var comNetDelayCount: Long = 0// 比平均延时高 次数
)
