/*
 * Holds one traffic record with zeroed defaults; Cpp2JavaHandler.trafficDataList reads every field
 * and treats isRx 0 as transmit.
 */
package com.tencent.xriversdk.core.nativehelper

data class Cpp2JavaTrafficData(
    var protocol:Int = 0,
    var ip: String= "",
    var port:Int = 0,
    var isAcc:Int = 0,
    var isDownload:Int = 0,
    var categoryId:Int = 0,
    var isRx: Int = 0,
    var priority:Int = 0,
    var size:Long=0,
    var cnt:Int = 0
)
