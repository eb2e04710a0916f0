package com.tencent.xriversdk.events

/** The COS temporary key in use: its value, lifetime (seconds), when it was stored, and whether a pull is running. */
data class CosTempKeyState(
    var tempKey: String,
    var duration: UInt,
    var startTime: Int,
    var isPulling: Boolean,
    var error: Throwable? = null
)
