/*
 * Runs a repeated ping diagnosis for one game on a background thread: each of up to 249 rounds
 * sends the T0, T1 and T2 pings and waits up to 1.5 seconds for isResultValid to see every
 * expected reply. Replies are gathered into firstResult (network type 1) or secondResult (type 0),
 * and each completed side is posted and passed to resultCollector. The volatile counters and flags
 * are shared between the worker thread and the reply callback and are reset every round.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.events.DiagnoseFinishEvent
import com.tencent.xriversdk.events.DiagnoseResultEvent
import com.tencent.xriversdk.events.LongDiagnoseResultEvent
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.report.NetDiagnoseReport
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import org.greenrobot.eventbus.EventBus
import kotlin.concurrent.thread
import org.koin.core.component.KoinComponent

class LongDiagnoser(msgTransceiver: MsgTransceiver?, destMsgPath: String) :
     BaseDiagnoser(msgTransceiver, destMsgPath), KoinComponent {

    companion object {
        private const val TAG = "LongDiagnose"
    }

    /**
     * Pings sent this round to type 1 hosts, two or three per host depending on whether t0 is set.
     */
    @Volatile
    private var type1Count: Int = 0
    @Volatile
    private var type0Count: Int = 0
    /**
     * Type 1 reply batches received this round; that side is complete when this equals type1Count.
     */
    @Volatile
    private var roundCount: Int = 0
    @Volatile
    private var finished: Boolean = false
    @Volatile
    private var cancelled: Boolean = false
    /**
     * Set when a type 0 item tagged T1 arrives (t2Reached for T2); both together complete the type
     * 0 side.
     */
    @Volatile
    private var t1Reached: Boolean = false
    @Volatile
    private var t2Reached: Boolean = false
    private var game: GamesData? = null
    private val resultCollector = ResultCollector()
    private var networkTag = ""

    private fun postDiagnoseResult(result: PingResult?) {
        EventBus.getDefault().post(
            DiagnoseResultEvent(
                result, DeviceInfo2.instance.networkType, DeviceInfo2.instance.sdkInt, networkTag, game, wifiOn
            )
        )
    }

    /**
     * The first loop gives each network type present a fresh empty result, and the second raises a
     * count before each ping is sent, so a fast reply never meets a short count. Example: a type 1
     * host with t0 adds 3 to type1Count, and one without t0 adds 2.
     */
    private fun dispatchPingHosts(item: List<T0T1T2PingHost>) {
        for (host in item) {
            if (host.networkType == 1) {
                firstResult =PingResult(1, message, ArrayList())
            } else if (host.networkType == 0){
                secondResult =PingResult(0, message, ArrayList())
            }
        }
        for (host in item) {
            if (host.t0 != null) {
                if (host.networkType == 1) {
                    type1Count++
                }
                else {
                    type0Count++
                }
                sendPing(host.networkType, message, 1, host.t0)
            }
            if (host.networkType == 1) {
                type1Count++
            }
            else {
                type0Count++
            }
            sendPing(host.networkType, message, 1, host.t1PingHost)
            if (host.networkType == 1) {
                type1Count++
            }
            else {
                type0Count++
            }
            sendPing(host.networkType, message, 1, host.t2PingHost)
        }

    }

    override fun onStart(
        gameId: String,
        fromUI: Boolean,
        isDual: Boolean,
        pingHosts: List<T0T1T2PingHost>
    ) {
        message = gameId
        wifiOn = fromUI
        mobileDataOn = isDual
        networkTag = if (mobileDataOn) "Dual" else DeviceEnvUtils.getNetworkTypeName()
        game = gamesDataDao.loadOneGameByGameId(message)
        // A failed lookup falls back to a default GamesData, so the events always carry a game
        // object.
        if (game == null) game = GamesData()
        resultCollector.reset()
        thread {

            XlogManager.instance.info(
                TAG,
                "startDiagnose, gameId: $gameId, fromUI: $fromUI, isDual: $isDual, pingHosts: ${pingHosts.toString()}"
            )

            // count starts at 1 and stops below 250, giving at most 249 rounds; onFinish ends the
            // loop early.
            var count = 1
            cancelled = false
            while (count < 250 && !cancelled) {
                LogUtils2.instance.info(TAG, "startDiagnose, count: $count")
                // Flags and counters are cleared before dispatch, so this round's replies are
                // measured from zero.
                finished = false
                type0Count = 0
                type1Count = 0
                roundCount = 0
                t1Reached = false
                t2Reached = false
                dispatchPingHosts(pingHosts)
                val startTime = System.currentTimeMillis()
                while (!finished && !cancelled) {
                    // A round still missing replies after 1500 ms is abandoned and the next one
                    // starts; the flags are checked every 100 ms.
                    if (System.currentTimeMillis() - startTime > 1500) {
                        XlogManager.instance.error(
                            TAG,
                            "startDiagnose, current diagnosing timeout, count:$count"
                        )
                        break
                    }
                    Thread.sleep(100)
                }
                count++
            }
            XlogManager.instance.info(TAG, "startDiagnose finish")
            val longPingResult = resultCollector.dataHolder
            // Only runs started with fromUI get the UI event; the report and the finish event are
            // sent even after cancellation.
            if (fromUI) {
                EventBus.getDefault().post(
                    LongDiagnoseResultEvent(
                        longPingResult, DeviceInfo2.instance.networkType, DeviceInfo2.instance.sdkInt, networkTag, game
                    )
                )
            }
            NetDiagnoseReport.Reporter.reportLongPing(
                longPingResult,
                DeviceInfo2.instance.networkType,
                DeviceInfo2.instance.sdkInt,
                networkTag,
                game, fromUI
            )
            EventBus.getDefault().post(DiagnoseFinishEvent(true))
        }
    }

    override fun isResultValid(resultData: PingResult): Boolean {
        for (result in resultData.itemResultList) {
            LogUtils2.instance.info(
                TAG,
                "onPingServersResult result: ${result.netType} ${result.pingAvg} ${result.host} ${result.pingLoss} ${result.userData}"
            )
        }
        // Snapshot taken before this batch updates the flags, so the type 0 result is posted only
        // by the batch that completes it.
        val cellularWasDone = t1Reached && t2Reached
        if (resultData.netWorkType == 0) {
            for (itemDetailPingResult in resultData.itemResultList) {
                secondResult?.itemResultList?.add(itemDetailPingResult)
                // Type 0 completion depends on the T1 and T2 tags, not on type0Count; a T0 item is
                // only stored.
                if (itemDetailPingResult.userData == "T1") {
                    t1Reached = true
                }
                if (itemDetailPingResult.userData == "T2") {
                    t2Reached = true
                }
            }
        }
        else if (resultData.netWorkType == 1) {
            for (itemDetailPingResult in resultData.itemResultList) {
                firstResult?.itemResultList?.add(itemDetailPingResult)
            }
            roundCount++
        }
        // A network type is complete once its expected replies have all arrived
        var cellularPacketsSent = type0Count == 0 || (t1Reached && t2Reached)
        // With no type 1 host, both values are 0, so this side counts as complete at once.
        var wifiPacketsSent = roundCount == type1Count

        if (type0Count > 0 && cellularPacketsSent && !cellularWasDone) {
            postDiagnoseResult(secondResult)
            resultCollector.calculate(secondResult)
        }
        // The netWorkType check keeps type 0 batches from posting the type 1 result again.
        // Example: type1Count 3 means the third type 1 batch posts it.
        if (roundCount > 0 && wifiPacketsSent && resultData.netWorkType == 1)
        {
            postDiagnoseResult(firstResult)
            resultCollector.calculate(firstResult)
        }


        // Setting finished ends the wait in onStart; dual runs also post the merged result.
        if (cellularPacketsSent && wifiPacketsSent) {
            finished = true
            if (mobileDataOn) {
                postDiagnoseResult(
                    DiagnoseUtils.combinePingResult(
                        firstResult, secondResult
                    )
                )
            }
        }
        return true
    }

    /**
     * Only sets the flag; the worker sees it within 100 ms and still reports.
     */
    override fun onFinish() {
        cancelled = true
    }
}
