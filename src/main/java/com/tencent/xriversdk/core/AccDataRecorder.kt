/*
 * Tracks one acceleration session for a game id: each update raises loss and latency tallies and
 * is fed to AccDataSampler, whose trimmed list comes back through onAccDataUpdated. startRecord
 * must run first, because updates for any other id are dropped. Past two minutes every list update
 * saves a snapshot to MultiProcessConfig, one report goes out past ten minutes, and finishRecord
 * reports, saves and resets.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.core.qos.QosAccLogic
import com.tencent.xriversdk.model.AccUpdateData
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.ExtraInfoUtil as JsonUtils
import com.tencent.xriversdk.utils.LogUtils2 as Logger
import com.tencent.xriversdk.utils.MultiProcessConfig

import org.jetbrains.anko.doAsync

/**
 * 加速期间数据记录类
 */
class AccDataRecorder: AccDataCallback {

    companion object {
        private const val TAG = "AccDataRecord"
        private const val SAVE_INFO_SPAN = 2 * 60 * 1_000L // 加速超过2分钟后开始缓存记录
        private const val TEN_TIME_SPAN = 10 * 60 * 1_000L // 10分钟后上报一次数据
    }

    /**
     * Receives each AccInfo built in updateAccData and calls back into onAccDataUpdated with its
     * current sample list.
     */
    private val sampler = AccDataSampler()
    private val recordInfo = AccDataRecordInfo()
    /**
     * Ensures the ten-minute report is sent at most once per session; it is reset only when a new
     * session starts.
     */
    private var hasReportedTenTime = false

    init {
        Logger.info(TAG, "init start")
        sampler.setCallback(this)
        Logger.info(TAG, "init end")
    }

    fun startRecord(gameId: String) {
        Logger.info(TAG, "startRecord gameId=$gameId")
        // A session already in progress is kept as is, even if gameId differs; the record is only
        // reinitialised after finishRecord has cleared it.
        if (recordInfo.gameId.isEmpty()) {
            hasReportedTenTime = false
            recordInfo.clearRecordInfo()
            recordInfo.gameId = gameId
            recordInfo.startAccTime = System.currentTimeMillis()
            sampler.setGameId(gameId)
            Logger.info(TAG, "startRecord insert gameId=$gameId _accDataRecordInfo=$recordInfo")
        } else {
            Logger.info(TAG, "startRecord exist gameId=$gameId _accDataRecordInfo=$recordInfo")
        }
    }

    fun finishRecord(gameId: String) {
        Logger.info(TAG, "startRecord gameId=$gameId")
        // Report and save must run before the clear, since both return early once gameId is empty.
        reportInfo(CheckType.TYPE_FINISH_ACC)
        saveData()
        recordInfo.clearRecordInfo()
        // An empty id clears the sampler's list and makes it ignore further samples.
        sampler.setGameId("")
    }

    override fun onAccDataUpdated(gameId: String, list: List<AccInfo>) {
        updateAccRecordData(gameId, list)
    }

    fun updateAccData(gameId: String, info: AccUpdateData) {
        if (recordInfo.gameId != gameId) {
            Logger.info(TAG, "updateAccData error info=$info _accDataRecordInfo=$recordInfo")
            return
        }

        // Each tally is checked on its own, so one update with both lower loss and lower ping
        // raises both counts.
        if (info.loss < info.comLoss) {
            Logger.info(TAG, "updateAccData reduceLossPack=${recordInfo.reduceLossPackCount} info=$info")
            recordInfo.reduceLossPackCount += 1
        }

        if (info.ping < info.comPing) {
            Logger.info(TAG, "updateAccData reduceNetDelay=${recordInfo.reduceNetDelayCount} info=$info")
            recordInfo.reduceNetDelayCount += 1
        }

        // Values above 0.5 count as high loss, checked separately for comLoss and loss.
        if (info.comLoss > 0.5) {
            Logger.info(TAG, "updateAccData comHighLossPackCount=${recordInfo.comHighLossPackCount} info=$info")
            recordInfo.comHighLossPackCount += 1
        }

        if (info.loss > 0.5) {
            Logger.info(TAG, "updateAccData highLossPackCount=${recordInfo.highLossPackCount} info=$info")
            recordInfo.highLossPackCount += 1
        }

        // Unlike the tallies above, this value and the next are overwritten with totals kept
        // elsewhere rather than incremented.
        recordInfo.qosAccCount = QosAccLogic.getInstance().getAccCount()

        // 双ping减少次数统计
        recordInfo.dualPingReduceCount = MultiProcessConfig.getLong("DualPingReduceCount", 0L)

        if (info.loss > 0) {
            recordInfo.lossPackCount += 1
        }
        if (info.comLoss > 0) {
            recordInfo.comLossPackCount += 1
        }
        // Resyncs the sampler whenever its game id differs from the recorded one.
        if (sampler.getGameId() != gameId) {
            sampler.setGameId(gameId)
        }
        // The sampler's list comes back here through onAccDataUpdated, possibly on a later turn of
        // the UI thread.
        sampler.sampleAccData(AccInfo().fillAccInfo(info))
        Logger.info(TAG, "updateAccData gameId=$gameId info=$info")
    }

    fun updateAccTime(gameId: String, accTime: Long) {
        if (recordInfo.gameId != gameId) {
            Logger.info(TAG, "updateAccTime error accTime=$accTime _accDataRecordInfo=$recordInfo")
            return
        }
        recordInfo.accTime = accTime
        Logger.info(TAG, "updateAccTime gameId=$gameId accTime=$accTime")
    }

    private fun updateAccRecordData(gameId: String, list: List<AccInfo>) {
        if (recordInfo.gameId != gameId) {
            Logger.info(TAG, "updateAccRecordData error gameId=$gameId _accDataRecordInfo=$recordInfo")
            return
        }
        Logger.info(TAG, "updateAccRecordData update new=" + list.size)

        // The list is copied because the sampler keeps appending to the list it passed in.
        recordInfo.accInfoList = list.toMutableList()

        val curSaveTime = System.currentTimeMillis()
        // Once the session is older than two minutes, every sample-list update rewrites the saved
        // record; at 90 seconds, for example, nothing is saved yet.
        if (curSaveTime - recordInfo.startAccTime > SAVE_INFO_SPAN) {
            saveData()
        }
        if (!hasReportedTenTime) {
            // A callback at 10 min 1 s after start sends the TYPE_TEN_TIME report and sets the
            // flag, so later callbacks skip it.
            if (curSaveTime - recordInfo.startAccTime > TEN_TIME_SPAN) {
                hasReportedTenTime = true
                reportInfo(CheckType.TYPE_TEN_TIME)
            }
        }
    }

    private fun saveData() {
        if (recordInfo.gameId.isEmpty()) {
            Logger.info(TAG, "saveData empty gameId _accDataRecordInfo=$recordInfo")
            return
        }
        // The snapshot is taken on the calling thread so that background serialisation does not
        // see later changes; the list is copied, but its AccInfo items are shared.
        val tempInfo = AccDataRecordInfo().copyRecordData(recordInfo)
        doAsync {
            val jsonString = JsonUtils.toJsonString(tempInfo)

            // If serialisation yields null, nothing is written and the previously stored record
            // stays.
            if (jsonString != null) {
                MultiProcessConfig.setString("LastAccDataRecord", jsonString)
            }
            Logger.info(TAG, "saveData jsString=$jsonString tempInfo=$tempInfo")
        }

    }

    private fun reportInfo(reportType: CheckType) {
        if (recordInfo.gameId.isEmpty()) {
            Logger.info(TAG, "reportInfo empty gameId _accDataRecordInfo=$recordInfo")
            return
        }
        // All values are sent as strings; the averages come from the current sample list, not from
        // every update.
        val averAccInfo = averageAccInfo()
        val reportInfoMap = HashMap<String, String>()
        reportInfoMap["KEY_RECORD_REPORT_TYPE"] = reportType.toString()
        reportInfoMap["GEID"] = recordInfo.gameId
        reportInfoMap["KEY_ACC_INFO_SIZE"] = recordInfo.accInfoList.size.toString()
        reportInfoMap["KEY_ACC_TIME"] = recordInfo.accTime.toString()
        reportInfoMap["KEY_REDUCE_LOSS_PACK_COUNT"] = recordInfo.reduceLossPackCount.toString()
        reportInfoMap["KEY_REDUCE_NET_DELAY_COUNT"] = recordInfo.reduceNetDelayCount.toString()
        reportInfoMap["KEY_HIGH_LOSS_PACK_COUNT"] = recordInfo.highLossPackCount.toString()
        reportInfoMap["KEY_QOS_ACC_COUNT"] = recordInfo.qosAccCount.toString()
        reportInfoMap["KEY_DUAL_PING_REDUCE_COUNT"] = recordInfo.dualPingReduceCount.toString()
        reportInfoMap["KEY_LOSS_PACK_COUNT"] = recordInfo.lossPackCount.toString()
        reportInfoMap["KEY_COM_LOSS_PACK_COUNT"] = recordInfo.comLossPackCount.toString()
        reportInfoMap["KEY_COM_HIGH_LOSS_PACK_COUNT"] = recordInfo.comHighLossPackCount.toString()
        reportInfoMap["KEY_COM_NET_DELAY_COUNT"] = recordInfo.comNetDelayCount.toString()
        reportInfoMap["KEY_COM_AVER_NET_DELAY"] = averAccInfo.netDelay.toString()
        reportInfoMap["KEY_COM_AVER_LOSS_PACK"] = averAccInfo.lossPack.toString()
        reportInfoMap["KEY_COM_AVER_IMPROVE_RATE"] = averAccInfo.improveRate.toString()
        reportInfoMap["KEY_COM_AVER_COM_PING"] = averAccInfo.comPing.toString()
        EventReporter.report("EVENT_REPORT_ACC_RECORD_INFO", reportInfoMap)
        Logger.info(TAG, "reportInfo type=$reportType reportInfoMap=$reportInfoMap")
    }

    private fun averageAccInfo(): AccInfo {
        val averInfo = AccInfo()
        // Sums each field over the samples, then divides by the count; for netDelay values 40 and
        // 60 the average is 50.
        recordInfo.accInfoList.forEach { item ->
            averInfo.netDelay += item.netDelay
            averInfo.lossPack += item.lossPack
            averInfo.improveRate += item.improveRate
            averInfo.comPing += item.comPing
        }
        val size = recordInfo.accInfoList.size
        // With an empty list the division is skipped and a freshly constructed AccInfo is
        // returned.
        if (size > 0) {
            averInfo.netDelay /= size
            averInfo.lossPack /= size
            averInfo.improveRate /= size
            averInfo.comPing /= size
        }

        return averInfo
    }
}
