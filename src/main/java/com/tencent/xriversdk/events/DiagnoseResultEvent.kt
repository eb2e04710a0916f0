/*
 * Bundles a diagnosis's ping result, signal levels, network type and game data; pingResult and
 * gameData are nullable.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.utils.PingResult

data class DiagnoseResultEvent(
    val pingResult: PingResult?,
    val wifiSignalLevel: Int,
    val mobileSignalLevel: Int,
    val networkType: String,
    val gameData: GamesData?,
    val fromUI: Boolean
)
