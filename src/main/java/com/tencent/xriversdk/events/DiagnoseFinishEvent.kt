package com.tencent.xriversdk.events

/** A network diagnosis finished. */
data class DiagnoseFinishEvent(val isFinish: Boolean)
