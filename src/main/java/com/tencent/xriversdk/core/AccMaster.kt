/*
 * Runs one acceleration session for a game. It loads the game's record, starts and binds the inner
 * VPN service, brings up the native local connector, waits for a virtual IP, builds the tunnel,
 * and later tears all of it down. Control normally goes startAcc (bind the service), then prepare
 * (load game data, parse extra info, init the local connector, start the virtual-IP timeout), then
 * onLocalconnectorReady (push config, start route selection), then onFetchedVirtualIp
 * (vpnEstablish, report the fd, start the elapsed-time timer), and finally clearFd or stopAcc.
 * Progress arrives as EventBus events, and results leave as broadcast messages whose JSON payload
 * carries GAMEID. Fields such as gameData, gameExtraInfo, vpnService, virtualIp and the three
 * timers are touched from the main thread, background EventBus threads and timer threads, but only
 * startAcc, prepare, clearFd and stopAcc lock the instance.
 */
package com.tencent.xriversdk.core

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.net.VpnService
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import com.tencent.xriversdk.IXRiverAccVpnCallback as IXRiverAccCallback
import com.tencent.xriversdk.IXRiverAccVpnService as IXRiverAccService
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.accinterface.model.AccFailReason
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo
import com.tencent.xriversdk.accinterface.model.IXRiverVpnService
import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.accinterface.model.toGamesData
import com.tencent.xriversdk.core.power.ScreenStateMonitor
import com.tencent.xriversdk.core.power.XiaomiPowerOptConfig
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.nativehelper.NativeHelper as VpnNativeHelper
import com.tencent.xriversdk.core.network.ping.PingHandlerManager as PingManager
import com.tencent.xriversdk.core.service.ServiceBrokenReport
import com.tencent.xriversdk.core.service.XRiverInnerVpnService
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.events.AccResultType as AccConfigResult
import com.tencent.xriversdk.events.AccCheckSignEvent
import com.tencent.xriversdk.events.AccSelectEvent
import com.tencent.xriversdk.events.AccSelectStateEvent as AccSelectReportEvent
import com.tencent.xriversdk.events.MsgReportBindErrorEvent as BindErrorEvent
import com.tencent.xriversdk.events.CheckSdkParamEvent as CheckSDKParamEvent
import com.tencent.xriversdk.events.DirectPingResultEvent
import com.tencent.xriversdk.events.ReportHandlesCountEvent as HandlesCntEvent
import com.tencent.xriversdk.events.JsonExceptionEvent
import com.tencent.xriversdk.events.ReportErrorEvent as LCErrorMsgEvent
import com.tencent.xriversdk.events.GameNodeConfig as LastAccInfoEvent
import com.tencent.xriversdk.events.MsgTransLocalConnectorReadyEvent
import com.tencent.xriversdk.events.NetworkMonitorEvent
import com.tencent.xriversdk.events.PrepareDelayEvent
import com.tencent.xriversdk.events.AccRebindNotifyInfoEvent as ServiceNotificationEvent
import com.tencent.xriversdk.events.MsgAccTunDataComingEvent as TunDataEvent
import com.tencent.xriversdk.events.FetchVirtualIpEvent as VirtualIpEvent
import com.tencent.xriversdk.model.AccUpdateData as AccNetData
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import com.tencent.xriversdk.ipc.EventBroadcaster
import com.tencent.xriversdk.report.AccReportHelper as AccReportManager
import com.tencent.xriversdk.core.AccDataRecorder as AccStateRecorder
import com.tencent.xriversdk.core.ConfigInfoManager as AccConfigManager
import com.tencent.xriversdk.core.SignCheckInfo as SignCheckResult
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.accroute.impl.AccConfigFacade as AccSelectManager
import com.tencent.xriversdk.utils.ActionReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceEnvUtils as DeviceUtils
import com.tencent.xriversdk.utils.SpeedMonitorUtils as DownloadSpeedMonitor
import com.tencent.xriversdk.core.DownloadSpeedReporter
import com.tencent.xriversdk.utils.HashType
import com.tencent.xriversdk.utils.ExtraInfoUtil as JsonUtils
import com.tencent.xriversdk.utils.LogUtils
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.DeviceInfo2 as NetworkUtils
import com.tencent.xriversdk.utils.ProcessUtils
import com.tencent.xriversdk.utils.ReportAction
import com.tencent.xriversdk.utils.SecurityUtils
import com.tencent.xriversdk.core.SelfSizeReporter
import com.tencent.xriversdk.utils.SpeedLimitUtils
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels as MsgTransUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.attempt
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

public class AccMaster : KoinComponent {
  /**
   * Set only by init. Being lateinit, any method that reaches it before init throws.
   */
  private lateinit var _app: Application
  /**
   * Parsed from gameData.extraInfo by buildGameExtraInfo. It stays null when extraInfo is empty
   * and no forced tunnel flag applies, or when parsing fails. Every getter below falls back to a
   * default (0, false, empty string or empty list) while it is null.
   */
  private var gameExtraInfo: JSONObject? = null
  /**
   * Assigned in startAcc only after the emulator check passes. onServiceConnected tests
   * isInitialized, so a service connection without a prior startAcc skips the foreground call.
   */
  private lateinit var _accNotifyInfo: AccNotificationInfo
  /**
   * Tunnel descriptor stored by setSelectMode after a positive vpnEstablish result. 0 means no
   * tunnel. clearFd closes it and then resets it to 0, and reportVpnFd sends whatever value it
   * holds at that moment.
   */
  @Volatile
  private var vpnFd: Int = 0
  /**
   * Binder proxy obtained in onServiceConnected. stopAcc and onBindingDied set it back to null,
   * and stopAcc treats null plus not bound as nothing to stop.
   */
  private var accService: IXRiverAccService? = null
  /**
   * Accepted by setVpnService only while the VPN process is found running, and cleared by clearFd.
   * Both onFetchedVirtualIp and vpnEstablish give up while it is null.
   */
  private var vpnService: IXRiverVpnService? = null
  /**
   * Wall-clock milliseconds at which the tunnel came up. 0 means not running: ServiceTimerTask
   * publishes only while it is above 0, and reportAccDuration reports only when it is non-zero and
   * then resets it.
   */
  private var accStartTime: Long = 0L
  private var serviceTimer: Timer? = null
  /**
   * Result of the last start or rebind of the inner service. stopAcc clears it only on a clean
   * stop.
   */
  private var isBounded: Boolean = false
  private var vpnIpTimer: Timer? = null
  private var checkSdkParam: CheckSDKParamEvent? = null
  /**
   * Number of one-second ticks counted by VirtualIpTimeoutTask. stopVpnIpTimer resets it, so each
   * new wait starts from zero.
   */
  private var timeoutCount: Long = 0L
  /**
   * Set to true at the end of a successful prepare. onLocalconnectorReady ignores connector-ready
   * events until it is true.
   */
  private var isReady: Boolean = false
  private var listenPort: Int = 0
  /**
   * True between the start-success and stop notifications. onNetworkMonitorEvent drops
   * measurements while it is false.
   */
  private var accRunning: Boolean = false
  /**
   * Counts the delayed database retries made by prepare. It is reset to 0 once a load succeeds or
   * the retry limit is reached.
   */
  private var retryCount: Int = 0
  private var powerStateTimer: Timer? = null
  private var stateReporter: AccStateRecorder? = null
  /**
   * Time of the last accepted virtual IP. reportVirtualIpChange measures TIME_DIFF from it.
   */
  private var virtualIpTime: Long = 0L
  /**
   * Main-thread handler, created only on first use.
   */
  private val handlerLazy: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
  private val accManagerLazy: Lazy<AccSelectManager> = inject<AccSelectManager>()
  private val gamesDaoLazy: Lazy<GamesDataDao> = inject<GamesDataDao>()
  private val nativeHelperLazy: Lazy<VpnNativeHelper> = inject<VpnNativeHelper>()
  /**
   * Resolved eagerly through Koin when the object is built, together with networkManager and
   * userInfoMgr, so Koin must be started before an AccMaster is constructed.
   */
  private val java2CppHandler: Java2CppHandler = get()
  private val networkManager: PingManager = get()
  /**
   * The current game. An empty gameID means no session: clearFd returns early in that case, and
   * onLocalconnectorReady reloads the game from currentGameId.
   */
  private var gameData: GamesData = GamesData()
  /**
   * Game id of the last successful prepare. It survives clearFd blanking gameData.gameID, so
   * onLocalconnectorReady can reload the record.
   */
  private var currentGameId: String = ""
  /**
   * Registered on the application context in prepare and unregistered in clearFd, so the two calls
   * must stay paired.
   */
  private val routeHelper: ScreenStateMonitor = ScreenStateMonitor()
  private val serviceConnection: AccServiceConnection = AccServiceConnection()
  private val vpnCallback: VpnServiceCallback = VpnServiceCallback()
  /**
   * Empty until the first virtual IP is accepted. onFetchedVirtualIp uses empty versus non-empty
   * to choose between a first establish and a change of IP. onLocalconnectorReady and clearFd
   * reset it.
   */
  private var virtualIp: String = ""
  /**
   * Looked up before the database by getGameInfo. setSupportGames replaces the reference.
   */
  private var supportGames: List<SupportGameData> = ArrayList<SupportGameData>()
  /**
   * Number of one-second ticks to wait for a virtual IP, 60 unless the switch config says
   * otherwise.
   */
  private val maxTimeoutCount: Long =
      UniversalConfig.getLong(UniversalConfig.SwitchKey.MaxLocalConnectorTimeOutCount, 60L)
  /**
   * Extra process name that isVpnServiceRunning accepts alongside the "<package>:vpn" default.
   */
  private var vpnProcessName: String = ""
  private val userInfoMgr: UserInfoMgr = get()
  /**
   * Last state seen in onAccSelectEvent, reset to UNKNOWN when selection starts. notifyAccTimeout
   * reads it to tell a local-connector timeout from a later one.
   */
  private var accState: AccSelectEvent.AccSelectTypes.AccSelectState = AccSelectEvent.AccSelectTypes.AccSelectState.UNKNOWN
  /**
   * Holds the per-package signature check results. Its getSignMap feeds startSelect and the
   * package list in vpnEstablish, and every fail or stop notification stops it.
   */
  private val accSession: SignCheckManager = SignCheckManager()
  /**
   * Filled asynchronously by prepare, so getSdkSignature returns an empty string until that
   * background task finishes.
   */
  private var sdkSignature: String = ""

  private fun accManager(): AccSelectManager = accManagerLazy.value

  private fun getNativeHelper(): VpnNativeHelper = nativeHelperLazy.value

  private fun getGamesDao(): GamesDataDao = gamesDaoLazy.value

  public fun getHandler(): Handler = handlerLazy.value

  public fun setReady(ready: Boolean) {
    this.isReady = ready
  }

  /**
   * Must run before any other method, since it sets _app. The parameters are passed on as
   * businessId, checkCode, tickCount plus the MD5 signing digest. prepare posts the resulting
   * CheckSDKParamEvent, so that event is null until init has run.
   */
  public fun init(
    app: Application,
    businessId: String,
    tickCount: String,
    checkCode: String
  ) {
    this._app = app
    LogUtils.info("XRiverAccMaster","init start")
    // EventBus rejects a second registration of the same subscriber, so the guard makes repeated
    // init calls harmless.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    LogUtils.info("XRiverAccMaster","init startVpnMsgTrans")
    // The message transceiver is started only when running inside the VPN service process, and
    // release stops it under the same test.
    if (ProcessUtils.isInVpnServiceProcess()) {
      getNativeHelper().startVpnMsgTransceiver()
    }
    LogUtils.debug("XRiverAccMaster","CheckSDKParamEvent start getdata")
    checkSdkParam = CheckSDKParamEvent(businessId, checkCode, tickCount, SecurityUtils.getInstance().getSignDigest(HashType.TYPE_MD5))
    LogUtils.info("ProcessUtils","collectInfo start")
    collectInfo()
    LogUtils.debug("XRiverAccMaster","CheckSDKParamEvent start end $checkSdkParam")
  }

  /**
   * Undoes init: unregisters from EventBus, stops the transceiver in the VPN process, and stops
   * pinging. It does not stop a running session; that is left to clearFd or stopAcc.
   */
  public fun release() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    if (ProcessUtils.isInVpnServiceProcess()) {
      getNativeHelper().stopVpnMsgTransceiver()
    }
    networkManager.stopPing()
  }

  /**
   * An empty accGameId skips all the work except the log line. Because the lambda passed to
   * synchronized is inline, the return after an emulator rejection leaves startAcc entirely, so
   * the self-size report below runs only when that check did not reject.
   */
  public fun startAcc(accGameId: String, accNotifyInfo: AccNotificationInfo) {
    synchronized(this) {
      if (accGameId.length > 0) {
        gameData = getGameInfo(accGameId)
        // When neither the support list nor the database has the id, gameData becomes an empty
        // GamesData, and the service is still started with its empty id and type.
        if (gameData.gameID.length == 0) {
          LogUtils.debug("XRiverAccMaster","startAcc cache empty")
          val dbGame: GamesData? = getGamesDao().loadOneGameByGameId(accGameId)
          gameData = dbGame ?: GamesData()
        }
        val id: String = gameData.gameID
        val ext: String = gameData.extraInfo
        val ctx: Context = _app.applicationContext
        if (AppUtils.checkEmulator(id, ext, ctx)) {
          ActionReporter.report(ReportAction.ACTION_NO_ALLOW_EMULATOR, gameData.gameID, Build.VERSION.SDK_INT.toString(), gameData.extraInfo)
          notifyAccFail(AccFailReason.CONFIG_EMULATOR_DISABLED)
          return
        }
        _accNotifyInfo = accNotifyInfo
        // The service start result decides whether stopAcc later has anything to undo. A false
        // result is reported as START_SERVICE_FAIL.
        isBounded = XRiverInnerVpnService.startXRiverAccVpnService(_app as Context, serviceConnection, gameData.gameID, gameData.type, gameData.extraPackages)
        if (!isBounded) {
          notifyAccFail(AccFailReason.START_SERVICE_FAIL)
        }
      }
      LogUtils.debug("XRiverAccMaster","startAcc gameinfo:" + gameData + " accNotifyInfo:" + accNotifyInfo + " isBounded:" + isBounded)
    }
    doAsync {
      SelfSizeReporter.getInstance().reportSelfSize(this)
    }
  }

  /**
   * Rebuilds gameExtraInfo from gameData.extraInfo, applies forced tunnel types, and publishes the
   * switch-online settings to the shared multi-process config. Any exception, including malformed
   * JSON, is logged. Because the field is set to null first, a parse failure leaves it null.
   */
  private fun buildGameExtraInfo() {
    attempt {
      LogUtils.verbose("XRiverAccMaster","buildGameExtraInfo ")
      gameExtraInfo = null
      if (gameData.extraInfo.length > 0) {
        gameExtraInfo = JSONObject(gameData.extraInfo)
      }
      if (NetConfigUtils.isForceTunDefTun()) {
        LogUtils.debug("XRiverAccMaster","buildGameExtraInfo 强制默认线路 gameinfo:" + gameData + " ")
        if(gameExtraInfo==null){
          gameExtraInfo = JSONObject()
        }
        gameExtraInfo!!.put("tun_type", "0")
      }

      // This check comes after the default one, so when both force switches are on, tun_type ends
      // up as "1". Example: extraInfo {"tun_type":"0"} with both switches on becomes
      // {"tun_type":"1"}.
      if (NetConfigUtils.isForceTunDynTun()) {
        LogUtils.debug("XRiverAccMaster","buildGameExtraInfo 强制动态线路 gameinfo:" + gameData + " ")
        if(gameExtraInfo==null){
          gameExtraInfo = JSONObject()
        }
        gameExtraInfo!!.put("tun_type", "1")
      }

      // Stored in the shared config so the VPN process sees the same switch-online decision.
      var isSupport = isSupportSwitchOnline()
      MultiProcessConfig.setBoolean("config_is_support_switch_online", isSupport)

      LogUtils.debug("XRiverAccMaster", "buildGameExtraInfo isSwitchOnlineAcc: $isSupport")

      if (AppUtils.isSwitchOnlineSupported()) {
        buildSwitchConfigInfo()
      } else {
        LogUtils.debug("XRiverAccMaster","buildGameExtraInfo ")
      }
    }.error?.let { error ->
      LogUtils.error("XRiverAccMaster", error.message, error)
    }
  }

  /**
   * Writes the switch listen port and local proxy IP to the shared config. getSwitchListenPort and
   * getSwitchProxyIp read them back. A non-integer switch_listen_port makes getInt throw, and the
   * caller's attempt catches it.
   */
  private fun buildSwitchConfigInfo() {
    val info = gameExtraInfo
    // Without extra info only the port default is written, and any previously stored proxy IP
    // stays as it was.
    if (info == null) {
      LogUtils.warn(
          "XRiverAccMaster",
          "buildSwitchConfigInfo2Sp gameExtraInfo is null, ignored"
      )
      MultiProcessConfig.setInt("config_switch_listen_port", 58601)
      return
    }

    var port = 58601
    if (info.has("switch_listen_port")) {
      port = info.getInt("switch_listen_port")
    }
    MultiProcessConfig.setInt("config_switch_listen_port", port)
    LogUtils.debug(
        "XRiverAccMaster",
        "buildSwitchConfigInfo2Sp has port key: ${info.has(
            "switch_listen_port"
        )}, value: $port"
    )

    // Order of choice: the extra-info value, then the xriver.switch.proxy.ip system property, then
    // the literal default.
    val ip = if (info.has("switch_local_proxy_ip")) {
      info.getString("switch_local_proxy_ip")
    } else {
      System.getProperty("xriver.switch.proxy.ip", "10.10.10.10")
    }
    MultiProcessConfig.setString("config_switch_local_proxy_ip", ip)
  }


  /**
   * Takes the first support-list entry with a matching gameId, otherwise the database row,
   * otherwise an empty GamesData. Exceptions are logged, and whatever was found so far is
   * returned.
   */
  public fun getGameInfo(accGameId: String): GamesData {
    var gameInfo: GamesData = GamesData()
    attempt {
      for (game: SupportGameData in supportGames) {
        if (game.gameId == accGameId) {
          gameInfo = game.toGamesData()
          break
        }
      }
      if (gameInfo.gameID.length == 0) {
        LogUtils.debug("XRiverAccMaster","getGameInfo cache empty")
        val dbGame: GamesData? = getGamesDao().loadOneGameByGameId(accGameId)
        gameInfo = dbGame ?: GamesData()
      }
    }.error?.let { e ->
      LogUtils.error("XRiverAccMaster","getGameInfo Exception, ${e.message}", e)
    }
    LogUtils.debug("XRiverAccMaster","getGameInfo:$gameInfo")
    return gameInfo
  }

  /**
   * org.json's getInt also accepts numeric strings, so the "0" or "1" written by
   * buildGameExtraInfo reads back as 0 or 1. A missing key or null extra info gives 0.
   */
  private fun getTunType(): Int {
    if (gameExtraInfo !=null  && gameExtraInfo!!.has("tun_type")) {
      return gameExtraInfo!!.getInt("tun_type")
    }
    return 0
  }

  /**
   * Same lookup pattern as getTunType for the dl_sep key, defaulting to 0. The value is passed to
   * startSelect.
   */
  private fun getDlSep(): Int {
    if (gameExtraInfo != null  && gameExtraInfo!!.has("dl_sep")) {
      return gameExtraInfo!!.getInt("dl_sep")
    }
    return 0
  }

  /**
   * Rebinds only when the VPN process is still alive, for example after the host process restarts,
   * so a dead service is not started again by accident.
   */
  public fun checkAndRebindService() {
    LogUtils.debug("XRiverAccMaster","checkAndRebindService")
    if (isVpnServiceRunning()) {
      rebindService()
      XlogManager.debug("XRiverAccMaster", "reBindService")
    }
  }

  /**
   * Empty string when the key is missing. The value goes straight to startSelect.
   */
  private fun getBackupDnsServer(): String {
    var backupDnsServer = ""
    if (gameExtraInfo != null  && gameExtraInfo!!.has("backup_dns_server")) {
      backupDnsServer = gameExtraInfo!!.getString("backup_dns_server")
    }
    LogUtils.debug("XRiverAccMaster","backup_dns_server:$backupDnsServer")
    return backupDnsServer
  }

  /**
   * The process name is stored before the check so that a custom name counts. If no matching
   * process is running, the service reference is dropped and the old one is kept.
   */
  public fun setVpnService(vpnService: IXRiverVpnService, vpnProcessName: String = "") {
    this.vpnProcessName = vpnProcessName
    if (isVpnServiceRunning()) {
      this.vpnService = vpnService
    }
  }

  /**
   * Returns the stored service only when the VPN process is running and the object really is a
   * VpnService subclass. The return inside attempt leaves the function, because attempt is inline.
   * Every other path, errors included, ends in null.
   */
  public fun getVpnService(): VpnService? {
    attempt {
      var vpnService: VpnService? = null
      if (isVpnServiceRunning()) {
        LogUtils.debug("XRiverAccMaster","getVpnService VpnServiceRunning")
        if (this.vpnService is VpnService) {
          LogUtils.debug("XRiverAccMaster","getVpnService change VpnService")
          vpnService = this.vpnService as VpnService
        } else {
          LogUtils.debug("XRiverAccMaster","getVpnService change fail VpnService")
        }
      } else {
        LogUtils.debug("XRiverAccMaster","getVpnService not VpnServiceRunning")
      }
      return vpnService
    }.error?.let { e ->
      LogUtils.info("XRiverAccMaster","getVpnService error: $e")
    }
    LogUtils.debug("XRiverAccMaster","getVpnService end null")
    return null
  }

  /**
   * Returns null when the game is not in the database or has no packages. Otherwise it returns the
   * comma-split list, followed by the app name of each special package. Example: "a,b" where only
   * b is special gives [a, b, name-of-b]. An empty packages string gives [""].
   */
  public fun getAllowedPackages(gameId: String): List<String>? {
    val game: GamesData? = getGamesDao().loadOneGameByGameId(gameId)
    val packages: String? = game?.packages
    if (packages != null) {
      val allowedPackages: MutableList<String> = ArrayList<String>()
      val listed: List<String> = packages.split(",")
      allowedPackages.addAll(listed)
      attempt {
        val packageInfos: List<PackageInfo> = AppUtils.getPackageInfos(XRiverAccAdapter.instance.app as Context)
        // iterate the split list so that added names do not disturb the iteration
        for (packageName: String in listed) {
          if (AppUtils.isSpecialPkg(packageName)) {
            val name: String = AppUtils.getAppName(packageInfos, packageName)
            if (name.length > 0) {
              allowedPackages.add(name)
            }
          }
        }
      }.error?.let { exception ->
        LogUtils.error("XRiverAccMaster", "prepareAllowedPkg package error: $exception", exception)
      }
      return allowedPackages
    }
    return null
  }

  /**
   * Main setup step, normally triggered after startAcc. It reloads gameData when it is empty or
   * belongs to another game. On success it resolves the registered package, parses extra info,
   * restarts the native local connector and starts the virtual-IP timeout. Holding the lock keeps
   * it from running alongside startAcc, clearFd or stopAcc.
   */
  public fun prepare(gameId: String) {
    synchronized(this) {
      LogUtils.debug("XRiverAccMaster","prepare:$gameId")
      doAsync {
        sdkSignature = SecurityUtils.getInstance().getSignDigest(HashType.TYPE_MD5, "com.tencent.xriver")
      }
      // Hands the parameters built in init to EventBus subscribers, and starts a config request,
      // before the game data is known.
      EventBus.getDefault().post(checkSdkParam)
      AccConfigManager.startReqConfigInfo()
      // give up after 20 delayed retries of the database read
      if (retryCount < 20) {
        if (gameData.gameID.length == 0 || gameData.gameID != gameId) {
          attempt {
            val dbGame: GamesData? = getGamesDao().loadOneGameByGameId(gameId)
            gameData = dbGame ?: GamesData()
          }.error?.let { e ->
            gameData = GamesData()
            XlogManager.error("XRiverAccMaster", "prepare, DAO: loadOneGame failed, retry after 100 ms, $e", e)
            // Handler() binds to the calling thread's looper, so prepare must run on a looper
            // thread. The retry arrives through onPrepareDelayEvent on the main thread, and since
            // retryCount only rises in the delayed callback, the twentieth failed read ends in
            // INFO_ERROR.
            Handler().postDelayed(
                {
                  XlogManager.warn("XRiverAccMaster", "prepare, post delay event, gameId: $gameId")
                  retryCount++
                  EventBus.getDefault().post(PrepareDelayEvent(gameId))
                }
                , 100L)
            return
          }
        }
        // The sign session starts with whatever gameData holds, even an empty record, before the
        // empty-id check below rejects it.
        accSession.startAccGame(gameData)
        retryCount = 0
        if (gameData.gameID.length == 0) {
          XlogManager.info("XRiverAccMaster", "can't load game data error to quit bindfd,reportAccFinishReason: REASON_GET_EMPTY_GAME_ID")
          notifyAccFail(AccFailReason.INFO_ERROR)
          AccReportManager.getInstance().reportAccFinish("REASON_GET_EMPTY_GAME_ID")
          return
        }
        reportAccFinish(gameData.packages)
        buildGameExtraInfo()
        val listedExtraPackages: List<String> = gameData.extraPackages.split(",")

        // check play store
        MultiProcessConfig.setBoolean("has_vending_extra", false)
        for (packageName: String in listedExtraPackages) {
          if (packageName == "com.android.vending") {
            XlogManager.warn("XRiverAccMaster", "has com.android.vending extra package!!")
            MultiProcessConfig.setBoolean("has_vending_extra", true)
          }
        }

        currentGameId = gameId
        ActionReporter.report(ReportAction.ACTION_ACC_PREPARE, currentGameId)
        AccReportManager.getInstance().start()
        routeHelper.register(_app.applicationContext)
        // A connector still running from an earlier session is stopped so initLocalConnector
        // starts clean.
        if (getNativeHelper().isLocalConnectorStarted()) {
          getNativeHelper().stopLocalConnector()
        }
        val rlt: Int = getNativeHelper().initLocalConnector()
        // A non-zero result becomes a FAIL event. onAccSelectEvent maps it to
        // INIT_LOCAL_CONNECTOR_FAIL, yet prepare still starts the timer and sets isReady.
        val type: AccSelectEvent.AccSelectTypes.AccSelectResult = if (rlt!=0 ) AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL else AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS
        EventBus.getDefault().post(AccSelectEvent(AccSelectEvent.AccSelectTypes.AccSelectState.LCINIT, type))
        // Starts the wait for a virtual IP. onFetchedVirtualIp or clearFd stops it, and otherwise
        // VirtualIpTimeoutTask reports a timeout.
        startVpnIpTimer()
        LogUtils.debug("XRiverAccMaster","bindFd end")
        isReady = true
      } else {
        XlogManager.warn("XRiverAccMaster", "prepare, retry read db after $retryCount times, notify failed, reportAccFinishReason: REASON_LOAD_GAME_FROM_DB_MAX_CNT")
        notifyAccFail(AccFailReason.INFO_ERROR)
        AccReportManager.getInstance().reportAccFinish("REASON_LOAD_GAME_FROM_DB_MAX_CNT")
        retryCount = 0
      }
    }
  }

  public fun setSelectMode(fd: Int) {
    this.vpnFd = fd
  }

  /**
   * Tears down a tunnel session. It does nothing while gameID is empty, so a second call is a
   * no-op. The recorder is finished before gameID is blanked because it is keyed by that id, and
   * closeVpn gets the old fd before vpnFd is zeroed.
   */
  public fun clearFd() {
    synchronized(this) {
      if (gameData.gameID.length == 0) {
        XlogManager.debug("XRiverAccMaster", "clearFd gameID empty")
        return
      }
      stateReporter?.finishRecord(gameData.gameID)
      virtualIp = ""
      vpnService = null
      gameData.gameID = ""
      XlogManager.debug("XRiverAccMaster", "clearFd $vpnFd")
      getNativeHelper().closeVpn(vpnFd)
      getNativeHelper().stopLocalConnector()
      // The elapsed-time timer stops before reportAccDuration reads and clears accStartTime, so no
      // tick runs against a zeroed start time.
      stopServiceTimer()
      notifyAccStop()
      reportAccDuration()
      AccReportManager.getInstance().release()
      XlogManager.flush()
      accManager().stopSelect()
      networkManager.stopPing()
      routeHelper.unregister(_app.applicationContext)
      stopVpnIpTimer()
      stopPowerStateTimer()
      vpnFd = 0
      DownloadSpeedMonitor.stopDownloadSpeedMonitor()
    }
  }

  /**
   * Stops the bound inner service. It does nothing when the master was never bound and holds no
   * service proxy. On an exception, isBounded and accService keep their values and only the stop
   * notification is sent.
   */
  public fun stopAcc(userCancel: Boolean = false) {
    synchronized(this) {
      if (!isBounded && accService == null) {
        XlogManager.debug("XRiverAccMaster", "master is not bound, return _isBounded=$isBounded")
        return
      }
      attempt {
        // A user cancel is told to the service before its VPN environment is cleaned, so the
        // service can tell the two kinds of stop apart.
        if (userCancel) {
          this.accService?.userCancelAcc()
        }
        this.accService?.cleanVpnEnv()
        this.accService?.stopForeground()
        // The callback is unregistered before the service is stopped, so the service no longer
        // calls unbindFromSystem, which would call stopAcc again.
        this.accService?.unregisterCallback(vpnCallback)
        XRiverInnerVpnService.stopXRiverAccVpnService(_app as Context, serviceConnection)
        XlogManager.debug("XRiverAccMaster", "stopAcc _accService=-$accService")
        isBounded = false
        accService = null
      }.error?.let { e ->
        XlogManager.error("XRiverAccMaster", "stopAcc exception ${e.message}", e)
        notifyAccStop()
      }
    }
  }

  /**
   * Posts the same selection report as reportSelectTimeout, with state USERCANCEL, result FAIL and
   * elapsed time 0, using the route timings the selector holds right now.
   */
  public fun cancelAccInner() {
    LogUtils.debug("XRiverAccMaster","cancelAccInner")
    EventBus.getDefault().post(AccSelectReportEvent(AccSelectEvent.AccSelectTypes.AccSelectState.USERCANCEL.ordinal, accManager().getState().ordinal, accManager().getPreferredAcc().ordinal, AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL.ordinal, accManager().getDefaultAcc().fakeAcc, accManager().getDefaultAcc().wifiFakeAcc, accManager().getDefaultAcc().cellFakeAcc, accManager().getAccStatus().wifiAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pullConfigTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullConfigTime, 0L, getTunType(), accManager().getProxyPort()))
  }

  public fun getAccTime(): Long = accStartTime

  public fun getCurrentGameId(): String = gameData.gameID

  /**
   * Calls getAccStatus and drops the result, so only side effects inside the selector matter.
   */
  public fun refreshAccState() {
    accManager().getAccStatus()
  }

  /**
   * Always returns true. It sends the success broadcast first, then starts the one-second
   * elapsed-time timer that sets accStartTime.
   */
  private fun onVpnEstablished(): Boolean {
    notifyStartAccSuccess()
    startServiceTimer()
    return true
  }

  private fun rebindService() {
    attempt {
      isBounded = XRiverInnerVpnService.rebindXRiverAccVpnService(_app as Context, serviceConnection)
    }.error?.let { e ->
      LogUtils.warn("XRiverAccMaster", e.message)
    }
  }

  /**
   * Scans running processes for "<package>:vpn" or for vpnProcessName when that is set. Example:
   * package com.example.app matches process com.example.app:vpn. A null process list is reported
   * as an event and treated as not running.
   */
  private fun isVpnServiceRunning(): Boolean {
    val list: List<ActivityManager.RunningAppProcessInfo>? = (_app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningAppProcesses()
    if (list == null) {
      LogUtils.debug("XRiverAccMaster","isVpnServiceRunning report null")
      EventReporter.report("EVENT_GET_RUNNING_PROCESS_ERROR", "funcName", "isVpnServiceRunning")
    }
    var found = false
    if (list != null) {
      for (info: ActivityManager.RunningAppProcessInfo in list) {
        LogUtils.debug("XRiverAccMaster","for ${info.processName}")
        if (info.processName==String.format("%s:vpn", _app.getPackageName()) || vpnProcessName.length > 0 && info.processName==vpnProcessName) {
          found = true
        }
      }
    }
    LogUtils.debug("XRiverAccMaster", "isVpnServiceRunning ret=$found  packageName=${_app.getPackageName()} vpnProcessName=$vpnProcessName")
    return found
  }

  /**
   * Sets accStartTime first, so the first tick, which runs at once, already sees a start time and
   * publishes about 0 ms.
   */
  private fun startServiceTimer() {
    LogUtils.debug("XRiverAccMaster","startServiceTime")
    accStartTime = Calendar.getInstance().getTimeInMillis()
    serviceTimer = Timer()
    if (serviceTimer != null) {
      val timeout: Long = 1000L
      serviceTimer!!.schedule(ServiceTimerTask(), 0L, timeout)
    }
  }

  private fun stopServiceTimer() {
    LogUtils.debug("XRiverAccMaster","stopServiceTime")
    if (serviceTimer != null) {
      this.serviceTimer!!.cancel()
      this.serviceTimer!!.purge()
      this.serviceTimer = null
    }
  }

  /**
   * Any earlier timer is cancelled first, so only one countdown runs. The first tick fires
   * immediately, so with the default 60 the count reaches 60 at about 59 seconds.
   */
  private fun startVpnIpTimer() {
    if (vpnIpTimer != null) {
      stopVpnIpTimer()
    }
    vpnIpTimer = Timer()
    if (vpnIpTimer != null) {
      val timeout: Long = 1000L
      vpnIpTimer!!.schedule(VirtualIpTimeoutTask(), 0L, timeout)
    }
  }

  /**
   * Resetting the count here means every later startVpnIpTimer counts from zero.
   */
  private fun stopVpnIpTimer() {
    timeoutCount = 0L
    if (vpnIpTimer != null) {
      vpnIpTimer!!.cancel()
      vpnIpTimer!!.purge()
      vpnIpTimer = null
    }
  }

  /**
   * Runs on the timer thread. If the last selection state is LCINIT, the connector never reported
   * progress and the cause is LOCAL_CONNECTOR_TIMEOUT. Otherwise the selector's live state
   * decides: FETCHVIP becomes a FETCHVIP TIMEOUT event plus FETCH_VIP_TIMEOUT, and any other state
   * becomes START_TIMEOUT.
   */
  private fun notifyAccTimeout() {
    if (accState == AccSelectEvent.AccSelectTypes.AccSelectState.LCINIT) {
      XlogManager.debug("XRiverAccMaster", "notifyAccTimeout  localConnector timeout")
      notifyAccFail(AccFailReason.LOCAL_CONNECTOR_TIMEOUT)
    } else {
      val curState: AccSelectEvent.AccSelectTypes.AccSelectState = accManager().getCurrentState()
      XlogManager.debug("XRiverAccMaster", "notifyAccTimeout curState=$curState")
      when (curState) {
        AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP -> {
          EventBus.getDefault().post(AccSelectEvent(AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP, AccSelectEvent.AccSelectTypes.AccSelectResult.TIMEOUT))
          AccReportManager.getInstance().reportAccFinish("REASON_GET_VIRTUAL_IP_TIMEOUT")
          notifyAccFail(AccFailReason.FETCH_VIP_TIMEOUT)
        }
        else -> notifyAccFail(AccFailReason.START_TIMEOUT)
      }
    }
  }

  /**
   * Logs power state 50 ms after start and then every 300000 ms (5 minutes). Both the success path
   * and postNotification call it, and the restart guard keeps this to a single timer.
   */
  private fun startPowerStateTimer() {
    XlogManager.debug("XRiverAccMaster", "startPowerStateTimer ")
    if (powerStateTimer != null) {
      stopPowerStateTimer()
    }
    powerStateTimer = Timer("PowerStateTimer")
    if (powerStateTimer != null) {
      val delay: Long = 50L
      val interval: Long = 300000L
      powerStateTimer!!.schedule(PowerStateTimerTask(), delay, interval)
    }
  }

  private fun stopPowerStateTimer() {
    XlogManager.debug("XRiverAccMaster", "stopPowerStateTimer ")
    powerStateTimer?.cancel()
    powerStateTimer?.purge()
    powerStateTimer = null
  }

  /**
   * Returns the battery level as a percentage from BatteryManager, or null if the lookup throws.
   */
  private fun getBatteryCapability(context: Context): Int? {
    LogUtils.debug("XRiverAccMaster","getBatteryCapability ")
    attempt {
      val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
      return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }.error?.let { error ->
      LogUtils.error("XRiverAccMaster","getBatteryCapability failed: ", error)
    }
    return null
  }

  /**
   * Returns whether the app is exempt from battery optimisation on API 23 and above. Below 23, on
   * a missing PowerManager, or on an error it returns null, and the caller then skips the log.
   */
  private fun getBatteryOptimizeSetting(context: Context): Boolean? {
    LogUtils.debug("XRiverAccMaster","getBatteryOptimizeSetting ")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      attempt {
        val manager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return manager?.isIgnoringBatteryOptimizations(context.getPackageName())
      }.error?.let { error ->
        LogUtils.error("XRiverAccMaster","getBatteryOptimizeSetting failed: ", error)
      }
      return null
    }
    return null
  }

  /**
   * Same API 23 gate and null-on-error rule as getBatteryOptimizeSetting. The answer comes from
   * XiaomiPowerOptConfig.
   */
  private fun getXiaomiBackgroundSettings(context: Context): Boolean? {
    LogUtils.debug("XRiverAccMaster","getXiaomiBackgroundSettings ")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      attempt {
        return XiaomiPowerOptConfig.isBackgroundLimited(context)
      }.error?.let { error ->
        LogUtils.error("XRiverAccMaster","getXiaomiBackgroundSettings failed: ", error)
      }
      return null
    }
    return null
  }

  /**
   * Stops the sign session and broadcasts START.FAIL with the game id and the reason's ordinal.
   * Example: {"GAMEID":"123","REASON":4} when the reason sits fifth in AccFailReason, so
   * reordering that enum changes the numbers receivers see. It does not tear down the tunnel by
   * itself.
   */
  public fun notifyAccFail(reason: AccFailReason) {
    accSession.stop()

    var json = JSONObject()
    json.put("GAMEID", gameData.gameID)
    json.put("REASON", reason.ordinal)

    var data = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.START.FAIL", data)
    EventReporter.report("EVENT_START_ACC_FAIL_INFO","KEY_START_ACC_FAIL", reason.toString())
    XlogManager.info("XRiverAccMaster", "notifyAccFail reason:$reason")
  }

  /**
   * Marks the session running, which opens onNetworkMonitorEvent. It then starts power logging,
   * creates a new recorder for this game, and begins periodic sign checks.
   */
  private fun notifyStartAccSuccess() {
    accRunning = true
    var json = JSONObject()
    json.put("GAMEID", gameData.gameID)
    json.put("LISTENPORT", listenPort)
    var data = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.START.SUCCESS", data)
    startPowerStateTimer()
    stateReporter = AccStateRecorder()
    stateReporter?.startRecord(gameData.gameID)
    accSession.startCheckSign()
    LogUtils.debug("XRiverAccMaster","notifyStartAccSuccess $json")
  }

  /**
   * Clears the running flag, so later network-monitor events are dropped. It also stops the sign
   * session and the power timer before sending FINISH.
   */
  private fun notifyAccStop() {
    accRunning = false
    accSession.stop()

    var json = JSONObject()
    json.put("GAMEID", gameData.gameID)
    var data = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.FINISH", data)
    stopPowerStateTimer()
    LogUtils.debug("XRiverAccMaster","notifyAccStop $json")
  }

  /**
   * Broadcasts PING, LOSS, IMPROVED and COMPING for the current game and forwards the same data to
   * the recorder, when one exists.
   */
  private fun notifyAccUpdateData(data: AccNetData) {
    var json = JSONObject()
    json.put("GAMEID", gameData.gameID)
    json.put("PING", data.ping)
    json.put("LOSS", data.loss)
    json.put("IMPROVED", data.improved)
    json.put("COMPING", data.comPing)
    val jsonString = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.DATACHANGED", jsonString)
    if (stateReporter != null  ) {
      stateReporter!!.updateAccData(gameData.gameID, data)
    }
    LogUtils.debug("XRiverAccMaster","notifyAccUpdateData $data")
  }

  /**
   * Called from the elapsed-time timer thread once a second with milliseconds since establish, for
   * example 5000 five seconds in.
   */
  private fun notifyAccTimeChanged(time: Long) {
    var json = JSONObject()
    json.put("GAMEID", gameData.gameID)
    json.put("ACCTIME", time)
    val data = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.TIMECHANGED", data)
    if (stateReporter != null  ) {
      stateReporter!!.updateAccTime(gameData.gameID, time)
    }
  }

  /**
   * Forwards the service's notification on EventBus and (re)starts power logging.
   */
  private fun postNotification(notification: Notification) {
    EventBus.getDefault().post(ServiceNotificationEvent(notification))
    startPowerStateTimer()
  }

  /**
   * Duration is end time minus start time in milliseconds, for example 90000 for a 90-second
   * session. accStartTime is zeroed, so only the first call after establish reports.
   */
  private fun reportAccDuration() {
    if (accStartTime != 0L) {
      val endTime: Long = Calendar.getInstance().getTimeInMillis()
      val duration: Long = endTime - accStartTime
      EventReporter.report("EVENT_ACC_SERVER_TIME", "KEY_ACC_DURATION", duration.toString())
      accStartTime = 0L
      XlogManager.warn("XRiverAccMaster", "Acc running time:$duration")
    }
  }

  /**
   * Sends the current vpnFd to the local connector over the VPN transceiver. It runs right before
   * reportOnEstablishVpn after every successful establish.
   */
  public fun reportVpnFd() {
    var json = JSONObject()
    json.put("vpn_fd", vpnFd)
    MsgTransUtils.vpnTransceiver.sendMessage(MsgTransUtils.localConnectorMsgPath, "vpn_fd", json)
  }

  /**
   * Tells the local connector that a tunnel was just established, carrying the same fd value as
   * reportVpnFd.
   */
  public fun reportOnEstablishVpn() {
    var json = JSONObject()
    json.put("vpn_fd", vpnFd)
    MsgTransUtils.vpnTransceiver.sendMessage(MsgTransUtils.localConnectorMsgPath, "on_establish_vpn", json)
  }

  /**
   * Handles the native connector's ready signal, but only after prepare has finished. It resets
   * virtualIp so the next IP counts as a first establish, and pushes network type, speed-limit and
   * download-monitor settings. It restores gameData from currentGameId if it was blanked, then
   * starts route selection with the signature map.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onLocalconnectorReady(readyEvent: MsgTransLocalConnectorReadyEvent): Unit {
    XlogManager.warn("XRiverAccMaster", "localconnector is ready $readyEvent $isReady")
    if (!isReady) {
      return
    }
    virtualIp = ""
    java2CppHandler.setSystemNetworkType(NetworkUtils.getInstance().getNetworkType(XRiverAccAdapter.instance.app.applicationContext))
    getNativeHelper().vpnEnabled = true
    val tunType: Int = getTunType()
    val sep: Int = getDlSep()
    if (tunType==0) {
      XlogManager.warn("XRiverAccMaster", "默认线路 gameid:${gameData.gameID} ")
    } else {
      XlogManager.warn("XRiverAccMaster", "动态线路 gameid:${gameData.gameID}")
    }
    userInfoMgr.resetUserInfoFromSp()
    val isVip: Boolean = userInfoMgr.getMemberType()==MemberType.VIP
    val limitLevel: Int = getSpeedLimitLevel()
    SpeedLimitUtils.sendConfig(limitLevel, isVip)
    XlogManager.warn("XRiverAccMaster", "game speed level: $limitLevel")
    DownloadSpeedMonitor.sendSpeedMonitorConfig()
    // Samples download speed every 1000 ms. clearFd stops the monitor.
    DownloadSpeedMonitor.startDownloadSpeedMonitor(1000L) { data ->
      DownloadSpeedReporter.getInstance().reportDownloadSpeed(data)
    }
    ActionReporter.report(ReportAction.ACTION_ACC_LOCAL_CONNECT_OR_READY, currentGameId, gameData.gameID)
    if (gameData.gameID.length == 0) {
      attempt {
        val dbGame: GamesData? = getGamesDao().loadOneGameByGameId(currentGameId)
        gameData = dbGame ?: GamesData()
        ActionReporter.report(ReportAction.ACTION_ACC_GAME_EMPTY_RESULT, currentGameId, gameData.gameID)
      }
    }
    val backupDns: String = getBackupDnsServer()
    // Reset before selection starts, so a timeout during selection is not mistaken for a
    // local-connector timeout.
    accState = AccSelectEvent.AccSelectTypes.AccSelectState.UNKNOWN
    accManager().startSelect(gameData.gameID, gameData.packages, gameData.type, tunType, sep, backupDns, gameData.srvGameID, gameData.groupId, gameData.deviceType, accSession.getSignMap())
  }

  // A refused SDK authority check ends the start: the bound inner service's, else (FD mode, or the
  // service's own start) the tunnel. A failed package signature check goes to the host, which listens for ACC_CHECK_SIGN_FAIL
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onAccCheckSign(event: AccCheckSignEvent): Unit {
    if (!event.checkSuccess && event.sdkCheck) {
      notifyAccFail(AccFailReason.SDK_SIGN_CHECK_FAIL)
      if (isBounded || accService != null) stopAcc() else clearFd()
    } else if (!event.checkSuccess) {
      EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.ACC_CHECK_SIGN_FAIL", JSONObject().put("GAMEID", gameData.gameID).toString())
    }
  }

  /**
   * Each tun-data event only sends a fixed hasNetDataFromGame payload to the host. The event's
   * contents are not used.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onAccTunDataComming(tunDataEvent: TunDataEvent): Unit {
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.ACC_EXTRA_DATA_UPDATE", "{\"hasNetDataFromGame\": \"true\" }")
  }

  /**
   * Returns false for a fake VPN. It also returns false when the FlowRouteOverVpn switch is off,
   * ping mode is single and fakeAcc is 1. Example: switch off, MODE_SINGLE, fakeAcc 0 returns
   * true. Any other mix returns true.
   */
  private fun shouldRouteOverVpn(): Boolean {
    if (isFakeVpn()) {
      XlogManager.warn("XRiverAccMaster", "shouldRouteOverVpn return false isFakeVpn")
      return false
    }
    val flowRoute: Boolean = UniversalConfig.getBoolean(UniversalConfig.SwitchKey.FlowRouteOverVpn, true)
    val pingMode: PingManager.PingMode = accManager().getPingMode()
    val fakeFlag: Int = accManager().getDefaultAcc().fakeAcc
    XlogManager.warn("XRiverAccMaster", "shouldRouteOverVpn:" + flowRoute + ",PingMode:" + accManager().getPingMode() + ", fakeAcc:" + accManager().getDefaultAcc().fakeAcc)
    if (!(flowRoute) && pingMode==PingManager.PingMode.MODE_SINGLE && 1 == fakeFlag) {
      XlogManager.warn("XRiverAccMaster", "shouldRouteOverVpn return false")
      return false
    }
    XlogManager.warn("XRiverAccMaster", "shouldRouteOverVpn return true")
    return true
  }

  /**
   * Three cases. No IP accepted yet: establish the tunnel and announce success. A different IP:
   * rebuild the tunnel and report the change. The same IP again: ignored. Events arriving before
   * setVpnService are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onFetchedVirtualIp(virtualIpEvent: VirtualIpEvent): Unit {
    LogUtils.debug("XRiverAccMaster","onFetchedVirtualIp start ${virtualIpEvent.virtualIp}")
    if (vpnService==null) {
      LogUtils.warn("XRiverAccMaster","onFetchedVirtualIp ${virtualIpEvent.virtualIp} _vpnService == null")
      return
    }
    if (virtualIp.length == 0) {
      XlogManager.debug("XRiverAccMaster", "fetched virtual ip ${virtualIpEvent.virtualIp} ${virtualIpEvent.fromKeepAlive} ${accManager().getAccIp()} ${accManager().getAccMode()} service:$vpnService")
      // The timeout timer is stopped before the establish attempt, so a failed establish is not
      // also reported later as a timeout.
      stopVpnIpTimer()
      accManager().refreshAccState()
      XlogManager.debug("XRiverAccMaster", "fetched virtual ip ${virtualIpEvent.virtualIp} ${virtualIpEvent.fromKeepAlive} ${virtualIpEvent.listenPort} ${accManager().getAccIp()} ${accManager().getAccMode()} service:$vpnService")
      virtualIp = virtualIpEvent.virtualIp
      virtualIpTime = System.currentTimeMillis()
      if (virtualIp=="0.0.0.0") {
        LogUtils.debug("XRiverAccMaster","onFetchedVirtualIp switch vpnEstablish start")
        if (XRiverAccAdapter.instance.isSwitchOnlineEnabled() && !vpnEstablish()) {
          LogUtils.warn("XRiverAccMaster","onFetchedVirtualIp switch online vpnEstablish failed")
          return
        }
        listenPort = virtualIpEvent.listenPort
      } else if (!vpnEstablish()) {
        XlogManager.info("XRiverAccMaster", "onFetchedVirtualIp vpnEstablish fail")
        return
      }
      reportVpnFd()
      reportOnEstablishVpn()
      onVpnEstablished()
      EventBus.getDefault().post(AccSelectEvent(AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP, AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS, accManager().getDefaultAcc().fakeAcc, accManager().getDefaultAcc().wifiFakeAcc, accManager().getDefaultAcc().cellFakeAcc))
    } else if (virtualIpEvent.virtualIp != virtualIp) {
      val old: String = virtualIp
      virtualIp = virtualIpEvent.virtualIp
      listenPort = virtualIpEvent.listenPort
      XlogManager.warn("XRiverAccMaster", "virtual ip changed new!=cur ${virtualIpEvent.virtualIp} != $virtualIp")
      if (!vpnEstablish()) {
        LogUtils.warn("XRiverAccMaster","onFetchedVirtualIp failed")
        return
      }
      reportVpnFd()
      reportOnEstablishVpn()
      XlogManager.warn("XRiverAccMaster", "virtual ip changed new!=cur ${virtualIpEvent.virtualIp} != $old")
      reportVirtualIpChange(virtualIpEvent, old)
      virtualIpTime = System.currentTimeMillis()
    }
  }

  /**
   * FETCHVIP events are always reported, with elapsed time, and never fail the start here. For
   * other states, only FAIL or TIMEOUT results are reported, and only FAIL raises a failure
   * notification.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onAccSelectEvent(accSelectEvent: AccSelectEvent): Unit {
    LogUtils.debug("XRiverAccMaster","onAccSelectEvent state:${accSelectEvent.state} result:${accSelectEvent.result}")
    accState = accSelectEvent.state
    if (accSelectEvent.state == AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP) {
      reportSelectEvent(accSelectEvent)
    } else {
      if (accSelectEvent.result == AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL || accSelectEvent.result == AccSelectEvent.AccSelectTypes.AccSelectResult.TIMEOUT) {
        if (accSelectEvent.result == AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL) {
          notifySelectFail(accSelectEvent)
        }
        reportSelectTimeout(accSelectEvent)
      }
    }
  }

  /**
   * Maps the stage and config result to a fail reason, then reports the finish reason. A token or
   * sign failure during ACCPULL, PINGSERVER or PINGSELECT is reported with the config-pull or
   * node-pull token reason or the config-pull sign reason, as each branch shows.
   */
  private fun notifySelectFail(event: AccSelectEvent): Unit {
    LogUtils.debug("XRiverAccMaster","notifySelectFail state:${event.state} result:${event.result} accConfigResult:${event.accConfigResult}")
    when (event.state) {
      AccSelectEvent.AccSelectTypes.AccSelectState.LCINIT -> notifyAccFail(AccFailReason.INIT_LOCAL_CONNECTOR_FAIL)
      AccSelectEvent.AccSelectTypes.AccSelectState.CONFIGPULL -> if (event.accConfigResult == AccConfigResult.TYPE_TOKEN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_TOKEN_FAIL) else if (event.accConfigResult == AccConfigResult.TYPE_SIGN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_SIGN_FAIL) else notifyAccFail(AccFailReason.CONFIG_PULL_FAIL)
      AccSelectEvent.AccSelectTypes.AccSelectState.ACCPULL -> if (event.accConfigResult == AccConfigResult.TYPE_TOKEN_FAIL) notifyAccFail(AccFailReason.ACC_NODE_PULL_TOKEN_FAIL) else if (event.accConfigResult == AccConfigResult.TYPE_SIGN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_SIGN_FAIL) else notifyAccFail(AccFailReason.ACC_NODE_PULL_FAIL)
      AccSelectEvent.AccSelectTypes.AccSelectState.PINGSERVER -> if (event.accConfigResult == AccConfigResult.TYPE_TOKEN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_TOKEN_FAIL) else if (event.accConfigResult == AccConfigResult.TYPE_SIGN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_SIGN_FAIL) else notifyAccFail(AccFailReason.PING_SERVER_FAIL)
      AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT -> if (event.accConfigResult == AccConfigResult.TYPE_TOKEN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_TOKEN_FAIL) else if (event.accConfigResult == AccConfigResult.TYPE_SIGN_FAIL) notifyAccFail(AccFailReason.CONFIG_PULL_SIGN_FAIL) else notifyAccFail(AccFailReason.PING_SELECT_FAIL)
      AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP -> notifyAccFail(AccFailReason.FETCH_VIP_FAIL)
      else -> notifyAccFail(AccFailReason.ACC_SELECT)
    }
    AccReportManager.getInstance().reportAccFinish("REASON_ACC_SELECT_FAILED")
  }

  /**
   * Reports elapsed time as now minus the selector's getAccTime. reportSelectTimeout is the same
   * except that it sends 0.
   */
  private fun reportSelectEvent(event: AccSelectEvent): Unit {
    EventBus.getDefault().post(AccSelectReportEvent(event.state.ordinal, accManager().getState().ordinal, accManager().getPreferredAcc().ordinal, event.result.ordinal, event.fakeAcc, event.wifiFakeAcc, event.cellFakeAcc, accManager().getAccStatus().wifiAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pullConfigTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullConfigTime, System.currentTimeMillis() - accManager().getAccTime(), getTunType(), accManager().getProxyPort()))
  }

  private fun reportSelectTimeout(event: AccSelectEvent): Unit {
    EventBus.getDefault().post(AccSelectReportEvent(event.state.ordinal, accManager().getState().ordinal, accManager().getPreferredAcc().ordinal, event.result.ordinal, event.fakeAcc, event.wifiFakeAcc, event.cellFakeAcc, accManager().getAccStatus().wifiAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().wifiAccRouteTimeInfo.pullConfigTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pingNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.selectNodeTime, accManager().getAccStatus().cellAccRouteTimeInfo.pullConfigTime, 0L, getTunType(), accManager().getProxyPort()))
  }

  /**
   * A netType of 0 appends "_mobile" to every key, for example last_acc_node_ip_mobile, so the
   * mobile and other-network records are kept apart. The time key always stores the moment of this
   * call.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onLastAccInfoSetEvent(lastAccInfo: LastAccInfoEvent): Unit {
    LogUtils.debug("XRiverAccMaster","onLastAccInfoSetEvent $lastAccInfo")
    val suffix: String = if (lastAccInfo.netType == 0) {
      "_mobile"
    } else {
      ""
    }
    MultiProcessConfig.setString("last_acc_game_id$suffix", lastAccInfo.gameId)
    MultiProcessConfig.setString("last_acc_node_ip$suffix", lastAccInfo.nodeIp)
    MultiProcessConfig.setString("last_acc_node_port$suffix", lastAccInfo.nodePort)
    MultiProcessConfig.setString("last_acc_node_ips5$suffix", lastAccInfo.fakeGameServerIp)
    MultiProcessConfig.setString("last_acc_node_ports5$suffix", lastAccInfo.fakeGameServerPort)
    MultiProcessConfig.setString("download_node$suffix", lastAccInfo.downloadNode)
    MultiProcessConfig.setString("last_acc_game_type$suffix", lastAccInfo.gameType.toString())
    MultiProcessConfig.setLong("last_acc_game_time$suffix", System.currentTimeMillis())
    MultiProcessConfig.setString("last_acc_node_list$suffix", lastAccInfo.nodelist)
  }

  /**
   * Turns each monitor measurement into an update broadcast, but only while a session is running.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onNetworkMonitorEvent(pingResultEvent: NetworkMonitorEvent): Unit {
    if (!(accRunning)) {
      return
    }
    LogUtils.debug("XRiverAccMaster", pingResultEvent.toString())
    val data: AccNetData = AccNetData(pingResultEvent.gamePing, pingResultEvent.gameLoss, pingResultEvent.compImprove, pingResultEvent.compPing, pingResultEvent.compLoss)
    notifyAccUpdateData(data)
    LogUtils.debug("XRiverAccMaster", "onNetworkMonitorEvent $data")
  }

  /**
   * Forwards average, loss and standard deviation of a direct ping to the host. This runs whether
   * or not a session is active.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onDirectPingResultEvent(pingResult: DirectPingResultEvent): Unit {
    LogUtils.debug("XRiverAccMaster","onDirectPingResultEvent, ${pingResult.average} ${pingResult.loss}")
    var json = JSONObject()
    json.put("AVG", pingResult.average)
    json.put("LOSS", pingResult.loss)
    json.put("STAND", pingResult.standardDeviation)
    val data = json.toString()
    EventBroadcaster.sendMessage("com.tencent.xriversdk.acc.ACC_DIRECT_PING_DATA", data)
  }

  /**
   * The delayed retry from prepare lands here on the main thread, so prepare's Handler again has a
   * looper.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onPrepareDelayEvent(prepareDelayEvent: PrepareDelayEvent): Unit {
    LogUtils.debug("XRiverAccMaster","onPrepareDelayEvent gameId: ${prepareDelayEvent.gameId}")
    prepare(prepareDelayEvent.gameId)
  }

  public fun setSupportGames(localSupportGameDatas: List<SupportGameData>) {
    supportGames = localSupportGameDatas
  }

  /**
   * Builds the allowed-package list and asks the VPN service for a tunnel. Type 0 games use only
   * packages whose signature check passed. Other types use the database package list. An empty
   * list is allowed only for switch-online or a registered package.
   */
  private fun vpnEstablish(): Boolean {
    val accMode = XRiverAccAdapter.instance.getAccMode()
    XlogManager.debug("XRiverAccMaster", "vpnEstablish accMode=$accMode")
    var allowedPackages: List<String>? = null
    if (vpnService==null) {
      XlogManager.warn("XRiverAccMaster", "vpnEstablish _vpnService empty")
      return false
    }
    val packList: MutableList<String> = ArrayList<String>()
    if (gameData.type == 0) {
      var strPkg = ""
      var strSignFailPkg = ""
      for (pkg in accSession.getSignMap()) {
        val checkSuccess: Boolean = pkg.value.checkSuccess
        if (checkSuccess) {
          packList.add(pkg.key)
          strPkg = strPkg + pkg.key + ","
          XlogManager.debug("XRiverAccMaster", "vpnEstablish f add pkg=${pkg.key}")
        } else {
          strSignFailPkg = strSignFailPkg + pkg.key + ","
          XlogManager.debug("XRiverAccMaster", "vpnEstablish f no add check sign fail pkg=${pkg.key}")
        }
      }
      ActionReporter.report(ReportAction.ACTION_ACC_FINAL_ACC_PKG, strPkg, strSignFailPkg, accSession.getLastCheckTime().toString())
    } else {
      allowedPackages = getAllowedPackages(gameData.gameID)
      if (allowedPackages!=null) {
        for (candidate in allowedPackages) {
          packList.add(candidate)
          XlogManager.debug("XRiverAccMaster", "vpnEstablish g add pkg=$candidate")
        }
      }
    }

    if (isSupportSwitchOnline()) {
      XlogManager.warn("XRiverAccMaster", "vpnEstablish switchOnline continue")
    } else if (AppUtils.isRegisterPkgSet()) {
      XlogManager.warn("XRiverAccMaster", "vpnEstablish RegisterPkg continue")
    } else if (packList.isEmpty()) {
      XlogManager.warn("XRiverAccMaster", "vpnEstablish packList empty")
      return false
    }


    val shouldRoute: Boolean = shouldRouteOverVpn()
    // A negative fd is reported as a VPN_ESTABLISH failure. 0 only returns false, without any
    // broadcast. A positive value is stored as vpnFd.
    val fd: Int = vpnService!!.vpnEstablish(gameData.gameID, packList, accManager().getAccIp(), accManager().getAccMode(), virtualIp, shouldRoute)
    if (fd < 0) {
      XlogManager.warn("XRiverAccMaster", "reportAccFinish vpnEstablish fd error ${gameData.gameID} $fd")
      AccReportManager.getInstance().reportAccFinish("REASON_VPN_ESTABLISH_EXCEPTION")
      notifyAccFail(AccFailReason.VPN_ESTABLISH)
      return false
    }
    if (fd==0) {
      XlogManager.warn("XRiverAccMaster", "vpnEstablish fd error ${gameData.gameID} $fd")
      return false
    }
    setSelectMode(fd)
    XlogManager.debug("XRiverAccMaster", "vpnEstablish success ${gameData.gameID} fd=$fd")
    return true
  }

  /**
   * TIME_DIFF is whole seconds since the previous IP, by integer division. Example: 125400 ms
   * gives "125".
   */
  private fun reportVirtualIpChange(event: VirtualIpEvent, lastIp: String) {
    LogUtils.debug("XRiverAccMaster", "reportVirtualIpChangeEvent ")
    val params = AccReportManager.getInstance().buildReportParams()
    params["LAST_VIRTUAL_IP"] = lastIp
    params["CUR_VIRTUAL_IP"] = event.virtualIp
    params["FROM_KEEPALIVE"] = event.fromKeepAlive.toString()
    params["ERROR_CODE"] = event.errorCode.toString()
    params["TIME_DIFF"] = ((System.currentTimeMillis() - virtualIpTime) / 1000).toString()
    EventReporter.report("EVENT_VIRTUAL_IP_CHANGED_DETAIL", params)
  }

  /**
   * Default 0 when the key is absent. The value goes to SpeedLimitUtils.sendConfig along with VIP
   * status.
   */
  private fun getSpeedLimitLevel(): Int {
    if (gameExtraInfo != null && gameExtraInfo!!.has("speed_limit_level")) {
      return gameExtraInfo!!.getInt("speed_limit_level")
    }
    return 0
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onReportLCErrorMsg(errorMsg: LCErrorMsgEvent): Unit {
    LogUtils.verbose("XRiverAccMaster", "onReportLCErrorMsg ${errorMsg.msg}")
    EventReporter.report("EVENT_REPORT_LC_ERROR", "errInfo", errorMsg.msg)
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onReportJsonExceptionMsg(errorMsg: JsonExceptionEvent): Unit {
    LogUtils.debug("XRiverAccMaster", "onReportJsonExceptionMsg ${errorMsg.msg}")
    EventReporter.report("EVENT_REPORT_LC_JSON_ERROR", "jsonInfo", errorMsg.msg)
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onReportBindError(msgBindError: BindErrorEvent): Unit {
    LogUtils.debug("XRiverAccMaster", "onReportBindError ${msgBindError.errType}, ${msgBindError.errNo}")
    val params = AccReportManager.getInstance().buildReportParams()
    params["errType"] = msgBindError.errType
    params["errNo"] = msgBindError.errNo.toString()
    params["errStr"] = msgBindError.errStr
    params["errIp"] = msgBindError.errIp
    EventReporter.report("EVENT_REPORT_BIND_ERROR", params)
  }

  /**
   * totalCnt is the sum of the three counts. Example: 10 fds, 4 udp, 6 tcp gives "20".
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public fun onReportHandlesCnt(msgHandlesCntReport: HandlesCntEvent): Unit {
    LogUtils.debug("XRiverAccMaster", "onReportHandlesCnt fdCnt: ${msgHandlesCntReport.fdCnt}, udpCnt: ${msgHandlesCntReport.udpCnt}, tcpCnt: ${msgHandlesCntReport.tcpCnt}")
    val params = AccReportManager.getInstance().buildReportParams()
    params["fdCnt"] = msgHandlesCntReport.fdCnt.toString()
    params["udpCnt"] = msgHandlesCntReport.udpCnt.toString()
    params["tcpCnt"] = msgHandlesCntReport.tcpCnt.toString()
    params["totalCnt"] = (msgHandlesCntReport.fdCnt + msgHandlesCntReport.udpCnt + msgHandlesCntReport.tcpCnt).toString()
    EventReporter.report("EVENT_REPORT_HANDLES_CNT", params)
  }

  /**
   * True only when extra info has is_support_switch_online set to true. org.json's getBoolean also
   * accepts the strings "true" and "false".
   */
  public fun isSupportSwitchOnline(): Boolean {
    val info = gameExtraInfo
    var ret = false
    if (info != null && info.has("is_support_switch_online")) {
      ret = info.getBoolean("is_support_switch_online")
    }
    LogUtils.debug("XRiverAccMaster", "isSupportSwitchOnline ret: $ret")
    return ret
  }

  /**
   * Splits filter_rule_ports on commas. Example: "80,443" gives [80, 443], and a plain number 8080
   * becomes "8080" and then [8080]. Any piece that is not an integer, such as " 443" with a space,
   * throws NumberFormatException, and the whole result becomes the empty list.
   */
  public fun getRestrictPortArray(): List<Int> {
    val info = gameExtraInfo
    if (info != null && info.has("filter_rule_ports")) {
      val extraInfo = gameExtraInfo
      if (extraInfo != null) {
        val ports: String = extraInfo.get("filter_rule_ports").toString()
        try {
          return ports.split(",").map { it.toInt() }
        } catch (e: NumberFormatException) {
          XlogManager.error("XRiverAccMaster", "getRestrictPortArray NumberFormatException, $e", e)
        }
      }
    }
    return emptyList()
  }

  /**
   * Read by shouldRouteOverVpn, where true forces traffic off the VPN route.
   */
  public fun isFakeVpn(): Boolean {
    val info = gameExtraInfo
    var ret = false
    if (info != null && info.has("is_fake_vpn")) {
      ret = info.getBoolean("is_fake_vpn")
    }
    LogUtils.debug("XRiverAccMaster", "isFakeVpn ret: $ret")
    return ret
  }

  /**
   * Null when extra info is missing or lacks the key. getString converts non-string values to
   * their text.
   */
  public fun getExtraInfoVal(key: String): String? {
    var ret: String? = null
    val info = gameExtraInfo
    if (info != null) {
      ret = if (info.has(key)) info.getString(key) else null
    }
    LogUtils.debug("XRiverAccMaster", "getExtraInfoVal ret: $ret")
    return ret
  }

  /**
   * Reads the shared config that buildSwitchConfigInfo writes, so another process gets the same
   * port. It defaults to 58601 when nothing was stored.
   */
  public fun getSwitchListenPort(): Int {
    val port = MultiProcessConfig.getInt("config_switch_listen_port", 58601)
    LogUtils.debug("XRiverAccMaster", "getSwitchListenPort ret: $port")
    return port
  }

  /**
   * Falls back in the same order as buildSwitchConfigInfo: stored value, then system property,
   * then literal default.
   */
  public fun getSwitchProxyIp(): String {
    val ip = MultiProcessConfig.getString("config_switch_local_proxy_ip", System.getProperty("xriver.switch.proxy.ip", "10.10.10.10"))
    LogUtils.debug("XRiverAccMaster", "getSwitchProxyIp ret: $ip")
    return ip
  }

  private fun collectInfo() {
    doAsync {
      SelfCheckReporter.collectSelfInfo(this)
    }
  }

  /**
   * Reads group_attribute straight from the database row's extra info, not from gameExtraInfo, so
   * it works for any game id. Errors leave it as an empty string.
   */
  public fun getGroupAttributes(accGameId: String): String {
    var groupAttributes = ""
    attempt {
      val extraInfo: String = getGamesDao().loadOneGameByGameId(accGameId)?.extraInfo ?: ""
      groupAttributes = JsonUtils.getStringValue(extraInfo, "group_attribute")
    }.error?.let { e ->
      LogUtils.error("XRiverAccMaster", "getGroupAttributes Exception, ${e.message}", e)
    }
    LogUtils.debug("XRiverAccMaster", "getGroupAttributes:$accGameId $groupAttributes")
    return groupAttributes
  }

  public fun getSdkSignature(): String = sdkSignature

  /**
   * Forwards new signature results to the sign session, whose map vpnEstablish reads for type 0
   * games.
   */
  public fun setSignMap(map: Map<String, SignCheckResult>?) {
    accSession.updateAccCheckResult(map)
  }

  /**
   * Makes the first special package in the comma list the current registered package. If none
   * matches, any previously registered package is cleared, so vpnEstablish's registered-package
   * exemption only applies to the current game.
   */
  private fun reportAccFinish(packages: String) {
    var find = false
    for (pkg: String in packages.split(",")) {
      if (AppUtils.isSpecialAccPkg(pkg)) {
        LogUtils.debug("XRiverAccMaster", "setSpecialAccPkg hit pkg=$pkg")
        AppUtils.setCurRegisterPkg(pkg)
        find = true
        break
      }
    }
    if (!find) {
      if (AppUtils.isRegisterPkgSet()) {
        LogUtils.debug("AppUtils", "setSpecialAccPkg no find clear CurRegisterPkg")
        AppUtils.setCurRegisterPkg("")
      } else {
        LogUtils.debug("AppUtils", "setSpecialAccPkg no find")
      }
    }
    LogUtils.debug("XRiverAccMaster", "setSpecialAccPkg packages=$packages find=$find")
  }

  // Publishes the elapsed acceleration time once per second
  public inner class ServiceTimerTask : TimerTask() {
    override fun run() {
      val crTime: Long = Calendar.getInstance().getTimeInMillis()
      // Zero after reportAccDuration, so a tick racing with teardown logs instead of publishing a
      // bogus time.
      if (accStartTime>0L) {
        val accTime: Long = crTime - accStartTime
        notifyAccTimeChanged(accTime)
      } else {
        LogUtils.debug("XRiverAccMaster","ServiceTimerEventTask error")
      }
    }
  }

  // Counts seconds while waiting for the virtual ip and gives up at the configured maximum
  public inner class VirtualIpTimeoutTask : TimerTask() {
    override fun run() {
      timeoutCount += 1
      if (timeoutCount >= maxTimeoutCount) {
        XlogManager.debug("XRiverAccMaster", "max timer, reportAccFinishReason: REASON_GET_VIRTUAL_IP_TIMEOUT")
        // Stopping first zeroes the count and cancels later ticks, so the timeout is reported
        // once.
        stopVpnIpTimer()
        notifyAccTimeout()
      }
    }

  }

  /**
   * Only logs battery level, the optimisation exemption and the vendor background limit. Each
   * value that could not be read comes back null and is skipped.
   */
  public inner class PowerStateTimerTask : TimerTask() {
    override fun run() {
      XlogManager.debug("XRiverAccMaster", "PowerStateTimerTask ${Thread.currentThread().name}")
      val context = XRiverAccAdapter.instance.app.applicationContext
      val capability = getBatteryCapability(context)
      if (capability != null  ) {
        XlogManager.debug("XRiverAccMaster", "printCurrentPowerState remaining battery $capability% ")
      }
      val isIgnoringOptimizations = getBatteryOptimizeSetting(context)
      if (isIgnoringOptimizations != null  ) {
        XlogManager.debug("XRiverAccMaster", "printCurrentPowerState isIgnoringBatteryOptimizations $isIgnoringOptimizations")
      }
      // The manufacturer comparison ignores case.
      if (DeviceUtils.getManufacturer().compareTo("xiaomi", ignoreCase = true) == 0) {
        val isXiaomiBackgroundLimited = getXiaomiBackgroundSettings(context)
        if (isXiaomiBackgroundLimited != null  ) {
          XlogManager.debug("XRiverAccMaster", "printCurrentPowerState isXiaomiBackgroundLimited $isXiaomiBackgroundLimited")
        }
      }
    }

  }

  /**
   * Binder callback the inner service calls when the system unbinds the VPN. It runs stopAcc,
   * which unregisters this same callback.
   */
  public inner class VpnServiceCallback : IXRiverAccCallback.Stub() {
    override fun unbindFromSystem(path: String?) {
      XlogManager.debug("XRiverAccMaster","inner vpnservice unbind from system")
      stopAcc()
    }

  }

  /**
   * Binder connection for the inner service. On connect it wires the callback, shares the
   * notification and forces foreground. On disconnect it records a crash or kill and fails the
   * start. A dead binding only drops the proxy.
   */
  public inner class AccServiceConnection : ServiceConnection {
    public override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
      LogUtils.debug("XRiverAccMaster","onServiceConnected $name $service")
      // Nothing is wired when the local callback binder is not alive, and accService then stays as
      // it was.
      if (vpnCallback.isBinderAlive()) {
        attempt {
          accService = IXRiverAccService.Stub.asInterface(service)
          if (accService != null  ) {
            accService?.registerCallback(vpnCallback)
            val notification: Notification? = accService?.getServiceNotify()
            if (notification != null  ) {
              XlogManager.debug("XRiverAccMaster", "notify $notification")
              postNotification(notification)
            }
            // Foreground is forced only when startAcc has supplied notification info.
            if (this@AccMaster::_accNotifyInfo.isInitialized) {
              accService?.forceForeground(_accNotifyInfo.notificationID, _accNotifyInfo.notification)
              LogUtils.debug("XRiverAccMaster","startForeground $_accNotifyInfo")
            }
          }
        }.error?.let { e ->
          XlogManager.debug("XRiverAccMaster", "onServiceConnected error ${e.message}")
        }
      }
    }

    /**
     * Sets the vpn_crash_or_killed flag in shared config for other processes, reports the break,
     * and fails the session with SYS_ERROR. accService and isBounded are left unchanged.
     */
    public override fun onServiceDisconnected(name: ComponentName?) {
      LogUtils.debug("XRiverAccMaster","onServiceDisconnected $name")
      XlogManager.warn("XRiverAccMaster", "!!!!!!!!! the service is Crashed or app has been killed by system, then return to normal !!!!!!!!")
      MultiProcessConfig.setBoolean("vpn_crash_or_killed", true)
      val reporter: ServiceBrokenReport = ServiceBrokenReport()
      reporter.reportServiceBrokenData(this@AccMaster._app.applicationContext, "CrashOrKilled")
      XlogManager.debug("XRiverAccMaster","onServiceDisconnected reportAccFinishReason, REASON_SERVICE_DISCONNECTED")
      AccReportManager.getInstance().reportAccFinish("REASON_SERVICE_DISCONNECTED")
      notifyAccFail(AccFailReason.SYS_ERROR)
    }

    /**
     * Only the proxy is cleared, and isBounded keeps its value, so a later stopAcc still passes
     * its guard and stops the service.
     */
    public override fun onBindingDied(name: ComponentName?) {
      accService = null
      XlogManager.debug("XRiverAccMaster","onBindingDied")
    }

  }

  public companion object {
  }

}
