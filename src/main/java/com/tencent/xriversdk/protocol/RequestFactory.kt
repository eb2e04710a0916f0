/*
 * Builds the protobuf Request messages, serializes them and pairs each with the index from its
 * common header. Every builder goes through makeRequestBuilder, which first refreshes the network
 * fields and advances the shared index. It then fills the common header, extended params, type,
 * game ids, status lists and login fields, and the caller adds its own fields afterwards. Device
 * details are gathered once into commHeaderParams on the singleton. The class also orders fallback
 * hosts by carrier and resolves the default host bytes.
 */
package com.tencent.xriversdk.protocol

import com.tencent.xriversdk.core.SignCheckInfo
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.data.user.LoginType
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.model.CommHeaderParams
import com.tencent.xriversdk.utils.DeviceInfo
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.XlogManager

import app.protocol.CommProto.CheckParam
import app.protocol.CommProto.CommHeader
import app.protocol.TcsMessages.LoginType2 as ELoginType
import app.protocol.CommProto.ExtendParam
import app.protocol.CommProto.PkgSign
import app.protocol.CommProto.ProtectInfo
import app.protocol.TcsMessages.ErrorCode3 as ProtocolType
import app.protocol.CommProto.StatusInfo
import app.protocol.RequestProto.Request
import app.protocol.TcsMessages.UserState
import org.jetbrains.anko.AttemptResult
import org.koin.core.component.KoinComponent

/**
 * The constructor is private, so the lazily created INSTANCE is the only instance and every caller
 * shares one commHeaderParams and one index sequence.
 */
class RequestFactory private constructor(): KoinComponent {

    /** Looked up per request: this singleton outlives the Koin context that was current when it was made. */
    private val userInfoMgr: UserInfoMgr get() = getKoin().get(UserInfoMgr::class, null, null)
    /**
     * Mutable and shared by all requests; each factory reads index back right after build(), which
     * pairs the PullRequest with the index just written into its header.
     */
    private var commHeaderParams: CommHeaderParams

    companion object {
        /**
         * SYNCHRONIZED lazy runs the constructor, and with it all device queries in init, once on
         * first access from any thread; the three members below return this same object.
         */
        val INSTANCE: RequestFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RequestFactory() }
        val instance get() = INSTANCE
        @JvmName("instanceFn") fun getInstance() = INSTANCE
        fun instance() = INSTANCE
    }

    /**
     * Device details are read once here; only operator, net, gzip and index are refreshed per
     * request. The qimei and xgToken stored here are not the values sent, because buildCommHeader
     * reads both fresh. gzip is 1 when the ProtocelUseGzip switch is on and 2 otherwise, and the
     * switch defaults to off.
     */
    init {
        // index 初始值随机，每次生成请求时递增
        commHeaderParams = CommHeaderParams(
            deviceID = DeviceInfo.getDeviceId(),
            guid = DeviceInfo.getGuid(),
            cpuType = DeviceInfo.getCpuType(),
            cpuNum = DeviceInfo.getCpuNum(),
            totalMem = DeviceInfo.getTotalMem(),
            mnc = DeviceInfo.getMnc(),
            screenHeight = DeviceInfo.getScreenHeight(),
            screenWidth = DeviceInfo.getScreenWidth(),
            nDpi = DeviceInfo.getNDpi(),
            osVer = DeviceInfo.getOsVer(),
            gpu = DeviceInfo.getGpu(),
            clientIp = DeviceInfo.getClientIp(),
            roId = DeviceInfo.getRoId(),
            romVer = DeviceInfo.getRomVer(),
            romVersionName = DeviceInfo.getRomVersionName(),
            romVersionId = DeviceInfo.getRomVersionId(),
            operator = DeviceInfo.getOperator(),
            net = DeviceInfo.getApnNet(),
            index = (0..Int.MAX_VALUE).random(),
            imei = DeviceInfo.getImei(),
            androidId = DeviceInfo.getAndroidId(),
            qimei = DeviceInfo.getQimei(),
            gzip = if (UniversalConfig.getBoolean(UniversalConfig.SwitchKey.ProtocelUseGzip, false)) 1 else 2,
            xgToken = MultiProcessConfig.getString("xg_token",""))
    }

    /**
     * Each fallback host carries the carrier name that getSelectedIps matches against the operator
     * string; ipSelected is per-call scratch state.
     */
    private var retryIpInfos = listOf(
        RetryIPInfo(strIP = "203.0.113.1", operatorName = "电信", ipSelected = false),
        RetryIPInfo(strIP = "203.0.113.2", operatorName = "移动", ipSelected = false),
        RetryIPInfo(strIP = "203.0.113.3", operatorName = "联通", ipSelected = false))

    /**
     * Sends only the common fields; the defaults gametype -1, tunType 0 and dlsep 0 go into
     * ExtendParam unchanged.
     */
    fun makeProtocolHeader(type: String, gameid: Int = 0, gameId: String = "0", gametype: Int = -1,
                           gameStatus: MutableList<StatusInfo>? = null, openApiStatus: MutableList<StatusInfo>? = null, tunType: Int = 0, dlsep: Int = 0): PullRequest {

        val request = makeRequestBuilder(type, gameid, gameId, gametype, gameStatus, openApiStatus, tunType, dlsep).build() as Request
        LogUtils2.info("ConfigPullUtils", "makeProtocolHeader, request: $request")

        // Read after build, so this is the index just written into the header.
        return PullRequest(header = request.toByteArray(), index = commHeaderParams.index)
    }

    /**
     * Common request plus a CheckParam; the other arguments keep their defaults, so the string
     * game id is "0" and gametype is -1.
     */
    fun makeCheckSDKProtocolHeader(type: String,gameid:Int,checkparam:CheckParam):  PullRequest {
        val request = makeRequestBuilder(type, gameid)
        request.setCheckParam(checkparam)

        val req = request.build() as Request
        LogUtils2.info("ConfigPullUtils", "makeCheckSDKProtocolHeader, request: $req")

        return PullRequest(header = req.toByteArray(), index = commHeaderParams.index)
    }

    /**
     * prepareType goes into the common header; the numeric gameid is sent, but the string game id
     * stays "0".
     */
    fun makeGameListProtocolHeader(type: String, gameid: Int, prepareType: Int): PullRequest {

        val request = makeRequestBuilder(type, gameid, prepareType = prepareType).build() as Request
        LogUtils2.info("ConfigPullUtils", "makeGameListProtocolHeader, request: $request")

        return PullRequest(header = request.toByteArray(), index = commHeaderParams.index)
    }

    // 公共协议部分生成
    fun makeRequestBuilder(type: String, gameid: Int = 0, gameId: String = "0", gametype: Int = -1, gameStatus: MutableList<StatusInfo>? = null, openApiStatus: MutableList<StatusInfo>? = null, tunType: Int = 0, dlsep: Int = 0, prepareType: Int=0): Request.Builder {
        // Callers may add fields to the returned builder before build(). The order of steps
        // matters because buildCommHeader reads commHeaderParams only after updateCommHeaderParams
        // has refreshed it.
        val requestBuilder = Request.newBuilder()
        // Must run before buildCommHeader: it increments index, so an index of 41 becomes 42, and
        // 42 is what this header carries.
        updateCommHeaderParams()
        requestBuilder.setHeader(buildCommHeader(prepareType))
        requestBuilder.setExtendParam(makeRequestExtendParam(gametype, tunType, dlsep))
        requestBuilder.setType(getProtocolType(type))
        requestBuilder.setGameId(gameId)
        requestBuilder.setGameIdNum(gameid)
        requestBuilder.setPlatform("XRIVER_ANDROID")

        // A null list becomes an empty list, which leaves the repeated field empty.
        if (gameStatus == null) {
            requestBuilder.addAllGameStatus(mutableListOf<StatusInfo>())
        } else {
            requestBuilder.addAllGameStatus(gameStatus)
        }

        if (openApiStatus == null) {
            requestBuilder.addAllOpenApiStatus(mutableListOf<StatusInfo>())
        } else {
            requestBuilder.addAllOpenApiStatus(openApiStatus)
        }

        // Fetched from Koin on every call, so a login or logout affects the next request that is
        // built.
        val userInfo = userInfoMgr.getUserInfo()
        // Login type, open id and token are set only for a logged-in user with a real login type;
        // a null open id or token is sent as an empty string.
        if (userInfo.bIsLogin && userInfo.loginType != LoginType.NONE) {
            val loginType = when (userInfo.loginType) {
                LoginType.WECHAT -> ELoginType.E_LOGIN_WECHAT
                LoginType.QQ -> ELoginType.E_LOGIN_QQ
                LoginType.CUSTOMIZE -> ELoginType.E_LOGIN_CUSTOMIZE
                // The outer check excludes this branch; it is kept so the when expression covers
                // every LoginType.
                LoginType.NONE -> ELoginType.E_LOGIN_NONE
            }

            requestBuilder.setLoginType(loginType)
            requestBuilder.setOpenId(userInfo.strOpenId ?: "")
            requestBuilder.setToken(userInfo.strToken ?: "")
        }

        // 未登录且登录类型为NONE时，检测账号冲突接口做特殊处理：使用本地保存的openid，登录类型置为E_LOGIN_NONE
        if (
            type == "com.tencent.xriversdk.config.checkmultiplelogin" &&
            userInfo.loginType == LoginType.NONE && userInfo.bIsLogin == false) {
            // Applies only to the multiple-login check for a logged-out user, where the login
            // block above did not run. The open id comes from the stored xg_openid, and is empty
            // if nothing is stored.
            requestBuilder.setOpenId(MultiProcessConfig.getString("xg_openid", ""))
            requestBuilder.setLoginType(ELoginType.E_LOGIN_NONE)

            LogUtils2.info("ConfigPullUtils", "makeGameListProtocolHeader, CHECKMULTIPLELOGIN special ${requestBuilder.getOpenId()}")
        }

        // Logs while the builder is still open, so fields added later by callers, such as a time
        // tag, do not appear in this log line.
        printProtocolHeader(type, requestBuilder)
        return requestBuilder
    }

    /**
     * Refreshes carrier, network type and the gzip switch, then advances index by one. Int
     * addition wraps, so an index of Int.MAX_VALUE would become Int.MIN_VALUE.
     */
    private fun updateCommHeaderParams() {
        commHeaderParams.operator = DeviceInfo.getOperator()
        commHeaderParams.net = DeviceInfo.getApnNet()
        commHeaderParams.gzip = if (UniversalConfig.getBoolean(UniversalConfig.SwitchKey.ProtocelUseGzip, false)) 1 else 2
        commHeaderParams.index = commHeaderParams.index + 1

        commHeaderParams.index
        LogUtils2.info("ConfigPullUtils", "updateCommProtocolHeader, " +
                "operator: " + commHeaderParams.operator +
                " net: " + commHeaderParams.net +
                " index: " + commHeaderParams.index +
                " gzip: " + commHeaderParams.gzip)
    }

    /**
     * Copies commHeaderParams into a CommHeader; qimei and the token are read fresh rather than
     * from the stored fields, and prepareType comes from the caller.
     */
    private fun buildCommHeader(prepareType: Int): CommHeader {
        val request = CommHeader.newBuilder()
            .setDeviceId(commHeaderParams.deviceID)
            .setGuid(commHeaderParams.guid)
            .setCpuType(commHeaderParams.cpuType)
            .setCpuNum(commHeaderParams.cpuNum)
            .setTotalMem(commHeaderParams.totalMem)
            .setMnc(commHeaderParams.mnc)
            .setScreenHeight(commHeaderParams.screenHeight)
            .setScreenWidth(commHeaderParams.screenWidth)
            .setNDpi(commHeaderParams.nDpi)
            .setOsVer(commHeaderParams.osVer)
            .setGpu(commHeaderParams.gpu)
            .setClientIp(commHeaderParams.clientIp)
            .setRoId(commHeaderParams.roId)
            .setRomVer(commHeaderParams.romVer)
            .setRomVersionName(commHeaderParams.romVersionName)
            .setRomVersionId(commHeaderParams.romVersionId)
            .setOperator(commHeaderParams.operator)
            .setApnNet(commHeaderParams.net)
            .setIndex(commHeaderParams.index)
            .setImei(commHeaderParams.imei)
            .setAndroidId(commHeaderParams.androidId)
            .setQimei(DeviceInfo.getQimei())
            .setGzip(commHeaderParams.gzip)
            .setPrepareType(prepareType)
            .setGplToken(MultiProcessConfig.getString("xg_token", ""))
            .build() as CommHeader

        return request
    }

    /**
     * clienttunab is the tunType argument; all three values pass through unchecked.
     */
    private fun makeRequestExtendParam(gametype: Int, clienttunab: Int, dlsep: Int): ExtendParam {
        LogUtils2.info("ConfigPullUtils", "makeRequestExtendParam, gt:$gametype tunType:$clienttunab dlSep:$dlsep")
        return ExtendParam.newBuilder().setGameType(gametype).setTunType(clienttunab).setDlSep(dlsep).build() as ExtendParam
    }

    /**
     * An exact, case-sensitive match; any unlisted string is sent as E_TYPE_GAME_ACC, the same as
     * the acc type.
     */
    private fun getProtocolType(type: String): ProtocolType {
        return when (type) {
            "com.tencent.xriversdk.config.checksdk" -> ProtocolType.E_TYPE_CHECK_AUTHORITY
            "com.tencent.xriversdk.config.checkmultiplelogin" -> ProtocolType.E_TYPE_CHECK_MULTIPLE_LOGIN
            "com.tencent.xriversdk.config.bindopenidphone" -> ProtocolType.E_TYPE_BIND_OPENID_PHONE

            "com.tencent.xriversdk.action.report" -> ProtocolType.E_TYPE_ACTION_REPORT
            "com.tencent.xriversdk.config.activitycenter" -> ProtocolType.E_TYPE_ACTIVITY_CENTER_REQ
            "com.tencent.xriversdk.config.discoverinfoReq" -> ProtocolType.E_TYPE_DISCOVER_INFO
            "com.tencent.xriversdk.config.getlocation" -> ProtocolType.E_TYPE_GET_LOCATION_REQ
            "com.tencent.xriversdk.config.memberinfo" -> ProtocolType.E_TYPE_MEMBER_INFO
            "com.tencent.xriversdk.config.newoperateinfo" -> ProtocolType.E_TYPE_OPERATE_INFO_NEW
            "com.tencent.xriversdk.config.operateinfo" -> ProtocolType.E_TYPE_OPERATE_INFO
            "com.tencent.xriversdk.config.webprotocol" -> ProtocolType.E_TYPE_WEB_REQ
            "com.tencent.xriversdk.config.ping" -> ProtocolType.E_TYPE_PING
            "com.tencent.xriversdk.config.config" -> ProtocolType.E_TYPE_CONFIG_INFO
            "com.tencent.xriversdk.config.firstpay" -> ProtocolType.E_TYPE_FIRST_PAY
            "com.tencent.xriversdk.config.costempkey" -> ProtocolType.E_TYPE_COS_TEMPORARY_KEY

            "com.tencent.xriversdk.config.gamelist" -> ProtocolType.E_TYPE_GAMELIST
            "com.tencent.xriversdk.config.gamedetailinfo" -> ProtocolType.E_TYPE_GAME_INFO

            "com.tencent.xriversdk.config.acc" -> ProtocolType.E_TYPE_GAME_ACC
            "com.tencent.xriversdk.config.accconfig" -> ProtocolType.E_TYPE_GAME_CONFIG
            "com.tencent.xriversdk.config.commconfig" -> ProtocolType.E_TYPE_CONFIG

            "com.tencent.xriversdk.config.reserveinfo" -> ProtocolType.E_TYPE_RESERVE_REQ

            else -> ProtocolType.E_TYPE_GAME_ACC
        }
    }

    /**
     * Types without a dedicated CGI path return "".
     */
    // Other names that callers use for the members below.
    /** A request for acceleration nodes (zone, server type, how many origin nodes). */
    fun create(type: String, gameid: Int = 0, gameId: String = "0", zone: Int = 0, serverType: Int = 0, originNodeCnt: Int = 0): PullRequest {
        // The node fields are set on top of the common builder, and the index is read after build
        // as in the other factories.
        val builder = makeRequestBuilder(type, gameid, gameId).setZone(zone).setServerType(serverType).setOriginNodeCnt(originNodeCnt)
        return PullRequest(header = builder.build().toByteArray(), index = commHeaderParams.index)
    }
    /**
     * Same as makeProtocolHeader with every optional argument at its default.
     */
    fun newPullRequest(type: String) = makeProtocolHeader(type)
    /** A request carrying the ping results of the nodes (up and down lists) for a world. */
    fun createRequest(type: String, gameid: Int = 0, gameId: String = "0", worldId: Int = 0,
                      pingNodes: List<UserState> = emptyList(), pingNodesDown: List<UserState> = emptyList(),
                      pingCount: Int = 0, netType: Int = 0): PullRequest {
        // The up and down ping lists are added in the order given; the empty defaults add nothing.
        val builder = makeRequestBuilder(type, gameid, gameId).setWorldId(worldId).addAllPingNodes(pingNodes)
            .addAllPingNodesDown(pingNodesDown).setPingCount(pingCount).setNetType(netType)
        return PullRequest(header = builder.build().toByteArray(), index = commHeaderParams.index)
    }
    fun createPullRequest(type: String) = makeProtocolHeader(type)
    fun getAccConfigRequest(gameId: String, gameType: Int, pkgSignList: Map<String, SignCheckInfo>) =
        makeAccConfigProtectProtocolHeader(gameId, gameType, pkgSignList)

    /** A pull whose header carries the time tag of the data the client already holds. */
    fun newPullRequestWithTimeTag(type: String, requestType: Int, timeTag: Int): PullRequest {
        // requestType becomes the header's prepareType.
        val builder = makeRequestBuilder(type, prepareType = requestType)
        // The header is already built into the builder, so it is copied through toBuilder, given
        // the time tag widened to Long and set back. Its other fields, including the incremented
        // index, are kept.
        builder.setHeader(builder.getHeader().toBuilder().setTimetag(timeTag.toLong()).build())
        val request = builder.build() as Request
        return PullRequest(header = request.toByteArray(), index = commHeaderParams.index)
    }
    /**
     * Aliases for getCgiPath, getMAccDefaultIp and getSelectedIps.
     */
    fun getUrlPath(type: String) = getCgiPath(type)
    fun getDefaultIpBytes() = getMAccDefaultIp()
    fun getHardcodedIps() = getSelectedIps()

    /**
     * Only five types have a path, looked up by exact string match.
     */
    fun getCgiPath(type: String): String {
        return when (type) {
            "com.tencent.xriversdk.config.getlocation" -> "/cgi-bin/getlocation"
            "com.tencent.xriversdk.action.report" -> "/cgi-bin/action_report"
            "com.tencent.xriversdk.config.bindopenidphone" -> "/cgi-bin/bind_openid_phone"
            "com.tencent.xriversdk.config.checkmultiplelogin" -> "/cgi-bin/checkmultiplelogin"
            "com.tencent.xriversdk.config.firstpay" -> "/cgi-bin/firstpay"
            else -> ""
        }
    }

    /**
     * Reads the header back from the builder for logging; the token shows as *** whenever it is
     * non-empty.
     */
    private fun printProtocolHeader(type: String, requestBuilder: Request.Builder) {
        val request = requestBuilder.getHeader()
        XlogManager.info("ConfigPullUtils", "printProtocolHeader, type: $type" +
                " gzip: ${request.getGzip()}" +
                " timetag: ${request.getTimetag()}" +
                " index: ${request.getIndex()}" +
                " deviceid: ${request.getDeviceId()}" +
                "net: ${request.getApnNet()}" +
                " imei: ${request.getImei()}" +
                " androidid: ${request.getAndroidId()}" +
                " qimei: ${request.getQimei()}" +
                " gameid: ${requestBuilder.getGameId()}" +
                " logintype: ${requestBuilder.getLoginType()}" +
                " openid: ${requestBuilder.getOpenId()}" +
                " token: ${if (requestBuilder.getToken().isNullOrEmpty()) "" else "***"}")
    }

    // 获取选线ip列表：非WIFI时当前运营商的ip优先，其余备用ip排在后面
    public fun getSelectedIps(): List<String> {
        // Carrier-matched hosts come first, then the rest, and each host appears at most once.
        val list = mutableListOf<String>()
        // The flags persist on the shared list, so clearing them first gives each call a fresh
        // start.
        retryIpInfos.forEach { it.ipSelected = false }

        // On WIFI the carrier match is skipped and the result keeps the declared order.
        if (DeviceInfo.getApnNet() != "WIFI") {
            for (i in retryIpInfos) {
                // 运营商ip
                if ((DeviceInfo.getOperator().indexOf(i.operatorName) != -1) && !i.ipSelected) {
                    list.add(i.strIP)
                    i.ipSelected = true
                }
            }
        }

        // Appends every host not yet taken, in list order, so the result holds all three hosts.
        for (i in retryIpInfos) {
            // 剩余备用ip
            if (!i.ipSelected) {
                list.add(i.strIP)
                i.ipSelected = true
            }
        }

        return list
    }

    /**
     * Starts from the built-in host parsed into bytes, then tries to replace them with the bytes
     * of the host from the DefaultHostForMAccDomain switch. If that throws, the parsed default is
     * returned.
     */
    public fun getMAccDefaultIp(): ByteArray {
        val defaltHost = "203.0.113.4"

        // A host with exactly four dotted parts becomes four bytes, otherwise an empty array.
        // toByte keeps the low 8 bits, so a part of 200 becomes -56.
        var ipArray = defaltHost.split(".").run {
            if (this.size != 4) {
                ByteArray(0)
            } else {
                byteArrayOf(
                    this[0].toInt().toByte(), this[1].toInt().toByte(), this[2].toInt().toByte(), this[3].toInt().toByte()
                )
            }
        }

        var result: String?
        var error: Throwable? = null
        try {
            result = UniversalConfig.getString(UniversalConfig.SwitchKey.DefaultHostForMAccDomain, "203.0.113.4")
            // If the lookup or this conversion throws, the exception is caught below and ipArray
            // keeps the default bytes.
            ipArray = DeviceInfo2.getInstance().getIpBytes(result)
            XlogManager.info("ConfigPullUtils", "getMAccDefaultIp, pull host switch success: $result")
        } catch (e: Throwable) {
            error = e
            result = null
        }

        // AttemptResult only carries the caught error; when there is none, nothing is logged.
        AttemptResult(result, error).error?.let {
            XlogManager.error("ConfigPullUtils", "getMAccDefaultIp, pull host switch fail: ${it.message}")
        }

        return ipArray
    }

    /**
     * Always an accconfig request; the numeric gameid stays 0, and only the string game id and the
     * game type are set.
     */
    fun makeAccConfigProtectProtocolHeader(gameId: String, gameType: Int, pkgSignList: Map<String, SignCheckInfo>): PullRequest {
        val requestbuilder = makeRequestBuilder("com.tencent.xriversdk.config.accconfig", gameId = gameId, gametype = gameType)
        val protectInfobuilder = ProtectInfo.newBuilder()
        // One PkgSign per map entry, in the map's iteration order; an empty map still sets an
        // empty ProtectInfo.
        for ((k,v) in pkgSignList) {
            val item = PkgSign.newBuilder()
            item.setPkgName(k)
            item.setSign(v.sign)
            protectInfobuilder.addPkgSign(item)
            LogUtils2.info("ConfigPullUtils", "makeAccConfigProtectProtocolHeader add: $k ${v}")
        }
        requestbuilder.setProtectInfo(protectInfobuilder.build() as ProtectInfo)

        val httpRequest = requestbuilder.build() as Request
        LogUtils2.info("ConfigPullUtils", "makeAccConfigProtectProtocolHeader request: $httpRequest")

        // The index is read after build so it matches this request's header.
        return PullRequest(header = httpRequest.toByteArray(), index = commHeaderParams.index)
    }

}
