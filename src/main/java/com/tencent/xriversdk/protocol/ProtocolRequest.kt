/*
 * Sends one encrypted protocol request over OkHttp and turns the reply into a CacheProto.Snapshot,
 * recording diagnostics in requestState along the way. sendRequest builds a POST from
 * NativeCrypto.baseUrl plus the path for the protocol type and passes it to the private
 * dispatchRequest. That method builds a client bound to the chosen Wi-Fi or cellular network, with
 * HostResolver as DNS, RetryInterceptor for repeated attempts and optional TrustKit pinning.
 * HostResolver and RetryInterceptor share requestState.curReqTime: each lookup advances it and
 * picks the next collected IP, so retries walk through system DNS results, a saved last valid IP
 * and built-in IPs. checkAndDecryptResponse decrypts, optionally decompresses and parses a
 * Response, and handleIoException turns SSL failures into an SSLErrorEvent.
 */
package com.tencent.xriversdk.protocol

import android.net.Network
import com.datatheorem.android.trustkit.TrustKit
import com.datatheorem.android.trustkit.pinning.OkHttp3Helper
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.NetworkMonitor
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.events.LoginErrorEvent
import com.tencent.xriversdk.events.SSLErrorEvent
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.ActionReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceInfo
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils
import com.tencent.xriversdk.utils.OkHttpBuilderProvider
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.ReportAction
import com.tencent.xriversdk.utils.XlogManager
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.protocol.CacheProto
import app.protocol.TcsMessages
import java.io.IOException
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException

/**
 * sendRequest, HostResolver and RetryInterceptor of one instance all read and write the same
 * fields, so a second sendRequest on the same object overwrites the requestIndex and protocolType
 * that the first request's lookups and log lines use.
 */
open class ProtocolRequest : KoinComponent {
    /**
     * Resolved from Koin once, when the object is constructed, and read only when a route type
     * selects a network.
     */
    private val networkMonitor: NetworkMonitor = get()
    var requestIndex = 0
        private set
    /**
     * Kept in step with resolvedIps: the same IP is appended to both lists at the same time, so
     * index i of each refers to one server.
     */
    private val resolvedAddresses: MutableList<InetAddress> = ArrayList()
    private val resolvedIps: MutableList<String> = ArrayList()
    /**
     * Chooses the URL path through RequestFactory and prefixes every log line; set on each
     * sendRequest call.
     */
    private var protocolType = ""
    /**
     * The three timeouts are in seconds and are assigned in init from UniversalConfig, defaulting
     * to 5 s connect and 10 s read and write.
     */
    private val readTimeout: Long
    private val writeTimeout: Long
    private val connectTimeout: Long
    /**
     * Receives start time, network type, DNS details, attempt count and server error fields; every
     * step of a request writes into this one object.
     */
    var requestState = RequestRecordData()
        private set
    /**
     * Holds the message of the first failed attempt so RetryInterceptor can prefer it over the
     * last one when it looks like an SSL error.
     */
    private var firstErrorMsg = ""
    private val userInfoMgr: UserInfoMgr = get()

    /**
     * The last valid IP is stored under separate preference keys for Wi-Fi and for any other
     * network type, so the key is chosen from the current net type name.
     */
    private fun readLastValidIp(): String {
        return if (DeviceInfo.getNetTypeName() == "WIFI") {
            PrefsUtils.getString("wifi_last_valid_ip", "")
        } else {
            PrefsUtils.getString("4g_last_valid_ip", "")
        }.let {
            // A null or empty stored value becomes "", which the second lookup treats as nothing
            // to add.
            if (it.isNullOrEmpty()) "" else it
        }
    }

    /**
     * Plain linear string comparison; used to keep duplicate IPs out of resolvedIps.
     */
    private fun containsIp(ip: String, ips: List<String>): Boolean {
        for (checkIP in ips.iterator()) {
            if (ip == checkIP) {
                return true
            }
        }
        return false
    }

    /**
     * The actual network dispatch; the public dispatchRequest overload with a byte array only
     * forwards to sendRequest, which then calls this one.
     */
    private fun dispatchRequest(
        request: Request,
        routeType: Int?,
        callback: Callback,
        host: String
    ) {
        var network: Network? = null
        routeType?.let {
            // Route 1 binds to the Wi-Fi network and records netType 0, route 16 binds to cellular
            // and records netType 1; null or any other value keeps the default network and leaves
            // netType untouched.
            when (routeType) {
                1 -> {
                    network = networkMonitor.wifiNetwork
                    requestState.netType = 0
                }
                16 -> {
                    network = networkMonitor.cellularNetwork
                    requestState.netType = 1
                }
            }
        }

        val logUtils = LogUtils
        val localTag = "ProtocolRequestBase"
        logUtils.info(
            localTag,
            "$protocolType requestData, indexId: $requestIndex, network:$network, routeType: $routeType domain: $host"
        )
        val httpBuilder = OkHttpBuilderProvider.getHttpClientBuilder()
        httpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS)
        httpBuilder.readTimeout(readTimeout, TimeUnit.SECONDS)
        // HostResolver replaces system DNS so each new connection attempt can be steered to a
        // different IP.
        httpBuilder.dns(HostResolver())
        // Added as the first application interceptor, so every later interceptor, including the
        // pinning one, runs inside each attempt it makes.
        httpBuilder.addInterceptor(RetryInterceptor())
        httpBuilder.retryOnConnectionFailure(true)
        // Pinning needs the host name because TrustKit keys its socket factory and trust manager
        // by domain.
        if (host.isNotEmpty() && AppUtils.isSslPinningEnabled()) {
            runCatching {
                logUtils.info(localTag, "sslSocketFactory domain: $host")
                httpBuilder.sslSocketFactory(
                    TrustKit.getInstance().getSSLSocketFactory(host),
                    TrustKit.getInstance().getTrustManager(host)
                )
                httpBuilder.addInterceptor(OkHttp3Helper.getPinningInterceptor())
                // With redirects off, a 3xx reply is not followed and is not successful, so
                // RetryInterceptor treats it like any other unsuccessful response and tries again.
                httpBuilder.followRedirects(false)
                httpBuilder.followSslRedirects(false)
            }.onFailure {
                logUtils.errorWithThrowable(
                    localTag,
                    "sslSocketFactory failed: " + it.message,
                    it
                )
            }
        }
        // Binding the socket factory of the chosen Network makes connections go out over that
        // interface even when another one is the default.
        network?.let {
            httpBuilder.socketFactory(it.socketFactory)
        }
        // Asynchronous: the callback is invoked later by OkHttp, after RetryInterceptor has
        // finished all its attempts.
        httpBuilder.build().newCall(request).enqueue(callback)
    }

    // Other names that the data sources use for the members here.
    val indexId get() = requestIndex
    val request get() = requestState
    val signCheckInfo get() = requestState
    /**
     * Both token-error properties call isLoginError, which writes an error log line each time it
     * is read.
     */
    val tokenError get() = isLoginError()
    val isTokenError get() = isLoginError()
    fun isAdapterAcc() = requestState
    /**
     * error, logError and logFailure all forward unchanged to handleIoException.
     */
    fun error(e: IOException, tag: String) = handleIoException(e, tag)
    fun parseResponse(response: Response) = checkAndDecryptResponse(response)
    fun logError(e: IOException, tag: String) = handleIoException(e, tag)
    fun logFailure(e: IOException, tag: String) = handleIoException(e, tag)
    fun enqueue(bytes: ByteArray?, routeType: Int?, callback: Callback, indexId: Int, protocolType: String) =
        sendRequest(bytes, routeType, callback, indexId, protocolType)
    fun send(bytes: ByteArray?, routeType: Int?, callback: Callback, indexId: Int, protocolType: String) =
        sendRequest(bytes, routeType, callback, indexId, protocolType)
    fun pull(bytes: ByteArray?, routeType: Int?, callback: Callback, indexId: Int, protocolType: String) =
        sendRequest(bytes, routeType, callback, indexId, protocolType)
    /**
     * Same name as the private dispatchRequest but a different parameter list; this one goes
     * through sendRequest and so also sets the index, protocol type and start time.
     */
    fun dispatchRequest(bytes: ByteArray?, routeType: Int?, callback: Callback, indexId: Int, protocolType: String) =
        sendRequest(bytes, routeType, callback, indexId, protocolType)

    /**
     * Stores the index and protocol type first, because the lookup and retry logs of this request
     * read them from the fields.
     */
    fun sendRequest(
        bytes: ByteArray?,
        routeType: Int?,
        callback: Callback,
        indexId: Int,
        protocolType: String
    ) {
        requestIndex = indexId
        this.protocolType = protocolType
        val logUtils = XlogManager
        val localTag = "ProtocolRequestBase"
        // With null bytes no request is enqueued and the callback is never called; only the log
        // line below is written.
        bytes?.let {
            requestState.startTime = System.currentTimeMillis()
            val urlStr =
                NativeCrypto.baseUrl + RequestFactory.instance.getUrlPath(protocolType)
            val body: RequestBody =
                it.toRequestBody("application/octet-stream".toMediaType())
            val request: Request = Request.Builder().url(urlStr).post(body).build()
            // Parsed only to extract the host name for the pinning setup.
            val url = URL(urlStr)
            dispatchRequest(request, routeType, callback, url.host)
        }
        // Used only in the log line; it does not affect routing, which comes from routeType.
        val sysNetType =
            DeviceInfo2.instance.getSysNetType(XRiverAccAdapter.instance.app.applicationContext)
        logUtils.info(
            localTag,
            protocolType + " sendAndWaitResponse, " +
                    "indexId: " + requestIndex + ", " +
                    "bytes: " + bytes?.toString() + ", " +
                    "routeType: " + routeType + ", " +
                    "sysNetType: " + sysNetType + ", " +
                    "url:" + NativeCrypto.baseUrl + RequestFactory.instance
                .getUrlPath(protocolType)
        )
    }


    /**
     * Returns the snapshot only when the server header reports E_NONE; every other outcome throws
     * IllegalArgumentException after requestState has been updated.
     */
    fun checkAndDecryptResponse(response: Response): CacheProto.Snapshot {
        val logUtils = XlogManager
        val localTag = "ProtocolRequestBase"
        val body: ResponseBody? = response.body
        // Reading the body consumes it, so this Response cannot be read again afterwards.
        val bytes: ByteArray? = body?.bytes()
        // A non-2xx status, a missing body and an empty body are all rejected before any
        // decryption; the response text is kept in rspDesc for diagnosis.
        if (!response.isSuccessful || bytes == null || bytes.isEmpty()) {
            requestState.rspDesc = response.toString()
            logUtils.error(
                localTag,
                protocolType + " checkAndDecryptResponseData, indexId: " + requestIndex + ", response error: " + requestState.rspDesc
            )
            throw IllegalArgumentException("Illegal result: response data error")
        }

        // The device UUID is the key, and encryptBytes in fact calls NativeCrypto.decrypt.
        val result = encryptBytes(DeviceInfo.getUUId(), bytes)

        val gzip = response.header("gzip")

        // Only the exact header value "enable" triggers decompression of the decrypted bytes; a
        // missing header or any other value uses them as they are.
        val result2 = gzip?.let {
            if (gzip == "enable") {
                NativeCrypto.decompress(result)
            } else {
                result
            }
        } ?: let {
            result
        }

        logUtils.info(localTag, "$protocolType checkAndDecryptResponseData gzip: $gzip")
        // parseFrom throws on bytes that are not a valid Snapshot, which propagates to the caller
        // in the same way as the explicit errors.
        val rspData: CacheProto.Snapshot = CacheProto.Snapshot.parseFrom(result2)
        logUtils.info(
            localTag,
            protocolType + " checkAndDecryptResponseData, indexId: " + requestIndex + ", gzip: " + gzip +
                    ", index: " + rspData.rspHeader.index +
                    ", requestType: " + rspData.rspHeader.requestType +
                    ", loginType: " + rspData.rspHeader.loginType +
                    " errType: " + rspData.rspHeader.errType +
                    ", serTime: " + rspData.rspHeader.serTime +
                    ", errCode: " + rspData.rspHeader.errCode +
                    ", errMsg: " + rspData.rspHeader.errMsg
        )
        // Server error fields are stored before the errType check so isLoginError and callers can
        // inspect them even when this method throws.
        requestState.errCode = rspData.rspHeader.errCode
        requestState.errMsg = rspData.rspHeader.errMsg
        requestState.errType = rspData.rspHeader.errType.ordinal
        // A login error is reported and broadcast as LoginErrorEvent, and it still ends in the
        // exception below.
        if (rspData.rspHeader.errType == TcsMessages.ErrorCode2.E_LOGIN_ERR) {
            reportErrorAction(ReportAction.ACTION_LOGIN_ERROR, rspData)
            EventBus.getDefault()
                .post(
                    LoginErrorEvent(
                        rspData.rspHeader.requestType,
                        rspData.rspHeader.errType.toString()
                    )
                )
            LogUtils.error(
                localTag,
                protocolType + " checkAndDecryptResponseData, indexId: " + requestIndex + ", E_LOGIN_ERR: " + response
            )
        } else if (rspData.rspHeader.errType == TcsMessages.ErrorCode2.E_OTHER_ERR) {
            reportErrorAction(ReportAction.ACTION_PROTOCOL_OTHER, rspData)
        }
        if (rspData.rspHeader.errType == TcsMessages.ErrorCode2.E_NONE) {
            return rspData
        }
        throw IllegalArgumentException(
            "Illegal errType: " + rspData.rspHeader.errType
                .toString() + " errCode: " + rspData.rspHeader.errCode + " errMsg: " + rspData.rspHeader.errMsg
        )
    }

    /**
     * Builds an underscore-joined user summary for the action report; the report includes the
     * token, while the log line below leaves it out.
     */
    private fun reportErrorAction(action: ReportAction, rspData: CacheProto.Snapshot) {
        try {
            val info = userInfoMgr.getUserInfo()
            // Token age in whole seconds, e.g. created 90,500 ms ago gives "90"; a null creation
            // time is treated as 0, giving the seconds since the epoch.
            val tokenAge =
                ((System.currentTimeMillis() - (info.tokenCreateTime ?: 0L)) / 1000).toString()
            val detail = String.format(
                "%s_%s_%s_%s_%s",
                info.bIsLogin.toString(),
                info.loginType.toString(),
                info.strToken,
                info.strOpenId,
                tokenAge
            )
            val errorMsg = "errType=${rspData.rspHeader.errType} " +
                    "errCode: ${rspData.rspHeader.errCode}" +
                    " errMsg: ${rspData.rspHeader.errMsg}"
            ActionReporter.reportAction(action, detail, rspData.rspHeader.requestType.toString(), errorMsg)
            // 日志中不输出token
            LogUtils.error(
                LOCAL_TAG,
                "detail=" + String.format(
                    "%s_%s_%s_%s",
                    info.bIsLogin.toString(),
                    info.loginType.toString(),
                    info.strOpenId,
                    tokenAge
                )
            )
        } catch (e: Throwable) {
            // 上报失败时忽略
        }

    }


    /**
     * Despite the name, this decrypts: the key and bytes go straight to NativeCrypto.decrypt.
     */
    fun encryptBytes(key: String, bytes: ByteArray): ByteArray {
        return NativeCrypto.decrypt(key, bytes)
    }

    /**
     * Compares the stored ordinal, so the result reflects the last response parsed by
     * checkAndDecryptResponse.
     */
    fun isLoginError(): Boolean {
        LogUtils.error(LOCAL_TAG, "errType=${requestState.errType}")
        return requestState.errType == TcsMessages.ErrorCode2.E_LOGIN_ERR.ordinal
    }

    /**
     * Called by OkHttp whenever it resolves the host for a new connection; each call advances
     * curReqTime and returns a single address, so each attempt targets one IP.
     */
    inner class HostResolver : Dns {
        @Throws(UnknownHostException::class)
        override fun lookup(hostname: String): List<InetAddress> {
            // hostIP is cleared first so it stays empty when no address is returned for this
            // attempt.
            requestState.hostIP = ""
            requestState.hostURL = hostname
            val logUtils = XlogManager
            val localTag = "ProtocolRequestBase"
            ++requestState.curReqTime
            logUtils.info(
                localTag,
                protocolType + " lookup begin, " + requestIndex + ", hostname: " + hostname + ", curReqTime: " + requestState.curReqTime + ","
            )
            // 第一次请求走系统DNS，失败时使用默认IP
            return if (requestState.curReqTime == 1) {
                // The first lookup starts from empty lists, so addresses from an earlier request
                // on this instance are dropped.
                resolvedAddresses.clear()
                resolvedIps.clear()
                runCatching {
                    // An empty system result is thrown as an exception so it takes the same
                    // fallback path as a failed lookup.
                    val dnsIPs = Dns.SYSTEM.lookup(hostname)
                    if (dnsIPs.isEmpty()) {
                        throw NullPointerException("lookup, " + requestIndex + ", resolve hostname: " + hostname + " empty")
                    }
                    logUtils.info(
                        localTag,
                        protocolType + " lookup, indexId: " + requestIndex + ", resolve hostname: " + hostname + " success, system dns ip size: " + dnsIPs.size
                    )
                    requestState.useSysDNS = true
                    dnsIPs.forEach {
                        resolvedAddresses.add(it)
                        resolvedIps.add(DeviceInfo2.instance.getStringIP(it.address))
                    }
                }.onFailure {
                    requestState.useSysDNS = false
                    logUtils.error(
                        localTag,
                        protocolType + " lookup, indexId: " + requestIndex + ", resolve hostname: " + hostname + " fail, error msg: " + it.message
                    )
                }
                // On system DNS failure a single default IP from RequestFactory is used, still
                // labelled with the original host name.
                if (!requestState.useSysDNS) {
                    val addr = InetAddress.getByAddress(
                        hostname,
                        RequestFactory.instance.getDefaultIpBytes()
                    )
                    resolvedAddresses.add(addr)
                    resolvedIps.add(DeviceInfo2.instance.getStringIP(addr.address))
                    logUtils.info(
                        localTag,
                        protocolType + " lookup, indexId: " + requestIndex + ", resolve hostname: " + hostname + ", default dns ip size: " + "1"
                    )
                }
                // An empty list here makes OkHttp fail this attempt with an unknown-host error.
                if (resolvedAddresses.size <= 0 || resolvedIps.size <= 0) {
                    mutableListOf()
                } else {
                    // dnsIPSize records how many addresses the first lookup produced, before any
                    // extras are added on the second lookup.
                    requestState.dnsIPSize = resolvedAddresses.size
                    requestState.hostIP = resolvedIps[0]
                    logUtils.info(
                        localTag,
                        protocolType + " lookup, indexDd: " + requestIndex + ", hostIP: " + requestState.hostIP + ", curReqTime: " + requestState.curReqTime + ", dnsIPSize: " + requestState.dnsIPSize
                    )
                    (arrayOf(resolvedAddresses[0])).toMutableList()
                }
            } else {
                // 第二次请求时补充上次有效IP与内置IP，之后的重试依次使用收集到的IP
                if (hostname == "gateway.service.example" && requestState.curReqTime == 2) {
                    // Only this host and only on the second lookup gets extras; example: system
                    // DNS gave [A, B], last valid C, built-ins D, E give [A, B, C, D, E], and this
                    // lookup returns B.
                    val lastValidIp = readLastValidIp()
                    if (lastValidIp.isNotEmpty() && !containsIp(
                            lastValidIp,
                            resolvedIps
                        )
                    ) {
                        resolvedIps.add(lastValidIp)
                        val lastValidIpAddr = InetAddress.getByAddress(
                            hostname,
                            DeviceInfo2.instance.getBytesIP(lastValidIp)
                        )
                        resolvedAddresses.add(lastValidIpAddr)
                    }
                    // Built-in IPs are added in their stored order, skipping empty entries and any
                    // already present.
                    val iplist = RequestFactory.instance.getHardcodedIps()
                    iplist.forEach {
                        if (it.isNotEmpty() && !containsIp(
                                it,
                                resolvedIps
                            )
                        ) {
                            resolvedIps.add(it)
                            val hardcodeIPaddr = InetAddress.getByAddress(
                                hostname,
                                DeviceInfo2.instance.getBytesIP(it)
                            )
                            resolvedAddresses.add(hardcodeIPaddr)
                        }
                    }
                    logUtils.info(
                        localTag,
                        protocolType + " lookup, indexId: " + requestIndex + ", allIPSize: " + resolvedAddresses.size + ", dnsIPSize: " + requestState.dnsIPSize
                    )
                    resolvedIps.forEach {
                        logUtils.info(localTag, "$protocolType lookup, ip: $it")
                    }
                }
                // The attempt number picks the address at index curReqTime - 1; in the example
                // above, lookup 3 returns C, and once curReqTime exceeds the list size an empty
                // list is returned and the attempt fails.
                return if (requestState.curReqTime <= 0 || requestState.curReqTime > resolvedAddresses.size) mutableListOf() else {
                    if (requestState.curReqTime <= resolvedIps.size) {
                        requestState.hostIP = resolvedIps[requestState.curReqTime - 1]
                    }
                    logUtils.info(
                        localTag,
                        protocolType + " lookup, indexId: " + requestIndex + ", hostIP: " + requestState.hostIP + ", curReqTime: " + requestState.curReqTime + ", dnsIPSize: " + requestState.dnsIPSize
                    )
                    (arrayOf(
                        resolvedAddresses[requestState.curReqTime - 1]
                    )).toMutableList()
                }
            }
        }
    }

    /**
     * Repeats the call until one response is successful, on top of OkHttp's own connection retry,
     * and rethrows only when no response at all was obtained.
     */
    inner class RetryInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val request = chain.request()

            var lastErrorMsg = ""

            // Converts any exception from the chain into a null response and keeps its message, so
            // the loop can continue instead of aborting.
            fun proceedRequest(chain: Interceptor.Chain, request: Request): Response? {
                var response: Response? = null
                kotlin.runCatching {
                    response = chain.proceed(request)
                }.onFailure {
                    it.message?.let {
                        lastErrorMsg = it
                        // curReqTime is 1 only on the attempt that used the first lookup, so the
                        // message kept here is the first failure's.
                        if (requestState.curReqTime == 1) {
                            //保存第一次请求的错误信息
                            firstErrorMsg = lastErrorMsg
                        }
                    }
                    XlogManager.error(
                        "ProtocolRequestBase",
                        "$protocolType RetryWithAnotherIP fail, indexId: $requestIndex" +
                                ", curReqTime: ${requestState.curReqTime}" +
                                ", url: ${requestState.hostURL}" +
                                ", id: ${requestState.hostIP}" +
                                ", message: ${it.message}" +
                                "，" + " firstErrorMsg=$firstErrorMsg"
                    )
                }
                return response
            }

            // Trace: the first call leaves curReqTime at 1; while every attempt fails and reaches
            // DNS, the loop retries five times, six calls in all, stopping when curReqTime reaches
            // 6.
            var response = proceedRequest(chain, request)
            var attempts = 1
            // The loop runs while the counter is at most 5. A failed attempt that never reaches DNS
            // does not advance the counter, so the loop also stops after the same number of
            // attempts counted here.
            while (requestState.curReqTime <= 5 && attempts <= 5) {
                if (response != null && response!!.isSuccessful) {
                    XlogManager.info(
                        "ProtocolRequestBase",
                        "$protocolType RetryWithAnotherIP success, indexId: $requestIndex" +
                                ", curReqTime: ${requestState.curReqTime}" +
                                ", url: ${requestState.hostURL}" +
                                ", ip: ${requestState.hostIP}"
                    )
                    return response as Response
                }
                // The body of an unsuccessful response is closed before retrying so its connection
                // is released.
                response?.body?.close()
                response = proceedRequest(chain, request)
                attempts++
            }
            // Reached only when every attempt threw; a non-null but unsuccessful last response
            // skips this and is returned.
            if (response == null) {
                ActionReporter.reportAction(
                    ReportAction.ACTION_PROTOCOL_ERROR_MSG,
                    protocolType,
                    lastErrorMsg,
                    firstErrorMsg
                )
                //第一次的错误信息满足条件时优先抛出
                if (AppUtils.isSslError(firstErrorMsg)) {
                    throw IOException(firstErrorMsg)
                }
                throw IOException(lastErrorMsg)
            }
            // The last response is returned as it is, which may be unsuccessful if the loop ran
            // out of attempts.
            LogUtils.info("TrustKit", "response=$response")
            return response as Response
        }
    }

    /**
     * Matches either the exception type or an SSL-like message, reports the event and posts
     * SSLErrorEvent; all other IOExceptions are ignored here.
     */
    fun handleIoException(e: IOException, tag: String) {
        if (e is SSLHandshakeException || AppUtils.isSslError(e.message ?: "")) {
            LogUtils.error(tag, "SSL Cert verify failed will exit app ${e.message}")
            EventReporter.reportEvent(
                "EVENT_SIGN_CERT_VERIFY_FAILED",
                "KEY_SSL_ERROR",
                e.message ?: ""
            )
            EventBus.getDefault().post(SSLErrorEvent(e.toString()))
        }
    }

    companion object {
        private const val LOCAL_TAG = "ProtocolRequestBase"
    }

    /**
     * Runs when the object is created, after the property initializers that come before it, and
     * fixes the timeouts used for every client this instance builds.
     */
    init {
        val valueProvider = UniversalConfig
        connectTimeout = valueProvider.getLong(UniversalConfig.SwitchKey.ProtocolConnectTimeOut, 5)
        readTimeout = valueProvider.getLong(UniversalConfig.SwitchKey.ProtocolReadTimeOut, 10)
        writeTimeout = valueProvider.getLong(UniversalConfig.SwitchKey.ProtocolWriteTimeOut, 10)
    }
}
