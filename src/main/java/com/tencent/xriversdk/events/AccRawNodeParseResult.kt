/*
 * Holds a game's raw node lists, serial number and route type; tokenError stays false unless a
 * caller passes true.
 */
package com.tencent.xriversdk.events

import app.protocol.TcsMessages

data class AccRawNodeParseResult(val state: Boolean, val gameId: String, val accNodes: List<TcsMessages.RoomInfo>,
                                 val accNodesDown: List<TcsMessages.RoomInfo>,
                                 val serialNum: Int, val routeType: Int,val tokenError: Boolean=false)
