/*
 * Runs background diagnoses of acceleration nodes one at a time and posts an
 * AutoDiagnoseResultEvent for each finished node. startDiagnoseNode applies a time gate, then
 * appends the node and its session id to two parallel queues, and starts that node through
 * NetworkDiagnose only when nothing else is queued. Results come back as DiagnoseResultEvent on an
 * EventBus background thread. There, onDiagnoseResult copies the T0/T1/T2 hop statistics into the
 * shared resultEvent, posts it, dequeues the head node and starts the next queued one. start must
 * run first, so that this object is registered for results and NetworkDiagnose and the Calculator
 * are initialised; stop undoes both.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.NetworkMonitor
import com.tencent.xriversdk.core.network.ping.PingUtils
import com.tencent.xriversdk.events.AutoDiagnoseResultEvent
import com.tencent.xriversdk.events.DiagnoseResultEvent
import com.tencent.xriversdk.report.Calculator
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * 自动诊断：对加速节点逐个发起诊断，收集诊断结果后发送AutoDiagnoseResultEvent
 */
class AutoDiagnoser : KoinComponent{

    /**
     * NetworkMonitor is resolved from Koin on the first read of the network property, with
     * synchronized initialisation so that concurrent first reads get a single instance.
     */
    private val lazyNetwork = lazy(LazyThreadSafetyMode.SYNCHRONIZED){get<NetworkMonitor>()}
    /**
     * Resolved eagerly when the object is constructed; start initialises it with the IPC channels
     * and stop un-initialises it.
     */
    private val networkDiagnose: NetworkDiagnose = get()

    private var lastDiagnoseTime: Long = 0 // 一轮自动诊断的上次的时间（通过频率控制，实现隔轮生效）
    private var diagnoseCount: Long = 0    // 收到的诊断加速结点的总数
    /**
     * Length of the gate in milliseconds: 1 * 60 * 1000 = 60000, one minute.
     */
    private var diagnoseTimeCycle: Long = 1 * 60 * 1000
    /**
     * One event object is reused for every node: fillResultEvent overwrites its fields before each
     * diagnosis, and onDiagnoseResult posts this same instance.
     */
    private var resultEvent = AutoDiagnoseResultEvent()
    /**
     * Parallel FIFO queues; index 0 of both holds the node currently being diagnosed, and both are
     * changed only inside synchronized(this).
     */
    private var pendingNodes = mutableListOf<AutoDiagnoseData>()
    private var pendingSessionIds = mutableListOf<Int?>()
    private var calculator = Calculator()



    /**
     * Reverses start: stops the Calculator, unsubscribes from EventBus if registered and
     * un-initialises NetworkDiagnose; nodes still queued stay in pendingNodes.
     */
    fun stop(){
        calculator.stop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        networkDiagnose.unInit()
    }

    /**
     * Accepts a node only when at least diagnoseTimeCycle has passed since lastDiagnoseTime. An
     * accepted node is started at once when nothing else is in flight; otherwise onDiagnoseResult
     * starts it later.
     */
    fun startDiagnoseNode(diagnoseData: AutoDiagnoseData, sessionId: Int?) {
        XlogManager.instance.info(
            LOG_TAG, "startDiagnoseNode, diagnoseData: $diagnoseData"
        )
        // lastDiagnoseTime starts at 0, so the first call always passes this check.
        if ((System.currentTimeMillis() - lastDiagnoseTime) < diagnoseTimeCycle) {
            XlogManager.instance.info(
                LOG_TAG, "startDiagnoseNode, timecycle not satisfied, _lastDiagnoseTime: $lastDiagnoseTime" +
                        ", _diagnoseTimeCycle: $diagnoseTimeCycle"
            )
            return
        }
        // The timestamp is refreshed only on even counts, so two nodes get through per cycle:
        // count 1 leaves the time alone and the next call also passes, while count 2 sets it and
        // later calls are dropped for 60000 ms.
        diagnoseCount++

        if (diagnoseCount % 2 == 0L) lastDiagnoseTime = System.currentTimeMillis()

        // Adding to the queue and deciding to start happen atomically with the dequeue in
        // onDiagnoseResult, which runs on another thread; a size of 1 after adding means no
        // diagnosis was in flight.
        synchronized(this) {
            pendingNodes.add(diagnoseData)
            pendingSessionIds.add(sessionId)
            if (pendingNodes.size == 1) {
                startDiagnoseInternal(diagnoseData, sessionId = sessionId)
            }
        }
    }

    /**
     * ASYNC mode makes EventBus deliver on a background thread, which is why every queue access
     * below is synchronized.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    /**
     * 收自动加速诊断结果
     */
    fun onDiagnoseResult(diagnoseResult: DiagnoseResultEvent) {
        // Results of diagnoses started from the UI are ignored; a null fromUI is handled as not
        // from the UI.
        if (diagnoseResult.fromUI == true) return

        XlogManager.instance.info(LOG_TAG, "onDiagnoseResult, diagnoseResult: $diagnoseResult")
        // On a null pingResult this dequeues the head node and starts the next one without
        // posting.
        if (diagnoseResult.pingResult == null) {
            XlogManager.instance.info(LOG_TAG, "onDiagnoseResult error, pingResult == null")
            synchronized(this) {
                if (pendingNodes.size > 0) pendingNodes.removeAt(0)
                if (pendingSessionIds.size > 0) pendingSessionIds.removeAt(0)
                if (pendingNodes.size > 0) startDiagnoseInternal(pendingNodes[0], pendingSessionIds[0])
            }
            return
        }

        // Items are matched by userData and any other value is skipped; a hop that is absent keeps
        // the empty values set by fillResultEvent.
        for (itemResult in diagnoseResult.pingResult!!.itemResultList) {
            when (itemResult.userData) {
                "T0" -> {
                    resultEvent.t0Ip = itemResult.host
                    resultEvent.t0AvgDelay = itemResult.pingAvg.toInt()
                    resultEvent.t0VarDelay = itemResult.pingVariance.toDouble()
                    resultEvent.t0Loss = itemResult.pingLoss.toDouble()
                }
                "T1" -> {
                    resultEvent.t1Ip = itemResult.host
                    resultEvent.t1AvgDelay = itemResult.pingAvg.toInt()
                    resultEvent.t1VarDelay = itemResult.pingVariance.toDouble()
                    resultEvent.t1Loss = itemResult.pingLoss.toDouble()
                }
                "T2" -> {
                    resultEvent.t2Ip = itemResult.host
                    resultEvent.t2AvgDelay = itemResult.pingAvg.toInt()
                    resultEvent.t2VarDelay = itemResult.pingVariance.toDouble()
                    resultEvent.t2Loss = itemResult.pingLoss.toDouble()
                }
            }
        }

        // The head node stays queued until after this post, so startDiagnoseNode cannot start
        // another node and refill resultEvent while it is being posted.
        EventBus.getDefault().post(resultEvent)
        synchronized(this) {
            if (pendingNodes.size > 0) pendingNodes.removeAt(0)
            if (pendingSessionIds.size > 0) pendingSessionIds.removeAt(0)
            // Queued nodes after the first are started with their own sessionId.
            if (pendingNodes.size > 0) startDiagnoseInternal(pendingNodes[0], pendingSessionIds[0])
        }
    }

    /**
     * Resets resultEvent and fills it with this node's context, then asks NetworkDiagnose to
     * diagnose only this one ping node under the given session; the answer arrives later through
     * onDiagnoseResult.
     */
    private fun startDiagnoseInternal(diagnoseData: AutoDiagnoseData, sessionId: Int? = null) {
        XlogManager.instance.info(
            LOG_TAG, """
startDiagnoseInternal, pingMode: ${diagnoseData.accMode}
pingNode: ${diagnoseData.pingNode}
detectResult: ${diagnoseData.detectResult}
compResult: ${diagnoseData.compResult}
            """.trimIndent()
        )

        fillResultEvent(diagnoseData.accMode,
            diagnoseData.gameId,
            diagnoseData.gameType,
            diagnoseData.netType,
            diagnoseData.detectResult,
            diagnoseData.compResult)
        networkDiagnose.startDiagnoseAcc(
            false, false,
            diagnoseData.gameId,
            diagnoseData.gameType, sessionId, listOf(diagnoseData.pingNode)
        )
    }

    /**
     * Fills the per-node context: the game and mode fields, the current system network type,
     * signal readings from NetworkMonitor, and the accelerated path from detectResult. The direct
     * path comes from compResult, or is set to empty and zero values when compResult is null.
     */
    private fun fillResultEvent(accMode: Int,
                                gameId: String,
                                gameType: Int,
                                netType: Int,
                                detectResult: ItemDetailPingResult, compResult: ItemDetailPingResult?
    ) {
        resultEvent.accMode = accMode
        resultEvent.gameType = gameType
        resultEvent.netType = netType
        resultEvent.gameId = gameId
        resultEvent.sysNetType = DeviceInfo2.instance
            .getNetworkType(XRiverAccAdapter.instance.app.applicationContext).toInt()

        resultEvent.cellularType = network.cellularLevel
        resultEvent.cellularSigLevel = network.cellularDbm
        resultEvent.wifiSigStrength = network.wifiSignalStrength

        resultEvent.accIp = detectResult.host
        resultEvent.accPort = detectResult.port
        resultEvent.accAvgDelay = detectResult.pingAvg.toInt()
        resultEvent.accVarDelay = detectResult.pingVariance.toDouble()
        resultEvent.accLoss = detectResult.pingLoss.toDouble()

        if (compResult != null) {
            resultEvent.directIp = compResult.host
            resultEvent.directPort = compResult.port
            resultEvent.directAvgDelay = compResult.pingAvg.toInt()
            resultEvent.directVarDelay = compResult.pingVariance.toDouble()
            resultEvent.directLoss = compResult.pingLoss.toDouble()
        }else{
            resultEvent.directIp = ""
            resultEvent.directPort = 0
            resultEvent.directAvgDelay = 0
            resultEvent.directVarDelay = 0.0
            resultEvent.directLoss = 0.0
        }

        // The hop fields are cleared because resultEvent is reused; without this, a node whose
        // result lacks a hop would report the previous node's values.
        resultEvent.t0Ip = ""
        resultEvent.t0AvgDelay = 0
        resultEvent.t0VarDelay = 0.0
        resultEvent.t0Loss = 0.0
        resultEvent.t1Ip = ""
        resultEvent.t1AvgDelay = 0
        resultEvent.t1VarDelay = 0.0
        resultEvent.t1Loss = 0.0
        resultEvent.t2Ip = ""
        resultEvent.t2AvgDelay = 0
        resultEvent.t2VarDelay = 0.0
        resultEvent.t2Loss = 0.0
    }

    /**
     * Must be called before startDiagnoseNode so that results are received; registration is
     * skipped if already done, and the method always returns true.
     */
    fun start() : Boolean{
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        networkDiagnose.init(IpcChannels.vpnTransceiver, IpcChannels.localConnectorMsgPath, fromUI = false)
        this.calculator.start()
        return true
    }

    private val network: NetworkMonitor
        get() = lazyNetwork.value

    companion object AutoDiagnoserCompanion {
        private const val LOG_TAG = "AutoDiagnose"

        /**
         * Reads six thresholds from UniversalConfig, with defaults of average 500, variance 40000
         * and loss 0.5, and co-thresholds of 200, 20000 and 0.3. It returns the negation of
         * PingUtils.isPingDataLessThanThreshold, so a node needs diagnosis whenever that check
         * does not report its data as under the thresholds.
         */
        fun isNodeNeedDiagnose(pingData: ItemDetailPingResult): Boolean {
            val averageThreshold = UniversalConfig.instance.getInt(
                UniversalConfig.SwitchKey.PingDiagnoseAverageThreshold,
                500
            )
            val varianceThreshold = UniversalConfig.instance.getInt(
                UniversalConfig.SwitchKey.PingDiagnoseVarianceThreshold,
                40000
            )
            val lossThreshold = UniversalConfig.instance.getFloat(
                UniversalConfig.SwitchKey.PingDiagnoseLossThreshold,
                0.5f
            )
            val coAverageThreshold = UniversalConfig.instance.getInt(
                UniversalConfig.SwitchKey.PingDiagnoseCoAverageThreshold,
                200
            )
            val coVarianceThreshold = UniversalConfig.instance.getInt(
                UniversalConfig.SwitchKey.PingDiagnoseCoVarianceThreshold,
                20000
            )
            val coLossThreshold = UniversalConfig.instance.getFloat(
                UniversalConfig.SwitchKey.PingDiagnoseCoLossThreshold,
                0.3f
            )
            val isNeedDiagnose = !PingUtils.isPingDataLessThanThreshold(
                pingData,
                averageThreshold,
                varianceThreshold,
                lossThreshold,
                coAverageThreshold,
                coVarianceThreshold,
                coLossThreshold
            )


            LogUtils2.instance.info(LOG_TAG, "isNodeNeedDiagnose: $isNeedDiagnose"+", pingData: $pingData")
            return isNeedDiagnose
        }
    }
}
