/*
 * Records four mutable Long times: pull node, ping node, select node and pull config, each
 * starting at 0.
 */
package com.tencent.xriversdk.events

data class AccRouteTimeInfo(var pullNodeTime:Long = 0,
                            var pingNodeTime:Long = 0,
                            var selectNodeTime:Long = 0,
                            var pullConfigTime:Long = 0) {
    /**
     * Zeroes all four times and always returns true.
     */
    fun reset():Boolean{
        pullNodeTime = 0
        pingNodeTime = 0
        selectNodeTime = 0
        pullConfigTime = 0
        return true
    }
}
