package com.tencent.xriversdk.events

/**
 * Without an argument the event reports a passed signature check, so a failure must pass false
 * explicitly. sdkCheck marks the verdict of the SDK authority check (else a package signature check).
 */
data class AccCheckSignEvent(val checkSuccess: Boolean=true, val sdkCheck: Boolean=false)
