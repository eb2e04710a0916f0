package com.tencent.xriversdk.events

/** The SDK's start parameters and its own signature digest, for the server's SDK check. */
data class CheckSdkParamEvent(val businessId: String, val checkCode: String, val tickCount: String, val signDigest: String)
