/*
 * Runs the SDK's acceleration VPN session as an Android VpnService. The companion helpers start
 * and bind the service with intent extras carrying a game id, type and comma-separated package
 * list. onStartCommand copies those extras into the volatile fields and hands this service to
 * AccMaster before marking it ready. vpnEstablish, called through IXRiverVpnService, builds the
 * tunnel from those fields and returns its descriptor number. Clients reach the service through
 * the inner binder, which also holds their callbacks. Callback broadcasts and the final kill in
 * onDestroy are both posted to AccMaster's handler, so they run in queue order on one thread.
 */
package com.tencent.xriversdk.core.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.RemoteCallbackList
import android.widget.Toast

import com.tencent.xriversdk.IXRiverAccVpnCallback
import com.tencent.xriversdk.IXRiverAccVpnService
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.accinterface.impl.AccMode
import com.tencent.xriversdk.accinterface.model.AccNotificationInfo
import com.tencent.xriversdk.accinterface.model.IXRiverVpnService
import com.tencent.xriversdk.core.AccMaster
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.qos.QosAccLogic
import com.tencent.xriversdk.report.AccReportHelper
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.XlogManager

import org.json.JSONException
import org.koin.android.ext.android.get

class XRiverInnerVpnService : VpnService(), IXRiverVpnService {

    /**
     * Set only by vpnEstablish from Builder.establish(). It stays null until then, and onDestroy
     * closes it and sets it back to null.
     */
    private var _vpnInterface: ParcelFileDescriptor? = null

    /**
     * Volatile because it is written on the main thread in onStartCommand, but read from binder
     * threads (getCurGameId) and from AccMaster's handler (notifySystemUnbindService).
     */
    @Volatile
    var accGameId: String = ""

    /**
     * A non-zero value makes vpnEstablish also allow the extra packages when it builds an explicit
     * allow-list; 0 is the default and is restored in onDestroy.
     */
    @Volatile
    var accGameType: Int = 0

    /**
     * Comma-separated package names. For example "a.b, c.d" splits into "a.b" and " c.d", and each
     * name is trimmed before use. An empty string splits to a single "", which every loop skips
     * through its isNotEmpty check.
     */
    @Volatile
    var accExtraPackages: String = ""

    @Volatile
    var accExtraInfo: String = ""

    /**
     * Assigned only in forceForeground. getServiceNotify checks isInitialized, so before the first
     * forceForeground it returns null instead of throwing.
     */
    private lateinit var _accNotifyInfo: AccNotificationInfo
    /**
     * Holds client callbacks across processes and drops entries whose binder has died; kill() in
     * onDestroy unregisters them all.
     */
    private val _callbacks = RemoteCallbackList<IXRiverAccVpnCallback>()
    private val _binder = XRiverAccVPNServiceInterface()
    /**
     * Resolved through Koin when the instance is constructed, which is before onCreate runs.
     */
    private val _accMaster: AccMaster = get()

    override fun onCreate() {
        XlogManager.instance.warn(TAG, "XRiverInnerVpnService::onCreate")
        super.onCreate()
        // Tells the SDK that acceleration is running in VPN mode for as long as this service
        // exists.
        AccInterfaceImpl.instance.setAccMode(AccMode.E_MODE_VPN)
    }

    override fun onDestroy() {
        XlogManager.instance.warn(TAG, "XRiverAccVpnService::onDestory")
        // Teardown order: stop QoS work, reset the session fields, mark AccMaster not ready and
        // drop its fd, then close the tunnel.
        QosAccLogic.getInstance().stopAcc()
        QosAccLogic.getInstance().stopQosMonitor()
        accGameId = ""
        accGameType = 0
        accExtraPackages = ""
        _accMaster.setReady(false)
        _accMaster.clearFd()
        // Posted rather than run directly, so that any unbind broadcast already queued on the same
        // handler finishes before the callback list is killed.
        _accMaster.getHandler().post {
            _callbacks.kill()
        }
        // Wrapped so that a failing close only gets logged and super.onDestroy still runs.
        runCatching {
            _vpnInterface?.close()
            _vpnInterface = null
        }.onFailure {
            XlogManager.instance.errorWithThrowable(TAG, "onDestroy: close fd error, $it", it)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        XlogManager.instance.info(TAG, "onStartCommand")
        // Registered with AccMaster first, before the session fields are read, so that AccMaster
        // can call vpnEstablish on this service.
        _accMaster.setVpnService(this)
        QosAccLogic.getInstance().startQosMonitor()

        runCatching {
            // A null intent leaves the fields as they were. Any exception while reading extras is
            // logged, and the code still goes on to prepare with whatever accGameId holds, which
            // may be "".
            if (intent != null) {
                accGameId = intent.getStringExtra(GAMEID) ?: ""
                accGameType = intent.getIntExtra(GAMETYPE, 0)
                accExtraPackages = intent.getStringExtra(EXTRAPACKAGES) ?: ""
                accExtraInfo = intent.getStringExtra(EXTRAINFO) ?: ""
            }
        }.onFailure {
            XlogManager.instance.errorWithThrowable(
                TAG,
                "onStartCommand Error ${it.message}",
                it
            )
        }
        _accMaster.prepare(accGameId)
        _accMaster.setReady(true)
        XlogManager.instance.info(
            TAG,
            "onStartCommand end $accGameId $accGameType $accExtraPackages $accExtraInfo"
        )
        // If the process dies, the system does not recreate the service; a client has to start it
        // again.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        // Only the SDK's own action gets the control binder; a bind with any other action receives
        // null from this override.
        if (intent.action == "com.tencent.xriversdk.SERVICE") {
            return _binder
        }

        return null
    }

    /**
     * Unbinding with the SDK action means the client left, so the service stops itself. Any other
     * action is handled as the system dropping the VPN. In that case the knock-off report is sent
     * only when the "stop_acc_by_non_system_reason" flag is false and the action is
     * android.net.VpnService. Callbacks are notified either way.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        XlogManager.instance.warn(TAG, "onUnBind intent:$intent")
        when (intent?.action) {
            "com.tencent.xriversdk.SERVICE" -> {
                XlogManager.instance.info(TAG, "unbind from com.tencent.xriversdk.SERVICE, stopSelf")
                stopSelf()
            }
            else -> {
                if (!MultiProcessConfig.instance.getBoolean("stop_acc_by_non_system_reason", false)) {
                    if (intent != null && intent.action == "android.net.VpnService") {
                        val data = AccReportHelper.getInstance().buildReportParams()
                        // Duration is in milliseconds, e.g. start 1000 and now 61000 gives VPNTIME
                        // "60000". A stored 0 means no start was recorded, so the key is left out.
                        val startTime = MultiProcessConfig.instance.getLong("acc_start_time", 0L)
                        if (startTime != 0L) {
                            // 非0才记录
                            data["VPNTIME"] =
                                (System.currentTimeMillis() - startTime).toString()
                        }
                        // This flag picks DISTYPE: "CrashOrKilled" when set, otherwise "OtherVpn",
                        // meaning another VPN took over.
                        val crashOrKilled = MultiProcessConfig.instance.getBoolean(
                            "vpn_crash_or_killed",
                            false
                        )
                        if (crashOrKilled) {
                            data["DISTYPE"] = "CrashOrKilled"
                            XlogManager.instance.info(
                                TAG,
                                "unbind from ${intent?.action} by crash or killed"
                            )
                        } else {
                            data["DISTYPE"] = "OtherVpn"
                            XlogManager.instance.info(
                                TAG,
                                "unbind from ${intent?.action} by other VpnService"
                            )
                        }

                        EventReporter.report(
                            "EVENT_VPN_KNOCK_OFF_REPORT",
                            data
                        )

                        val ctx = AccInterfaceImpl.instance.getApplication().applicationContext

                        // Only the takeover case gets the extra service-broken report.
                        if (!crashOrKilled) {
                            // 被其他 VPN 抢占时上报
                            ServiceBrokenReport().reportServiceBrokenData(
                                ctx,
                                "OtherVpn"
                            )
                        }

                        Toast.makeText(ctx, null, Toast.LENGTH_SHORT)
                            .apply {
                                this.setText("星河助手加速中断")
                            }
                            .also { toast ->
                                toast.show()
                            }
                    }
                }
                XlogManager.instance.info(TAG, "unbind from ${intent?.action}")
                // Reached for every non-SDK action, even when the knock-off report was skipped.
                notifySystemUnbindService()
            }
        }
        // The base Service returns false here unless overridden, so onRebind is not requested.
        return super.onUnbind(intent)
    }

    override fun onRevoke() {
        super.onRevoke()
        XlogManager.instance.info(TAG, "onRevoke")
    }

    /**
     * Joins the stack frames with newlines and no trailing newline, e.g. three frames give
     * "f0\nf1\nf2" and an empty trace gives "". A missing cause or message is reported as the text
     * "null" because of toString on a nullable value.
     */
    private fun reportVpnEstablishException(e: Throwable) {
        var stackTraces = ""

        e?.let {

            var stackTrace = e.stackTrace

            var i = 0
            var len = stackTrace.size

            if (len != 0) {
                stackTraces = stackTrace[i++].toString()
            }
            while (i < len) {
                stackTraces += "\n" + stackTrace[i++].toString()
            }
            XlogManager.instance.errorWithThrowable(
                TAG,
                "reportVpnEstablishException throwable.stackTrace $stackTraces",
                it
            )
            val map = HashMap<String, String>()
            map["throwable_cause"] = e.cause.toString()
            map["throwable_message"] = e.message.toString()
            map["throwable_stacktrace"] = stackTraces
            EventReporter.report("EVENT_REPORT_VPN_ESTABLISH_EXCEPTION", map)

        }
    }

    /**
     * Runs on AccMaster's handler, so beginBroadcast/finishBroadcast are never nested with another
     * broadcast or with kill() from onDestroy. The count check skips the broadcast when nothing is
     * registered.
     */
    private fun notifySystemUnbindService() {
        _accMaster.getHandler().post {
            val count = _callbacks.registeredCallbackCount
            if (count > 0) {
                val num = _callbacks.beginBroadcast()
                for (index in 0 until num) {
                    var exp: Throwable? = null
                    // Each client call is isolated, so one dead or throwing client is only logged
                    // and the rest are still notified.
                    runCatching {
                        (_callbacks.getBroadcastItem(index) as IXRiverAccVpnCallback).unbindFromSystem(
                            accGameId
                        )
                        LogUtils2.instance.info(
                            TAG,
                            "_callbacks[$index] unbindFromSystem gameid:$accGameId"
                        )
                    }.onFailure {
                        exp = it
                    }
                    if (exp != null) {
                        LogUtils2.instance.errorWithThrowable(
                            TAG,
                            "changeState error ${exp?.message}",
                            exp
                        )
                    }
                }
                // Must pair with beginBroadcast; without it the next beginBroadcast on this list
                // would fail.
                _callbacks.finishBroadcast()
            }
        }
    }

    /**
     * AIDL stub returned by onBind. Its methods run on binder threads and read or update the outer
     * service's state directly.
     */
    inner class XRiverAccVPNServiceInterface : IXRiverAccVpnService.Stub() {
        override fun getCurGameId(): String {
            return accGameId
        }

        override fun cleanVpnEnv() {
            XlogManager.instance.info(TAG, "cleanVpnEnv")
            // Only clears AccMaster's copy of the fd; _vpnInterface stays open until onDestroy.
            _accMaster.clearFd()
        }

        override fun forceForeground(notifyId: Int, notify: Notification?) {
            // Stored before going foreground, so getServiceNotify can give clients the same
            // notification later.
            _accNotifyInfo = AccNotificationInfo(notifyId, notify!!)
            startForeground(notifyId, notify)
            LogUtils2.instance.info(TAG, "forceForeground notifyId:$notifyId notify:$notify")
        }

        override fun stopForeground() {
            // Passing true also removes the notification. _accNotifyInfo keeps its value, so
            // getServiceNotify still returns it.
            stopForeground(true)
        }

        override fun getServiceNotify(): Notification? {
            return if (this@XRiverInnerVpnService::_accNotifyInfo.isInitialized) {
                _accNotifyInfo.notification
            } else {
                null
            }
        }

        override fun userCancelAcc() {
            _accMaster.cancelAccInner()
        }

        override fun registerCallback(cb: IXRiverAccVpnCallback?) {
            // Null callbacks are ignored. RemoteCallbackList.register returns false and adds
            // nothing for a binder that is already registered.
            cb?.also {
                _callbacks.register(it)
            }
        }

        override fun unregisterCallback(cb: IXRiverAccVpnCallback?) {
            cb?.also {
                _callbacks.unregister(it)
            }
        }

    }

    /**
     * Returns the tunnel fd (>0) on success, 0 when establish gives null or a non-positive fd, and
     * -1 when establish throws. Exceptions from addAllowedApplication, such as a package that is
     * not installed, are not caught here and propagate to the caller. Builder.establish returns
     * null when the app has not been prepared as the active VPN.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    override fun vpnEstablish(
        gameId: String,
        allowedPackageList: MutableList<String>,
        mtu: Int,
        dnsServer: String,
        virutalIp: String,
        routeOverVpn: Boolean
    ): Int {
        LogUtils2.instance.info(
            TAG,
            "vpnEstablish $gameId $mtu $dnsServer $virutalIp $routeOverVpn $allowedPackageList"
        )

        val build = Builder()
        build.setSession(AccInterfaceImpl.instance.getAppName())
        build.setMtu(mtu)

        // Without config support, the tunnel gets the single given virtual IP as /32. Otherwise it
        // collects IPs from six sources into a map keyed by IP, each as /32.
        if (!AccInterfaceImpl.instance.isAccSupportedByConfig()) { // 使用默认的虚拟ip
            build.addAddress(virutalIp, 32)
        } else { // 使用加速 ip 列表里的 ip 当虚拟ip
            XlogManager.instance.info(TAG, "vpnEstablish add stun address start")

            // Keyed by IP, so an address found in several lists, e.g. both the stun and tun lists,
            // is added to the builder only once; a later list only overwrites the same /32 value.
            var mapip = HashMap<String, Int>()
            // 首先添加stun ip
            var ipList: List<String> = AccInterfaceImpl.instance.getSwitchOnlineStunIpList()
            var size = ipList.size
            var subnet = 32
            for (i in 0 until size) {
                XlogManager.instance.info(
                    TAG,
                    "vpnEstablish add stun address, index: $i, " +
                            "ip: ${ipList.get(i)}"
                )
                mapip[ipList.get(i)] = subnet
            }
            // 然后是 tcp tunip
            ipList = AccInterfaceImpl.instance.getSwitchOnlineTcpTunIpList()
            size = ipList.size
            subnet = 32
            for (i in 0 until size) {
                XlogManager.instance.info(
                    TAG,
                    "vpnEstablish add tcp address, index: $i, " +
                            "ip: ${ipList.get(i)}"
                )
                mapip[ipList.get(i)] = subnet
            }
            // mtcp ip list.
            ipList = AccInterfaceImpl.instance.getSwitchOnlineMtcpIpList()
            size = ipList.size
            subnet = 32
            for (i in 0 until size) {
                XlogManager.instance.info(
                    TAG,
                    "vpnEstablish add mtcp address, index: $i, " +
                            "ip: ${ipList.get(i)}"
                )
                mapip[ipList.get(i)] = subnet
            }
            // mudp ip list.
            ipList = AccInterfaceImpl.instance.getSwitchOnlineMudpIpList()
            size = ipList.size
            subnet = 32
            for (i in 0 until size) {
                XlogManager.instance.info(
                    TAG,
                    "vpnEstablish add mudp address, index: $i, " +
                            "ip: ${ipList.get(i)}"
                )
                mapip[ipList.get(i)] = subnet
            }
            // add proxy ip to tun.
            var proxyIp = AccInterfaceImpl.instance.getSwitchProxyIp()
            XlogManager.instance.info(
                TAG,
                "vpnEstablish add address, ip: $proxyIp"
            )
            mapip[proxyIp] = subnet
            // 然后是 tunip
            ipList = AccInterfaceImpl.instance.getSwitchOnlineTunIpList()
            size = ipList.size
            subnet = 32
            for (i in 0 until size) {
                XlogManager.instance.info(
                    TAG,
                    "vpnEstablish add tun address, index: $i, " +
                            "ip: ${ipList.get(i)}"
                )
                mapip[ipList.get(i)] = subnet
            }
            // 去重, 删除ip 0.0.0.0
            mapip?.let {
                mapip.remove("0.0.0.0")
                mapip?.let {
                    for (item in mapip.entries) {
                        // Each address is tried separately, so one rejected IP is logged and
                        // skipped without aborting the build. HashMap order is unspecified, so
                        // addresses are added in arbitrary order.
                        try {
                            build.addAddress(item.key, item.value)
                        } catch (e: Throwable) {
                            XlogManager.instance.errorWithThrowable(
                                TAG,
                                "vpnEstablish addAddress exception: $e",
                                e
                            )
                            continue
                        }
                    }
                }
            }
            XlogManager.instance.info(TAG, "vpnEstablish add address end")
        }

        // Global mode is on if either the local setting or the server switch enables it.
        val isGlobalAccFromServer =
            UniversalConfig.instance.getBoolean(
                UniversalConfig.SwitchKey.GlobalProxy,
                false
            )
        val isGlobalAcc =
            NetConfigUtils.instance.isGlobalProxyEnabled() || isGlobalAccFromServer

        // Accelerate only this app when no packages were given, own-package-only mode is set, and
        // the server has not forced global proxy.
        val needAccOwnPkg =
            allowedPackageList.isNullOrEmpty() && AppUtils.instance.isOwnPkgOnly() && !isGlobalAccFromServer

        XlogManager.instance.info(
            TAG, "vpnEstablish needAccOwnPkg $needAccOwnPkg, " +
                    "routeOverVpn: $routeOverVpn, " +
                    "isGlobalAcc: $isGlobalAcc, " +
                    "listEmpty: ${allowedPackageList.isEmpty()}"

        )

        if (routeOverVpn && !needAccOwnPkg) {
            build.addRoute("0.0.0.0", 0)
            XlogManager.instance.warn(TAG, "vpnEstablish addroute:0.0.0.0")
            build.addDnsServer(dnsServer)
            build.addRoute(dnsServer, 32)
        } else {
            build.addRoute("255.255.255.255", 32)
            XlogManager.instance.warn(TAG, "vpnEstablish addroute:255.255.255.255")
        }

        // 其他进程的包名
        val registerPkgName = accExtraPackages.split(",")

        // The first matching branch wins: debug switch, then own-package-only, then an explicit
        // list without global mode, and finally global mode, which excludes just this app. The
        // builder does not allow allowed and disallowed apps to be mixed, so each branch uses only
        // one kind.
        if (AppUtils.instance.isDebugSwitchOn()) { // 调试开关打开：登记额外包名并只加速自身
            for (pkg in registerPkgName) {
                if (pkg.isNotEmpty()) {
                    AppUtils.instance.addRegisterPkg(pkg.trim())
                }
            }
            val self = AccInterfaceImpl.instance.getApplication().packageName
            LogUtils2.instance.info(TAG, "addAllowedApplication self package $self")
            build.addAllowedApplication(self)
        } else if (needAccOwnPkg) {
            val self = AccInterfaceImpl.instance.getApplication().packageName
            build.addAllowedApplication(self)
            LogUtils2.instance.info(TAG, "addAllowedApplication $self")
        } else if (allowedPackageList.isNotEmpty() &&
            !NetConfigUtils.instance.isGlobalProxyEnabled() && !isGlobalAccFromServer
        ) {
            for (pkg in allowedPackageList) {
                if (pkg.isNotEmpty()) {
                    build.addAllowedApplication(pkg.trim())
                }
            }
            // Game sessions (non-zero type) also let the extra packages from the start intent
            // through the tunnel.
            if (accGameType != 0) { // 此时认为是游戏加速
                for (pkg in registerPkgName) {
                    if (pkg.isNotEmpty()) {
                        build.addAllowedApplication(pkg.trim())
                    }
                }
                LogUtils2.instance.info(
                    TAG,
                    "addAllowedApplication g $allowedPackageList $registerPkgName"
                )
            } else {
                LogUtils2.instance.info(TAG, "addAllowedApplication f $allowedPackageList")
            }

            //add external acc packages stored in prefs
            val externalAccPackageKey =
                "external_acc_package_" + AppUtils.instance.getCurRegisterPkg()
            val externalAccPackages = PrefsUtils.getString2(externalAccPackageKey, "")
            val externalAccPackageList = externalAccPackages?.split(",")

            externalAccPackageList?.apply {
                for (pkg in this) {
                    if (pkg.isNotEmpty()) {
                        build.addAllowedApplication(pkg.trim())
                        LogUtils2.instance.error(
                            TAG,
                            "addAllowedApplication add externalAccPackage ${pkg.trim()}"
                        )
                    }
                }
            }

            LogUtils2.instance.error(
                TAG,
                "addAllowedApplication externalAccPackage $externalAccPackageKey $externalAccPackages"
            )

            LogUtils2.instance.info(TAG, "addAllowedApplication $allowedPackageList $registerPkgName")
            if (AppUtils.instance.isDebugSwitchOn()) {
                LogUtils2.instance.info(TAG, "find CurRegisterPkg ")
                for (pkg in registerPkgName) {
                    if (pkg.isNotEmpty()) {
                        AppUtils.instance.addRegisterPkg(pkg.trim())
                    }
                }
                val self = AccInterfaceImpl.instance.getApplication().packageName
                LogUtils2.instance.info(TAG, "addAllowedApplication self package $self")
                build.addAllowedApplication(self)
            }
        } else {
            val self = AccInterfaceImpl.instance.getApplication().packageName
            // Every app except this one goes through the tunnel, which keeps the SDK's own traffic
            // outside it.
            build.addDisallowedApplication(self)
            LogUtils2.instance.info(
                TAG,
                "packlist empty or debug switch isGlobalAcc is on, call addDisallowedApplication $self"
            )
        }

        LogUtils2.instance.info(TAG, " establish begin")
        var exp: Throwable? = null

        // Any establish failure is captured rather than thrown, so it can be logged, reported and
        // turned into the -1 result.
        runCatching {
            _vpnInterface = build.establish()
        }.onFailure {
            exp = it
        }

        if (exp != null) {
            XlogManager.instance.errorWithThrowable(
                TAG,
                "vpnEstablish exception, ${exp!!}",
                exp!!
            )
            reportVpnEstablishException(exp!!)
            return -1
        }

        if (_vpnInterface != null) {
            val fd = _vpnInterface!!.getFd()
            // A non-positive descriptor is treated as failure and reported to the caller as 0.
            if (fd <= 0) {
                LogUtils2.instance.error(TAG, "fd <=0")
                return 0
            }
            LogUtils2.instance.info(TAG, "establish end $fd")
            return fd
        } else {
            LogUtils2.instance.error(TAG, "establish fail _vpnInterface == null")
            return 0
        }

    }

    companion object {
        /**
         * These extra keys are shared between startXRiverAccVpnService, which writes them, and
         * onStartCommand, which reads them.
         */
        const val GAMEID = "INGAMEID"
        const val GAMETYPE = "INGAMETYPE"
        const val EXTRAPACKAGES = "EXTRAPACKAGES"
        const val EXTRAINFO = EXTRAPACKAGES

        const val TAG = "XRiverInnerVpnService"

        /**
         * 启动加速
         * @param gameId 游戏id
         */
        fun startXRiverAccVpnService(
            context: Context,
            connection: ServiceConnection,
            gameId: String,
            gameType: Int,
            extraPackages: String
        ): Boolean {
            // Starts and then binds with the same intent. The SDK action on this intent is what
            // onBind requires and what later makes onUnbind stop the service. Only the bind result
            // is returned; the startService result is just logged.
            val intent = Intent(context, XRiverInnerVpnService::class.java)
                .putExtra(GAMEID, gameId)
                .putExtra(GAMETYPE, gameType)
                .putExtra(EXTRAPACKAGES, extraPackages)
                .setAction("com.tencent.xriversdk.SERVICE")
            val ret = context.startService(intent)
            val ret2 = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            LogUtils2.instance.info(
                TAG,
                "startXRiverAccVpnService gameId:$gameId ret=$ret $ret2"
            )
            return ret2
        }

        /**
         * 停止加速
         * @param connection 通知service被解绑
         */
        fun stopXRiverAccVpnService(
            context: Context,
            connection: ServiceConnection
        ) {
            // Unbinding first triggers onUnbind with the SDK action, which calls stopSelf;
            // stopService then stops the service in case it is still running. unbindService throws
            // if this connection is not bound.
            context.unbindService(connection)
            context.stopService(
                Intent(context, XRiverInnerVpnService::class.java)
                    .setAction("com.tencent.xriversdk.SERVICE")
            )
            LogUtils2.instance.info(TAG, "stopXRiverAccVpnService")
        }

        /**
         * Binds without extras or startService, so onStartCommand does not run and the session
         * fields stay as they are. If the service is not running, BIND_AUTO_CREATE creates it with
         * an empty accGameId.
         */
        fun rebindXRiverAccVpnService(
            context: Context,
            connection: ServiceConnection
        ): Boolean {
            val intent = Intent(context, XRiverInnerVpnService::class.java)
                .setAction("com.tencent.xriversdk.SERVICE")
            val ret = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            LogUtils2.instance.info(TAG, "rebindXRiverAccVpnService $ret")
            return ret
        }
    }

}
