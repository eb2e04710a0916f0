package com.tencent.xriversdk.events

/**
 *
 *     isTx: up or down
 *     protocol 6(tcp) or 17(udp)
 *     ip destination ip
 *     port destination port
 *     rule 0 direct 1 proxy
 *     isDownload 0 upload 1 download
 */
data class ProtocolInfoEvent(val isTx:Boolean = false,
                                  val protocol:Int = 0,
                                  val ip:String = "",
                                  val port:Int = 0,
                                  val rule:Int = 0,
                                  val isDownload:Int = 0,
                                  val categoryId: Int = 0,
                                  val priority:Int = 0,
                                  var flowSize:Long = 0,
                                  var count:Long = 1)
