/*
 * Runs route selection for a game's acceleration over WiFi and cellular in two stages: a start
 * stage that requests routes for the current network (or for each available one when the game has
 * dual VPN ability), and an in-game stage that re-requests one network after connectivity changes.
 * Two AccRouteManager instances, one per mask bit, report back through the AccSelectListener
 * callbacks; each reply clears its bit in _waitRespRouteMask, and onRouteFinished dispatches on
 * _pullProStage when the mask reaches zero or a one-second Timer counts past maxRouteTimeOut.
 * Results are turned into JSON for the local connector over IPC, persisted through
 * MultiProcessConfig, handed to the ping manager as ping nodes, and announced on EventBus.
 * startProPullAtStartStage must run first; stop unregisters, cancels the timer and ping, and
 * clears the session state.
 */
package com.tencent.xriversdk.accroute.impl

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accroute.AccRouteUtils
import com.tencent.xriversdk.core.SignCheckInfo
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.data.AccelerateConfigData
import com.tencent.xriversdk.data.AccPingNode as PingNode
import com.tencent.xriversdk.events.AccSelectEvent
import com.tencent.xriversdk.events.AccStageResultEvent
import com.tencent.xriversdk.events.AccStartEvent
import com.tencent.xriversdk.events.AllAccRouteTimeInfo
import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.events.NetLostEvent
import com.tencent.xriversdk.events.AccRouteFakeInfo as RouteSnapshot
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ExceptionReporter
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

/**
 * Registered as an EventBus subscriber only from startProPullAtStartStage until stop; its network
 * handlers run on the main thread, while the timeout path runs on the Timer's own thread.
 */
class AccRouteAdapter : AccSelectListener, KoinComponent {

    /**
     * Game parameters captured by startProPullAtStartStage and replayed by startProPullAtAccStage
     * when it restarts a single route manager.
     */
    private var mGameId: String = ""
    private var mGamePkg: String = ""
    private var mGameType: Int = 0
    private var mGamePort: Int = 0
    private var mGamePort2: Int = 0
    /**
     * Backup DNS value from the start call, passed into fillAccRouteConfig for every start-stage
     * JSON.
     */
    private var mDnsServerTag: String = ""

    // 客户端短周期内唯一ID
    private var mClientSerialNum = 0
    /**
     * Policy id from the start call, used only when fillAccRouteConfig builds the start-stage
     * JSON.
     */
    private var mPloyId = 0


    // 加速改造双VPN相关
    // 游戏是否支持双VPN
    private var _isAccDualMode = false
    /**
     * 0 means idle or nothing requested, 1 the start stage, 2 the in-game stage; onRouteFinished
     * ignores any other value.
     */
    private var _pullProStage = 0
    /**
     * Set only at the end of a start stage that finished without an exception; it gates every
     * in-game re-pull from network events and from startPing.
     */
    private var _startStageIsSuc = false
    /**
     * -1 until an in-game pull; then 0 (cellular) or 1 (WiFi), the network being re-routed, read
     * by the in-game result handlers.
     */
    private var _accNetType = -1
    /**
     * Bit set of route replies still outstanding, using TYPE_CELLULAR and TYPE_WIFI; callbacks
     * clear bits, and zero means nothing is pending, so later callbacks are ignored.
     */
    private var _waitRespRouteMask = 0
    /**
     * Latest successful route data per network; null means that network has no usable route.
     */
    private var _wifiAccSelectData: AccelerateConfigData? = null
    private var _cellularAccSelectData: AccelerateConfigData? = null
    /**
     * Last failure reported by a route manager; the failure handlers replay it in preference to a
     * generic TIMEOUT or FAIL.
     */
    private var _lastAccSelectEvent: AccSelectEvent? = null

    //加速请求轮询定时器
    private var _pullAccRouteTimer: Timer? = null
    /**
     * Counts one-second ticks since startAccRouteTimer; stopAccRouteTimer resets it to 0.
     */
    private var _timerTickTimes: Long = 0
    /**
     * The init block replaces this with the UniversalConfig value, which also falls back to 60.
     */
    private var maxRouteTimeOut: Long = 60 //最多轮询允许超时次数
    /**
     * Copy of the package signatures from the start call, kept so in-game pulls can send them
     * again.
     */
    private var pkgSignMap: Map<String, SignCheckInfo> = LinkedHashMap()

    companion object {
        private const val TAG = "AccRouteAdapter"

        // 选路类型的掩码位
        private const val TYPE_CELLULAR = 0x01
        // Together, TYPE_CELLULAR or TYPE_WIFI gives 0x11, the dual-request case. The callbacks
        // compare accNetType with these bits, while _accNetType and DeviceInfo2 net types use 0
        // for cellular and 1 for WiFi.
        private const val TYPE_WIFI = 0x10
    }

    init {
        // Read once at construction, so each instance keeps the timeout count it started with.
        maxRouteTimeOut = UniversalConfig.instance.getLong(
            UniversalConfig.SwitchKey.MaxRouteTimeOutCount, 60)
    }

    fun compareRoutes(): Int {
        // Returns whatever AccRouteUtils.getMtu derives from the two data blocks, either of which
        // may be null.
        return AccRouteUtils.instance.getMtu(_wifiAccSelectData, _cellularAccSelectData)
    }

    fun getDnsServer(): String {
        // Prefers the WiFi block's DNS, then the cellular block's, then a system property with a
        // fixed default; a block whose dnsServer is null also falls through to the next source.
        return _wifiAccSelectData?.dnsServer ?: _cellularAccSelectData?.dnsServer ?: System.getProperty("xriver.dns.server", "8.8.8.8")
    }

    /**
     * 0 when idle; otherwise a random value from 1 to Int.MAX_VALUE - 1, renewed on each start and
     * on each in-game pull.
     */
    fun getSerialNum() = mClientSerialNum

    fun getWifiPloyId(): Int {
        // Both ploy id getters return 0 when that network has no route data.
        return _wifiAccSelectData?.ployId ?: 0
    }

    fun getCellularPloyId(): Int {
        return _cellularAccSelectData?.ployId ?: 0
    }

    /**
     * Set by startPing: MODE_DUAL only when dual mode is on and both networks have data. reset
     * puts it back to MODE_UNKNOWN.
     */
    var routeMode = PingHandlerManager.PingMode.MODE_UNKNOWN
        private set

    fun getGamePort() = mGamePort
    // 获取选路状态
    fun getAccSelectState(): AccSelectEvent.AccSelectTypes.AccSelectState {
        val cellularState = _cellularRouteMgr.getCurrentAccState()
        val wifiState = _wifiRouteMgr.getCurrentAccState()
        // Returns whichever state has the lower ordinal, i.e. comes earlier in AccSelectState;
        // e.g. cellular at ordinal 3 and WiFi at 1 returns the WiFi state. On a tie both are
        // equal.
        return when {
            cellularState.ordinal >= wifiState.ordinal -> wifiState
            else -> cellularState
        }
    }

    fun getWifiSelectState() = _wifiRouteMgr.getCurrentAccState()

    fun getCellularSelectState() = _cellularRouteMgr.getCurrentAccState()

    /**
     * Replaced by each successful start-stage or in-game result and reset by reset().
     */
    var routeSnapshot = RouteSnapshot()
        private set

    fun buildRouteInfoEvent(): AllAccRouteTimeInfo {
        // Bundles both managers' routeTimer objects, WiFi first.
        return AllAccRouteTimeInfo(_wifiRouteMgr.routeTimer,
            _cellularRouteMgr.routeTimer)
    }

    /**
     * Each manager receives its mask bit and this adapter as its listener.
     */
    private val _cellularRouteMgr = AccRouteManager(TYPE_CELLULAR, this)
    private val _wifiRouteMgr = AccRouteManager(TYPE_WIFI, this)

    /**
     * Resolved from Koin when the adapter is constructed.
     */
    private val mNetConnectMgr: PingHandlerManager = get()

    fun getStartTimeMillis() = _startTimeMillis
    /**
     * Set when a start stage succeeds; 0 otherwise.
     */
    private var _startTimeMillis = 0L

    /**
     * -1 initially, then 0 for cellular only, 1 for WiFi only and 2 for both, as chosen in
     * startProPullAtStartStage; reset does not change it.
     */
    private var _mAccSelectMode = -1
    fun getSelectMode(): Int = _mAccSelectMode

    /**
     * Unregisters first, so no network event can start a new pull while the timer, the ping and
     * the state are being torn down.
     */
    fun stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopAccRouteTimer()
        mNetConnectMgr.stopPing()
        reset()
    }

    /**
     * Stops both managers and clears route data, mask, stage, serial number and snapshot.
     * mGamePkg, mDnsServerTag, mPloyId, pkgSignMap, _isAccDualMode and _mAccSelectMode are not
     * cleared here.
     */
    private fun reset() {
        mGameId = ""
        mGameType = 0
        mGamePort = 0
        mGamePort2 = 0
        mClientSerialNum = 0
        _pullProStage = 0
        _startStageIsSuc = false
        _accNetType = -1
        _waitRespRouteMask = 0
        _cellularRouteMgr.stop()
        _wifiRouteMgr.stop()
        _wifiAccSelectData = null
        _cellularAccSelectData = null
        routeMode = PingHandlerManager.PingMode.MODE_UNKNOWN

        _lastAccSelectEvent = null
        routeSnapshot.reset()
        _startTimeMillis = 0L
    }

    /**
     * 启动阶段, 启动静态选路, 并且开始轮询选路返回
     * @param gameId 游戏id
     * @param gamePackage 游戏包名
     * @param gameType 游戏类型
     * @param gamePort 游戏进程端口
     * @param gamePort2 游戏备用端口
     * @param backupDnsServer 备用dns服务器
     * @param ployId 策略id
     * @param groupId 分组id
     * @param accStrategy 加速策略
     * @param pkgSignList 包签名
     */
    fun startProPullAtStartStage(
        gameId: String,
        gamePackage: String,
        gameType: Int,
        gamePort: Int,
        gamePort2: Int,
        backupDnsServer: String,
        ployId: Int,
        groupId: String,
        accStrategy: Int,
        pkgSignList: Map<String, SignCheckInfo>
    ) {
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, e.g. on a second start without stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Clears anything left from an earlier session, including stopping both route managers,
        // before the new values are stored.
        reset()

        mGameId = gameId
        mGamePkg = gamePackage
        mGameType = gameType
        mGamePort = gamePort
        mGamePort2 = gamePort2
        // nextInt(1, Int.MAX_VALUE) never returns 0, so a nonzero serial always belongs to an
        // active session.
        mClientSerialNum = Random.nextInt(1, Int.MAX_VALUE)
        _isAccDualMode =
            AccRouteUtils.instance.isAccRouteHasDualVpn(
                mGameId
            )
        mDnsServerTag = backupDnsServer
        mPloyId = ployId
        // toMutableMap makes a copy, so later changes to the caller's map do not reach in-game
        // pulls.
        pkgSignMap = pkgSignList.toMutableMap()
        // Without dual ability only the network the system reports as current is requested: net
        // type 0 sets the cellular bit, 1 sets the WiFi bit, and any other value leaves the mask
        // at 0.
        if (!_isAccDualMode) {
            XlogManager.instance.info(TAG, "startProPullAtStartStage, not has dual vpn ability")
            when (DeviceInfo2.instance.getNetType(
                AccInterfaceImpl.getInstance().getApplication().applicationContext
            )) {
                0 -> {
                    _waitRespRouteMask = _waitRespRouteMask or 0x01
                }
                1 -> {
                    _waitRespRouteMask = _waitRespRouteMask or 0x10
                }
                else -> {
                }
            }
        } else {
            XlogManager.instance.info(TAG, "startProPullAtStartStage, has dual vpn ability")
            // With dual ability each network that DeviceInfo2 reports as available gets its bit,
            // so both being up gives 0x11.
            if (DeviceInfo2.instance.isNetAvailable(
                    AccInterfaceImpl.getInstance().getApplication(), 0
                )
            ) {
                _waitRespRouteMask = _waitRespRouteMask or 0x01
            }
            if (DeviceInfo2.instance.isNetAvailable(
                    AccInterfaceImpl.getInstance().getApplication(), 1
                )
            ) {
                _waitRespRouteMask = _waitRespRouteMask or 0x10
            }
        }

        val isOpenDualMode =
            MultiProcessConfig.instance.getBoolean("isOpenDualMode", false)
        // 判断游戏是否支持双VPN
        val isGameDualSupported =
            AccRouteUtils.instance.isGameSupportDualVpn(mGameId)
        // Dispatch on the mask: 0x01 requests cellular only and 0x10 requests WiFi only, both in
        // MODE_SINGLE; 0x11 requests both in MODE_DUAL; 0 means no network and fails at once.
        when (_waitRespRouteMask) {
            TYPE_CELLULAR -> {
                // In each of the three request branches, the start event is posted before any
                // route manager is started.
                EventBus.getDefault().post(
                    AccStartEvent(
                        mGameId,
                        mGameType,
                        isOpenDualMode,
                        isGameDualSupported,
                        groupId,
                        accStrategy
                    )
                )
                _mAccSelectMode = 0
                // 4g加速请求
                _cellularRouteMgr.start()
                _cellularRouteMgr.startRouteProtocol(
                    gameId,
                    gameType,
                    gamePort,
                    gamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_SINGLE,
                    pkgSignList
                )
                XlogManager.instance.info(TAG, "ACC_CONFIG_CELLULAR 4g single select")
            }
            TYPE_WIFI -> {
                EventBus.getDefault().post(
                    AccStartEvent(
                        mGameId,
                        mGameType,
                        isOpenDualMode,
                        isGameDualSupported,
                        groupId,
                        accStrategy
                    )
                )
                // wifi加速请求
                _mAccSelectMode = 1
                _wifiRouteMgr.start()
                _wifiRouteMgr.startRouteProtocol(
                    gameId,
                    gameType,
                    gamePort,
                    gamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_SINGLE,
                    pkgSignList
                )
                XlogManager.instance.info(TAG, "ACC_CONFIG_WIFI wifi single select")
            }
            TYPE_CELLULAR or TYPE_WIFI -> {
                EventBus.getDefault().post(
                    AccStartEvent(
                        mGameId,
                        mGameType,
                        isOpenDualMode,
                        isGameDualSupported,
                        groupId,
                        accStrategy
                    )
                )
                // 双开加速请求
                _mAccSelectMode = 2
                // Both managers share one serial number and request MODE_DUAL; cellular is started
                // first.
                _cellularRouteMgr.start()
                _cellularRouteMgr.startRouteProtocol(
                    gameId,
                    gameType,
                    gamePort,
                    gamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_DUAL,
                    pkgSignList
                )
                _wifiRouteMgr.start()
                _wifiRouteMgr.startRouteProtocol(
                    gameId,
                    gameType,
                    gamePort,
                    gamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_DUAL,
                    pkgSignList
                )
                XlogManager.instance.info(TAG, "ACC_CONFIG_DOUBLE double select")
            }
            else -> {
                // 没网状态，send acc fail
                EventBus.getDefault().post(
                    AccSelectEvent(
                        AccSelectEvent.AccSelectTypes.AccSelectState.PREACC,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL
                    )
                )
                XlogManager.instance.info(TAG, "ACC_CONFIG_NONE select fail")
                // Returns before the stage and the timer are set, so _pullProStage stays 0; with
                // the mask at 0, no callback or timeout can finish this session.
                return
            }
        }
        // Reached only after a request was sent: stage 1 makes onRouteFinished take the
        // start-stage path, and the timer limits how long the replies may take.
        _pullProStage = 1
        startAccRouteTimer()

        LogUtils2.instance.info(
            TAG,
            "startProPullAtStartStage $gameId $gameType  $gamePort $_waitRespRouteMask"
        )
    }

    /**
     * 战中阶段 重新选路接口(接收网络变化后，调用这个接口)
     * @param accNetType 选路类型，1为wifi选路，0为4g选路
     */
    fun startProPullAtAccStage(accNetType: Int) {
        XlogManager.instance.info(
            TAG,
            "startProPullAtAccStage, _isAccDualMode: ${_isAccDualMode}, netType: $accNetType"
        )
        // Values other than 0 or 1 are ignored. Only the named network is re-requested: the mask
        // is rebuilt to hold just its bit, and the other network's manager and data are kept. No
        // timer is started here.
        if ((accNetType == 1) || (accNetType == 0)) {
            _pullProStage = 2
            _waitRespRouteMask = 0
            _accNetType = accNetType
            // Dropping the old failure keeps handleAccRoutFailAtAccStage from replaying a result
            // from an earlier pull.
            _lastAccSelectEvent = null
            // 换一个新的客户端唯一序列号
            mClientSerialNum = Random.nextInt(1, Int.MAX_VALUE)
            // 停止当前的选路
            mNetConnectMgr.stopPing()
            if (accNetType == 1) {
                _waitRespRouteMask = _waitRespRouteMask or 0x10
                // wifi加速请求
                _wifiRouteMgr.stop()
                _wifiRouteMgr.start()
                _wifiRouteMgr.startRouteProtocol(
                    mGameId,
                    mGameType,
                    mGamePort,
                    mGamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_SINGLE,
                    pkgSignMap
                )
            } else {
                _waitRespRouteMask = _waitRespRouteMask or 0x01
                // 4g加速请求
                _cellularRouteMgr.stop()
                _cellularRouteMgr.start()
                _cellularRouteMgr.startRouteProtocol(
                    mGameId,
                    mGameType,
                    mGamePort,
                    mGamePort2,
                    mClientSerialNum,
                    PingHandlerManager.PingMode.MODE_SINGLE,
                    pkgSignMap
                )
            }
        }
    }

    /**
     * Hands the current head nodes to the ping manager and chooses single or dual ping.
     * onRouteFinished calls it in stage 2; when it is called in stage 1, it afterwards looks for a
     * network that still needs a route.
     */
    fun startPing() {
        // 这里_wifiAccSelectData是整个最终返回的数据块
        if (_wifiAccSelectData == null && _cellularAccSelectData == null) {
            XlogManager.instance.error(TAG, "_wifiAccSelectData and _cellularAccSelectData is null")
            return
        }

        // 拉取加速配置成功，重启网络连通性检测
        AccRouteUtils.instance.notifyNetChanged(mNetConnectMgr)

        // 获取4g和wifi的逻辑ip列表
        val headNodes = mutableListOf<PingNode>()
        // Head nodes are added WiFi first, then cellular.
        _wifiAccSelectData?.let {
            headNodes.add(it.accPingNode)
        }
        _cellularAccSelectData?.let {
            headNodes.add(it.accPingNode)
        }

        // Dual ping needs dual mode and both data blocks; e.g. dual mode with only WiFi data still
        // pings in MODE_SINGLE. The choice is also stored in MultiProcessConfig as
        // is_real_double_select, and the mode is set before the nodes are added.
        if (_isAccDualMode && _cellularAccSelectData !=null && _wifiAccSelectData!=null) {
            // 如果都存在, 进行双开
            routeMode = PingHandlerManager.PingMode.MODE_DUAL
            MultiProcessConfig.instance.setBoolean("is_real_double_select", true)
            mNetConnectMgr.startPing(PingHandlerManager.PingMode.MODE_DUAL)
        } else {
            // 否则就是单开
            routeMode = PingHandlerManager.PingMode.MODE_SINGLE
            MultiProcessConfig.instance.setBoolean("is_real_double_select", false)
            mNetConnectMgr.startPing(PingHandlerManager.PingMode.MODE_SINGLE)
        }
        // 往ping任务中添加ping节点
        mNetConnectMgr.startPingWithNodes(mGameId, mGameType, headNodes)
        LogUtils2.instance.info(TAG, "startPing $mGameId $mGameType $headNodes")

        // In stage 1 this is the point where in-game pulls may begin.
        if (_pullProStage == 1) {
            //静态选路阶段完成，开始战中拉取
            checkAndStartProPullAtAccStage()
        }
    }

    /**
     * Starts at most one pull per call, cellular first: WiFi is checked only when the cellular
     * condition (no data and available) is false.
     */
    private fun checkAndStartProPullAtAccStage() {
        XlogManager.instance.info(TAG, "checkAndStartProPullAtAccStage")
        // Requires a finished, successful start stage; once any in-game pull has moved the stage
        // to 2, this does nothing until the next start.
        if (_pullProStage != 1 || !_startStageIsSuc) {
            return
        }

        val app = AccInterfaceImpl.getInstance().getApplication()
        val currNetType = DeviceInfo2.instance.getNetType(app.applicationContext)
        // Example: non-dual mode, current type 1, cellular data null but available; the outer test
        // passes, the inner one fails, and WiFi is not checked because of else-if. Nothing is
        // pulled.
        if (_cellularAccSelectData == null && DeviceInfo2.instance.isNetAvailable(app, 0)) {
            //4g未选路成功，触发重新拉取
            if (_isAccDualMode || currNetType == 0) {
                startProPullAtAccStage(0)
            }
        } else if (_wifiAccSelectData == null && DeviceInfo2.instance.isNetAvailable(app, 1)) {
            //wifi未选路成功，触发重新拉取
            if (_isAccDualMode || currNetType == 1) {
                startProPullAtAccStage(1)
            }
        }
    }

    /**
     * 接收到网络可用的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWrokAvailable(availableEvent: NetAvailableEvent) {
        // The re-pull part only runs between a successful start stage and the first in-game pull.
        // The event's net type picks the network; the system net type must match it only when dual
        // mode is off.
        val app = AccInterfaceImpl.getInstance().getApplication().applicationContext
        val resultType = DeviceInfo2.instance.getNetType(app)
        XlogManager.instance.info(
            TAG,
            "onNetWrokAvailable, availableType: ${availableEvent.netType}, sysNetType: $resultType, _isAccDualMode: $_isAccDualMode, _pullProStage: $_pullProStage, " +
                    "_startStageIsSuc: $_startStageIsSuc"
        )
        if (_pullProStage == 1 && _startStageIsSuc) {
            when (availableEvent.netType) {
                1 -> {
                    // wifi，如果wifi选路未完成，进行一次wifi选路
                    if (_wifiAccSelectData == null && (_isAccDualMode || resultType == 1)) {
                        startProPullAtAccStage(1)
                    }
                }
                0 -> {
                    // 4g，如果4g选路未完成，进行一次4g选路
                    if (_cellularAccSelectData == null && (_isAccDualMode || resultType == 0)) {
                        startProPullAtAccStage(0)
                    }
                }
                else -> {
                }
            }
        }

        // 网络可用的情况下，重新发送：初始化各数据通道的服务器配置
        if (AccInterfaceImpl
                .getInstance()
                .isAccSupportedByConfig() ||
            (AppUtils.instance.isSwitchOn() && availableEvent.netType == 1)
        ) {
            // The start-stage JSON is sent again whatever the stage; sendStartStageAccRouteInfo2LC
            // itself returns early when neither network has data.
            sendStartStageAccRouteInfo2LC()
        }
    }

    /**
     * 接收到网络断开的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkLost(lostEvent: NetLostEvent) {
        // Only during stage 1 after a successful start, and regardless of dual mode, the system's
        // current net type (not lostEvent.netType) picks which unrouted network to pull.
        val app = AccInterfaceImpl.getInstance().getApplication().applicationContext
        val sysNetType = DeviceInfo2.instance.getNetType(app)
        XlogManager.instance.info(
            TAG,
            "onNetWorkLost, lostEvent: ${lostEvent.netType}, sysNetType: $sysNetType, _isAccDualMode: $_isAccDualMode, _pullProStage: $_pullProStage, " +
                    "_startStageIsSuc: $_startStageIsSuc"
        )

        if (_pullProStage == 1 && _startStageIsSuc) {
            // 当前还在加速中，网络断开了发起一次重新选路
            if (sysNetType == 1 && _wifiAccSelectData == null) {
                // 当前为wifi且wifi未选路成功，使用wifi来选路
                startProPullAtAccStage(1)
            } else if (sysNetType == 0 && _cellularAccSelectData == null) {
                // 当前为4g且4g未选路成功，使用4g来选路
                startProPullAtAccStage(0)
            }
        }
    }

    /**
     * Success callback from a route manager. accNetType is compared with the mask bits
     * TYPE_CELLULAR and TYPE_WIFI, not with 0 and 1.
     */
    override fun onAccDataUpdated(
        accNetType: Int,
        accSelectData: AccelerateConfigData
    ) {
        // A zero mask means no reply is awaited, e.g. after a timeout or before any start, so the
        // data is dropped.
        if (_waitRespRouteMask == 0) {
            return
        }

        XlogManager.instance.info(
            TAG, """
onAccPullSuccess:${_waitRespRouteMask}
routeType:$accNetType
accPingNode.netType:${accSelectData.accPingNode.netType}
accPingNode.pingNode:${accSelectData.accPingNode.pingNode}
accPingNode.fakeNode:${accSelectData.accPingNode.fakeNode}
pingHeadNode:${accSelectData.pingHeadNode}
gameId:${accSelectData.gameId}
gameType:${accSelectData.gameType}
mtu:${accSelectData.mtu}
dnsServer:${accSelectData.dnsServer}
isFakeAcc:${accSelectData.isFakeAcc}
clientSerialNum:${accSelectData.clientSerialNum}
ployId:${accSelectData.ployId}
            """.trimIndent()

        )
        if ((accNetType == TYPE_CELLULAR)) {
            _cellularAccSelectData = accSelectData
            // xor clears the bit: with 0x11 pending, a cellular reply leaves 0x10 and a later WiFi
            // reply leaves 0, which lets handleAccRouteCompleted finish the round.
            _waitRespRouteMask = TYPE_CELLULAR xor _waitRespRouteMask
        }
        if ((accNetType == TYPE_WIFI)) {
            _wifiAccSelectData = accSelectData
            _waitRespRouteMask = _waitRespRouteMask xor TYPE_WIFI
        }
        handleAccRouteCompleted()
    }

    /**
     * Failure callback: it stores no route data. It only clears the reporting network's bit and
     * remembers the event for the failure handlers.
     */
    override fun onAccSelectUpdated(
        accNetType: Int,
        accSelectEvent: AccSelectEvent
    ) {
        if (_waitRespRouteMask == 0) {
            return
        }

        LogUtils2.instance.info(TAG, "onAccPullFail $accNetType $accSelectEvent")
        // Same xor as the success path; e.g. 0x10 pending and accNetType 0x10 gives 0 and finishes
        // the round.
        _waitRespRouteMask = accNetType xor _waitRespRouteMask
        _lastAccSelectEvent = accSelectEvent
        handleAccRouteCompleted()
    }

    /**
     * Any running timer is cancelled first, so at most one PingTimerTask is counting. The first
     * tick runs at once, then one tick every 1000 ms.
     */
    private fun startAccRouteTimer() {
        if (_pullAccRouteTimer != null) {
            stopAccRouteTimer()
        }
        _pullAccRouteTimer = Timer()
        _pullAccRouteTimer?.schedule(PingTimerTask(), 0, 1000)
    }

    /**
     * Resets the tick count so the next timer starts from zero; cancel and purge drop the
     * scheduled task.
     */
    private fun stopAccRouteTimer() {
        _timerTickTimes = 0
        _pullAccRouteTimer?.cancel()
        _pullAccRouteTimer?.purge()
        _pullAccRouteTimer = null
    }

    /**
     * Finishes only after every requested network has answered.
     */
    private fun handleAccRouteCompleted() {
        XlogManager.instance.info(TAG, "handleAccRouteCompleted $_waitRespRouteMask")
        if (_waitRespRouteMask != 0) {
            return
        }
        onRouteFinished()
    }

    /**
     * Runs on the Timer thread. Clearing the mask first makes later route callbacks return early,
     * and the round finishes with whatever data has arrived.
     */
    private fun handleAccRouteTimeOut() {
        if (_waitRespRouteMask == 0) {
            return
        }

        XlogManager.instance.info(TAG, "handleAccRouteTimeOut $_waitRespRouteMask")
        _waitRespRouteMask = 0
        onRouteFinished(true)
    }

    /**
     * Stops the timer in every case. Stage 1 counts as success if either network has data. Stage 2
     * first restarts ping with the current data and takes the success path only when both networks
     * hold data. Any other stage does nothing more.
     */
    private fun onRouteFinished(isTimeOutCase: Boolean = false) {
        stopAccRouteTimer()
        when (_pullProStage) {
            1 -> {
                if (_wifiAccSelectData == null && _cellularAccSelectData == null) {
                    handleAccRouteFailAtStartStage(isTimeOutCase)
                } else {
                    handleAccRouteSucAtStartStage()
                }
            }
            2 -> {
                // pull到ping所需数据后，下发ping节点到ping任务中执行
                startPing()
                if (_wifiAccSelectData == null || _cellularAccSelectData == null) {
                    handleAccRoutFailAtAccStage(isTimeOutCase)
                } else {
                    handleAccRoutSucAtAccStage()
                }
            }
        }
    }

    /**
     * Each run adds one tick. With the default of 60, the first run is at 0 ms, so tick 60, and
     * the timeout with it, comes about 59 seconds after the start.
     */
    inner class PingTimerTask() : TimerTask() {
        override fun run() {
            _timerTickTimes++
            if (_timerTickTimes >= maxRouteTimeOut) {
                handleAccRouteTimeOut()
            }
        }
    }

    /**
     * Picks the event in this order: the last failure a manager reported, then TIMEOUT with the
     * lower of the two managers' states, then a generic PINGSELECT FAIL.
     */
    private fun handleAccRouteFailAtStartStage(isTimeOutCase: Boolean) {
        when {
            null != _lastAccSelectEvent -> {    //选路失败，如果有最后一次的记录，使用最后一次返回
                EventBus.getDefault().post(_lastAccSelectEvent)
            }
            isTimeOutCase -> {                  //超时
                EventBus.getDefault().post(
                    AccSelectEvent(
                        getAccSelectState(),
                        AccSelectEvent.AccSelectTypes.AccSelectResult.TIMEOUT
                    )
                )
            }
            else -> {                           //其他失败
                EventBus.getDefault().post(
                    AccSelectEvent(
                        AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL
                    )
                )
            }
        }
        XlogManager.instance.info(TAG, "handleAccRouteFailAtStartStage, route select fail ")
    }

    /**
     * wifi和4g至少有一个选路成功的情况下，这个业务逻辑等同于静态选路成功
     */
    private fun handleAccRouteSucAtStartStage() {
        // The steps run in order inside runCatching, and _startStageIsSuc is set only after all of
        // them. A throw at any step leaves it false, which blocks every later in-game pull, and
        // posts PINGSELECT FAIL instead.
        LogUtils2.instance.info(TAG, "handleAccRouteSucAtStartStage begin")
        runCatching {
            // 通知数据通道服务器地址
            AccRouteUtils.instance.sendAccConfig2LC(
                _cellularAccSelectData, _wifiAccSelectData
            )
            // 通知各数据通道模块初始化
            sendStartStageAccRouteInfo2LC()
            // 记录ping到加速的初始时间
            _startTimeMillis = System.currentTimeMillis()
            // 存储最后一次的加速参数
            saveLastAccInfo()
            // 重启网络监测
            AccRouteUtils.instance.notifyNetChanged(mNetConnectMgr)
            // 上报选路成功
            routeSnapshot = AccRouteUtils.instance.postAccRouteSuccess(
                1,
                AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT,
                _wifiAccSelectData, _cellularAccSelectData
            )
            _startStageIsSuc = true
            XlogManager.instance.info(TAG, "handleAccRouteSucAtStartStage success")
        }.onFailure { // 静态选路过程出现错误，直接failed，后面的流程会因为静态选路失败，就不会进入加速中选路
            // 上报选路失败
            EventBus.getDefault().post(
                AccSelectEvent(
                    AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT,
                    AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL
                )
            )
            XlogManager.instance.errorWithThrowable(
                TAG, "handleAccRouteSucAtStartStage fail, $it", it
            )
            // 错误上报
            val exceptionReporter = ExceptionReporter()
            exceptionReporter.reportException(it)
        }
        LogUtils2.instance.info(TAG, "handleAccRouteSucAtStartStage end")
    }

    /**
     * Same precedence as the start-stage failure handler, but posts AccStageResultEvent with enum
     * ordinals, the dual flag and the re-routed network. The in-game JSON is then still sent with
     * isSuc false; without dual mode this falls back to the other network's data.
     */
    private fun handleAccRoutFailAtAccStage(isTimeOutCase: Boolean) {
        when {
            null != _lastAccSelectEvent -> {    //选路失败，如果有最后一次的记录，使用最后一次返回
                EventBus.getDefault().post(
                    AccStageResultEvent(
                        _lastAccSelectEvent!!.state.ordinal,
                        _lastAccSelectEvent!!.result.ordinal,
                        _isAccDualMode, accNetType = _accNetType
                    )
                )
            }
            isTimeOutCase -> {                  //超时
                EventBus.getDefault().post(
                    AccStageResultEvent(
                        getAccSelectState().ordinal,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.TIMEOUT.ordinal,
                        _isAccDualMode, accNetType = _accNetType
                    )
                )
            }
            else -> {                           //其他失败
                EventBus.getDefault().post(
                    AccStageResultEvent(
                        AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT.ordinal,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL.ordinal,
                        _isAccDualMode, accNetType = _accNetType
                    )
                )
            }
        }
        sendAccStageAccRouteInfo2LC(_accNetType, false)
        XlogManager.instance.info(TAG, "handleAccRoutFailAtAccStage, route select fail")
    }

    /**
     * Success path for an in-game pull. When _accNetType is neither 0 nor 1, all work is skipped
     * but success is still logged.
     */
    private fun handleAccRoutSucAtAccStage() {
        val result: Result<Unit> = runCatching {
            if ((_accNetType == 1) || (_accNetType == 0)) {
                // 双开的时候, 如果有一个不是假加速的, 那么另外一个也不是假加速
                if (_isAccDualMode) {
                    // 加速阶段，双开成功，修改wifi or 4g加速为非假加速
                    runCatching {
                        // In dual mode, the re-routed network loses its fake flag when the other
                        // network's route is not fake; e.g. WiFi re-routed while cellular
                        // isFakeAcc is false sets WiFi's isFakeAcc to false. A missing block makes
                        // !! throw, and this inner runCatching only logs that.
                        if (_accNetType == 1) {
                            if (!_cellularAccSelectData!!.isFakeAcc) {
                                _wifiAccSelectData!!.isFakeAcc = false
                            }
                        } else if (!_wifiAccSelectData!!.isFakeAcc) {
                            _cellularAccSelectData!!.isFakeAcc = false
                        }
                    }.onFailure {
                        XlogManager.instance.error(
                            TAG, "handleAccRoutSucAtAccStage set fake acc error, " + it.message
                        )
                    }
                }

                // Sent before saveLastAccInfo and the success report, so the local connector
                // receives the new address first.
                sendAccStageAccRouteInfo2LC(_accNetType, true)

                // 更新最后的加速参数
                saveLastAccInfo()
                // 上报选路成功
                routeSnapshot = if (_isAccDualMode) {
                    // In dual mode both data blocks go to postAccRouteSuccess. Otherwise only the
                    // block of the network just re-routed is passed, and the other is null.
                    AccRouteUtils.instance.postAccRouteSuccess(
                        2, AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP,
                        _wifiAccSelectData, _cellularAccSelectData, _accNetType
                    )
                } else {
                    AccRouteUtils.instance.postAccRouteSuccess(
                        2, AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP,
                        if (_accNetType == 1) _wifiAccSelectData else null,
                        if (_accNetType == 0) _cellularAccSelectData else null,
                        _accNetType
                    )
                }
            }
            XlogManager.instance.warn(TAG, "handleAccRoutSucAtAccStage success")
        }
        // On any throw, the re-routed network's manager is stopped and its data dropped, so later
        // checks treat that network as unrouted; then the failure is reported and posted.
        result.onFailure {
            // 清理当前网络对应的节点及加速数据
            if (_accNetType == 1) {
                _wifiRouteMgr.stop()
                _wifiAccSelectData = null
            } else if (_accNetType == 0) {
                _cellularRouteMgr.stop()
                _cellularAccSelectData = null
            }
            reportAccSelectFailedException(it)
            // 上报选路失败
            EventBus.getDefault().post(
                AccStageResultEvent(
                    AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT.ordinal,
                    AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL.ordinal,
                    _isAccDualMode, accNetType = _accNetType
                )
            )
            XlogManager.instance.warn(TAG, "handleAccRoutSucAtAccStage fail, " + it.message)
        }
    }

    /**
     * Joins every stack frame with newlines. cause and message become the text null when absent,
     * because toString is called on a nullable value.
     */
    private fun reportAccSelectFailedException(throwable: Throwable) {
        val stackTrace = throwable.stackTrace
        var stackTraceString = if (stackTrace.isNotEmpty()) {
            stackTrace[0].toString()
        } else {
            ""
        }
        for (i in 1 until stackTrace.size) {
            stackTraceString += "\n" + stackTrace[i].toString()
        }

        XlogManager.instance.info(
            TAG,
            "reportAccSelectFailedException throwable.stackTrace $stackTraceString"
        )
        val customMap = hashMapOf<String, String>()
        customMap["throwable_cause"] = throwable.cause.toString()
        customMap["throwable_message"] = throwable.message.toString()
        customMap["throwable_stacktrace"] = stackTraceString
        EventReporter.reportEvent(
            "EVENT_REPORT_SELECT_FAILED_EXCEPTION_REASON",
            customMap
        )
    }

    /**
     * Builds the start-stage JSON (shared config, port filter, then node or TCP info) and sends it
     * over IPC as init_stage_remote_addr. It runs after a successful start stage and again on each
     * network-available event.
     */
    private fun sendStartStageAccRouteInfo2LC() {
        LogUtils2.instance.info(TAG, "sendStartStageAccRouteInfo2LC, isswitch:" + AppUtils.instance.isSwitchOn())
        // 1. 判断当前加速中4g和wifi数据块是否都空，那么是不应该加速的
        if (_wifiAccSelectData == null && _cellularAccSelectData == null) {
            LogUtils2.instance.error(TAG, "sendStartStageAccRouteInfo2LC fail, all data is null")
            return
        }

        // fillAccRouteConfig receives 1 with dual ability and 0 without, plus both data blocks,
        // either of which may be null.
        val initAccRouteConfig = JSONObject()
        // 静态参数先拼上
        AccRouteUtils.instance.fillAccRouteConfig(
            initAccRouteConfig, if (_isAccDualMode) {
                1
            } else {
                0
            }, mGamePort, mPloyId, mDnsServerTag, _cellularAccSelectData, _wifiAccSelectData
        )
        // filter_rule_ports is always present, and empty when all ports are allowed.
        setPortRestrictRules(initAccRouteConfig)

        // Node info is written only when the switch is off and config does not support
        // acceleration. With both blocks, setDualNodeInfo runs with WiFi as main (1); with one
        // block, start-stage single node info is written for that network.
        if (AppUtils.instance.isSwitchOn() == false && !AccInterfaceImpl.getInstance().isAccSupportedByConfig()) {
            if (_wifiAccSelectData != null && _cellularAccSelectData != null) {
                setDualNodeInfo(
                    initAccRouteConfig,
                    1,
                    _wifiAccSelectData!!,
                    _cellularAccSelectData!!
                )
            } else if (_wifiAccSelectData != null && _cellularAccSelectData == null) {
                setAccRouteSingleNodeInfo(
                    initAccRouteConfig,
                    1,
                    1,
                    _wifiAccSelectData!!,
                    _isAccDualMode
                )
            } else if (_wifiAccSelectData == null && _cellularAccSelectData != null) {
                setAccRouteSingleNodeInfo(
                    initAccRouteConfig,
                    1,
                    0,
                    _cellularAccSelectData!!,
                    _isAccDualMode
                )
            }
        } else {
            // Otherwise TCP info is written for WiFi if present, else for cellular only when
            // config supports acceleration. E.g. switch on, config unsupported and only cellular
            // data: no TCP info is added, but the JSON is still sent.
            LogUtils2.instance.info(TAG, "sendStartStageAccRouteInfo2LC ")
            if (_wifiAccSelectData != null) {
                LogUtils2.instance.info(TAG, "sendStartStageAccRouteInfo2LC setAccTcpInfo, wifi")
                AccRouteUtils.instance.putAccTcpInfo(
                    initAccRouteConfig, _wifiAccSelectData!!, mGamePort, 1
                )
            } else if (_cellularAccSelectData != null) {
                if (AccInterfaceImpl.getInstance().isAccSupportedByConfig()) {
                    LogUtils2.instance.info(TAG, "sendStartStageAccRouteInfo2LC setAccTcpInfo, cell")
                    AccRouteUtils.instance.putAccTcpInfo(
                        initAccRouteConfig, _cellularAccSelectData!!, mGamePort, 0
                    )
                }
            }

        }
        XlogManager.instance.warn(
            TAG, """
            sendInitStageRemoteAddr:
            json:$initAccRouteConfig
        """.trimIndent()
        )

        //最后开始 真正的把这个json发送到通道去执行对应的动作
        IpcChannels.vpnTransceiver.sendMessage(
            IpcChannels.localConnectorMsgPath,
            "init_stage_remote_addr",
            initAccRouteConfig
        )
    }

    /**
     * 更新最后的加速参数
     */
    private fun saveLastAccInfo() {
        // Saves WiFi as net type 1 and cellular as 0, each with its manager's nodeSummary. Any
        // exception is only logged, so callers carry on.
        LogUtils2.instance.info(TAG, "saveLastAccInfo")
        runCatching {
            // wifi可用，保存最后一次加速wifi的相关参数
            if (_wifiAccSelectData != null && _wifiAccSelectData != null) {
                AccRouteUtils.instance.saveLastAccInfo(
                    mGameId, mGameType, 1, _wifiAccSelectData!!,
                    _wifiRouteMgr.nodeSummary
                )
            }
            // 4g可用，保存最后一次加速4g的相关参数
            if (_cellularAccSelectData != null && _cellularAccSelectData != null) {
                AccRouteUtils.instance.saveLastAccInfo(
                    mGameId,
                    mGameType, 0, _cellularAccSelectData!!, _cellularRouteMgr.nodeSummary
                )
            }
        }.onFailure {
            XlogManager.instance.error(TAG, "saveLastAccInfo error, " + it.message)
        }
    }

    /**
     * 战中相关函数
     * @param accNetType 战中加速类型，wifi还是数据网络
     * @param isSuc 处理结果成功与否
     */
    private fun sendAccStageAccRouteInfo2LC(accNetType: Int, isSuc: Boolean) {
        // Builds the in-game JSON for one network and sends it as acc_stage_remote_addr. When no
        // data fits the case, it logs and sends nothing.
        LogUtils2.instance.info(
            TAG, "sendAccStageAccRouteInfo2LC, accNetType: $accNetType, routeResult: $isSuc"
        )

        if (accNetType != 1 && accNetType != 0) {
            XlogManager.instance.error(
                TAG, "sendAccStageAccRouteInfo2LC fail, invalid accNetType: $accNetType"
            )
            return
        }

        // 构造战中json数据包，并且将这个包发送到对应的通道模块进行处理
        val accStageRemoteAddrJson = JSONObject()
        // With isSuc, the re-routed network's own data is used. Without isSuc, and only outside
        // dual mode, the other network's data is sent under the re-routed net type; e.g. a failed
        // WiFi pull with cellular data present sends cellular's nodes labelled 1.
        when (accNetType) {
            1 -> {
                if (isSuc && _wifiAccSelectData != null && _wifiAccSelectData != null) {
                    setAccRouteSingleNodeInfo(
                        accStageRemoteAddrJson,
                        2,
                        accNetType,
                        _wifiAccSelectData!!,
                        _isAccDualMode
                    )
                } else if (!_isAccDualMode && !isSuc && _cellularAccSelectData != null) { // wifi选路失败，使用4g的选路数据
                    setAccRouteSingleNodeInfo(
                        accStageRemoteAddrJson,
                        2,
                        accNetType,
                        _cellularAccSelectData!!,
                        _isAccDualMode
                    )
                } else {
                    XlogManager.instance.error(
                        TAG,
                        "sendAccStageAccRouteInfo2LC fail, TYPE_WIFI, isAccDualMode: $_isAccDualMode"
                    )
                    return
                }
            }
            0 -> {
                if (isSuc && _cellularAccSelectData != null && _cellularAccSelectData != null) {
                    setAccRouteSingleNodeInfo(
                        accStageRemoteAddrJson,
                        2,
                        accNetType,
                        _cellularAccSelectData!!,
                        _isAccDualMode
                    )
                } else if (!_isAccDualMode && !isSuc && _wifiAccSelectData != null) { // 4g选路失败，使用wifi的选路数据
                    setAccRouteSingleNodeInfo(
                        accStageRemoteAddrJson,
                        2,
                        accNetType,
                        _wifiAccSelectData!!,
                        _isAccDualMode
                    )
                } else {
                    XlogManager.instance.error(
                        TAG,
                        "sendAccStageAccRouteInfo2LC fail, TYPE_MOBILE, isAccDualMode: $_isAccDualMode"
                    )
                    return
                }
            }
        }
        XlogManager.instance.warn(
            TAG, """
            sendAccStageRemoteAddr:
            json:$accStageRemoteAddrJson
        """.trimIndent()
        )
        // Reached only when a branch above filled the JSON; the fallback branches return before
        // this.
        IpcChannels.vpnTransceiver.sendMessage(
            IpcChannels.localConnectorMsgPath,
            "acc_stage_remote_addr",
            accStageRemoteAddrJson
        )
    }

    /**
     * 设置双VPN的节点信息
     */
    private fun setDualNodeInfo(
        json: JSONObject,
        mainAccNetType: Int,
        wifiAccConfig: AccelerateConfigData,
        cellularAccConfig: AccelerateConfigData
    ) {
        // Each network's server address comes from pingNode.nickname and age. The VPN address
        // comes from the main network's pingNode.signature and type; a mainAccNetType other than 0
        // or 1 leaves it empty with port 0.
        var wifiServerIp = wifiAccConfig.accPingNode.pingNode.nickname
        var wifiServerPort = wifiAccConfig.accPingNode.pingNode.age
        var cellServerIp = cellularAccConfig.accPingNode.pingNode.nickname
        var cellServerPort = cellularAccConfig.accPingNode.pingNode.age
        // Always 0 here, while the single-node path passes null.
        val outDirectAll: Int? = 0
        var vpnServerIp = ""
        var vpnServerPort = 0
        if (mainAccNetType == 0) {
            vpnServerIp = cellularAccConfig.accPingNode.pingNode.signature
            vpnServerPort = cellularAccConfig.accPingNode.pingNode.type
        } else if (mainAccNetType == 1) {
            vpnServerIp = wifiAccConfig.accPingNode.pingNode.signature
            vpnServerPort = wifiAccConfig.accPingNode.pingNode.type
        }

        // 外服节点的Ip和Port要替换
        if (mGameType == 0) {
            // For game type 0, both networks use the main network's server address; the one call
            // site passes 1, so cellular takes WiFi's address.
            LogUtils2.instance.info(TAG, "外服, 节点ip和port替换, mainAccNetType:$mainAccNetType")
            if (mainAccNetType == 0) {
                wifiServerIp = cellServerIp
                wifiServerPort = cellServerPort
            } else if (mainAccNetType == 1) {
                cellServerIp = wifiServerIp
                cellServerPort = wifiServerPort
            }
        }

        // 这里决定双开的QOS的组合方式
        var accState = "none"
        // accState ends as none, wifi, mobile or dual, depending on which sides are fake and have
        // a fakeNode. Each such side's server IP is replaced by the VPN IP.
        if (wifiAccConfig.isFakeAcc && wifiAccConfig.accPingNode.fakeNode != null) {
            LogUtils2.instance.info(TAG, "double select wifi is fake and change to vpn server")
            accState = "wifi"
            wifiServerIp = vpnServerIp
        }
        if (cellularAccConfig.isFakeAcc && cellularAccConfig.accPingNode.fakeNode != null) {
            accState = when (accState) {
                "wifi" -> "dual"   // wifi和4g都为假加速
                else -> "mobile" // 只有4g为假加速
            }
            LogUtils2.instance.info(TAG, "double select cellular is fake and change to vpn server")
            cellServerIp = vpnServerIp
        }
        // Stored with cellServerIp after the fake swap but before the debug overrides, and tagged
        // dual.
        AccRouteUtils.instance.saveLastAccParams(cellServerIp, mGamePort, "dual", accState)

        // 自定义服务器ip和端口，用于调试
        val debugServerIp = NetConfigUtils.instance.getDefaultHostIp()
        val debugServerPort = NetConfigUtils.instance.getDefaultHostPort()
        val debugVpnServerIp = NetConfigUtils.instance.getDefaultHostTag()
        val debugVpnServerPort = NetConfigUtils.instance.getDefaultHostTagPort()
        var serverIp = wifiServerIp
        // A non-empty debug host replaces both networks' server IP, and a debug port replaces both
        // ports; the VPN host and port are overridden separately. Ports go through toInt, which
        // throws on non-numeric text.
        if (debugServerIp.isNotEmpty()) {
            LogUtils2.instance.info(TAG, "debugServerIp is $debugServerIp")
            serverIp = debugServerIp
            cellServerIp = debugServerIp
        }
        var serverPort = wifiServerPort
        if (debugServerPort.isNotEmpty()) {
            serverPort = debugServerPort.toInt()
            cellServerPort = serverPort
            LogUtils2.instance.info(TAG, "debugServerPort is $debugServerPort")
        }
        var vpnServerIpNew = vpnServerIp
        if (debugVpnServerIp.isNotEmpty()) {
            LogUtils2.instance.info(TAG, "debugVpnIp is $debugVpnServerIp")
            vpnServerIpNew = debugVpnServerIp
        }
        var vpnServerPortNew = vpnServerPort
        if (debugVpnServerPort.isNotEmpty()) {
            vpnServerPortNew = debugVpnServerPort.toInt()
            LogUtils2.instance.info(TAG, "debugVpnPort is $debugVpnServerPort")
        }

        // 更新进行ping逻辑ip+port的缓存参数
        AccRouteUtils.instance.updatePingSelect(
            wifiAccConfig, serverIp, serverPort, vpnServerIpNew, vpnServerPortNew
        )
        // 填充ping逻辑ip+port的预连接数据
        AccRouteUtils.instance.fillVpnAccNodes(
            json, 1, outDirectAll, serverIp, serverPort, vpnServerIpNew,
            vpnServerPortNew, wifiAccConfig.accPingNode.otherPingNodes, mGamePort
        )

        // 更新进行ping逻辑ip+port的缓存参数
        AccRouteUtils.instance.updatePingSelect(
            cellularAccConfig, cellServerIp, cellServerPort, vpnServerIpNew, vpnServerPortNew
        )
        // 填充ping逻辑ip+port的预连接数据
        AccRouteUtils.instance.fillVpnAccNodes(
            json, 0, outDirectAll, cellServerIp, cellServerPort,
            vpnServerIpNew, vpnServerPortNew, cellularAccConfig.accPingNode.otherPingNodes, mGamePort
        )
    }

    /**
     * 设置需要过滤转发的端口
     */
    private fun setPortRestrictRules(json: JSONObject) {
        // Writes the ports from getSwitchOnlineTunPortList, converted with toInt, unless the
        // allow-all switch is on; in that case the array stays empty.
        XlogManager.instance.info(TAG, "setPortRestrictRules start")
        val portArray = JSONArray()
        if (NetConfigUtils.instance.isFrAllPorts()) {
            XlogManager.instance.info(TAG, "setPortRestrictRules: allow all ports switch on")
        } else {
            for (port in AccInterfaceImpl.getInstance().getSwitchOnlineTunPortList()) {
                portArray.put(port.toInt())
            }
        }
        json.put("filter_rule_ports", portArray)
    }

    /**
     * 设置单vpn的节点信息
     */
    private fun setAccRouteSingleNodeInfo(
        json: JSONObject, //要填充的json数据包
        pullProStage: Int,  //启动加速和战中加速区分
        accNetType: Int, //wifi还是4g
        accConfig: AccelerateConfigData,
        isAccDualMode: Boolean //是否双开
    ) {
        // Only stage 1 (start) and stage 2 (in-game) are valid; for any other value the JSON is
        // left untouched.
        if (pullProStage != 1 && pullProStage != 2) {
            XlogManager.instance.error(TAG, "setAccRouteSingleNodeInfo error, pullProStage: $pullProStage")
            return
        }

        // Defaults come from the ping node: the VPN address from signature and type, the server
        // address from nickname and age.
        var vpnServerIp = accConfig.accPingNode.pingNode.signature
        var vpnServerPort = accConfig.accPingNode.pingNode.type
        var serverIp = accConfig.accPingNode.pingNode.nickname
        var serverPort = accConfig.accPingNode.pingNode.age

        // 准备单开逻辑的qos_laddress码流字段
        val qosServerIp: String
        val netTag: String
        var accState = "mobile"

        // Given the check above, this is true only for stage 2 in dual mode. Stage 1 and stage 2
        // in single mode take the else branch.
        if (pullProStage != 1 && (pullProStage != 2 || isAccDualMode)) {
            // 战中双开，取上次记录的加速地址
            vpnServerIp = MultiProcessConfig.instance.getString(
                "last_vpn_host",
                vpnServerIp
            )
            vpnServerPort = MultiProcessConfig.instance.getInt(
                "last_vpn_port",
                vpnServerPort
            )

            // Game type 0 also reuses the server address saved by stage 1; other types keep the
            // ping node's address.
            if (mGameType == 0) {
                serverIp = MultiProcessConfig.instance.getString(
                    "last_remote_host",
                    serverIp
                )
                serverPort = MultiProcessConfig.instance.getInt(
                    "last_remote_port",
                    serverPort
                )
            }
            if (accConfig.isFakeAcc && accConfig.accPingNode.fakeNode != null) {
                serverIp = vpnServerIp
            }

            // In this branch only cellular gets a QoS IP, taken after the fake swap.
            qosServerIp = if (accNetType == 0) serverIp else ""
            // A saved fake state of none becomes mobile or wifi if this block is fake, and stays
            // none otherwise. Any other saved value, including an empty one, becomes dual.
            accState = MultiProcessConfig.instance.getString("last_acc_fake_state", "")
            if (accState == "none") {
                if (accConfig.isFakeAcc) {
                    accState = if (accNetType == 0) "mobile" else "wifi"
                }
            } else {
                accState = "dual"
            }
            netTag = "dual"
        } else {
            // Cellular gets the server IP as its QoS IP unless it is fake with a fakeNode; WiFi
            // always gets an empty one.
            if (accNetType == 0) {
                if (accConfig.isFakeAcc && accConfig.accPingNode.fakeNode != null) {
                    qosServerIp = ""
                    LogUtils2.instance.info(
                        TAG, "single select cellular is fake set Qos ip empty"
                    )
                } else {
                    qosServerIp = serverIp
                }
            } else {
                qosServerIp = ""
            }
            netTag = if (accNetType == 0) "mobile" else "wifi"
            // Not fake gives none, fake WiFi gives wifi, and fake cellular keeps the default
            // mobile. Unlike the QoS choice, this does not look at fakeNode.
            if (accConfig.isFakeAcc) {
                if (accNetType != 0) {
                    accState = "wifi"
                }
            } else {
                accState = "none"
            }

            // 战中单开，同样取上次记录的加速地址
            if (pullProStage == 2) {
                // Stage 2 in single mode reuses the stage-1 VPN address, and for game type 0 the
                // server address too. When nothing was saved, the ping node's values are used.
                vpnServerIp = MultiProcessConfig.instance.getString(
                    "last_vpn_host",
                    vpnServerIp
                )
                vpnServerPort = MultiProcessConfig.instance.getInt(
                    "last_vpn_port",
                    vpnServerPort
                )

                if (mGameType == 0) {
                    serverIp = MultiProcessConfig.instance.getString(
                        "last_remote_host",
                        serverIp
                    )
                    serverPort = MultiProcessConfig.instance.getInt(
                        "last_remote_port",
                        serverPort
                    )
                }
            }
        }

        // Stage 1 saves the addresses before any debug override; these are the values stage 2
        // reads back above.
        if (pullProStage == 1) {
            MultiProcessConfig.instance.setString("last_remote_host", serverIp)
            MultiProcessConfig.instance.setInt("last_remote_port", serverPort)
            MultiProcessConfig.instance.setString("last_vpn_host", vpnServerIp)
            MultiProcessConfig.instance.setInt("last_vpn_port", vpnServerPort)
        }

        // Saved before the debug overrides are applied.
        AccRouteUtils.instance.saveLastAccParams(qosServerIp, mGamePort, netTag, accState)
        // 自定义服务器ip和端口，用于调试
        val debugServerIp = NetConfigUtils.instance.getDefaultHostIp()
        val debugServerPort = NetConfigUtils.instance.getDefaultHostPort()
        val debugVpnServerIp = NetConfigUtils.instance.getDefaultHostTag()
        val debugVpnServerPort = NetConfigUtils.instance.getDefaultHostTagPort()
        var serverIpNew = serverIp
        // Non-empty debug values replace the address only for what this call writes and caches.
        // Ports are parsed with toInt, which throws on non-numeric text.
        if (debugServerIp.isNotEmpty()) {
            LogUtils2.instance.info(
                TAG, "accNetType:$accNetType, debugServerIp:$debugServerIp"
            )
            serverIpNew = debugServerIp
        }
        var serverPortNew = serverPort
        if (debugServerPort.isNotEmpty()) {
            serverPortNew = debugServerPort.toInt()
            LogUtils2.instance.info(
                TAG, "accNetType:$accNetType, debugServerPort:$debugServerPort"
            )
        }
        var vpnServerIpNew = vpnServerIp
        if (debugVpnServerIp.isNotEmpty()) {
            LogUtils2.instance.info(
                TAG, "accNetType:$accNetType, debugVpnIp:$debugVpnServerIp"
            )
            vpnServerIpNew = debugVpnServerIp
        }
        var vpnServerPortNew = vpnServerPort
        if (debugVpnServerPort.isNotEmpty()) {
            vpnServerPortNew = debugVpnServerPort.toInt()
            LogUtils2.instance.info(
                TAG, "accNetType:$accNetType, debugVpnPort:$debugVpnServerPort"
            )
        }

        // 更新进行ping逻辑ip+port的缓存参数
        AccRouteUtils.instance.updatePingSelect(
            accConfig, serverIpNew, serverPortNew, vpnServerIpNew, vpnServerPortNew
        )
        // directall is written only in stage 1: 1 for a fake route, 0 otherwise.
        if (pullProStage == 1) {
            json.put("directall", if (accConfig.isFakeAcc) 1 else 0)
        }
        // 填充ping逻辑ip+port的预连接数据
        AccRouteUtils.instance.fillVpnAccNodes(
            json,
            accNetType,
            null,
            serverIpNew,
            serverPortNew,
            vpnServerIpNew,
            vpnServerPortNew,
            accConfig.accPingNode.otherPingNodes,
            mGamePort
        )
    }
}
