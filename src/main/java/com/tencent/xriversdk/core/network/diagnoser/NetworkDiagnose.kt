/*
 * Runs network diagnoses in one of two modes chosen at init. In UI mode (fromUI true) a run is
 * started by startDiagnoseUI; in the other mode it is started by startDiagnoseAcc with nodes
 * passed in by the caller. init must run first: it stores the message transceiver and destination
 * path, and in UI mode it also brings up the native local connector. Each start builds a list of
 * T0T1T2PingHost entries, one per network type, and passes it to a new LongDiagnoser or
 * ShortDiagnoser held in _diagnoseObj. Ping results are forwarded to that object until a
 * DiagnoseFinishEvent clears it, and _isDiagnosing allows only one run at a time.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.nativehelper.Cpp2JavaHandler
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.network.NetworkMonitor
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.events.DiagnoseFinishEvent
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.PingServerManager
import com.tencent.xriversdk.utils.PingServersListener
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent

class NetworkDiagnose : PingServersListener, KoinComponent {

    companion object {
        const val TAG = "NetworkDiagnose"
    }

    /**
     * Returns false only when binding the transceiver socket fails in UI mode, and in that case
     * the ping listener and EventBus are never registered. Outside UI mode it skips all
     * transceiver and native setup and only registers for ping results and events.
     */
    fun init(
        msgTransceiver: MsgTransceiver,
        destMsgPath: String,
        fromUI: Boolean
    ): Boolean {
        LogUtils2.info(TAG, "init")
        _msgTransceiver = msgTransceiver
        _destMsgPath = destMsgPath
        _fromUI = fromUI
        if (fromUI) {
            _cpp2JavaHandler.initJniEnv()
            // _startedListening is set only when this call started the transceiver, so unInit
            // stops only a transceiver this object started and leaves one that was already running
            // alone.
            if (!_msgTransceiver!!.isRunning) {
                val bindRet = msgTransceiver.bindSocket()
                if (bindRet == false) {
                    XlogManager.error(TAG, "init, MsgTransceiver bindSoket fail")
                    return false
                } else {
                    LogUtils2.info(
                        TAG,
                        "init, MsgTransceiver bindSoket success"
                    )
                    msgTransceiver.startListening()
                    _startedListening = true
                }
            }
            _networkMonitor.init()
            // The native connector is pointed at destMsgPath and given this transceiver's own
            // path, so the two ends can exchange messages.
            _java2CppHandler.startLocalConnectorWithNoServer(
                destMsgPath,
                _msgTransceiver!!.getPath(),
                0
            )
        }
        PingServerManager.registerListener(6, this)
        // EventBus throws if the same subscriber registers twice, so this check lets init be
        // called again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return true
    }

    /**
     * Undoes init in reverse. It clears the diagnosing flag so a later start is accepted, but it
     * leaves _diagnoseObj as it is.
     */
    fun unInit() {
        LogUtils2.info(TAG, "unInit")
        _isDiagnosing = false

        PingServerManager.unregisterListener(6, this)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Only the UI-mode setup done in init is torn down here, which mirrors the fromUI branch
        // there.
        if (_fromUI) {
            if (_startedListening && _msgTransceiver!!.isRunning) {
                _msgTransceiver!!.stopListening()
                _startedListening = false
            }
            _java2CppHandler.stopLocalConnector(0)
        }
    }

    /**
     * @param isDual 是否使用双网
     *
     * @param isLongDiagnose 是否使用长链接测试
     */
    fun startDiagnoseUI(isDual: Boolean, isLongDiagnose: Boolean) {
        // isDual means use both networks, and isLongDiagnose picks LongDiagnoser over
        // ShortDiagnoser. The method does nothing unless init ran in UI mode and no run is active.
        XlogManager.info(
            TAG,
            "startDiagnoseUI, isDual: $isDual, isLongDiagnose: $isLongDiagnose"
        )
        if (!_fromUI) {
            XlogManager.info(
                TAG,
                "startDiagnoseUI error, fromUI set error: $_fromUI"
            )
            return
        }
        if (_isDiagnosing) {
            XlogManager.error(
                TAG,
                "startDiagnoseUI error, already being diagnosed"
            )
            return
        }
        // The flag is set before the host list is built and is reset on the empty-list path, so a
        // failed start does not block later runs.
        _isDiagnosing = true
        // The device's current network type decides which single network is probed when isDual is
        // false, and which entry supplies the game id.
        val sysNetType: Int =
            DeviceInfo2.getInstance().getNetworkType(XRiverAccAdapter.instance.app.applicationContext)
        val pingDataList = getPingHosts(isDual, sysNetType)
        if (pingDataList.size == 0) {
            XlogManager.error(TAG, "startDiagnoseUI error, pingHosts.size is 0")
            _isDiagnosing = false
            return
        }
        // Takes the game id of the last entry whose network type equals the current one. Example:
        // with isDual true on wifi (1), the list is [mobile, wifi] and the id comes from the wifi
        // entry. If nothing matches, the id stays an empty string.
        var currentGameId = ""
        for (pingData in pingDataList) {
            if (sysNetType == pingData.networkType) {
                currentGameId = pingData.gameId
            }
        }

        if (isLongDiagnose) {
            _diagnoseObj = LongDiagnoser(_msgTransceiver, _destMsgPath)
        } else {
            _diagnoseObj = ShortDiagnoser(_msgTransceiver, _destMsgPath)
        }
        // The third argument is true only when the list has two entries, meaning both networks are
        // included.
        _diagnoseObj?.onStart(currentGameId, _fromUI, pingDataList.size == 2, pingDataList)
    }

    /**
     * Accepted only when init ran with fromUI false. The empty-node check comes before
     * _isDiagnosing is set, so that early return needs no reset.
     */
    fun startDiagnoseAcc(
        isDual:Boolean,
        isLongDiagnose:Boolean,
        gameId:String,
        gameType:Int,
        tunType: Int?,
        accPingNodes:List<AccPingNode>) {
        XlogManager.info(
            TAG,
            "startDiagnoseAcc, isDual: $isDual, isLongDiagnose: $isLongDiagnose," +
                    "gameId: $gameId, gameType: $gameType, tunType: $tunType, accPingNodes size: ${accPingNodes.size}"
        )

        if (_fromUI) {
            XlogManager.info(
                TAG,
                "startDiagnoseAcc error, fromUI set error: $_fromUI"
            )
            return
        }

        if (accPingNodes.size == 0) {
            XlogManager.error(TAG, "startDiagnoseAcc error, accPingNodes size is 0")
            return
        }

        if (_isDiagnosing) {
            XlogManager.error(
                TAG,
                "startDiagnoseAcc error, , already being diagnosed"
            )
            return
        }
        _isDiagnosing = true
        // Hosts come from the caller's acceleration nodes rather than from the device's default
        // targets.
        val pingDataList = getPingHosts(gameId, gameType, tunType, accPingNodes)
        if (pingDataList.size == 0) {
            XlogManager.error(TAG, "startDiagnoseAcc error, pingHosts.size is 0")
            _isDiagnosing = false
            return
        }
        if (isLongDiagnose) {
            _diagnoseObj = LongDiagnoser(_msgTransceiver, _destMsgPath)
        } else {
            _diagnoseObj = ShortDiagnoser(_msgTransceiver, _destMsgPath)
        }
        _diagnoseObj?.onStart(gameId, _fromUI, pingDataList.size == 2, pingDataList)

    }

    /**
     * Adds one entry per node whose network is enabled: type 0 needs mobile data and type 1 needs
     * wifi. Other nodes are skipped. Two nodes of the same type yield two entries, and t0 may be
     * null here.
     */
    private fun getPingHosts(
        gameId: String,
        gameType: Int,
        tunType: Int?,
        accPingNodes: List<AccPingNode>
    ): List<T0T1T2PingHost> {
        val pingHosts = ArrayList<T0T1T2PingHost>()

        for (accPingNode in accPingNodes) {
            if (accPingNode.getNetType() == 0 && DiagnoseUtils.isMobileDataEnable() // mobile node and mobile data enabled
            ) {
                val t0Host: PingHost? = NetworkDiagnoser.getT0Host(0)
                val diagnoseTarget = NetworkDiagnoser.createDiagnoseTarget(
                    gameId,
                    gameType,
                    tunType,
                    accPingNode,
                    0
                )
                if (diagnoseTarget != null) {
                    pingHosts.add(
                        T0T1T2PingHost(
                            networkType = 0,
                            gameId = gameId,
                            t0 = t0Host,
                            t1 = diagnoseTarget.getT1PingHost(),
                            t2 = diagnoseTarget.getT2PingHost()
                        )
                    )
                }
            } else if (accPingNode.getNetType() == 1 && DiagnoseUtils.isWifiEnable() // wifi node and wifi enabled
            ) {
                val t0Host: PingHost? = NetworkDiagnoser.getT0Host(1)
                val diagnoseTarget = NetworkDiagnoser.createDiagnoseTarget(
                    gameId,
                    gameType,
                    tunType,
                    accPingNode,
                    1
                )
                if (diagnoseTarget != null) {
                    pingHosts.add(
                        T0T1T2PingHost(
                            networkType = 1,
                            gameId = gameId,
                            t0 = t0Host,
                            t1 = diagnoseTarget.getT1PingHost(),
                            t2 = diagnoseTarget.getT2PingHost()
                        )
                    )
                }
            }
        }

        return pingHosts
    }

    /**
     * Yields at most two entries, mobile first and then wifi. With isDual true every enabled
     * network is included; otherwise only the one matching sysNetType. Example: isDual false,
     * sysNetType 1, wifi on gives one wifi entry. The wifi entry also needs a non-null t0 host,
     * while the mobile entry does not.
     */
    private fun getPingHosts(isDual: Boolean, sysNetType: Int):List<T0T1T2PingHost> {
        val pingHosts = ArrayList<T0T1T2PingHost>()
        if (DiagnoseUtils.isMobileDataEnable()
            && (isDual || sysNetType == 0)
        ) {
            val t0Host: PingHost? = NetworkDiagnoser.getT0Host(0)
            val diagnoseTarget = NetworkDiagnoser.createDiagnoseTarget(
                null,
                null,
                null,
                null,
                0
            )
            if (diagnoseTarget != null) {
                pingHosts.add(
                    T0T1T2PingHost(
                        networkType = 0,
                        gameId = diagnoseTarget.getGameId(),
                        t0 = t0Host,
                        t1 = diagnoseTarget.getT1PingHost(),
                        t2 = diagnoseTarget.getT2PingHost()
                    )
                )
            }
        }
        if (DiagnoseUtils.isWifiEnable()
            && (isDual || sysNetType == 1)
        ) {
            val t0Host: PingHost? = NetworkDiagnoser.getT0Host(1)
            val diagnoseTarget = NetworkDiagnoser.createDiagnoseTarget(
                null,
                null,
                null,
                null,
                1
            )
            if (t0Host != null && diagnoseTarget != null) {
                pingHosts.add(
                    T0T1T2PingHost(
                        networkType = 1,
                        gameId = diagnoseTarget.getGameId(),
                        t0 = t0Host,
                        t1 = diagnoseTarget.getT1PingHost(),
                        t2 = diagnoseTarget.getT2PingHost()
                    )
                )
            }
        }
        return pingHosts
    }

    /**
     * Each ping result goes to the active diagnoser, if one exists. Its verdict is discarded and
     * true is returned every time.
     */
    override fun onPingServersResult(resultData: PingResult): Boolean {
        _diagnoseObj?.isResultValid(resultData)
        return true
    }


    /**
     * ASYNC mode delivers the event on a background thread. onFinish runs before the fields are
     * cleared, and clearing _isDiagnosing lets the next start proceed.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onDiagnoseFinish(finishEvent: DiagnoseFinishEvent) {
        XlogManager.info(
            TAG,
            "onDiagnoseFinish, finish: " + finishEvent.isFinish
        )
        if (_diagnoseObj != null) {
            _diagnoseObj!!.onFinish()
        }
        _diagnoseObj = null
        _isDiagnosing = false
    }

    /**
     * Both native handlers are resolved from Koin when the object is constructed, so they must be
     * registered before it is created.
     */
    private val _java2CppHandler: Java2CppHandler = getKoin().get(Java2CppHandler::class, null, null)
    private val _cpp2JavaHandler: Cpp2JavaHandler = getKoin().get(Cpp2JavaHandler::class, null, null)

    /**
     * Volatile because the flag is written on the EventBus background thread and read by the start
     * methods on the caller's thread.
     */
    @Volatile
    private var _isDiagnosing = false
    private var _fromUI = false
    private var _destMsgPath = ""
    private var _msgTransceiver: MsgTransceiver? = null
    private var _startedListening = false
    /**
     * Holds the diagnoser for the current run and is null between runs.
     */
    private var _diagnoseObj: BaseDiagnoser? = null

    /**
     * Resolved on first use, which happens only in UI-mode init.
     */
    private val _networkMonitor: NetworkMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<NetworkMonitor>(NetworkMonitor::class, null, null)
    }
}
