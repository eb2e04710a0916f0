package com.tencent.xriversdk.events

/** The screen was locked (true) or unlocked (false). */
data class ScreenStateEvent(val isLocked: Boolean)
