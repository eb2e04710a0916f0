/*
 * Carries the input for one node diagnosis: the acceleration mode, game and network identifiers,
 * the node to ping, its detected ping result and an optional comparison result.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.utils.ItemDetailPingResult

data class AutoDiagnoseData(val accMode: Int,
                            val gameId: String,
                            val gameType: Int,
                            val netType: Int,
                            val pingNode: AccPingNode,
                            val detectResult: ItemDetailPingResult,
                            val compResult: ItemDetailPingResult? )
