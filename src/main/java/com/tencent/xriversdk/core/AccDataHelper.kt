/*
 * Extension helpers that copy an acceleration update into an AccInfo, reset a session record to
 * its empty state, and copy one record into another so the recorder can take snapshots.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.model.AccUpdateData

/**
 * Copies ping, loss, improvement and comparison ping into the receiver and returns it, so it can
 * be chained on a new AccInfo.
 */
fun AccInfo.fillAccInfo(data: AccUpdateData): AccInfo {
    netDelay = data.ping
    lossPack = data.loss
    improveRate = data.improved
    comPing = data.comPing
    return this
}

/**
 * An empty gameId is what the recorder treats as having no active session.
 */
fun AccDataRecordInfo.clearRecordInfo() {
    gameId = ""
    startAccTime = 0
    accTime = 0
    accInfoList = ArrayList()
    reduceLossPackCount = 0
    reduceNetDelayCount = 0
    highLossPackCount = 0
    qosAccCount = 0
    dualPingReduceCount = 0
    lossPackCount = 0
    comLossPackCount = 0
    comHighLossPackCount = 0
    comNetDelayCount = 0
}

fun AccDataRecordInfo.copyRecordData(data: AccDataRecordInfo): AccDataRecordInfo {
    gameId = data.gameId
    startAccTime = data.startAccTime
    accTime = data.accTime
    accInfoList = data.accInfoList.toMutableList()
    reduceLossPackCount = data.reduceLossPackCount
    reduceNetDelayCount = data.reduceNetDelayCount
    highLossPackCount = data.highLossPackCount
    qosAccCount = data.qosAccCount
    dualPingReduceCount = data.dualPingReduceCount
    lossPackCount = data.lossPackCount
    comLossPackCount = data.comLossPackCount
    comHighLossPackCount = data.comHighLossPackCount
    comNetDelayCount = 0
    return this
}
