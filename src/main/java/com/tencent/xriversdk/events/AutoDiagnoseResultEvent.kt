package com.tencent.xriversdk.events

/**
 * One automatic node diagnosis (AutoDiagnoser fills it, AccReportHelper reports it): the
 * acceleration context, the signal levels, the node (acc) and direct ping results and the T0
 * (gateway), T1 and T2 hops.
 */
data class AutoDiagnoseResultEvent(
    var accMode: Int = 0,
    var gameId: String = "",
    var gameType: Int = 0,
    var netType: Int = -1,
    var sysNetType: Int = -1,
    var cellularType: Int = 0,
    var cellularSigLevel: Int = 0,
    var wifiSigStrength: Int = 0,
    var accIp: String = "",
    var accPort: Int = 0,
    var accAvgDelay: Int = 0,
    var accVarDelay: Double = 0.0,
    var accLoss: Double = 0.0,
    var directIp: String = "",
    var directPort: Int = 0,
    var directAvgDelay: Int = 0,
    var directVarDelay: Double = 0.0,
    var directLoss: Double = 0.0,
    var t0Ip: String = "",
    var t0AvgDelay: Int = 0,
    var t0VarDelay: Double = 0.0,
    var t0Loss: Double = 0.0,
    var t1Ip: String = "",
    var t1AvgDelay: Int = 0,
    var t1VarDelay: Double = 0.0,
    var t1Loss: Double = 0.0,
    var t2Ip: String = "",
    var t2AvgDelay: Int = 0,
    var t2VarDelay: Double = 0.0,
    var t2Loss: Double = 0.0
)
