/*
 * Builds the JSON settings for an acceleration route and publishes the chosen route to other
 * components. fillAccRouteConfig, putAccTcpInfo and fillVpnAccNodes each write keys into a
 * JSONObject the caller supplies. They read one or two AccelerateConfigData values, remote
 * switches from UniversalConfig and host overrides from NetConfigUtils. The only mutable state is
 * downloadAddr: fillAccRouteConfig sets it and saveLastAccInfo later puts it into the posted
 * GameNodeConfig, so the fill has to run first for the address to be current. Results also leave
 * through EventBus posts, one IPC message, preferences and the ping manager.
 */
package com.tencent.xriversdk.accroute

import android.net.wifi.WifiManager
import android.util.SparseIntArray
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.nativehelper.Java2CppHandler
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.data.AccelerateConfigData
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.events.AccRouteFakeInfo
import com.tencent.xriversdk.events.AccSelectEvent
import com.tencent.xriversdk.events.AccStageResultEvent
import com.tencent.xriversdk.events.GameNodeConfig
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.report.AccReportHelper
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LineType
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels
import java.net.InetAddress
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import app.protocol.TcsMessages
import org.koin.core.component.KoinComponent

/**
 * Singleton for the route helpers. Both instance and getInstance return this object, and the
 * JvmName on the function stops it clashing with the getInstance getter that the JVM generates for
 * the instance property.
 */
object AccRouteUtils : KoinComponent {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    /**
     * Resolved from Koin under a lock on first use, which only happens once isGameSupportDualVpn
     * gets past its preference check.
     */
    private val gamesDataDao: GamesDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(GamesDataDao::class, null, null) as GamesDataDao
    }
    /**
     * Last download host and port joined as "ip:port". It is empty until fillAccRouteConfig runs,
     * and saveLastAccInfo reads it when it builds the GameNodeConfig event.
     */
    private var downloadAddr: String = ""

    /**
     * Only logs when accelerateConfigData is null. The second address and port are chosen from the
     * config's own gameType; the gameType argument appears only in the log.
     */
    fun saveLastAccInfo(gameId: String, gameType: Int, accMode: Int, accelerateConfigData: AccelerateConfigData?, nodeList: String) {
        LogUtils2.instance.info("AccRouteUtils", "saveLastAccInfo")
        if (accelerateConfigData != null) {
            val ip2: String
            val port2: Int
            // A config gameType of 0 takes the second address from pingNode.ipServers5, with score
            // as the port. Otherwise a fakeNode supplies ipServer and status, and when there is no
            // fakeNode the pair is left empty and 0.
            if (accelerateConfigData.gameType == 0) {
                ip2 = accelerateConfigData.accPingNode.pingNode.ipServers5
                port2 = accelerateConfigData.accPingNode.pingNode.score
            } else if (accelerateConfigData.accPingNode.fakeNode != null) {
                ip2 = accelerateConfigData.accPingNode.fakeNode!!.ipServer
                port2 = accelerateConfigData.accPingNode.fakeNode!!.status
            } else {
                ip2 = ""
                port2 = 0
            }
            // The log prints pingNode.age as PORT1 even when the posted event uses status instead.
            XlogManager.instance.warn(
                "AccRouteManager",
                "setLastAccInfo, gameId:" + gameId + ", gameType:" + gameType + ", IP1:" + accelerateConfigData.accPingNode.pingNode.ipServer + ", PORT1:" + accelerateConfigData.accPingNode.pingNode.age + ", IP2:" + ip2 + ", PORT2:" + port2
            )
            // The first port is status when the node has a non-zero status, else age; for example
            // status 0 with age 8000 posts "8000". Every port is sent as a string.
            EventBus.getDefault().post(
                GameNodeConfig(
                    gameId,
                    accelerateConfigData.accPingNode.pingNode.ipServer,
                    (if (accelerateConfigData.accPingNode.pingNode.hasStatus() && accelerateConfigData.accPingNode.pingNode.status != 0) accelerateConfigData.accPingNode.pingNode.status else accelerateConfigData.accPingNode.pingNode.age).toString(),
                    ip2,
                    port2.toString(),
                    downloadAddr,
                    accelerateConfigData.gameType,
                    accMode,
                    nodeList
                )
            )
        }
    }

    /**
     * Checks wifi and cellular availability separately and reports each to the ping manager as the
     * ordinal of NETACT_AVAILABLE or NETACT_LOST, with 1 for wifi and 0 for cellular. Both states
     * are refreshed on every call, whichever network changed.
     */
    fun notifyNetChanged(pingHandlerMgr: PingHandlerManager) {
        LogUtils2.instance.info("AccRouteAdapter", "notifyNetChanged2LC")
        val wifiAvailable = DeviceInfo2.getInstance().isNetworkAvailable(XRiverAccAdapter.instance.app.applicationContext, 1)
        val cellAvailable = DeviceInfo2.getInstance().isNetworkAvailable(XRiverAccAdapter.instance.app.applicationContext, 0)
        pingHandlerMgr.reportNetworkChanged(1, if (wifiAvailable) PingHandlerManager.NetActType.NETACT_AVAILABLE.ordinal else PingHandlerManager.NetActType.NETACT_LOST.ordinal)
        pingHandlerMgr.reportNetworkChanged(
            0,
            if (cellAvailable) PingHandlerManager.NetActType.NETACT_AVAILABLE.ordinal else PingHandlerManager.NetActType.NETACT_LOST.ordinal
        )
    }

    /**
     * Sets 1 or 0 fake-acceleration flags on a new AccRouteFakeInfo and posts a success event
     * chosen by postType: 1 posts AccSelectEvent and 2 posts AccStageResultEvent. Any other
     * postType posts nothing but still returns the filled info. When both configs are null, no
     * flag is set and nothing is posted.
     */
    fun postAccRouteSuccess(postType: Int, accState: AccSelectEvent.AccSelectTypes.AccSelectState, accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?, extraCode: Int = -1): AccRouteFakeInfo {
        LogUtils2.instance.info("AccRouteUtils", "postAccRouteSucMsg $postType $accState $accelerateConfigData $accelerateConfigData2 $extraCode")
        val accRouteFakeInfo = AccRouteFakeInfo()
        // With both configs present, the first fills wifiFakeAcc and the second fills cellFakeAcc,
        // and the stage event carries true along with both flags.
        if (accelerateConfigData != null && accelerateConfigData2 != null) {
            accRouteFakeInfo.wifiFakeAcc = if (accelerateConfigData.isFakeAcc) 1 else 0
            accRouteFakeInfo.cellFakeAcc = if (accelerateConfigData2.isFakeAcc) 1 else 0
            if (postType == 1) {
                EventBus.getDefault().post(AccSelectEvent(accState, AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS, 0, accRouteFakeInfo.wifiFakeAcc, accRouteFakeInfo.cellFakeAcc))
            } else if (postType == 2) {
                EventBus.getDefault().post(
                    AccStageResultEvent(
                        accState.ordinal,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS.ordinal,
                        true,
                        0,
                        accRouteFakeInfo.wifiFakeAcc,
                        accRouteFakeInfo.cellFakeAcc
                    )
                )
            }
        } else if (accelerateConfigData != null || accelerateConfigData2 != null) {
            // With exactly one config present, its flag goes into the single fakeAcc field and the
            // stage event carries false.
            if (accelerateConfigData != null) {
                accRouteFakeInfo.fakeAcc = if (accelerateConfigData.isFakeAcc) 1 else 0
            } else if (accelerateConfigData2 != null) {
                accRouteFakeInfo.fakeAcc = if (accelerateConfigData2.isFakeAcc) 1 else 0
            }
            if (postType == 1) {
                EventBus.getDefault().post(AccSelectEvent(accState, AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS, accRouteFakeInfo.fakeAcc))
            } else if (postType == 2) {
                val ordinal = accState.ordinal
                val ordinal2 = AccSelectEvent.AccSelectTypes.AccSelectResult.SUCCESS.ordinal
                EventBus.getDefault().post(AccStageResultEvent(ordinal, ordinal2, false, accRouteFakeInfo.fakeAcc))
            }
        }
        return accRouteFakeInfo
    }

    /**
     * Sends "refresh_filter_data" over IPC to the local connector message path.
     */
    fun sendAccConfig2LC(accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?) {
        LogUtils2.instance.info("AccRouteUtils", "sendAccConfig2LC")
        // The elvis applies to the whole if-expression. So when the first config exists but its
        // accConfigData is null, the second config is skipped and the block-rules JSON from
        // NetConfigUtils is sent instead.
        val configJson = (if (accelerateConfigData != null) accelerateConfigData.accConfigData else accelerateConfigData2?.accConfigData)
            ?: JSONObject(NetConfigUtils.instance.getBlockRulesJson())
        IpcChannels.vpnTransceiver.sendMessage(IpcChannels.localConnectorMsgPath, "refresh_filter_data", configJson)
    }

    /**
     * Writes tunnel settings into json: remote switch values with their defaults (packet timeout
     * 600, keepalive 60, UDP cache 128, TCP send cache 1048576), the MTU, DNS servers and the
     * download endpoint. It also updates downloadAddr, so it must run before saveLastAccInfo.
     */
    fun fillAccRouteConfig(json: JSONObject, multiTun: Int, tunType: Int, gameId: Int, backupDnsServer: String, accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?) {
        val mtu = AccRouteUtils.getMtu(accelerateConfigData, accelerateConfigData2)
        val packetTimeout = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.PacketTimeOut, 600)
        val keepAlive = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.KeepaliveTimeOut, 60)
        val printTraffic = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.PrintTrafficDataTxSwitch, 0)
        val maxUdpCacheSize = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.MaxUdpCacheSize, 128)
        // 1MB
        val tcpMaxSendCacheSize = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.TcpMaxSendCacheSize, 1048576)
        // acc_key is written only when one of the configs has a remark; otherwise the key is left
        // out.
        val fakeNodeAddress = AccRouteUtils.getFakeNodeAddress(accelerateConfigData, accelerateConfigData2)
        if (fakeNodeAddress != null) {
            json.put("acc_key", fakeNodeAddress)
        }
        json.put("multi_tun", multiTun)
        // game_id -> 如：1000000_1
        json.put("game_id", String.format("%d_1", gameId))
        json.put("mtu", mtu)
        json.put("timeout", packetTimeout)
        json.put("max_udp_cache_size", maxUdpCacheSize)
        json.put("keepalive_timeout", keepAlive)
        json.put("traffic_switch", printTraffic)
        json.put("network_type", DeviceInfo2.getInstance().getNetworkType(XRiverAccAdapter.instance.app.applicationContext))
        json.put("uuid", PrefsUtils.getLong2("conf_uuid", 111111))
        // dns_servers
        val dnsArray = JSONArray()
        // Unlike getMtu, the DNS server prefers the second config and falls back to the first.
        val dnsServer = if (accelerateConfigData2 != null) accelerateConfigData2.dnsServer else accelerateConfigData?.dnsServer ?: ""
        dnsArray.put(dnsServer)
        if (backupDnsServer.isNotEmpty()) {
            dnsArray.put(backupDnsServer)
        }
        // dns_servers and dns_servers_gray get the same JSONArray instance. It holds the main
        // server and also the backup when the backup is non-empty.
        json.put("dns_servers", dnsArray)
        json.put("dns_servers_gray", dnsArray)
        json.put("main_dns_server", dnsServer)
        // The download node also prefers the second config.
        val info: TcsMessages.AccountInfo? = AccRouteUtils.getDownloadNode(accelerateConfigData, accelerateConfigData2)
        // Host and port from NetConfigUtils take precedence. Each one that is empty is filled
        // separately from the download node's ipServer and h3, so a configured host can end up
        // paired with the node's port.
        var downloadIp = NetConfigUtils.instance.getDownloadHostIp()
        var downloadPort = NetConfigUtils.instance.getDownloadHostPort()
        if (downloadIp.isEmpty()) {
            if (info != null) {
                downloadIp = info.ipServer
            }
        }
        if (downloadPort.isEmpty()) {
            if (info != null) {
                downloadPort = info.h3.toString()
            }
        }
        if (downloadIp.isNotEmpty()) {
            json.put("download_host", downloadIp)
        }
        if (downloadPort.isNotEmpty()) {
            // downloadPort must be numeric here, because toInt throws NumberFormatException
            // otherwise.
            json.put("download_port", downloadPort.toInt())
        }
        // Stored even when parts are empty; with no host and no port the value is ":".
        this.downloadAddr = "$downloadIp:$downloadPort"
        json.put("tun_type", tunType)
        json.put("tcp_send_max_cache_size", tcpMaxSendCacheSize)
    }

    /**
     * Builds the node list for one network, plus the local TCP and binding settings. A debug host
     * or port from NetConfigUtils replaces the main node's ipServer or h3. For example, debug port
     * "9000" sets tcp_port_s5 to 9000 while the host still comes from the node. With a null
     * config, the host is empty unless a debug host exists, and the node ports are 0.
     */
    fun putAccTcpInfo(json: JSONObject, accelerateConfigData: AccelerateConfigData?, portType: Int, networkType: Int) {
        var host = NetConfigUtils.instance.getDefaultHostIp()
        val debugPort = NetConfigUtils.instance.getDefaultHostPort()
        var nodeIp = ""
        var tcpPort = 0
        if (accelerateConfigData != null) {
            nodeIp = accelerateConfigData.accPingNode.pingNode.ipServer
            tcpPort = accelerateConfigData.accPingNode.pingNode.h3
        }
        val isAccSupportedByConfig = XRiverAccAdapter.instance.isAccSupportedByConfig
        if (host.length > 0) {
            LogUtils2.instance.info("AccRouteUtils", "DebugUtils.getAccIP tcpRemoteHost is $host")
        } else {
            host = nodeIp
        }
        if (debugPort.length > 0) {
            tcpPort = debugPort.toInt()
            LogUtils2.instance.info("AccRouteUtils", "DebugUtils.getAccIP debugServerPort is $debugPort")
        }
        val nodeArray = JSONArray()
        val mainNodeJson = JSONObject()
        mainNodeJson.put("host", host)
        mainNodeJson.put("tcp_port_s5", tcpPort)
        // The UDP port is chosen by portType through getAccNodePort.
        mainNodeJson.put("udp_port_s5", AccRouteUtils.getAccNodePort(accelerateConfigData, portType))
        nodeArray.put(mainNodeJson)

        // 备用点线路
        if (accelerateConfigData != null) for (otherPingNode in accelerateConfigData.accPingNode.otherPingNodes) {
            // Backup nodes keep their own address and ports, and category_id is added only when
            // the node has extra.
            val otherNodeJson = JSONObject()
            otherNodeJson.put("host", otherPingNode.ipServer)
            if (otherPingNode.hasExtra()) {
                otherNodeJson.put("category_id", otherPingNode.extra)
            }
            otherNodeJson.put("udp_port_s5", otherPingNode.age)
            otherNodeJson.put("tcp_port_s5", otherPingNode.h3)
            nodeArray.put(otherNodeJson)
        }
        // networkType 0 writes the cellular list and every other value writes the wifi list. put
        // replaces any list already stored under that key.
        if (networkType == 0) {
            json.put("cellular_acc_node_list", nodeArray)
        } else {
            json.put("wifi_acc_node_list", nodeArray)
        }
        json.put("is_support_switch_online", isAccSupportedByConfig)
        json.put("need_http_acc", 1)
        json.put("tcp_local_host", AccRouteUtils.getTcpLocalAddress())
        json.put("tcp_local_port", XRiverAccAdapter.instance.switchListenPort)
        // The open-file limit comes from the native handler. The cap is 80% of it, truncated; for
        // example 1024 gives 819.
        val rlimit = (getKoin().get(Java2CppHandler::class, null, null) as Java2CppHandler).getRLimitOpenFile()
        // keep the number of bound sockets below 80% of the open-file limit
        val limit = (rlimit * 0.8).toInt()
        XlogManager.instance.info("AccRouteUtils", "setAccTcpInfo build switch data maxfd:" + limit + "/" + rlimit)
        // Binding lists are built only when switch-online is supported. One counter, cnt, runs
        // across the STUN, TCP and MUDP entries together. As soon as it reaches the cap, the count
        // is reported and building stops.
        if (isAccSupportedByConfig) {
            val udpBindingArray = JSONArray()
            var exceeded = false
            var cnt = 0

            // STUN entries go into udpBindingArray first. If they alone reach the cap, neither
            // switch_tcp_binding_addrs nor switch_udp_binding_addrs is written.
            for (config in XRiverAccAdapter.instance.switchOnlineStunConfigList) {
                val stunJson = JSONObject()
                stunJson.put("host", config.first)
                stunJson.put("port", config.second)
                udpBindingArray.put(stunJson)
                cnt++
                if (cnt >= limit) {
                    AccRouteUtils.reportHandleCountExceed(cnt, limit, rlimit)
                    XlogManager.instance.info("AccRouteUtils", "setAccTcpInfo build switch data stun exceed")
                    exceeded = true
                    break
                }
            }
            if (!exceeded) {
                // SparseIntArray merges ports that appear in both lists and returns its keys in
                // ascending order. For example, tun ports 8001 and 8000 plus MTCP port 8001 give
                // entries 8000 then 8001, each with host 0.0.0.0.
                val sparseIntArray = SparseIntArray()
                for (port in XRiverAccAdapter.instance.switchOnlineTcpTunPortList) {
                    sparseIntArray.put(port, 1)
                }
                for (port in XRiverAccAdapter.instance.switchOnlineMtcpPortList) {
                    sparseIntArray.put(port, 1)
                }
                val tcpBindingArray = JSONArray()
                var i = 0
                val size = sparseIntArray.size()
                // Reaching the cap here sets exceeded, so the MUDP entries are skipped, but the
                // truncated TCP list is still written.
                while (true) {
                    if (i >= size) {
                        break
                    }
                    val tcpJson = JSONObject()
                    tcpJson.put("host", "0.0.0.0")
                    tcpJson.put("port", sparseIntArray.keyAt(i))
                    tcpBindingArray.put(tcpJson)
                    cnt++
                    if (cnt >= limit) {
                        AccRouteUtils.reportHandleCountExceed(cnt, limit, rlimit)
                        XlogManager.instance.info("AccRouteUtils", "setAccTcpInfo build switch data mudp exceed")
                        exceeded = true
                        break
                    }
                    i++
                }
                json.put("switch_tcp_binding_addrs", tcpBindingArray)
            }
            if (!exceeded) {
                // MUDP entries are appended after the STUN ones in the same array. Reaching the
                // cap here only stops this loop, and the truncated array is still written.
                for (config2 in XRiverAccAdapter.instance.switchOnlineMudpConfigList) {
                    val mudpJson = JSONObject()
                    mudpJson.put("host", config2.first)
                    mudpJson.put("port", config2.second)
                    udpBindingArray.put(mudpJson)
                    cnt++
                    if (cnt >= limit) {
                        AccRouteUtils.reportHandleCountExceed(cnt, limit, rlimit)
                        XlogManager.instance.info("AccRouteUtils", "setAccTcpInfo build switch data mudp exceed")
                        break
                    }
                }
                json.put("switch_udp_binding_addrs", udpBindingArray)
            }
            // Written whenever switch-online is supported and an unknown IP is set, whether or not
            // the cap was reached.
            val unknownIp = XRiverAccAdapter.instance.switchOnlineUnknownIp
            if (unknownIp != null) {
                json.put("switch_udp_unknown_ip", unknownIp)
            }
        }
    }

    /**
     * Adds the current count, the allowed count and the open-file limit, as strings, to the common
     * report parameters and sends them as one event.
     */
    private fun reportHandleCountExceed(curCnt: Int, cntAllow: Int, cntMax: Int) {
        val report = AccReportHelper.getInstance().buildReportParams()
        report["curCnt"] = curCnt.toString()
        report["cntAllow"] = cntAllow.toString()
        report["cntMax"] = cntMax.toString()
        EventReporter.reportEvent("EVENT_REPORT_HANDLES_CNT_EXCEED", report)
    }

    /**
     * portType 0 selects pingNode.age and any other value selects pingNode.gender; a null config
     * gives 0.
     */
    private fun getAccNodePort(accelerateConfigData: AccelerateConfigData?, portType: Int): Int {
        var port = 0
        if (accelerateConfigData != null) {
            port = if (portType != 0) {
                accelerateConfigData.accPingNode.pingNode.gender
            } else {
                accelerateConfigData.accPingNode.pingNode.age
            }
        }
        return port
    }

    private fun getTcpLocalAddress(): String {
        val switchOnline = XRiverAccAdapter.instance.isAccSupportedByConfig
        var localAddress: String
        if (switchOnline) {
            LogUtils2.instance.info("AccRouteUtils", "getTcpLocalForLC is switchOnline")
            localAddress = "0.0.0.0"
        } else {
            localAddress = getLocalWifiIp()
        }
        LogUtils2.instance.info("AccRouteUtils", "getTcpLocalForLC ret: $localAddress")
        return localAddress
    }

    fun getLocalWifiIp(): String {
        val networkType = DeviceInfo2.getInstance().getNetworkType(XRiverAccAdapter.instance.app.applicationContext)
        val wifiManager = XRiverAccAdapter.instance.app.applicationContext.getSystemService("wifi") as WifiManager
        if (networkType == 1) {
            val ipAddress = wifiManager.dhcpInfo.ipAddress
            val addressBytes = ByteArray(4)
            for (i in 0..3) {
                // The multiplication binds first, then shr and and apply left to right, so each
                // pass shifts by 8*i bits and keeps one byte.
                addressBytes[i] = (ipAddress shr i * 8 and 255).toByte()
            }
            return InetAddress.getByAddress(addressBytes).hostAddress
        }
        val isAccSupportedByConfig = XRiverAccAdapter.instance.isAccSupportedByConfig
        return if (isAccSupportedByConfig) {
            "0.0.0.0"
        } else {
            ""
        }
    }

    /**
     * The MTU of the first config when it is present, otherwise of the second, otherwise 1300.
     */
    fun getMtu(accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?): Int {
        return accelerateConfigData?.mtu ?: accelerateConfigData2?.mtu ?: 1300
    }

    /**
     * The first config's remark when it has one, otherwise the second's. Null means
     * fillAccRouteConfig writes no acc_key.
     */
    private fun getFakeNodeAddress(accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?): String? {
        return if (accelerateConfigData != null && accelerateConfigData.accPingNode.pingNode.hasRemark()) {
            accelerateConfigData.accPingNode.pingNode.remark
        } else if (accelerateConfigData2 == null || !accelerateConfigData2.accPingNode.pingNode.hasRemark()) {
            null
        } else {
            accelerateConfigData2.accPingNode.pingNode.remark
        }
    }

    /**
     * Prefers the second config's pingNodeDown over the first's, the reverse of getMtu's order.
     * Returns null when both configs are null.
     */
    private fun getDownloadNode(accelerateConfigData: AccelerateConfigData?, accelerateConfigData2: AccelerateConfigData?): TcsMessages.AccountInfo? {
        return if (accelerateConfigData2 != null) accelerateConfigData2.accPingNode.pingNodeDown else accelerateConfigData?.accPingNode?.pingNodeDown
    }

    /**
     * True only when the shared isOpenDualMode flag is on and the game also supports dual VPN.
     */
    fun isAccRouteHasDualVpn(gameId: String): Boolean {
        val isDualVpn = MultiProcessConfig.instance.getBoolean("isOpenDualMode", false)
        val isGameDualVpn = isGameSupportDualVpn(gameId)
        val ret = isDualVpn && isGameDualVpn
        XlogManager.instance.info("AccRouteUtils", "isAccRouteHasDualVpn, gameId: $gameId, isAccDualVpn: $ret, isOpenDualMode: $isDualVpn, isGameDualVpn: $isGameDualVpn")
        return ret
    }

    /**
     * A stored "1" under "<gameId>_dual_vpn" (for example "123_dual_vpn") returns true at once.
     * Otherwise the local games table decides: a game that is not found counts as supported, and
     * only a stored dualVpn of 0 disables it. The stored string must parse as an Int, or toInt
     * throws.
     */
    fun isGameSupportDualVpn(gameId: String): Boolean {
        val name = "${gameId}_dual_vpn"
        val dualStatus = PrefsUtils.getString2(name, "0")
        val statusHitServer = if (dualStatus != null) dualStatus.toInt() else 0
        XlogManager.instance.warn("AccRouteUtils", "isGameSupportDualVpn, $name: $statusHitServer")
        if (statusHitServer == 1) {
            return true
        }
        val gamesData: GamesData? = gamesDataDao.loadOneGameByGameId(gameId)
        var supported = true

        if (gamesData != null && 0 == gamesData.dualVpn) {
            supported = false
        }
        return supported
    }

    /**
     * Replaces accCfgData's pingNode in place with a newly built node, so later readers such as
     * putAccTcpInfo and saveLastAccInfo see the selection. ipServer becomes both token and
     * ipServer, udpPort becomes age, vpnServer becomes signature and vpnType becomes type. The
     * builder starts empty, so any field not set here, such as extra, keeps its default value.
     */
    fun updatePingSelect(accCfgData: AccelerateConfigData, ipServer: String, udpPort: Int, vpnServer: String, vpnType: Int) {
        val builderAcc = TcsMessages.AccountInfo.newBuilder()
        builderAcc.code = accCfgData.accPingNode.pingNode.code
        builderAcc.token = ipServer
        builderAcc.ipServer = ipServer
        builderAcc.age = udpPort
        builderAcc.tcpPort = accCfgData.accPingNode.pingNode.tcpPort
        builderAcc.h3 = accCfgData.accPingNode.pingNode.h3
        builderAcc.gender = accCfgData.accPingNode.pingNode.gender
        builderAcc.ipServers5 = accCfgData.accPingNode.pingNode.ipServers5
        builderAcc.level = accCfgData.accPingNode.pingNode.level
        builderAcc.score = accCfgData.accPingNode.pingNode.score
        builderAcc.rank = accCfgData.accPingNode.pingNode.rank
        builderAcc.count = accCfgData.accPingNode.pingNode.count
        builderAcc.status = accCfgData.accPingNode.pingNode.status
        builderAcc.remark = accCfgData.accPingNode.pingNode.remark
        builderAcc.version = accCfgData.accPingNode.pingNode.version
        builderAcc.signature = vpnServer
        builderAcc.type = vpnType
        accCfgData.accPingNode.pingNode = builderAcc.build()
    }

    /**
     * Writes the VPN-mode main node and the backup nodes for one network. directall is set only
     * when directAll is non-null, and need_vpn_acc is always 1.
     */
    fun fillVpnAccNodes(json: JSONObject, useWhatNetworkToAcc: Int, directAll: Int?, ipServer: String, udpPort: Int, vpnServer: String, accPort: Int, otherAccNode: List<TcsMessages.AccountInfo>, lineTypeInt: Int) {
        if (directAll != null) {
            json.put("directall", directAll)
        }
        json.put("need_vpn_acc", 1)
        val nodeArray = JSONArray()
        val mainNodeJson = JSONObject()
        mainNodeJson.put("host", ipServer)
        mainNodeJson.put("vpn_host", vpnServer)
        mainNodeJson.put("vpn_port", accPort)
        // A static line puts udpPort under udp_port_s5; any other line type puts it under
        // udp_port_vpn.
        if (lineTypeInt == LineType.STATIC_LINE.value) {
            mainNodeJson.put("udp_port_s5", udpPort)
        } else {
            mainNodeJson.put("udp_port_vpn", udpPort)
        }
        nodeArray.put(mainNodeJson)
        otherAccNode.forEach {
            val otherNodeJson = JSONObject()
            otherNodeJson.put("host", it.ipServer)
            if (it.hasExtra()) {
                otherNodeJson.put("category_id", it.extra)
            }
            otherNodeJson.put("udp_port_s5", it.age)
            otherNodeJson.put("tcp_port_s5", it.h3)
            nodeArray.put(otherNodeJson)
        }
        // 1 selects the wifi list and 0 the cellular list. Any other value builds the array but
        // writes no list.
        if (useWhatNetworkToAcc == 1) {
            json.put("wifi_acc_node_list", nodeArray)
        } else if (useWhatNetworkToAcc == 0) {
            json.put("cellular_acc_node_list", nodeArray)
        }
    }

    /**
     * Stores the last route parameters in MultiProcessConfig under four fixed keys, overwriting
     * the previous values on each call.
     */
    fun saveLastAccParams(qosIPServer: String, tunType: Int, selectMode: String, fakeAccState: String) {
        MultiProcessConfig.instance.setString("last_acc_qos_ping_ip", qosIPServer)
        MultiProcessConfig.instance.setInt("last_acc_tun_type", tunType)
        MultiProcessConfig.instance.setString("last_acc_select_mode", selectMode)
        MultiProcessConfig.instance.setString("last_acc_fake_state", fakeAccState)
    }

}
