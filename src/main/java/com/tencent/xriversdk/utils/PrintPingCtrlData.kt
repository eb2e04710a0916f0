/*
 * Pairs a listener type with an earlier and a current detailed ping result.
 */
package com.tencent.xriversdk.utils

data class PrintPingCtrlData(val listenerType: Int,
                             val preResult: ItemDetailPingResult,
                             val curResult: ItemDetailPingResult)
