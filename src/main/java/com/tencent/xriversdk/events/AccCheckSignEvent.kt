package com.tencent.xriversdk.events

/**
 * Without an argument the event reports a passed signature check, so a failure must pass false
 * explicitly.
 */
data class AccCheckSignEvent(val checkSuccess: Boolean=true)
