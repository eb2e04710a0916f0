/*
 * Holds a long diagnosis: a required LongPingResult, signal levels, network type and nullable
 * gameData.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.model.GamesData

data class LongDiagnoseResultEvent(
    val longPingResult: LongPingResult,
    val wifiSignalLevel: Int,
    val mobileSignalLevel: Int,
    val networkType: String,
    val gameData: GamesData?
)
