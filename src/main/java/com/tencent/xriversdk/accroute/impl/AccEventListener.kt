/*
 * Callback contract for three kinds of parsed acceleration data: raw node, config and ordered node
 * results, each delivered through its own method.
 */
package com.tencent.xriversdk.accroute.impl

import com.tencent.xriversdk.events.AccConfigParseResult
import com.tencent.xriversdk.events.AccOrderedNodeParseResult
import com.tencent.xriversdk.events.AccRawNodeParseResult

interface AccEventListener {
    fun onSwitchUpdated(data: AccRawNodeParseResult)

    fun onNodeUpdated(data: AccConfigParseResult)

    fun onStatusUpdated(data: AccOrderedNodeParseResult)
}
