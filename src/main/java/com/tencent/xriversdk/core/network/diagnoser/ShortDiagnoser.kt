/*
 * Runs a short diagnosis that pings each supplied host group and collects the results. onStart
 * stores the arguments in base-class fields and resets the counters. A background task then
 * creates one result holder per network type, sends the T0, T1 and T2 pings, and polls for up to
 * about 1.5 s. Each incoming result passes through isResultValid, which merges its items into the
 * matching holder and sets finished once the received count reaches the sent count.
 * onDiagnoseResult then runs on the main thread to merge both networks, post the events and
 * report. The volatile counters and flag are shared between the sender, the result path and the
 * main thread.
 */
package com.tencent.xriversdk.core.network.diagnoser

import android.os.Handler
import android.os.Looper
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.DiagnoseFinishEvent
import com.tencent.xriversdk.events.DiagnoseResultEvent
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.report.NetDiagnoseReport
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

class ShortDiagnoser(msgTransceiver: MsgTransceiver?, destMsgPath: String)
    : BaseDiagnoser(msgTransceiver, destMsgPath) {

    companion object {
        private const val TAG = "ShortDiagnose"

    }

    // 记录已经收到的启动诊断Ping包个数
    @Volatile
    private var pingReceiveCount = 0
    // 记录WIFI和流量 已经发送的启动诊断Ping包总个数
    @Volatile
    private var pingSendCount = 0
    // 记录启动诊断是否已经完成
    @Volatile
    private var finished = false

    /**
     * pingSendCount and pingReceiveCount are both reset here, so a later run starts counting
     * from zero.
     */
    override fun onStart(gameId: String, fromUI: Boolean, isDual: Boolean, pingHosts: List<T0T1T2PingHost>) {
        // onDiagnoseResult reads these later: message as the game id, wifiOn as fromUI and
        // mobileDataOn as isDual.
        message = gameId
        wifiOn = fromUI
        mobileDataOn = isDual

        pingSendCount = 0
        pingReceiveCount = 0
        finished = false

        // Everything below runs off the calling thread.
        doAsync {
            XlogManager.instance.info(TAG, "startDiagnose, gameId: $gameId, fromUI: $fromUI, isDual: $isDual, pingHosts: $pingHosts")

            // A holder is created only for network types 0 and 1; results for any other type have
            // nowhere to go.
            pingHosts.forEach {
                if (it.networkType == 1) {
                    firstResult = PingResult(1, gameId, mutableListOf())
                } else if (it.networkType == 0) {
                    secondResult = PingResult(0, gameId, mutableListOf())
                }
            }

            val pingCount = UniversalConfig.getInstance().getInt(UniversalConfig.SwitchKey.PingCount, 10)
            pingHosts.forEach {
                it.t0PingHost?.run {
                    // Each count goes up before its send, so it stays at or above the receive
                    // count. T0 is optional, so each group adds 2 or 3; two groups that both have
                    // T0 add 6.
                    pingSendCount++
                    sendPing(it.networkType, message, pingCount, this)
                }

                pingSendCount++
                sendPing(it.networkType, message, pingCount, it.t1PingHost)

                pingSendCount++
                sendPing(it.networkType, message, pingCount, it.t2PingHost)
            }
            XlogManager.instance.info(TAG, "startDiagnose _pingSendCount: $pingSendCount")

            val startTime = System.currentTimeMillis()
            // Polls every 100 ms until isResultValid reports all results or 1500 ms pass,
            // whichever comes first.
            while (true) {
                if (finished) {
                    break
                } else {
                    if (System.currentTimeMillis() - startTime > 1500) {
                        XlogManager.instance.error(TAG, "startDiagnose, diagnosing timeout")
                        break
                    }
                    Thread.sleep(100)
                }
            }

            //在主线程可以更新ui
            Handler(Looper.getMainLooper()).post {
                onDiagnoseResult()
            }
        }
    }

    private fun onDiagnoseResult() {
        XlogManager.instance.info(TAG, "onDiagnoseResult")

        // Setting this after a timeout makes any late results pass through without being merged or
        // counted.
        finished = true

        // isDual reports the network as "Dual"; otherwise the current network type name is used.
        val netName = if (mobileDataOn) "Dual" else DeviceEnvUtils.getNetworkTypeName()
        val pingResult = DiagnoseUtils.combinePingResult(firstResult, secondResult)
        // Falls back to an empty GamesData when the game is not stored.
        val gamesData = gamesDataDao.loadOneGameByGameId(message) ?: GamesData()
        EventBus.getDefault().post(DiagnoseResultEvent(pingResult, wifiHostCount, mobileHostCount, netName, gamesData, wifiOn))
        // The report is sent only for diagnoses started from the UI.
        if(wifiOn) {
            LogUtils2.instance.info(TAG, "onDiagnoseResult, reportDiagnoseResult")
            NetDiagnoseReport.reportPing(pingResult, wifiHostCount, mobileHostCount, netName, gamesData, wifiOn)
        }
        EventBus.getDefault().post(DiagnoseFinishEvent(true))
    }

    /**
     * Returns false while more results are still expected, and true once the last one arrives or
     * the run has already finished.
     */
    override fun isResultValid(resultData: PingResult): Boolean {
        resultData.itemResultList.forEach {
            LogUtils2.instance.info(TAG, "onPingServersResult result: ${it.netType} ${it.pingAvg} ${it.host} ${it.pingLoss} ${it.userData} $finished")
        }

        if (!finished) {
            pingReceiveCount++

            if (resultData.netWorkType == 0) {
                resultData.itemResultList.forEach {
                    // Safe calls drop the items when no holder exists for that network.
                    secondResult?.itemResultList?.add(it)
                }
            } else if (resultData.netWorkType == 1) {
                resultData.itemResultList.forEach {
                    firstResult?.itemResultList?.add(it)
                }
            }

            // With 6 sent, results 1 to 5 return false; the 6th sets finished, which lets the
            // polling loop exit early.
            if (pingReceiveCount < pingSendCount) {
                LogUtils2.instance.info(TAG, "onPingServersResult _pingReceiveCount: $pingReceiveCount")
                return false
            }

            finished = true
        }

        return true
    }

}
