package com.tencent.xriversdk.events

/** The result of a common-config pull for the switches: 1 updated, 2 pull failed. */
data class UniversalSwitchesUpdateEvent(val type: Int)
