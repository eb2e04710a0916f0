package com.tencent.xriversdk.events

/** The result of a COS temporary-key pull: the key and how long it is valid (seconds). */
data class CosTempKeyEvent(val isValid: Boolean, val tempKey: String, val duration: UInt)
