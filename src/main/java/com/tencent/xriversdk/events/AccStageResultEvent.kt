/*
 * Reports a stage's state and result; the fake and network fields default to -1.
 */
package com.tencent.xriversdk.events

data class AccStageResultEvent(val accState: Int, val result: Int, val isAccMode: Boolean,val fakeAcc:Int = -1,val wifiFakeAcc:Int = -1, val cellFakeAcc:Int = -1,val accNetType: Int = -1)
