/*
 * Drives one route-selection run for a single route type and hands the result to an
 * AccSelectListener. startRouteProtocol sends two requests through AccelManager at once: one for
 * the rule configuration and one for the raw acceleration nodes. The nodes are pinged through
 * AccPingDataSource, and the ping results are sent back to AccelManager to get an ordered route
 * list. Every AccelManager callback is reposted to the main looper, and a serial number drops
 * responses that belong to an earlier run. notifyRouteResult sends the combined
 * AccelerateConfigData only after both the config JSON and the FETCHVIP state are in place; only
 * the first failure of a run reaches the listener.
 */
package com.tencent.xriversdk.accroute.impl

import android.os.Handler
import android.os.Looper
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.protocol.AccelManager
import com.tencent.xriversdk.acc.commonconfig.AccPingDataSource
import com.tencent.xriversdk.core.SignCheckInfo
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.ping.PingHandlerManager
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.data.AccelerateConfigData
import com.tencent.xriversdk.events.AccConfigParseResult
import com.tencent.xriversdk.events.AccOrderedNodeParseResult
import com.tencent.xriversdk.events.AccPingDataParseResult
import com.tencent.xriversdk.events.AccRawNodeParseResult
import com.tencent.xriversdk.events.AccResultType
import com.tencent.xriversdk.events.AccRouteTimeInfo
import com.tencent.xriversdk.events.AccSelectEvent
import com.tencent.xriversdk.report.AccRouteReporter
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.PingServerManager
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.XlogManager
import org.json.JSONArray
import org.json.JSONObject
import app.protocol.TcsMessages.AccountInfo
import app.protocol.TcsMessages.RoomInfo
import app.protocol.TcsMessages.UserState
import org.koin.core.component.KoinComponent

class AccRouteManager(private val routeType: Int, private val callback: AccSelectListener) : AccEventListener,
    KoinComponent {
    companion object {
        private const val DEFAULT_MTU = 1300
        /**
         * Read once when the companion object is set up; the xriver.dns.server system property
         * replaces the built-in default, and startRouteProtocol restores this value at the start
         * of every run.
         */
        private val DEFAULT_DNS_SERVER = System.getProperty("xriver.dns.server", "8.8.8.8")
    }

    /**
     * Set only in onPingServersFinished, to the first ping result that PingServerManager accepts;
     * buildRouteData passes it on as the head ping node.
     */
    private lateinit var pingHeadNode: UserState
    // set once a route failure has been reported to the callback
    private var whiteAll = false
    /**
     * Rule JSON built from the config response. It is cleared when a config pull starts, so a
     * non-null value means the current run's config has arrived, which notifyRouteResult and
     * getCurrentAccState both check.
     */
    private var configJsonData: JSONObject? = null

    /**
     * Run identifier passed with every AccelManager request; node, config and route responses
     * carrying a different value are dropped.
     */
    private var serialNum = 0
    /**
     * Decided in normalizeSelectNodes from the main node and the force switches, then sent with
     * both the route report and the route data.
     */
    private var fakeAccelerate = false
    private lateinit var pingMode: PingHandlerManager.PingMode

    private var pullStartTime = 0L
    private var stageStartTime = 0L

    private var gameId = ""
    private var gameType = -1
    private var tunType = 0
    private var dlSep = 0

    /**
     * Starts from DEFAULT_MTU on every run and is replaced by the mtu field of a successful config
     * response.
     */
    private var maxLatency = DEFAULT_MTU
    private var dnsServer = DEFAULT_DNS_SERVER
    /**
     * Stage reached by the node path (ACCPULL, PINGSERVER, PINGSELECT, FETCHVIP). A failure report
     * carries this stage, so the listener can see where the run stopped.
     */
    private var accState: AccSelectEvent.AccSelectTypes.AccSelectState = AccSelectEvent.AccSelectTypes.AccSelectState.UNKNOWN
    private var selectResult: AccSelectEvent.AccSelectTypes.AccSelectResult = AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL

    private var routeStats: AccRouteReporter = AccRouteReporter()
    /**
     * Ploy id from the route selection response, or -1 until one arrives.
     */
    private var selectedPloyId: Int = -1

    /**
     * Up routes with rank >= 0, sorted by rank, with the count == 1 routes taken out when one was
     * found; the main node and the category nodes are picked from this list.
     */
    private var selectNodes = mutableListOf<AccountInfo>()
    /**
     * Down routes with rank >= 0 in ascending rank order; only the first one goes into the route
     * data.
     */
    private var downRouteNodes = mutableListOf<AccountInfo>()

    /**
     * Ping source that this manager registers itself with; it is started and stopped by start and
     * stop.
     */
    private val router = AccPingDataSource(this)
    /**
     * Extra route for the game server, or null when there is no usable URL or port.
     */
    private var fakeGameServerNode: AccountInfo? = null


    /**
     * Text rebuilt from every node response of this route type: one
     * "\n<ipServer>:<udpPort>/<tcpPort> fs:<gameserver>" entry per up node and one
     * "\nd:<ipServer>:<tcpPort>" entry per down node.
     */
    var nodeSummary: String = ""
        private set

    /**
     * Time spent in each stage, in milliseconds; it is reset at the start of every run.
     */
    var routeTimer: AccRouteTimeInfo = AccRouteTimeInfo()
        private set


    /**
     * Only starts the ping source; route selection itself begins with startRouteProtocol. The
     * return value is always true.
     */
    fun start(): Boolean {
        XlogManager.instance.info(
            "AccRouteManager",
            "init $routeType"
        )
        router.init()

        return true
    }

    /**
     * Setting accState back to UNKNOWN makes getCurrentAccState report UNKNOWN until a new node
     * pull begins.
     */
    fun stop() {
        XlogManager.instance.info(
            "AccRouteManager",
            "unInit $routeType"
        )
        accState = AccSelectEvent.AccSelectTypes.AccSelectState.UNKNOWN
        router.unInit()
    }

    /**
     * Entry point for a run. It stores the run parameters, clears the failure latch, the limits
     * and the timers, and then starts the node and config pulls, which run independently of each
     * other.
     */
    fun startRouteProtocol(
        gameId: String,
        gameType: Int,
        tunType: Int,
        dlSep: Int,
        serialNum: Int,
        pingMode: PingHandlerManager.PingMode,
        pkgSignList: Map<String, SignCheckInfo>
    ) {
        this.serialNum = serialNum
        this.gameType = gameType
        this.pingMode = pingMode

        this.gameId = gameId
        this.tunType = tunType
        this.dlSep = dlSep

        // Without this reset, a failure already reported in an earlier run would keep the failures
        // of this run from ever reaching the listener.
        whiteAll = false
        maxLatency = DEFAULT_MTU
        dnsServer = DEFAULT_DNS_SERVER

        pullStartTime = 0L
        stageStartTime = 0L
        routeTimer.reset()

        // The node pull sets accState to ACCPULL. The config pull clears configJsonData, so a
        // config from an earlier run cannot be combined with this run's routes.
        startPullAccNodes(this.gameId, this.gameType, this.tunType, this.dlSep)
        startPullAccConfig(this.gameId, this.gameType, pkgSignList)

        LogUtils2.instance.info(
            "AccRouteManager",
            "startAccProtocolPull $routeType ${this.gameId} ${this.tunType} ${this.dlSep} ${this.pingMode}"
        )
    }

    /**
     * UNKNOWN stays as it is. Otherwise a missing config takes priority: for example, with
     * accState PINGSERVER and no config yet, the result is CONFIGPULL, and once the config arrives
     * the result is PINGSERVER.
     */
    fun getCurrentAccState(): AccSelectEvent.AccSelectTypes.AccSelectState {
        if (accState == AccSelectEvent.AccSelectTypes.AccSelectState.UNKNOWN) {
            return accState
        } else if (configJsonData == null) {
            return AccSelectEvent.AccSelectTypes.AccSelectState.CONFIGPULL
        } else {
            return accState
        }
    }

    /**
     * Stores the start time for pullConfigTime and sends the package signature map with the
     * request; the answer comes back through onNodeUpdated.
     */
    private fun startPullAccConfig(
        gameId: String,
        gameType: Int,
        pkgSignList: Map<String, SignCheckInfo>
    ) {
        XlogManager.instance.warn(
            "AccRouteManager",
            "startPullAccConfig, routeType:$routeType, gameId:$gameId, serialNum:$serialNum"
        )
        configJsonData = null

        pullStartTime = System.currentTimeMillis()
        AccelManager.getInstance().startAccelerateWithSigns(this, gameId, gameType, routeType, serialNum, pkgSignList)
    }

    /**
     * Callback for the config response; it is handled on the main looper, so the shared fields are
     * only changed from that thread.
     */
    override fun onNodeUpdated(data: AccConfigParseResult) {
        Handler(Looper.getMainLooper()).post {
            handleAccConfigPulled(data)
        }
    }

    /**
     * Checks that the config response belongs to this route type and run, then turns its rules
     * into configJsonData and reports success. Responses for another route type are ignored
     * without logging.
     */
    fun handleAccConfigPulled(data: AccConfigParseResult) {
        if (data.routeType != routeType) {
            return
        }

        XlogManager.instance.warn(
            "AccRouteManager",
            "accConfigPulled, state:${data.state}, routeType:$routeType, gameId:${data.gameId}, serialNum:${data.serialNum}"
        )
        if (serialNum != data.serialNum) {
            XlogManager.instance.error(
                "AccRouteManager",
                "accConfigPulled discard sernum $serialNum != ${data.serialNum}"
            )
            return
        }

        // The server map is updated before the game and state check, so a failed config response
        // that belongs to the current run still replaces it.
        XRiverAccAdapter.instance.setServerMap(data.pkgSignList)

        // A config for a different game or one marked failed ends the run, and the response's own
        // result code is passed to the listener.
        if (gameId != data.gameId || !data.state) {
            XlogManager.instance.error("AccRouteManager", "accConfigPulled fail, routeType: $routeType")
            notifyRouteResult(false, data.result)
            return
        }

        maxLatency = data.mtu
        // A non-empty per-game preference stored under "<gameId>_dns" takes priority over the DNS
        // server sent by the server.
        val preDnsServer: String? = PrefsUtils.getString2("${gameId}_dns", "")
        XlogManager.instance.error("AccRouteManager", "accConfigPulled, gameDnsSwitchValue: ${preDnsServer}")
        dnsServer = if (preDnsServer.isNullOrEmpty()) data.dnsServer else preDnsServer

        routeTimer.pullConfigTime = System.currentTimeMillis() - pullStartTime
        val filterSwitch =
            UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.FilterRuleWhiteAll, 0)
        XlogManager.instance.warn(
            "AccRouteManager",
            "accConfigPulled success, $routeType, filterswitch:$filterSwitch"
        )

        // Bit 1 of the switch applies to gameType 0 and bit 2 to gameType 1. For example,
        // filterSwitch 2 gives 1 for gameType 1, but 0 for gameType 0, which then falls back to
        // the preference.
        val tmpFilterSwitch1 =
            if ((gameType == 0 && (filterSwitch and 1) != 0) || (gameType == 1 && (filterSwitch and 2) != 0)) 1 else 0
        // When the global switch does not apply, the per-game "<gameId>_filter_all" preference
        // decides; only the value 1 turns it on.
        val gameFilterAll = if (tmpFilterSwitch1 == 0) {
            val gameAllWhiteConfigKey = "${gameId}_filter_all"
            val gameAllWhiteConfigValue: String? = PrefsUtils.getString2(gameAllWhiteConfigKey, "0")
            val value = gameAllWhiteConfigValue?.toInt() ?: 0
            XlogManager.instance.warn(
                "AccRouteManager",
                "accConfigPulled, $gameAllWhiteConfigKey: $value"
            )
            if (value == 1) 1 else 0
        } else {
            tmpFilterSwitch1
        }
        // The global all-white flag in NetConfigUtils also turns this on, whatever the switch or
        // the preference say.
        val needWhiteAll = (NetConfigUtils.getInstance().isFrAllWhite() || gameFilterAll != 0)
        XlogManager.instance.warn(
            "AccRouteManager",
            "accConfigPulled, needWhiteAll: $needWhiteAll"
        )

        // When this flag is true, no domain rule is removed by the gray-domain switch.
        val vendHasExtra = MultiProcessConfig.getInstance().getBoolean("has_vending_extra", false)
        val removeGrayDomainSwitch =
            UniversalConfig.instance.getString(UniversalConfig.SwitchKey.RemoveGrayDomain, "")
        // The switch is a comma-separated list, and empty entries are skipped in the match below.
        // For example, "a.com,,b" gives "a.com", "" and "b", and a rule matches if its regex
        // contains "a.com" or "b".
        val blackList = removeGrayDomainSwitch.split(",")

        // A value above 0 selects the allow-rules JSON, but only when needWhiteAll is false.
        val gameGrayAllConfigKey = "${gameId}_gray_all"
        val gameGrayAllConfigValue: String? = PrefsUtils.getString2(gameGrayAllConfigKey, "0")
        val gameGraywhiteRuleSwitch = gameGrayAllConfigValue?.toInt() ?: 0

        // The order of checks is: the block rules when needWhiteAll is set, then the allow rules
        // when the gray switch is set, and otherwise rules built from this response.
        if (needWhiteAll) {
            configJsonData = JSONObject(NetConfigUtils.getInstance().getBlockRulesJson())
        } else if (gameGraywhiteRuleSwitch > 0) {
            configJsonData = JSONObject(NetConfigUtils.getInstance().getAllowRulesJson())
        } else {
            configJsonData = JSONObject()
            val hostRulesArray = JSONArray()
            val domainRulesArray = JSONArray()
            // Each domain rule becomes a JSON object in "domain_rule". Optional fields are only
            // written when the protobuf has them.
            for (domainRule in data.domainRules) {
                val jsonStructure = JSONObject()
                jsonStructure.put("resolve_filter_type", domainRule.getResolveFilterType().getNumber())
                jsonStructure.put("domain_regex", domainRule.getDomainRegex())
                jsonStructure.put("traffic_filter_type", domainRule.getTrafficFilterType().getNumber())
                if (domainRule.hasRetries()) {
                    jsonStructure.put("category_id", domainRule.getRetries())
                }

                // gray domains listed in the switch are dropped unless the vending extra is present
                val ignoreDomain = removeGrayDomainSwitch.isNotEmpty() && !vendHasExtra &&
                        domainRule.getResolveFilterType().getNumber() == 1 && blackList.any {
                    it.isNotEmpty() && domainRule.getDomainRegex().contains(it)
                }

                if (ignoreDomain) {
                    XlogManager.instance.warn(
                        "AccelerateConfig",
                        "ignored domain ${domainRule.getDomainRegex()}"
                    )
                } else {
                    // Priority is only added to domain rules that are kept.
                    if (domainRule.hasTimeout()) {
                        jsonStructure.put("priority", domainRule.getTimeout())
                    }
                    domainRulesArray.put(jsonStructure)
                    LogUtils2.instance.warn(
                        "AccelerateConfig",
                        "accConfigPulled domain ${domainRule.getDomainRegex()} ${domainRule.getResolveFilterType()} ${domainRule.getTrafficFilterType()}"
                    )
                }
                LogUtils2.instance.warn(
                    "AccelerateConfig",
                    "accConfigPulled domain ${domainRule.getDomainRegex()} ${domainRule.getResolveFilterType()} ${domainRule.getTrafficFilterType()}"
                )
            }
            // Host rules are never filtered; each one becomes an entry in "host_rule" with its
            // optional priority and category.
            for (hostRule in data.hostRules) {
                val jsonStructure = JSONObject()
                jsonStructure.put("ip", hostRule.getLabel())
                jsonStructure.put("mask", hostRule.getTag())
                jsonStructure.put("file_type", hostRule.getFilterType().getNumber())
                if (hostRule.hasWidth()) {
                    jsonStructure.put("priority", hostRule.getWidth())
                }
                if (hostRule.hasRetryCount()) {
                    jsonStructure.put("category_id", hostRule.getRetryCount())
                }
                hostRulesArray.put(jsonStructure)
                LogUtils2.instance.warn(
                    "AccelerateConfig",
                    "accConfigPulled host ${hostRule.getLabel()} ${hostRule.getTag()} ${hostRule.getFilterType()}"
                )
            }

            configJsonData?.put("domain_rule", domainRulesArray)
            configJsonData?.put("host_rule", hostRulesArray)
        }

        XlogManager.instance.info("AccRouteManager", "accConfigPulled success, call notifyAccSelectSuccess")
        // This does not deliver anything by itself. notifyRouteResult only sends data if the node
        // path has already reached FETCHVIP.
        notifyRouteResult(true, AccResultType.TYPE_SUCCESS)
    }

    /**
     * Callback for the ordered route list; it is handled on the main looper.
     */
    override fun onStatusUpdated(data: AccOrderedNodeParseResult) {
        Handler(Looper.getMainLooper()).post {
            handleAccRoutesSelected(data)
        }
    }

    /**
     * Callback for the raw node list; it is handled on the main looper.
     */
    override fun onSwitchUpdated(data: AccRawNodeParseResult) {
        Handler(Looper.getMainLooper()).post {
            handleAccNodesPulled(data)
        }
    }

    /**
     * First stage of the node path. It stores the stage start time that pullNodeTime is measured
     * from.
     */
    private fun startPullAccNodes(
        gameId: String,
        gameType: Int,
        tunType: Int,
        dlSep: Int
    ) {
        XlogManager.instance.warn(
            "AccRouteManager",
            "startPullAccNodes, gameId:$gameId, gameType:$gameType, routeType: $routeType, tunType:$tunType, serialNum:$serialNum dlSep:$dlSep"
        )
        accState = AccSelectEvent.AccSelectTypes.AccSelectState.ACCPULL

        stageStartTime = System.currentTimeMillis()
        AccelManager.getInstance().startAccelerate(this, gameId, gameType, routeType, tunType, dlSep, serialNum)

        XlogManager.instance.warn("AccRouteManager", "Looper.getMainLooper(): ${Looper.getMainLooper()}")
    }

    /**
     * Checks the raw node response and starts pinging. On success it also records the up nodes in
     * the reporter.
     */
    fun handleAccNodesPulled(data: AccRawNodeParseResult) {
        if (data.routeType != routeType) {
            return
        }
        XlogManager.instance.warn(
            "AccRouteManager",
            "accNodesPulled, state:${data.state}, routeType:$routeType, gameId:${data.gameId}, serialNum:${data.serialNum} tokenError=${data.tokenError}"
        )

        // The summary is rebuilt before the serial number check, so any node response of this
        // route type replaces it.
        nodeSummary = ""
        for (roomInfo in data.accNodes) {
            XlogManager.instance.warn(
                "AccRouteManager",
                """
                accNodesPulled accNodes:
                routeType:$routeType
                accNodeId:${roomInfo.getCode()}
                pingServer:${roomInfo.getName()}
                ipServer:${roomInfo.getDescription()}
                tcpPort:${roomInfo.getSize()}
                udpPort:${roomInfo.getWidth()}
                pingPort:${roomInfo.getHeight()}
                ipServers5:${roomInfo.getUrl()}
                tcpPorts5:${roomInfo.getRank()}
                udpPorts5:${roomInfo.getScore()}
                gameserver:${roomInfo.getTotal()}
                echoPort:${roomInfo.getLimit()}
                """.trimIndent()
            )
            nodeSummary += "\n"
            nodeSummary += "${roomInfo.getDescription()}:${roomInfo.getWidth()}/${roomInfo.getSize()} fs:${roomInfo.getTotal()}"
        }
        for (roomInfo in data.accNodesDown) {
            XlogManager.instance.warn(
                "AccRouteManager",
                """
                accNodesPulled accNodesDown:
                accNodeId:${roomInfo.getCode()}
                ipServer:${roomInfo.getDescription()}
                tcpPort:${roomInfo.getSize()}
                udpPort:${roomInfo.getWidth()}
                """.trimIndent()
            )
            nodeSummary += "\n"
            nodeSummary += "d:${roomInfo.getDescription()}:${roomInfo.getSize()}"
        }

        // A serial number mismatch is dropped without telling the listener.
        if (serialNum != data.serialNum) {
            XlogManager.instance.warn("AccRouteManager", "accNodesPulled discard")
            return
        } else if (gameId != data.gameId || !data.state || data.accNodes.isEmpty()) {
            XlogManager.instance.error(
                "AccRouteManager",
                "accNodesPulled fail, routeType:$routeType, state:${data.state}, accNodes not empty:${data.accNodes.isNotEmpty()}"
            )
            // A token error is reported as TYPE_TOKEN_FAIL; any other failure here is reported
            // with TYPE_SUCCESS as its result code.
            notifyRouteResult(
                false,
                if (data.tokenError) AccResultType.TYPE_TOKEN_FAIL else AccResultType.TYPE_SUCCESS
            )
            return
        } else {
            XlogManager.instance.warn("AccRouteManager", "accNodesPulled success, routeType:$routeType")
            routeTimer.pullNodeTime = System.currentTimeMillis() - stageStartTime
            startPingServers(gameId, data.accNodes, data.accNodesDown)

            routeStats.setAccNodes(gameId, gameType, serialNum, data.accNodes.toMutableList())
        }
    }

    /**
     * Moves to PINGSERVER, logs both node lists and hands them to the ping source; pingNodeTime is
     * measured from the time set here.
     */
    private fun startPingServers(
        gameId: String,
        accNodes: List<RoomInfo>,
        accNodesDown: List<RoomInfo>
    ) {
        accState = AccSelectEvent.AccSelectTypes.AccSelectState.PINGSERVER
        XlogManager.instance.warn("AccRouteManager", "startPingServers, routeType:$routeType, gameId:$gameId, accNodes:\n")
        for (roomInfo in accNodes) {
            XlogManager.instance.warn(
                "AccRouteManager",
                "startPingServers accNodes, routeType:$routeType, accNodeId:${roomInfo.getCode()}, pingServer:${roomInfo.getName()}, ipServer:${roomInfo.getDescription()}, tcpPort:${roomInfo.getSize()}, udpPort:${roomInfo.getWidth()}, pingPort:${roomInfo.getHeight()}, ipServers5:${roomInfo.getUrl()}, tcpPorts5:${roomInfo.getRank()}, udpPorts5:${roomInfo.getScore()}, gameServer:${roomInfo.getTotal()}, echoPort:${roomInfo.getLimit()}\n"
            )
        }

        for (roomInfo in accNodesDown) {
            XlogManager.instance.warn(
                "AccRouteManager",
                "startPingServers accNodesDown, routeType:$routeType, accNodeId:${roomInfo.getCode()}, pingServer:${roomInfo.getName()}, ipServer:${roomInfo.getDescription()}, tcpPort:${roomInfo.getSize()}, udpPort:${roomInfo.getWidth()}, pingPort:${roomInfo.getHeight()}, ipServers5:${roomInfo.getUrl()}, tcpPorts5:${roomInfo.getRank()}, udpPorts5:${roomInfo.getScore()}, gameServer:${roomInfo.getTotal()}, echoPort:${roomInfo.getLimit()}\n"
            )
        }
        stageStartTime = System.currentTimeMillis()
        router.pingServers(gameId, accNodes, accNodesDown, routeType)
    }

    /**
     * Handles the ping results. Only the game id is checked here, not the route type or the serial
     * number.
     */
    fun onPingServersFinished(data: AccPingDataParseResult) {
        XlogManager.instance.warn(
            "AccRouteManager",
            "pingServersFinished, state:${data.state}, routeType:$routeType, gameId:${data.gameId}, pingResult.isNotEmpty: ${data.pingResult.isNotEmpty()}"
        )

        // A failed ping, an empty result list or a different game id ends the run with a failure.
        if (gameId != data.gameId || !data.state || data.pingResult.isEmpty()) {
            XlogManager.instance.error("AccRouteManager", "pingServersFinished fail, routeType:$routeType")
            notifyRouteResult(false, AccResultType.TYPE_SUCCESS)
            return
        }

        var pingResultRepr = "pingServersFinished, routeType:$routeType, pingResult:\n"
        for (pingNode in data.pingResult) {
            pingResultRepr += """accNodeId:${pingNode.getLevel()}, host:${pingNode.getLabel()}, pingAvg:${pingNode.getCount()}, lossRate:${pingNode.getRatio()}, pingVariance:${pingNode.getPriority()}""" + "\n"
        }
        XlogManager.instance.warn("AccRouteManager", pingResultRepr)
        routeStats.applyPingResults(data.pingResult.toMutableList())

        var foundAvailablePingNode = false
        // The flag keeps the first valid result. For example, with [A invalid, B valid, C valid]
        // the head node is B.
        for (pingNode in data.pingResult) {
            if (!foundAvailablePingNode && PingServerManager.getInstance().isValidPingData(pingNode)) {
                pingHeadNode = pingNode
                foundAvailablePingNode = true
            }
        }
        if (!foundAvailablePingNode) {
            XlogManager.instance.error(
                "AccRouteManager",
                "pingServersFinished fail, routeType:$routeType, all nodes are not available"
            )
            notifyRouteResult(false, AccResultType.TYPE_SUCCESS)
            return
        } else {
            // Both the up and the down ping results are sent on to the route selection request.
            routeTimer.pingNodeTime = System.currentTimeMillis() - stageStartTime
            startSelectAccRoutes(gameId, gameType, tunType, dlSep, data.pingResult, data.pingResultDown)
        }
    }

    /**
     * Moves to PINGSELECT and asks AccelManager to order routes using the ping data; the answer
     * comes back through onStatusUpdated.
     */
    private fun startSelectAccRoutes(
        gameId: String,
        gameType: Int,
        tunType: Int,
        dlSep: Int,
        pingResult: List<UserState>,
        pingResultDown: List<UserState>
    ) {
        XlogManager.instance.warn(
            "AccRouteManager",
            "startSelectAccRoutes, routeType:$routeType, gameId:$gameId, tunType:$tunType, dlSep: $dlSep," +
                    "serialNum:$serialNum"
        )
        accState = AccSelectEvent.AccSelectTypes.AccSelectState.PINGSELECT

        stageStartTime = System.currentTimeMillis()
        AccelManager.getInstance().startAccelerateWithPing(
            this, gameId, gameType, routeType, tunType, dlSep,
            serialNum, pingResult, pingResultDown
        )
    }

    /**
     * Checks the ordered routes, builds the down and up route lists, reports the choice and moves
     * to FETCHVIP before reporting success.
     */
    fun handleAccRoutesSelected(data: AccOrderedNodeParseResult) {
        if (data.routeType != routeType) {
            return
        }
        XlogManager.instance.warn(
            "AccRouteManager",
            "accRoutesSelected, state:${data.state}, routeType:$routeType, gameId:${data.gameId}, serialNum:${data.serialNum}"
        )
        for (accRouteNode in data.accRoutes) {
            //accNodeId, pingServer, ipServer, tcpPort, udpPort, pingPort, ipServers5, tcpPorts5, udpPorts5, gameserver, echoPort, accKey, ployid, vpnServer, vpnPort, categoryId
            XlogManager.instance.warn(
                "AccRouteManager",
                """
                accRoutesSelected accRoutes:
                routeType:$routeType
                accNodeId:${accRouteNode.getCode()}
                pingServer:${accRouteNode.getToken()}
                ipServer:${accRouteNode.getIpServer()}
                tcpPort:${accRouteNode.getTcpPort()}
                udpPort:${accRouteNode.getAge()}
                pingPort:${accRouteNode.getGender()}
                ipServers5:${accRouteNode.getIpServers5()}
                tcpPorts5:${accRouteNode.getLevel()}
                udpPorts5:${accRouteNode.getScore()}
                gameserver:${accRouteNode.getCount()}
                echoPort:${accRouteNode.getStatus()}
                accKey:${accRouteNode.getRemark()}
                ployid:${accRouteNode.getVersion()}
                vpnServer:${accRouteNode.getSignature()}
                vpnPort:${accRouteNode.getType()}
                categoryId:${accRouteNode.getExtra()}
                """.trimIndent()
            )
        }
        for (accRouteNode in data.accRoutesDown) {
            XlogManager.instance.warn(
                "AccRouteManager",
                """
                accRoutesSelected accRoutesDown:
                accNodeId:${accRouteNode.getCode()}
                ipServer:${accRouteNode.getIpServer()}
                tcpPort:${accRouteNode.getTcpPort()}
                udpPort:${accRouteNode.getAge()}
                """.trimIndent()
            )
        }

        // A response from an earlier run is dropped without telling the listener.
        if (serialNum != data.serialNum) {
            XlogManager.instance.error("AccRouteManager", "accRoutesSelected discard")
            return
        }
        if (gameId == data.gameId && data.state && data.accRoutes.isNotEmpty()) {
            // The list is replaced on each accepted response; routes with a negative rank are left
            // out.
            downRouteNodes = ArrayList()
            for (downRouteNode in data.accRoutesDown) {
                if (downRouteNode.getRank() >= 0) {
                    downRouteNodes.add(downRouteNode)
                }
            }
            if (downRouteNodes.size > 1) {
                downRouteNodes.sortWith(AccRouteOrderComparator())
            }

            // Fails when no up route has rank >= 0; this also sets selectNodes, the game server
            // node and fakeAccelerate.
            if (!normalizeSelectNodes(data.accRoutes)) {
                XlogManager.instance.warn(
                    "AccRouteManager",
                    "accRoutesSelected fail $routeType, selectAccNodeAndFakeGameServer fail"
                )
                notifyRouteResult(false, AccResultType.TYPE_SUCCESS)
                return
            }

            // Only stored on success; it goes into the report and the route data.
            selectedPloyId = data.ployId
            // route type 1 reports as 0, route type 16 as 1
            val routeTypeIndex = when (routeType) {
                1 -> 0
                16 -> 1
                else -> -1
            }
            routeStats.reportAccRoute(
                pingMode.ordinal,
                routeTypeIndex,
                selectedPloyId,
                fakeAccelerate,
                getMainAccNode2(),
                fakeGameServerNode
            )

            XlogManager.instance.info("AccRouteManager", "accRoutesSelected success $routeType, call notifyAccRouteSuccess")
            // FETCHVIP, together with a non-null config, is what allows notifyRouteResult to
            // deliver the route data.
            accState = AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP

            routeTimer.selectNodeTime = System.currentTimeMillis() - stageStartTime
            notifyRouteResult(true, AccResultType.TYPE_SUCCESS)
        } else {
            XlogManager.instance.error(
                "AccRouteManager",
                "accRoutesSelected fail $routeType, state:${data.state}, accRoutes not empty:${data.accRoutes.isNotEmpty()}"
            )
            // Covers a different game id, a failed state or an empty route list.
            notifyRouteResult(false, AccResultType.TYPE_SUCCESS)
        }
    }

    /**
     * Returned by getMainAccNode2 when no route qualifies; every id, port and rank is -1 and every
     * string is empty.
     */
    private fun buildInvalidRouteNode(): AccountInfo {
        return AccountInfo.newBuilder().apply {
            setCode(-1)
            setToken("")
            setIpServer("")
            setTcpPort(-1)
            setIpServers5("")
            setAge(-1)
            setRemark("")
            setGender(-1)
            setLevel(-1)
            setScore(-1)
            setRank(-1)
            setStatus(-1)
        }.build()
    }

    /**
     * Clears the node when the URL is empty or the port is zero or negative. Otherwise it builds a
     * node with code 99999 whose ipServer and token hold the URL and whose status and age hold the
     * port.
     */
    private fun updateFakeGameServer(gameAccUrl: String, gameAccPort: Int) {
        XlogManager.instance.info(
            "AccRouteManager",
            "updateFakeGameServer ${gameAccUrl}: $gameAccPort"
        )
        if (gameAccUrl.isEmpty() || gameAccPort <= 0) {
            fakeGameServerNode = null
        } else {
            fakeGameServerNode = AccountInfo.newBuilder().apply {
                setIpServer(gameAccUrl)
                setToken(gameAccUrl)
                setTcpPort(-1)
                setStatus(gameAccPort)
                setAge(gameAccPort)
                setCode(99999)
            }.build()
        }
    }

    /**
     * Returns false when the list is empty or every rank is negative. Otherwise it fills
     * selectNodes in rank order and works out the game server node and the fake acceleration flag.
     */
    private fun normalizeSelectNodes(data: List<AccountInfo>): Boolean {
        if (data.isEmpty()) {
            XlogManager.instance.error("AccRouteManager", "normalizedSelectNodes fail, selectNodes is Empty")
            return false
        }

        // A new list is built each time, so the list passed to the reporter on an earlier call is
        // not changed.
        selectNodes = ArrayList()
        for (routeNode in data) {
            if (routeNode.getRank() >= 0) {
                selectNodes.add(routeNode)
            }
        }
        if (selectNodes.size == 0) {
            XlogManager.instance.error(
                "AccRouteManager",
                "normalizedSelectNodes fail, selectNodes's order all invalid"
            )
            return false
        }

        // The sort is stable, so routes with the same rank keep the order of the response.
        if (selectNodes.size > 1) {
            selectNodes.sortWith(AccNodeOrderComparator())
        }

        var fakeGameNode: AccountInfo? = null
        var fakeGameServerUrl = ""
        var fakeGameServerPort = 0
        for (routeNode in selectNodes) {
            XlogManager.instance.warn(
                "AccRouteManager",
                """
                selectAccNodeAndFakeGameServer node:
                accNodeId:${routeNode.getCode()}
                gameServer:${routeNode.getCount()}
                order:${routeNode.getRank()}
                ipServer:${routeNode.getIpServer()}
                pingServer:${routeNode.getToken()}
                tcpPort:${routeNode.getTcpPort()}
                udpPort:${routeNode.getAge()}
                pingPort:${routeNode.getGender()}
                echoPort:${routeNode.getStatus()}
                ipServers5:${routeNode.getIpServers5()}
                tcpPorts5:${routeNode.getLevel()}
                udpPorts5:${routeNode.getScore()}
                vpnServer:${routeNode.getSignature()}
                vpnPort:${routeNode.getType()}
                categoryId:${routeNode.getExtra()}
                """.trimIndent()
            )

            // The loop overwrites on each match, so the count == 1 route with the highest rank
            // supplies the game server URL (ipServer) and port (status).
            if (routeNode.hasCount() && routeNode.getCount() == 1) {
                fakeGameNode = routeNode
                fakeGameServerUrl = routeNode.getIpServer()
                fakeGameServerPort = routeNode.getStatus()
            }
        }

        // The reporter gets the list while it still contains the count == 1 routes, which are
        // removed below.
        routeStats.updateAccSelects(selectNodes)

        // For gameType 0 with no count == 1 route, the main node's ipServers5 and score are used
        // instead; this can still be empty, and updateFakeGameServer then clears the node.
        if (fakeGameServerUrl.isEmpty() && gameType == 0) {
            fakeGameServerUrl = getMainAccNode2().getIpServers5()
            fakeGameServerPort = getMainAccNode2().getScore()
        }
        updateFakeGameServer(fakeGameServerUrl, fakeGameServerPort)
        fakeAccelerate = false
        // The main node is looked up before the count == 1 routes are removed, so a main node with
        // count 1 turns on fake acceleration for gameType 1.
        if (gameType == 1 && getMainAccNode2().hasCount() && getMainAccNode2().getCount() == 1) {
            fakeAccelerate = true
            LogUtils2.instance.warn(
                "AccRouteManager",
                "normalizedSelectNodes, 符合假加速条件, gameid:$gameId gametype:$gameType"
            )
        }
        // The count == 1 routes are removed only when one was found, and the main and category
        // nodes are then chosen from the remaining routes.
        if (fakeGameNode != null) {
            val noFakeGameNodes = mutableListOf<AccountInfo>()
            for (routeNode in selectNodes) {
                if (routeNode.hasCount() && routeNode.getCount() == 1) {
                    continue
                }
                noFakeGameNodes.add(routeNode)
            }
            selectNodes = noFakeGameNodes.toMutableList()
        }

        val forceAccOption = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.ForceAccOpt, 0)
        if (forceAccOption != 0) {
            LogUtils2.instance.info("AccRouteManager", "normalizedSelectNodes forceaccopt: $forceAccOption")
        }
        val isForceAccNone: Boolean
        val isForceFakeAcc: Boolean
        // Forcing only applies to gameType 1. Switch value 1 or the NetConfigUtils "none" flag
        // forces real acceleration, and value 2 or the fake flag forces fake acceleration.
        if (gameType == 1) {
            val isForceAccNone2 = NetConfigUtils.getInstance().isForceAccOptionalNone()
            val isForceAccFaceAcc2 = NetConfigUtils.getInstance().isForceAccFaceAcc()
            isForceAccNone = isForceAccNone2 || forceAccOption == 1
            isForceFakeAcc = isForceAccFaceAcc2 || forceAccOption == 2
        } else {
            isForceAccNone = false
            isForceFakeAcc = false
        }
        // When both are set, forcing real acceleration wins, because it is checked first.
        if (isForceAccNone) {
            XlogManager.instance.warn(
                "AccRouteManager",
                "normalizedSelectNodes 强制走【真加速】流程, gameid:$gameId gametype:$gameType"
            )
            fakeAccelerate = false
        } else if (isForceFakeAcc) {
            XlogManager.instance.warn(
                "AccRouteManager",
                "normalizedSelectNodes 强制走【假加速】流程 gameid:$gameId gametypde:$gameType"
            )
            fakeAccelerate = true
        }
        return true
    }

    /**
     * Returns the first route in rank order whose extra field is missing or 0. For example, with
     * extras [3, 0, 5] the second route is returned, and with [3, 5] the invalid node is returned.
     */
    private fun getMainAccNode2(): AccountInfo {
        for (accNode in selectNodes) {
            if (accNode.hasExtra() && accNode.getExtra() != 0) {
                continue
            } else {
                return accNode
            }
        }
        return buildInvalidRouteNode()
    }

    /**
     * Keeps routes with a non-zero extra field, one per distinct value, and the first in rank
     * order wins. For example, extras [0, 3, 5, 3] give the second and third routes.
     */
    private fun getUniqueCategoryNodes(): List<AccountInfo> {
        val bonusAccNodes = mutableListOf<AccountInfo>()
        val existCategoryIds = mutableSetOf<Int>()
        for (accNode in selectNodes) {
            if (!accNode.hasExtra() || accNode.getExtra() == 0) {
                continue
            }
            if (!existCategoryIds.contains(accNode.getExtra())) {
                bonusAccNodes.add(accNode)
                existCategoryIds.add(accNode.getExtra())
            }
        }
        return bonusAccNodes
    }

    /**
     * Combines the selected nodes, the rule JSON, the head ping node and the run settings. It is
     * only called once the config has arrived and accState is FETCHVIP.
     */
    private fun buildRouteData(): AccelerateConfigData {
        val targetRouteType = when (routeType) {
            1 -> 0
            16 -> 1
            else -> -1
        }
        // The down node is the lowest-ranked down route, or null when there are none.
        val pingNode = AccPingNode(
            targetRouteType, fakeAccelerate, getMainAccNode2(), getUniqueCategoryNodes(),
            fakeGameServerNode, if (downRouteNodes.size > 0) downRouteNodes[0] else null
        )
        return AccelerateConfigData(
            pingNode,
            configJsonData,
            pingHeadNode,
            gameId,
            gameType,
            maxLatency,
            dnsServer,
            fakeAccelerate,
            serialNum,
            selectedPloyId
        )
    }

    /**
     * Common exit for both paths. The outcome is decided later on the main looper, so the checks
     * see the state at that time, not at the time of the call.
     */
    private fun notifyRouteResult(
        isRouteSuccess: Boolean,
        accConfigResult: AccResultType
    ) {
        XlogManager.instance.warn(
            "AccRouteManager",
            "handleRouteResultOnMainThread isRouteSuccess=$isRouteSuccess accConfigResult=$accConfigResult"
        )
        // A success only delivers data once the config and the FETCHVIP stage are both present.
        // Whichever of the two paths finishes second is the one that triggers delivery.
        Handler(Looper.getMainLooper()).post {
            if (isRouteSuccess) {
                XlogManager.instance.warn(
                    "AccRouteManager",
                    "_configJsonData != null:${configJsonData != null}, _accState:${accState.ordinal} "
                )
                if (configJsonData != null && accState == AccSelectEvent.AccSelectTypes.AccSelectState.FETCHVIP) {
                    val accConfigMsg = buildRouteData()
                    callback.onAccDataUpdated(routeType, accConfigMsg)

                    val routerTypeNumber = when (routeType) {
                        1 -> 0
                        16 -> 1
                        else -> -1
                    }
                    // This comparison only chooses whether the route data is also written to the
                    // log.
                    if (routerTypeNumber == DeviceInfo2.getInstance()
                            .getNetType(XRiverAccAdapter.instance.app.applicationContext)
                    ) {
                        XlogManager.instance.info(
                            "AccRouteManager",
                            "notifyAccRouteSuccess, $routeType $callback $accConfigMsg"
                        )
                    } else {
                        XlogManager.instance.info(
                            "AccRouteManager",
                            "notifyAccRouteSuccess, $routeType $callback"
                        )
                    }
                }
            } else if (!whiteAll) {
                // The whiteAll latch lets only the first failure of a run reach the listener;
                // later failures are dropped until startRouteProtocol clears it.
                XlogManager.instance.warn(
                    "AccRouteManager",
                    "notifyAccRouteFailed, _accState: $accState"
                )
                callback.onAccSelectUpdated(
                    routeType,
                    AccSelectEvent(
                        accState,
                        AccSelectEvent.AccSelectTypes.AccSelectResult.FAIL,
                        accConfigResult = accConfigResult
                    )
                )
                // Success reports do not check or change this latch.
                whiteAll = true
            }
        }
    }

    /**
     * Sorts down routes in ascending rank order.
     */
    private class AccRouteOrderComparator : Comparator<AccountInfo> {
        override fun compare(lhs: AccountInfo, rhs: AccountInfo): Int {
            return compareValues(lhs.getRank(), rhs.getRank())
        }
    }

    /**
     * Sorts up routes in ascending rank order, using the same comparison as the down-route
     * comparator.
     */
    private class AccNodeOrderComparator : Comparator<AccountInfo> {
        override fun compare(lhs: AccountInfo, rhs: AccountInfo): Int {
            return compareValues(lhs.getRank(), rhs.getRank())
        }
    }
}
