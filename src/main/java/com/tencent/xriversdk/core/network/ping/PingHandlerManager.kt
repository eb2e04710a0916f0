/*
 * Runs periodic ping probing for a game session: one ping controller (single or dual network), one
 * QoS pinger and one direct pinger each get ticks from their own java.util.Timer. Each timer task
 * only posts a TimingPingEvent on EventBus, and the main-thread subscriber sends it to the handler
 * named by its type ordinal. Calls go in order: startPing builds the handlers and registers with
 * EventBus, startPingWithNodes checks and reports the nodes and starts both timers, and stopPing
 * clears everything. Network-lost, network-available, screen-lock, QoS-control and direct-ping
 * events start, stop or re-time the timers, whose fields change only under the instance lock.
 */
package com.tencent.xriversdk.core.network.ping

import com.tencent.xriversdk.ipc.EventBroadcaster.ErrorCode as AccErrorCode
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accroute.impl.AccConfigFacade
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.qos.QosInfoTool
import com.tencent.xriversdk.core.qos.TimerAction
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.events.DirectPingEvent
import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.events.NetLostEvent
import com.tencent.xriversdk.events.QosTimerEvent
import com.tencent.xriversdk.events.ScreenStateEvent
import com.tencent.xriversdk.events.TimingPingEvent
import com.tencent.xriversdk.report.AccReportHelper
import com.tencent.xriversdk.report.DualPingInfo
import com.tencent.xriversdk.report.SinglePingInfo
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class PingHandlerManager : KoinComponent {

    /**
     * Only the ordinal is read here: reportNetworkChanged sends it as network_act, so NETACT_LOST
     * goes out as 0 and NETACT_AVAILABLE as 1.
     */
    enum class NetActType(private val value: Int) {
        NETACT_LOST(0),
        NETACT_AVAILABLE(1);
    }

    /**
     * Picks the period in startPingTimer: TYPE_LOCKSCREEN reads LockScreenPingDetectInterval
     * (default 300000 ms), TYPE_NORMAL reads DualPingDetectInterval (default 20000 ms).
     */
    enum class TimerType(private val value: Int) {
        TYPE_NORMAL(0),
        TYPE_LOCKSCREEN(1);
    }

    /**
     * The ordinal is carried in TimingPingEvent.type, and onTimingPing uses it to choose which
     * handler gets the tick.
     */
    enum class PingTimerType(private val value: Int) {
        TYPE_NORMAL(0),
        TYPE_QOS(1),
        TYPE_T0(2);
    }

    /**
     * startPing accepts only MODE_SINGLE or MODE_DUAL; the chosen ordinal is stored in currentMode
     * and passed to the report helper.
     */
    enum class PingMode(private val value: Int) {
        MODE_UNKNOWN(0),
        MODE_SINGLE(1),
        MODE_DUAL(2)
    }

    /**
     * Set by startPing and cleared by stopPing, so every use goes through a null-safe call.
     */
    private var pingController: PingController? = null
    /**
     * Becomes true only after startPingWithNodes passes every check; onNetWrokAvailable reads it
     * before restarting timers.
     */
    private var pingStarted = false
    /**
     * A non-null timer means normal ticks are running; startPingTimer never replaces one, so
     * changing the period needs stopPingTimer first.
     */
    private var pingDetectTimer: Timer? = null
    /**
     * The mode last given to startPingWithNodes, reused when startDirectPing starts the direct
     * pinger.
     */
    private var pingType = 0
    private var qosPinger: QosPingHandler? = null
    private var qosPingTimer: Timer? = null
    private var directPingTimer: Timer? = null
    private var directPinger: PingDirectHandler? = null

    /**
     * Koin resolves networkController and pingConfig lazily on first use, while nativeHandler is
     * resolved when the manager is built.
     */
    private val networkController: SpeedupReporter by inject()
    private val nativeHandler: Java2CppHandler = get()
    private val pingConfig: AccConfigFacade by inject()
    /**
     * Holds the ordinal 0 (MODE_UNKNOWN) until startPing succeeds.
     */
    private var currentMode = PingMode.MODE_UNKNOWN.ordinal
    /**
     * Stays empty until startPingWithNodes runs; startDirectPing passes whatever value is stored.
     */
    private var gameId = ""

    /**
     * TimerTask.run runs on the Timer's own thread, so the task only posts an event and the
     * handler work happens on the main thread in onTimingPing.
     */
    inner class NormalPingTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(TimingPingEvent(PingTimerType.TYPE_NORMAL.ordinal))
        }
    }

    inner class QosPingTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(TimingPingEvent(PingTimerType.TYPE_QOS.ordinal))
        }
    }

    inner class T0PingTask : TimerTask() {
        override fun run() {
            EventBus.getDefault().post(TimingPingEvent(PingTimerType.TYPE_T0.ordinal))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimingPing(timingPingEvent: TimingPingEvent) {
        if (timingPingEvent.type == PingTimerType.TYPE_NORMAL.ordinal) {
            pingController?.onTimingPing()
        } else if (timingPingEvent.type == PingTimerType.TYPE_QOS.ordinal) {
            qosPinger?.onTimingPing()
        } else if (timingPingEvent.type == PingTimerType.TYPE_T0.ordinal){
            directPinger?.timingPing()
        }
    }

    /**
     * Every call builds new handlers and resets the shared DualPingReduceCount to 0. An unknown
     * mode returns false before init, EventBus registration or mode reporting, but by then
     * qosPinger has already been replaced.
     */
    fun startPing(pingMode: PingMode): Boolean {
        qosPinger = QosPingHandler()
        networkController.loadConfig()
        MultiProcessConfig.setInt(KEY_COUNT, 0)
        if (PingMode.MODE_SINGLE == pingMode) {
            pingController = PingSingleHandler()
            currentMode = PingMode.MODE_SINGLE.ordinal
        } else if (PingMode.MODE_DUAL == pingMode) {
            pingController = DualPingController()
            currentMode = PingMode.MODE_DUAL.ordinal
        } else {
            return false
        }
        pingController?.init()

        // init directPinger
        directPinger = PingDirectHandler()
        directPinger?.init()

        // EventBus throws if a subscriber registers twice, so the check lets startPing be called
        // again without a stopPing in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        AccReportHelper.getInstance().setSelectMode(currentMode)
        return true;
    }

    /**
     * Unregistering first keeps subscribers from running while the handlers are cleared; a timer
     * task that fires before its cancel posts an event that no longer reaches this object.
     */
    fun stopPing() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        pingController?.stop()
        pingController = null

        qosPinger?.stop()
        qosPinger = null

        directPinger?.stop()
        directPinger = null

        pingStarted = false
        stopPingTimer()
        stopQosPingTimer()

        stopDirectPing()
    }

    /**
     * gameId and pingType are stored before the checks, so a rejected call still changes them. It
     * needs one or two nodes, each with netType 0 or 1; three nodes or a netType of 2 logs an
     * error and returns with no timers and pingStarted unchanged.
     */
    fun startPingWithNodes(gameId: String, mode: Int, pingNodes: List<AccPingNode>) {
        this.gameId = gameId
        pingType = mode
        if (pingNodes.size != 1 && pingNodes.size != 2) {
            XlogManager.error(TAG, "startPing error, invalid pingNodes size: ${pingNodes.size}")
            return;
        }
        for (pingNode in pingNodes) {
            if (pingNode.netType != 0 && pingNode.netType != 1) {
                XlogManager.error(TAG, "startPing error, invalid pingnode: ${pingNode}")
                return;
            }
        }

        // Nodes are reported before the device network is checked, so they are reported even when
        // the next check stops the start.
        AccReportHelper.getInstance().setSerialNum(pingConfig.getTimeout())
        reportPingNodes(pingNodes)
        val netType = DeviceInfo2.getInstance().getCurrentNetwork(AccInterfaceImpl.getInstance().application.applicationContext);
        // getCurrentNetwork returns -1 when no usable network is found here; returning leaves the
        // handlers idle and pingStarted false.
        if (netType == -1) {
            XlogManager.error(TAG, "startPing error, invalid netType: ${netType}")
            return;
        }

        // Each handler gets its own copy of the node list from toMutableList, so changes made by
        // one do not reach the other.
        pingController?.startPing(gameId, mode, pingConfig.getPacketLoss(), pingNodes.toMutableList());
        qosPinger?.startPing(gameId, mode, pingConfig.getPacketLoss(), pingNodes.toMutableList())

        // The first normal tick comes after 10 s and then every DualPingDetectInterval. The QoS
        // timer waits one full period before its first tick.
        startPingTimer(TimerType.TYPE_NORMAL,10 * 1000L)
        startQosPingTimer(
            UniversalConfig.getLong(UniversalConfig.SwitchKey.QosPingDetectInterval, 10000L)
        )

        pingStarted = true
    }

    /**
     * Single node: the speed level comes from getSpeedLevel when the device network is 0, from
     * getNetType when it is 1, and is 0 otherwise. Two nodes: the netType 1 node fills the wifi
     * fields and the netType 0 node fills the mobile fields. If both nodes share a netType, the
     * other side keeps its defaults of "" and -1.
     */
    private fun reportPingNodes(pingNodes: List<AccPingNode>) {
        if (pingNodes.size == 1) {
            val netType = DeviceInfo2.getInstance().getCurrentNetwork(AccInterfaceImpl.getInstance().application.applicationContext);
            var speedLevel = 0
            if (netType == 0) {
                speedLevel = pingConfig.getSpeedLevel()
            } else if (netType == 1) {
                speedLevel = pingConfig.getNetType()
            }
            var nickNameDown = ""
            if (pingNodes[0].pingNodeDown != null) {
                nickNameDown = pingNodes[0].pingNodeDown!!.ipServer
            }
            AccReportHelper.getInstance().setSinglePingInfo(SinglePingInfo(pingNodes[0].netType, speedLevel,
                pingNodes[0].pingNode.ipServer,
                    pingNodes[0].pingNode.tcpPort,
                pingNodes[0].pingNode.age,
                if (pingNodes[0].fakeNode != null) pingNodes[0].fakeNode!!.ipServer else "",
                    pingNodes[0].pingNode.signature,
                nickNameDown))
        } else if (pingNodes.size == 2) {
            var nickNameDown = ""
            var nickNameDownWifi = ""
            var wifiServeIp = ""
            var wifiBandWidth = -1
            var wifiServeAge = -1
            var wifiFake = ""
            var wifiRemark = ""
            var mobileServeIp = ""
            var mobileBandWidth = -1
            var mobileServeAge = -1
            var mobileFake = ""
            var mobileRemark = ""
            for (node in pingNodes) {
                if (node.netType == 1) {
                    wifiServeIp = node.pingNode.ipServer
                    wifiBandWidth = node.pingNode.tcpPort
                    wifiServeAge = node.pingNode.age
                    wifiFake = if (node.fakeNode != null) node.fakeNode!!.ipServer else ""
                    wifiRemark = node.pingNode.signature
                    // The down address of the netType 1 node goes into nickNameDown, while the
                    // netType 0 node's goes into nickNameDownWifi.
                    nickNameDown = if (node.pingNodeDown != null) node.pingNodeDown!!.ipServer else ""
                } else if (node.netType == 0) {
                    mobileServeIp = node.pingNode.ipServer
                    mobileBandWidth = node.pingNode.tcpPort
                    mobileServeAge = node.pingNode.age
                    mobileFake = if (node.fakeNode != null) node.fakeNode!!.ipServer else ""
                    mobileRemark = node.pingNode.signature
                    nickNameDownWifi = if (node.pingNodeDown != null) node.pingNodeDown!!.ipServer else ""
                }
            }
            // Fallback: if the netType 1 node has no down node but the netType 0 node's is set,
            // that address is reported.
            if (nickNameDown == "") {
                nickNameDown = if (nickNameDownWifi != "") nickNameDownWifi
                                else ""
            }
            AccReportHelper.getInstance().setDualPingInfo(DualPingInfo(pingConfig.getNetType(),
                wifiServeIp, wifiBandWidth, wifiServeAge, wifiFake, wifiRemark,
                            pingConfig.getSpeedLevel(), mobileServeIp, mobileBandWidth, mobileServeAge,
                            mobileFake, mobileRemark, nickNameDown))
        }
    }

    /**
     * Sends {"network_act": actId, "network_type": actNetType} as "network_changed"; losing
     * network 1 sends act 0 with type 1.
     */
    fun reportNetworkChanged(actNetType: Int, actId: Int ) {
        val root = JSONObject()
        root.put("network_act", actId)
        root.put("network_type", actNetType)
        IpcChannels.vpnTransceiver.send(IpcChannels.localConnectorMsgPath, "network_changed", root)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onNetWorkLost(lostEvent: NetLostEvent) {
        XlogManager.info(TAG, "onNetWorkLost, netType: ${lostEvent.netType}")

        // The native side gets the device's current network before the handlers hear of the loss.
        nativeHandler.setSystemNetworkType(DeviceInfo2.getInstance().getCurrentNetwork(AccInterfaceImpl.getInstance().application.applicationContext))

        reportNetworkChanged(lostEvent.netType, NetActType.NETACT_LOST.ordinal)
        pingController?.onNetworkLost(lostEvent.netType);
        qosPinger?.onNetworkLost(lostEvent.netType)
        var allNetworkLost = false
        // Losing either network stops the QoS timer only when the other network is also down.
        if (0 == lostEvent.netType) {
            allNetworkLost = !DeviceInfo2.getInstance().isNetWorkConnected(
                AccInterfaceImpl.getInstance().application.applicationContext,
                1
            )
            if (allNetworkLost) {
                stopQosPingTimer()
            }
        } else if (1 == lostEvent.netType) {
            if (!DeviceInfo2.getInstance().isNetWorkConnected(
                    AccInterfaceImpl.getInstance().application.applicationContext,
                    0
                )) {
                allNetworkLost = true
                stopQosPingTimer()
            }
        }

        // && binds tighter than ||, so this reads (acceleration not supported by config AND
        // network 1 lost AND AppUtils.isAllowed) OR all networks lost. Either case sends the
        // disconnection state and stops the normal timer; the QoS timer stops only when all
        // networks are lost.
        if (!AccInterfaceImpl.getInstance().isAccSupportedByConfig && lostEvent.netType == 1 && AppUtils.isAllowed
            || allNetworkLost) {
            XlogManager.info(TAG, "onNetWorkLost, allNetworkLost")
            networkController.sendStateMessage(
                "com.tencent.xriversdk.acc.NetworkDisconnection",
                AccErrorCode.NETWORK_DISCONNECTION_ERROR
            )
            stopPingTimer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun onNetWrokAvailable(availableEvent: NetAvailableEvent) {
        // Timers restart only when the returning network is the only one connected and pinging has
        // started. Example: wifi returns while mobile is still down, so the timers stopped at
        // total loss start again. A timer that is still running keeps its old period.
        XlogManager.info(TAG, "onNetWrokAvailable, netType: ${availableEvent.netType}")
        nativeHandler.setSystemNetworkType(DeviceInfo2.getInstance().getCurrentNetwork(AccInterfaceImpl.getInstance().application.applicationContext))

        reportNetworkChanged(availableEvent.netType, NetActType.NETACT_AVAILABLE.ordinal)
        pingController?.onNetworkAvailable(availableEvent.netType);
        qosPinger?.onNetworkAvailable(availableEvent.netType)
        // set when the other network is not connected
        var otherNetLost = false;
        if (0 == availableEvent.netType) {
            otherNetLost = !DeviceInfo2.getInstance().isNetWorkConnected(
                AccInterfaceImpl.getInstance().application.applicationContext,
                1
            )
        } else if (1 == availableEvent.netType) {
            otherNetLost = !DeviceInfo2.getInstance().isNetWorkConnected(
                AccInterfaceImpl.getInstance().application.applicationContext,
                0
            )
        }

        if (otherNetLost && pingStarted) {
            startPingTimer(TimerType.TYPE_NORMAL, 10 * 1000L);
            startQosPingTimer(UniversalConfig.getLong(UniversalConfig.SwitchKey.QosPingDetectInterval, 10000L))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetectPingCtrEvent(detectCtrEvent: ScreenStateEvent) {
        // Each timer is stopped before it is started because the start methods never replace a
        // running timer; the delay of 0 gives an immediate tick at the new period. This happens
        // whether or not pinging has started.
        if (detectCtrEvent.isLocked) {
            XlogManager.info("NetworkMonitor", "onDetectPingCtrEvent, lock screen")
            stopPingTimer();
            startPingTimer(
                TimerType.TYPE_LOCKSCREEN,
                0
            )

            stopQosPingTimer()
            // On lock the QoS period and first delay both become LockScreenPingDetectInterval,
            // 300000 ms by default.
            startQosPingTimer(
                UniversalConfig.getLong(UniversalConfig.SwitchKey.LockScreenPingDetectInterval, 300000L)
            )
        } else {
            XlogManager.info("NetworkMonitor", "onDetectPingCtrEvent, open screen")
            stopPingTimer()
            startPingTimer(
                TimerType.TYPE_NORMAL,
                0
            )

            stopQosPingTimer()
            startQosPingTimer(
                UniversalConfig.getLong(UniversalConfig.SwitchKey.QosPingDetectInterval, 10 * 1000L)
            )
        }
    }

    private fun startPingTimer(timerType: TimerType, delayTime: Long) {
        // Both TimerType values set the interval, so the 20 s starting value is always replaced.
        synchronized(this) {
            XlogManager.info(TAG, "startPingTimer, timerType:${timerType.ordinal}")
            if (pingDetectTimer == null) {
                var dualPingDetectInterval : Long = 20 * 1000;
                if (timerType.ordinal == TimerType.TYPE_LOCKSCREEN.ordinal) {
                    dualPingDetectInterval = UniversalConfig.getLong(
                        UniversalConfig.SwitchKey.LockScreenPingDetectInterval,
                        300000L
                    );
                } else if (timerType.ordinal == TimerType.TYPE_NORMAL.ordinal) {
                    dualPingDetectInterval =
                        UniversalConfig.getLong(UniversalConfig.SwitchKey.DualPingDetectInterval, 20000L);
                }
                // Each Timer owns a worker thread, and cancel in stopPingTimer ends it.
                pingDetectTimer = Timer()
                pingDetectTimer?.schedule(NormalPingTask(), delayTime, dualPingDetectInterval);
                XlogManager
                    .info(TAG, "startPingTimer, pingDetectInterval:$dualPingDetectInterval")
            }
        }
    }

    private fun stopPingTimer() {
        synchronized(this) {
            XlogManager.info(TAG, "stopPingTimer")
            pingDetectTimer?.cancel()
            pingDetectTimer = null
        }
    }

    private fun startQosPingTimer(pingInterval: Long) {
        // When the QoS switch is off, no timer is created, so callers that expect one end up with
        // none.
        if (!QosInfoTool.isQosOpen()) {
            XlogManager.info(TAG, "Qos switch is closed, wouldn't open qos ping timer")
            return
        }
        synchronized(this) {
            if (qosPingTimer == null) {
                qosPingTimer = Timer()
                // The first delay equals the period, for example 10000 ms and then every 10000 ms.
                qosPingTimer?.schedule(QosPingTask(), pingInterval, pingInterval)
                XlogManager.info(TAG, "startQosPingTimer, ping interval:$pingInterval")
            }
        }
    }

    private fun stopQosPingTimer() {
        synchronized(this) {
            XlogManager.info(TAG, "stop qos ping timer")
            qosPingTimer?.cancel()
            qosPingTimer = null
        }
    }

    /**
     * Stops and then starts because startQosPingTimer keeps an existing timer; with the QoS switch
     * off, this leaves no QoS timer at all.
     */
    private fun changeQosPingTimer(pingInterval: Long) {
        XlogManager.info(TAG, "changeQosPingTimer $pingInterval")
        stopQosPingTimer()
        startQosPingTimer(pingInterval)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQosPingTimerControlEvent(qosTimerEvent: QosTimerEvent) {
        LogUtils2.info(TAG, "onQosPingTimerControlEvent $qosTimerEvent")
        val action = qosTimerEvent.action
        // START uses the configured interval and does nothing if a timer is running; CHANGE uses
        // the interval carried by the event; any other action is ignored.
        when (action) {
            TimerAction.START_TIMER -> startQosPingTimer(UniversalConfig.getLong(UniversalConfig.SwitchKey.QosPingDetectInterval, 10000L))
            TimerAction.STOP_TIMER -> stopQosPingTimer()
            TimerAction.CHANGE_TIMER -> changeQosPingTimer(qosTimerEvent.interval)
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDirectPingEvent(directPintEvent: DirectPingEvent) {
        LogUtils2.info(TAG, "onDirectPingEvent: ${directPintEvent.actType}, ${directPintEvent.timeInterval}")
        // Only actType 0 and 1 are handled; any other value is ignored. timeInterval is in
        // seconds.
        if (directPintEvent.actType == 0) { // start
            startDirectPing(directPintEvent.timeInterval)
        } else if (directPintEvent.actType == 1) { // stop
            stopDirectPing()
        }
    }

    private fun startDirectPing(timeInterval: Long) {
        // The direct pinger is set to net type 1 and restarted with an empty node list on every
        // start event, even when its timer is already running.
        directPinger?.setNetType(1)
        val emptyList = ArrayList<AccPingNode>()
        directPinger?.startPing(gameId, pingType, pingConfig.getPacketLoss(), emptyList)
        synchronized(this) {
            XlogManager.info(
                TAG,
                "startDirectPing, _directPingTimer: $directPingTimer, ping interval:$timeInterval s"
            )
            if (directPingTimer == null) {
                directPingTimer = Timer()
                // The first tick is immediate and the period is timeInterval × 1000 ms, so 5 gives
                // 5000 ms. A timeInterval of 0 or less makes Timer.schedule throw
                // IllegalArgumentException.
                directPingTimer?.schedule(
                    T0PingTask(),
                    0,
                    timeInterval * 1000
                )
            }
        }
    }

    /**
     * Only the timer is cancelled; the direct pinger itself is stopped only in stopPing.
     */
    private fun stopDirectPing() {
        synchronized(this) {
            XlogManager.info(TAG, "stopDirectPing")
            directPingTimer?.cancel()
            directPingTimer = null
        }
    }

    companion object {
        private const val TAG = "PingHandlerMgr"
        /**
         * MultiProcessConfig key that startPing resets to 0.
         */
        private const val KEY_COUNT = "DualPingReduceCount"
    }
}
