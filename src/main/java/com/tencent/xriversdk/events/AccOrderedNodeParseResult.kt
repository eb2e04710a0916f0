/*
 * Holds an ordered-node parse result for one game: accRoutes and accRoutesDown AccountInfo lists,
 * with serial number, ploy id and route type.
 */
package com.tencent.xriversdk.events

import app.protocol.TcsMessages

data class AccOrderedNodeParseResult(val state: Boolean,
                                     val gameId: String,
                                     val accRoutes: List<TcsMessages.AccountInfo>, val accRoutesDown: List<TcsMessages.AccountInfo>,
                                     val serialNum: Int,
                                     val ployId: Int, val routeType: Int)
