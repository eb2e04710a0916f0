/*
 * Pulls the acceleration config for one game, checks package signature results when required, and
 * passes the parsed outcome to an AccEventListener. pullAccConfig stores the game and source
 * identifiers in fields, copies the signature map, and sends the request with this object as the
 * network callback. onResponse or onFailure later reads those fields to build an
 * AccConfigParseResult. On success, fillRules merges the server rules with the local
 * AccCommonConfig rules. checkSignSuccess records a per-package verdict on the shared
 * SignCheckInfo objects and sends one background report per returned item.
 */
package com.tencent.xriversdk.acc.commonconfig

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as AccAdapterHolder
import com.tencent.xriversdk.core.PackageType
import com.tencent.xriversdk.core.SignCheckInfo
import com.tencent.xriversdk.events.AccConfigParseResult
import com.tencent.xriversdk.events.AccResultType
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.accroute.impl.AccEventListener
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.HashType
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.SecurityUtils
import com.tencent.xriversdk.utils.XlogManager

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.jetbrains.anko.attempt
import org.jetbrains.anko.doAsync

import app.protocol.CacheProto
import app.protocol.TcsMessages

/**
 * @Name  AccConfigDataSource
 * @Package com.tencent.xriversdk.protocol.acc.commonconfig
 * @Description 拉取加速配置并校验包签名
 */
class AccConfigDataSource constructor(
        private val accCallback: AccEventListener
) : BaseDataSource() {
    /**
     * Set by pullAccConfig and read by the callbacks and reports. A second pull before the first
     * reply arrives overwrites it.
     */
    private var gameId: String = ""
    /**
     * Int.MIN_VALUE stays until pullAccConfig runs; every result echoes this value back to the
     * listener, failures included.
     */
    private var sourceType: Int = Int.MIN_VALUE
    private var sourceId: Int = Int.MIN_VALUE
    /**
     * Started by each pullAccConfig call; fillRules appends its rules only when it supports the
     * stored gameId.
     */
    private val commonConfig = AccCommonConfig()
    /**
     * Private copy of the caller's map. checkSignSuccess sets checkSuccess on its values, and a
     * copy of this map is attached to a successful result.
     */
    private var pkgSignMap = mutableMapOf<String, SignCheckInfo>()

    /**
     * Transport failure path: logs, reports an unsuccessful pull, hands the error to indexId, then
     * gives the listener a result with isSuccess false and empty rules.
     */
    override fun onFailure(call: Call, e: IOException) {
        XlogManager.info(ACC_COMMON_CONFIG_MODEL, "onFailure, type: $COMMAND_ID_ACC_CONFIG indexId: ${indexId.indexId} error: $e")
        PullProtocolReporter.reportProtocol(COMMAND_ID_ACC_CONFIG, false, e.toString(), indexId.isAdapterAcc(), gameId)
        indexId.error(e, ACC_COMMON_CONFIG_MODEL)
        accCallback.onNodeUpdated(
                AccConfigParseResult(
                        isSuccess = false,
                        gameId = "",
                        mtu = 0,
                        dnsServer = "",
                        domainRules = emptyList(),
                        hostRules = emptyList(),
                        sourceId = sourceId,
                        sourceType = sourceType,
                        pkgSignMap = null))
    }

    /**
     * attempt catches any throwable from parsing or rule building, so every failure ends in the
     * error branch below instead of escaping the callback.
     */
    override fun onResponse(call: Call, response: Response) {
        attempt {
            val rsp = indexId.parseResponse(response)
            // Signature checking runs only when AppUtils.needCheckSign() is true. A failed check
            // sends a TYPE_SIGN_FAIL result and skips all rule parsing.
            if (AppUtils.needCheckSign() && !checkSignSuccess(rsp)) {
                accCallback.onNodeUpdated(
                        AccConfigParseResult(
                                isSuccess = false,
                                gameId = "",
                                mtu = 0,
                                dnsServer = "",
                                domainRules = emptyList(),
                                hostRules = emptyList(),
                                sourceId = sourceId,
                                sourceType = sourceType,
                                resultType = AccResultType.TYPE_SIGN_FAIL,
                                pkgSignMap = null))
                // This leaves only the attempt block, so the response body is still closed at the
                // end of onResponse.
                return@attempt
            }
            // The !! throws when accConfig is absent, and that lands in the error branch. The
            // value is capped at 1300: for example, 1500 becomes 1300, while 1200 is kept.
            var mtu = rsp.accConfig!!.statusCode
            if (mtu > 1300) {
                LogUtils2.warn(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled mtu is beyond 1300, then set 1300")
                mtu = 1300
            }
            val dnsServer = rsp.accConfig!!.message
            val domainRules = mutableListOf<TcsMessages.ClientInfo>()
            val hostRules = mutableListOf<TcsMessages.FilterOptions>()
            // Fills the two empty lists in place: the server lists first, then the common config
            // rules when the game matches.
            fillRules(rsp, domainRules, hostRules)
            // Reports the response's gameId, not the stored one. The sign map is copied into a new
            // map, but its SignCheckInfo values carry the checkSuccess flags set above.
            val result = AccConfigParseResult(
                    isSuccess = true,
                    gameId = rsp.gameId,
                    mtu = mtu,
                    dnsServer = dnsServer,
                    domainRules = domainRules,
                    hostRules = hostRules,
                    sourceId = sourceId,
                    sourceType = sourceType,
                    pkgSignMap = pkgSignMap.toMutableMap()
            )
            accCallback.onNodeUpdated(result)
            PullProtocolReporter.reportProtocol(COMMAND_ID_ACC_CONFIG, true, "", indexId.isAdapterAcc(), gameId)
            XlogManager.info(ACC_COMMON_CONFIG_MODEL, "onResponse success, type: $COMMAND_ID_ACC_CONFIG, indexId: ${indexId.indexId}, result: $result")
        }.error?.let { e ->
            XlogManager.errorWithThrowable(ACC_COMMON_CONFIG_MODEL, "onResponse fail, type:$COMMAND_ID_ACC_CONFIG, indexId: ${indexId.indexId}, message: ${e.message}", e)
            // The result type depends only on indexId.isTokenError. Any other exception is sent
            // with TYPE_SUCCESS, while isSuccess is still false.
            val typeError = if (indexId.isTokenError) {
                AccResultType.TYPE_TOKEN_FAIL
            } else {
                AccResultType.TYPE_SUCCESS
            }
            accCallback.onNodeUpdated(
                    AccConfigParseResult(
                            isSuccess = false,
                            gameId = "",
                            mtu = 0,
                            dnsServer = "",
                            domainRules = emptyList(),
                            hostRules = emptyList(),
                            sourceId = sourceId,
                            sourceType = sourceType,
                            resultType = typeError,
                            pkgSignMap = null)
            )
            PullProtocolReporter.reportProtocol(COMMAND_ID_ACC_CONFIG, false, e.message.toString(), indexId.isAdapterAcc(), gameId)
        }
        // Runs after both success and failure paths, because attempt never rethrows.
        response.body?.close()
    }

    /**
     * configType is passed only to the request factory. The caller's pkgSignList is copied, so
     * entries added here do not change it.
     */
    fun pullAccConfig(gameId: String, configType: Int, sourceType: Int, sourceId: Int, pkgSignList: Map<String, SignCheckInfo>) {
        this.gameId = gameId
        this.sourceType = sourceType
        this.sourceId = sourceId
        commonConfig.start()

        this.pkgSignMap = pkgSignList.toMutableMap()
        // build-time flag, disabled in this build
        if (this.pkgSignMap.isNotEmpty() && "true" == "false") {
            val addr = AccAdapterHolder.instance.proxyAddress
            if (addr.isNotEmpty()) {
                val info = SignCheckInfo(SELF_PKG_NAME, gameId, addr, PackageType.E_SELF_PKG)
                this.pkgSignMap[SELF_PKG_NAME] = info
                LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "pullAccConfig add self: $info")
            } else {
                LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "pullAccConfig add self empty ${gameId}")
            }
        }

        // The request carries the local sign map, so the server can return a sign result for each
        // listed package.
        val request = RequestFactory.instance.getAccConfigRequest(gameId, configType, this.pkgSignMap)
        XlogManager.info(ACC_COMMON_CONFIG_MODEL, "pullAccConfig, type: $COMMAND_ID_ACC_CONFIG indexId: ${request.indexId}")
        // Passing this as the callback routes the reply to onResponse or onFailure of this object.
        indexId.send(request.ctx, null, this, request.indexId, COMMAND_ID_ACC_CONFIG)
    }

    /**
     * Null checks guard each server list. Empty lists only log a warning, so a config with no
     * rules still succeeds.
     */
    private fun fillRules(rsp: CacheProto.Snapshot, domainRules: MutableList<TcsMessages.ClientInfo>, hostRules: MutableList<TcsMessages.FilterOptions>) {
        if (rsp.accConfig.fileRule.domainRuleList != null) {
            domainRules.addAll(rsp.accConfig.fileRule.domainRuleList)
        }
        if (domainRules.isEmpty()) {
            LogUtils2.warn(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled domain rule is empty")
        }
        if (rsp.accConfig.fileRule.hostRuleList != null) {
            hostRules.addAll(rsp.accConfig.fileRule.hostRuleList)
        }

        if (hostRules.isEmpty()) {
            LogUtils2.warn(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled host rule is empty")
        }

        // Matches on the gameId stored by pullAccConfig. For example, with 3 server domain rules
        // and 2 common ones, domainRules ends with 5, server entries first.
        if (commonConfig.isSupportGameId(gameId)) {
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled domainRules hit $gameId domainRules=${domainRules.size} hostRules=${hostRules.size}")
            domainRules.addAll(commonConfig.getDomainRules())
            hostRules.addAll(commonConfig.getHostRules())
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled hostRules hit end hostRules=${hostRules.size} domainRules=${domainRules.size}\"")
        } else {
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled _commonConfig not hit $gameId")
        }

        domainRules.forEach {
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled domainRules item=$it")
        }
        hostRules.forEach {
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "onResponse, accConfigPulled hostRules item=$it")
        }
    }

    /**
     * Returns false only when a package marked E_MAIN_PKG or E_SELF_PKG comes back E_SIGN_FAIL.
     * Failures of other packages only set their checkSuccess flag.
     */
    private fun checkSignSuccess(rsp: CacheProto.Snapshot): Boolean {
        var ret = true
        // If an item throws, the loop stops and ret keeps the value reached so far. So an error
        // before any main or self failure still returns true.
        attempt {
            // Captured once, so every report from this batch carries the same timestamp.
            val startTime = System.currentTimeMillis()
            val items = rsp.accConfig.signResult.itemsList
            items.forEach {
                // Packages missing from the map give null and take the other-package branch, so
                // they cannot fail the overall check.
                val signInfo = findSignInfo(it.packageName)
                if (signInfo?.type == PackageType.E_MAIN_PKG || signInfo?.type == PackageType.E_SELF_PKG) {
                    if (it.kind == TcsMessages.SignResult.E_SIGN_FAIL) {
                        ret = false
                        signInfo?.checkSuccess = false
                        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess main self fail it=${it.packageName} ${it.kind} ${signInfo?.type}")
                    } else {
                        signInfo?.checkSuccess = true
                        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess main self success it=${it.packageName} ${it.kind} ${signInfo?.type}")
                    }
                } else {
                    if (it.kind == TcsMessages.SignResult.E_SIGN_FAIL) {
                        signInfo?.checkSuccess = false
                        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess other fail it=${it.packageName} ${it.kind} ${signInfo?.type}")
                    } else {
                        signInfo?.checkSuccess = true
                        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess other success it=${it.packageName} ${it.kind} ${signInfo?.type}")
                    }
                }

                // Sent for every returned item, including packages the request did not list.
                reportSignResult(it.packageName, it.kind.toString(), startTime, signInfo)
            }
        }.error?.let {
            LogUtils2.error(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess error: $it")
        }

        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "checkSignSuccess ret=$ret")
        return ret
    }

    /**
     * Linear scan with an early return on the first key equal to pkgName. Returns null when
     * nothing matches.
     */
    private fun findSignInfo(pkgName: String): SignCheckInfo? {
        pkgSignMap.forEach {
            if (it.key == pkgName) {
                LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "findSignInfo find pkgName=$pkgName type=${it.value.type}")
                return it.value
            }
        }
        LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "findSignInfo no find pkgName=$pkgName")
        return null
    }

    /**
     * Unknown packages are reported with a placeholder SignCheckInfo typed E_SELF_PKG and an empty
     * sign. That empty sign makes runReport compute the digest locally.
     */
    private fun reportSignResult(pkgName: String, checkResult: String, timeMillis: Long, signInfo: SignCheckInfo?) {
        if (signInfo != null) {
            runReport(gameId, pkgName, checkResult, signInfo, timeMillis)
        } else {
            runReport(gameId, pkgName, checkResult, SignCheckInfo(pkgName, gameId, "", PackageType.E_SELF_PKG), timeMillis)
        }
    }

    // reports the sign check result of one package on a background thread
    private fun runReport(gameId: String, pkgName: String, checkResult: String, signInfo: SignCheckInfo, timeMillis: Long) {
        // The map is built inside the background block, so the app size, version, name and
        // activity lookups stay off the calling thread.
        doAsync {
            val map = hashMapOf<String, String>()
            map["GEID"] = gameId
            map["KEY_ACC_SIGN_PKG_NAME"] = pkgName
            map["KEY_ACC_SIGN_CHECK_RESULT"] = checkResult
            // Holds the start time passed in from checkSignSuccess, not the time of this report.
            map["KEY_ACC_SIGN_FLAG"] = (timeMillis).toString()
            // An empty sign falls back to an MD5 digest of the installed package's signature,
            // obtained from SecurityUtils.
            if (signInfo.sign.isEmpty()) {
                map["KEY_ACC_SIGN_APP_SIGN"] = SecurityUtils.getInstance().getSignDigest(HashType.TYPE_MD5, pkgName)
            } else {
                map["KEY_ACC_SIGN_APP_SIGN"] = signInfo.sign
            }
            map["KEY_ACC_SIGN_APP_SIZE"] = AppUtils.getAppSize(AccAdapterHolder.instance.application, pkgName).toString()
            map["KEY_ACC_SIGN_APP_VERSION"] = AppUtils.getAppVersion(AccAdapterHolder.instance.application, pkgName)
            map["KEY_ACC_SIGN_APP_NAME"] = AppUtils.getAppName(AccAdapterHolder.instance.application, pkgName)
            map["KEY_ACC_SIGN_APP_MAIN_ACTIVITY_NAME"] = AppUtils.getMainActivityName(AccAdapterHolder.instance.application, pkgName)
            map["KEY_ACC_SIGN_APP_PKG_TYPE"] = signInfo.type.toString()
            EventReporter.reportEvent("EVENT_REPORT_ACC_SIGN_CHECK_RESULT", map)
            LogUtils2.info(ACC_COMMON_CONFIG_MODEL, "reportInfo map=$map")
        }
    }

    companion object {
        /**
         * Used as the log tag in every log call here.
         */
        private const val ACC_COMMON_CONFIG_MODEL = "AccConfigDataSource"
        /**
         * Command id used both in reports and when sending the request.
         */
        private const val COMMAND_ID_ACC_CONFIG = "com.tencent.xriversdk.config.accconfig"
        /**
         * Key and package name of the self entry that pullAccConfig can insert into the sign map.
         */
        private const val SELF_PKG_NAME = "com.tencent.xriver"
    }
}
