/*
 * Keeps a bounded list of AccInfo samples for the current game and hands it to the callback after
 * each change. Up to 51 entries are kept as they arrive. After that, new samples are admitted only
 * at a spacing that grows with elapsed time, and at 100 entries one entry is dropped to make room.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.utils.LogUtils2 as Logger

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * 加速期间数据采样类
 */
class AccDataSampler {

    companion object {
        private const val TAG = "AccDataSampling"
        /**
         * MAX_NUM caps the list at 100 entries; MIN_NUM is the size up to which every sample is
         * kept without any time check.
         */
        private const val MAX_NUM = 100
        private const val MIN_NUM = 50
        private const val CON_SAMPLE_BASE_SPAN = 1_000L // 采样时间基准
    }

    /**
     * This is set on the first accepted sample and is not reset by setGameId; the sampling
     * interval grows with the time elapsed since it.
     */
    private var sampleStartTime = 0L // 标准采样时间起始点
    private var lastSampleTime = 0L // 上次采集点

    private var accList = mutableListOf<AccInfo>()
    private var gameId: String = ""
    private var callback: AccDataCallback? = null

    init {
        Logger.info(TAG, "init start")
        Logger.info(TAG, "init end")
    }

    fun setCallback(callback: AccDataCallback) {
        this.callback = callback
    }

    fun setGameId(gameId: String) {
        Logger.info(TAG, "setGameId gameId=$gameId _gameId=${this.gameId}")
        if (this.gameId != gameId) {
            // Changing the id drops the samples from the previous game; passing the same id keeps
            // them.
            accList.clear()
        }
        this.gameId = gameId
    }

    fun getGameId(): String {
        return gameId
    }

    fun sampleAccData(curAccData: AccInfo) {
        if (gameId.isEmpty()) {
            Logger.info(TAG, "sampling gameId empty")
            return
        }

        if (sampleStartTime == 0L) {
            sampleStartTime = System.currentTimeMillis()
        }

        val actxt = XRiverAccAdapter.instance.app.applicationContext
        // Reads and writes of accList are posted to the UI thread, and mergeSample posts its
        // result back there too.
        actxt.runOnUiThread {
            if (accList.isEmpty()) {
                // 更新列表为空的情况:增加当前元素到列表
                Logger.info(TAG, "sampling empty curAccData=$curAccData")
                val tempList = mutableListOf<AccInfo>()
                tempList.add(curAccData)
                accList = tempList
                notifyCallback()
            } else if (accList.size <= MIN_NUM) {
                // 更新列表达不到最小采样数: 增加当前元素到列表
                Logger.info(TAG, "sampling less start sampling curAccData=$curAccData")
                // Because the check is <= MIN_NUM, this branch lets the list grow to 51 entries.
                accList.add(curAccData)
                notifyCallback()
            } else {
                // 更新列表空闲: 根据时间来判定是否需要采样，如果需要采样执行采样，拷贝列表到子线程做
                if (isNeedSampling()) {
                    val tempList = accList.toMutableList() // 拷贝列表，避免子线程和主线程同时操作同一列表
                    doAsync {
                        mergeSample(curAccData, tempList)
                    }
                }
            }
        }
    }

    /**
     * 根据采样时间间隔判断是否要采样
     */
    private fun isNeedSampling(): Boolean {
        val curTime = System.currentTimeMillis()
        val timeSpan = curTime - sampleStartTime
        if (timeSpan < 0) {
            // 时间不对
            sampleStartTime = curTime
            Logger.info(TAG, "isNeedSampling timeSpan error")
            return false
        }

        // 10 minutes in, timeSpan is 600000 ms, so minTimeSpan is 1000 + 600000/100/50 = 1120 ms
        // between samples.
        val minTimeSpan = CON_SAMPLE_BASE_SPAN + timeSpan / MAX_NUM / MIN_NUM
        val curSamplingSpan = curTime - lastSampleTime
        val needSampling = curSamplingSpan > minTimeSpan
        if (needSampling) {
            // Only an accepted check moves lastSampleTime, so rejected samples do not push the
            // next one further out.
            lastSampleTime = curTime
        }
        Logger.info(TAG, "isNeedSampling ret=$needSampling curTime=$curTime timeSpan=$timeSpan minTimeSpan=$minTimeSpan curSamplingSpan=$curSamplingSpan")
        return needSampling
    }

    /**
     * 一般采样: 如果数量到达最大值，采样新表，否则新数组更新为最新数组
     */
    private fun mergeSample(curAccData: AccInfo, dataList: MutableList<AccInfo>) {
        val newList = mutableListOf<AccInfo>()
        // 单个数组更新
        if (dataList.size < MAX_NUM) {
            newList.addAll(dataList)
            newList.add(curAccData)
            Logger.info(TAG, "samplingData less MAX_NUM curAccData=$curAccData dataList size=" +
                dataList.size + " newDataList size=" + newList.size)
        } else {
            // With 100 entries, indices 0 and 1 are kept, index 2 is dropped, indices 3 to 99
            // follow and curAccData is appended, leaving 100 entries.
            newList.add(dataList[0]) // 0
            newList.add(dataList[1]) // 1
            // 第2个位置采样，后面每一位都是前一位的值
            for (i in 3 until dataList.size) {
                newList.add(dataList[i])
            }
            newList.add(curAccData)
            Logger.info(TAG, "samplingData curAccData=$curAccData dataList size=" +
                dataList.size + " newDataList size=" + newList.size)
        }

        // If the list was emptied in the meantime, for example by setGameId, the merged result is
        // discarded rather than restoring old samples.
        if (accList.size != 0) {
            val actxt = XRiverAccAdapter.instance.app.applicationContext
            actxt.runOnUiThread {
                accList = newList
                notifyCallback()
            }
        } else {
            Logger.info(TAG, "samplingData error curAccData=$curAccData dataList newDataList=${newList.size} _accList size=${accList.size}")
        }
    }

    private fun notifyCallback() {
        // The live list is passed, not a copy; the recorder copies it before storing.
        callback?.onAccDataUpdated(gameId, accList)
    }
}
