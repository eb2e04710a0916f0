package com.tencent.xriversdk.events

/**
 * contains multiple protocol infos: ip/port/rule/dowload
 */
data class ProtocolInfoListEvent(val protoInfo:ArrayList<ProtocolInfoEvent>)
