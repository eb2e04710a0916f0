/*
 * Keeps the latest pair of delay, drop and deviation readings, one measured without acceleration
 * and one with it, plus a count of how many samples have been recorded. Samples overwrite each
 * other rather than being averaged. Several getter and property aliases expose the same seven
 * fields under other names.
 */
package com.tencent.xriversdk.report

/**
 * With the defaults every field is zero and count is 0, the same state that reset() leaves.
 */
class DelayStats(
    originateDelay: Long = 0,
    originateDrop: Double = 0.0,
    originateStdDev: Double = 0.0,
    accDelay: Long = 0,
    accDrop: Double = 0.0,
    accStdDev: Double = 0.0,
    count: Int = 0
) {
    var originateDelay: Long = originateDelay
        private set
    var originateDrop: Double = originateDrop
        private set
    var originateStdDev: Double = originateStdDev
        private set
    var accDelay: Long = accDelay
        private set
    var accDrop: Double = accDrop
        private set
    var accStdDev: Double = accStdDev
        private set
    var count: Int = count
        private set

    fun update(
        originateDelay: Int,
        originateDrop: Double,
        originateStdDev: Double,
        accDelay: Int,
        accDrop: Double,
        accStdDev: Double
    ) {
        // Delays arrive as Int and are widened to Long. Each call replaces the previous sample, so
        // only the newest values are kept.
        this.originateDelay = originateDelay.toLong()
        this.originateDrop = originateDrop
        this.originateStdDev = originateStdDev
        this.accDelay = accDelay.toLong()
        this.accDrop = accDrop
        this.accStdDev = accStdDev
        // Counts calls, not a running total. A sample built through the secondary constructor
        // starts at 1, and two updates then bring it to 3.
        count += 1
    }

    /** A sample as the reports pass it: delays as Int, in update's order. */
    constructor(originateDelay: Int, originateDrop: Double, originateStdDev: Double, accDelay: Int, accDrop: Double, accStdDev: Double) :
        this(originateDelay.toLong(), originateDrop, originateStdDev, accDelay.toLong(), accDrop, accStdDev, 1)

    fun addSample(originateDelay: Int, originateDrop: Double, originateStdDev: Double, accDelay: Int, accDrop: Double, accStdDev: Double) =
        update(originateDelay, originateDrop, originateStdDev, accDelay, accDrop, accStdDev)
    fun getSampleCount() = count
    fun getOriDelay() = originateDelay
    fun getOriDrop() = originateDrop
    fun getOriStdDev() = originateStdDev
    /**
     * The accDelay property already compiles to a JVM getter named getAccDelay(), so the explicit
     * function is renamed to avoid a signature clash. The getOri* names need no rename because
     * they differ from getOriginateDelay().
     */
    @JvmName("accDelayFn") fun getAccDelay() = accDelay
    @JvmName("accDropFn") fun getAccDrop() = accDrop
    @JvmName("accStdDevFn") fun getAccStdDev() = accStdDev
    fun getODelay() = originateDelay
    fun getODrop() = originateDrop
    fun getOStdDev() = originateStdDev
    fun getADelay() = accDelay
    fun getADrop() = accDrop
    fun getAStdDev() = accStdDev
    val loDelay get() = originateDelay
    val loDrop get() = originateDrop
    val lostDev get() = originateStdDev
    val laDelay get() = accDelay
    val laDrop get() = accDrop
    val lastDev get() = accStdDev

    /**
     * Returns every value and the count to zero.
     */
    fun reset() {
        originateDelay = 0
        originateDrop = 0.0
        originateStdDev = 0.0
        accDelay = 0
        accDrop = 0.0
        accStdDev = 0.0
        count = 0
    }

}
