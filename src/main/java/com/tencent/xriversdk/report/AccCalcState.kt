package com.tencent.xriversdk.report

/**
 * The state of one acceleration that AccReportHelper builds its reports from: what was started
 * (game, modes, nodes' fake flags), when, and the start result. resultCode -1 means no start
 * result yet.
 */
class AccCalcState {
    var selectMode = 0
    var serialNum = 0
    var isCalculating = false
    var gameId = ""
    var gameType = 0
    var accMode = 0
    var accNetType = -1
    var startTime = 0L
    var endTime = 0L
    var fakeAcc = -1
    var wifiFakeAcc = -1
    var cellFakeAcc = -1
    var groupAttributes = ""
    var groupId = ""
    var deviceType = 0
    var resultCode = -1
    var resultState = -1
    var accFlag = 0
    var fromType = 0
    var autoDual = 0
    var accDualMode = 0
    var gameDualMode = 0
    var tunType = 0

    /** Back to the state before any start; selectMode and serialNum belong to the ping setup and stay. */
    fun reset() {
        isCalculating = false
        gameId = ""
        gameType = 0
        accMode = 0
        accNetType = -1
        startTime = 0L
        endTime = 0L
        fakeAcc = -1
        wifiFakeAcc = -1
        cellFakeAcc = -1
        groupAttributes = ""
        groupId = ""
        resultCode = -1
        resultState = -1
        accFlag = 0
    }
}
