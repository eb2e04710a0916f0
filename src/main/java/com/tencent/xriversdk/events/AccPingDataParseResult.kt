/*
 * Holds a game's ping parse state with pingResult and pingResultDown UserState lists.
 */
package com.tencent.xriversdk.events

import app.protocol.TcsMessages

data class AccPingDataParseResult(val state: Boolean, val gameId: String, val pingResult: List<TcsMessages.UserState>, val pingResultDown: List<TcsMessages.UserState>)
