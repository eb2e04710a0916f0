/*
 * Accumulates ping results from repeated calculate calls into long-running per-target statistics
 * held in dataHolder. Targets are keyed by userData. Each target gets a LongPingResultItem in
 * dataHolder.resultItemList, which holds the published loss, average, variance and standard
 * deviation, and a LongDiagnoseDataItem in resultMap, which holds the raw running totals. Every
 * call adds that result's raw samples to the totals and updates the statistics incrementally;
 * reset clears both stores so that the next call starts over.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.events.LongPingResult
import com.tencent.xriversdk.events.LongPingResultItem
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingResult
import kotlin.math.sqrt

const val LOG_TAG = "DiagnoseCalculator"


class ResultCollector {
    companion object DiagnoseCalculatorCompanion


    val dataHolder = LongPingResult()
    /**
     * Running totals: the sum and count of positive delays, the count of lost pings and the count
     * of all pings.
     */
    data class LongDiagnoseDataItem(var allDelay:Int = 0,
                                    var allReceiveCount: Int = 0,
                                    var allLoss:Int= 0,
                                    var allPingCount: Int=0)
    private var resultMap = mutableMapOf<String, LongDiagnoseDataItem>()

    /**
     * Both stores are replaced together: a target that is present in dataHolder but missing from
     * resultMap would be skipped at every later call.
     */
    fun reset(){
        dataHolder.resultItemList = arrayListOf()
        resultMap = mutableMapOf()
    }

    /**
     * 只考虑发包
     */
    private fun accumulateLossAndAverage(itemResult: ItemDetailPingResult, item: LongDiagnoseDataItem): Float?{
        // Negative raw entries count as lost and every entry counts as sent, so loss is lost over
        // sent across all calls. For example, raw [30, -1, 50, -1] adds 2 lost out of 4 sent,
        // giving 0.5. A 0 entry counts as sent but neither as lost nor as a delay.
        var allLoss = item.allLoss
        itemResult.pingRaw.count{
            return@count it < 0
        }.apply {
            allLoss +=this
        }

        item.allLoss = allLoss

        item.apply {
            item.allPingCount += itemResult.pingRaw.size
        }

        val pingLoss = if( item.allPingCount >0){
            val loss = (item.allLoss * 1f) / item.allPingCount
            loss
        }else{
            null
        }
        return pingLoss
    }

    /**
     * Adds one received delay and returns the running mean; for example, delays 30 then 50 give 80
     * / 2 = 40.
     */
    private fun accumulateDelayAverage(delay:Int, item:LongDiagnoseDataItem): Float?{
        item.apply {
            item.allDelay += delay
            item.allReceiveCount +=1

        }

        val delayAvg = if(item.allReceiveCount > 0){
            (item.allDelay *1f / item.allReceiveCount)
        }else{
            null
        }
        return delayAvg
    }


    /**
     *  variance: updated from the previous average and variance with the new sample
     * */
    private fun calcVarianceAndDeviation(delay:Int, avr: Float, variance:Float, item:LongDiagnoseDataItem):Pair<Float, Float>?{
        // n already includes the new sample, while u and v are the mean and variance from before
        // it; the update is (n-1)((x-u)^2 + n·v) / n^2. For samples 30 then 50: n=2, u=30, v=0
        // gives 1·(400+0)/4 = 100, with standard deviation 10. For n=1 the value is 0, so null is
        // returned and the variance keeps its earlier value, as it does whenever the value is not
        // positive.
        val varDelay = if( item.allReceiveCount > 0 ){
            val n = item.allReceiveCount
            val u = avr
            val xi = delay
            val v = variance
            val value = (n-1) * ((xi-u) * (xi-u) + n* v)
            val newVarDelay = if( value> 0){
                value / ( n*n )
            }else{
                null
            }
            newVarDelay
        }else{
            null
        }
        val sd = if (varDelay != null){
            sqrt(varDelay)
        }else{
            null
        }

        return if ( varDelay != null && sd != null ){
            Pair(varDelay, sd)
        }else{
            null
        }
    }

    private fun calculateLongDiagnoseResult(pingResult: PingResult?){
        LogUtils2.instance.info(LOG_TAG, "calculateLongDiagnoseResult pingResult:"+pingResult)
        // A null result or a null item list adds nothing.
        if ( pingResult == null || pingResult?.itemResultList == null){
            return
        }
        for( itemResult in pingResult.itemResultList!!){
            //step.1 append and get new long ping result item
            var longPingResult = dataHolder.resultItemList.firstOrNull{
                it.userData == itemResult.userData
            }
            // On the first sight of a target, a zeroed published entry and fresh totals are
            // created.
            if(longPingResult == null){
                val longPingResultItem = LongPingResultItem(userData = itemResult.userData, host = itemResult.host,
                    pingLoss = 0f, pingAvg = 0f, pingVariance = 0f)
                dataHolder.resultItemList.add(longPingResultItem)
                longPingResult = dataHolder.resultItemList.firstOrNull{
                    it.userData == itemResult.userData
                }
                if( longPingResult == null ) {
                    continue
                }
                resultMap[itemResult.userData] = LongDiagnoseDataItem(0, 0, 0, 0)
            }
            // A target that has a published entry but no totals is skipped.
            val  item = resultMap[itemResult.userData] ?: continue

            //step.2 accumulate the loss rate
            accumulateLossAndAverage(itemResult,item)?.apply {
                longPingResult.pingLoss = this
            }

            val size = itemResult.pingRaw.size
            for( index in 0 until size){
                // The mean and variance are read before this sample updates them, because
                // calcVarianceAndDeviation needs the previous values.
                val originAvg = longPingResult.pingAvg
                val originVar = longPingResult.pingVariance
                val delay = itemResult.pingRaw[index]

                //step.3 accumulate the delay average
                if( delay > 0){
                    accumulateDelayAverage(delay,item)?.let{
                        longPingResult.pingAvg = it
                    }

                    calcVarianceAndDeviation(delay,
                        originAvg, originVar, item)?.let{
                        longPingResult.pingVariance = it.first
                        longPingResult.pingSD = it.second
                    }
                }
            }
        }
    }



    /**
     * Each call folds one PingResult into the running statistics until reset is called.
     */
    fun calculate(pingResult: PingResult?){
        calculateLongDiagnoseResult(pingResult)
    }
}
