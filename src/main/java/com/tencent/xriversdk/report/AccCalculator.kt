/*
 * Keeps running sums of six ping measurements plus a sample count, and returns the mean of each on
 * request. addPingInfo adds one sample to every sum, and reset clears them all. The getters divide
 * by the count and return 0 when no sample has been added. The ori/acc and O/A getters are aliases
 * over the same six means.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.utils.LogUtils2

class AccCalculator {
    private var totalPing:Long = 0
    private var totalDelay:Double = 0.0
    private var totalVar:Double = 0.0

    private var totalLoss:Long = 0
    private var totalAvg:Double = 0.0
    private var totalVarDelay:Double = 0.0


    private var count:Int = 0
    fun addPingInfo(ping: Int, delay:Double, variance: Double,
                loss:Int, avg:Double, varDelay:Double){
        // Ping and loss are summed as Long and the rest as Double, so the two integer means
        // truncate.
        totalPing += ping
        totalDelay += delay
        totalVar += variance
        totalLoss += loss
        totalAvg += avg
        totalVarDelay += varDelay
        count ++
        LogUtils2.instance.info("AccReportHelper", "addPingInfo $totalPing, $totalDelay $totalLoss, $totalAvg, $count")
    }
    fun reset(){
        totalPing = 0
        totalDelay = 0.0
        totalVar = 0.0

        totalLoss = 0
        totalAvg = 0.0
        totalVarDelay = 0.0

        count = 0
    }
    fun getAvgPing():Int {
        // The count check keeps an empty calculator from dividing by zero.
        if(count <= 0)
            return 0
        // This is integer division. For example, pings 30 and 45 give 75 / 2 = 37, not 37.5.
        return (totalPing / count).toInt()
    }
    fun getAvgDelay():Float {
        if(count <= 0)
            return 0.0f
        return (totalDelay / count).toFloat()
    }
    fun getAvgVar():Float {
        if(count <= 0)
            return 0.0f
        return (totalVar / count).toFloat()
    }

    fun getAvgLoss():Int {
        if(count <= 0)
            return 0
        return (totalLoss / count).toInt()
    }
    fun getAvgAvg():Float {
        if(count <= 0)
            return 0.0f
        return (totalAvg / count).toFloat()
    }
    fun getAvgVarDelay():Float {
        if(count <= 0)
            return 0.0f
        return (totalVarDelay / count).toFloat()
    }

    // The reports' names: a sample is the direct (ori) path's delay, drop and deviation, then the
    // accelerated (acc) path's, in addPingInfo's order.
    fun addSample(oriDelay: Int, oriDrop: Double, oriStdDev: Double, accDelay: Int, accDrop: Double, accStdDev: Double) =
        addPingInfo(oriDelay, oriDrop, oriStdDev, accDelay, accDrop, accStdDev)
    fun sampleCount() = count
    fun getSampleCount() = count
    /**
     * The aliases follow addPingInfo's order. For example, getAccDelay returns getAvgLoss, the
     * mean of the fourth argument.
     */
    fun getOriDelay() = getAvgPing()
    fun getOriDrop() = getAvgDelay()
    fun getOriStdDev() = getAvgVar()
    fun getAccDelay() = getAvgLoss()
    fun getAccDrop() = getAvgAvg()
    fun getAccStdDev() = getAvgVarDelay()
    fun getODelay() = getOriDelay()
    fun getODrop() = getOriDrop()
    fun getOStdDev() = getOriStdDev()
    fun getADelay() = getAccDelay()
    fun getADrop() = getAccDrop()
    fun getAStdDev() = getAccStdDev()
}
