/*
 * Holds three mutable fake-acceleration values, each -1 by default.
 */
package com.tencent.xriversdk.events

data class AccRouteFakeInfo(var fakeAcc:Int = -1,
                            var wifiFakeAcc:Int = -1,
                            var cellFakeAcc:Int = -1) {
    /**
     * Puts all three values back to -1 and always returns true.
     */
    fun reset():Boolean {
        fakeAcc = -1
        wifiFakeAcc = -1
        cellFakeAcc = -1
        return true
    }

}
