/*
 * Callback contract that delivers a result code with either an acceleration select event or
 * accelerate config data.
 */
package com.tencent.xriversdk.accroute.impl

import com.tencent.xriversdk.data.AccelerateConfigData
import com.tencent.xriversdk.events.AccSelectEvent

interface AccSelectListener {
    fun onAccSelectUpdated(code: Int, event: AccSelectEvent)

    fun onAccDataUpdated(code: Int, data: AccelerateConfigData)
}
