/*
 * Holds two mutable strings, printed by toString as data1 and data2.
 */
package com.tencent.xriversdk.events

data class MsgAccTunDataComingEvent(var firstData: String, var secondData: String) {
    override fun toString(): String {
        return "MsgAccTunDataCommingEvent(data1=$firstData, data2=$secondData)"
    }
}
