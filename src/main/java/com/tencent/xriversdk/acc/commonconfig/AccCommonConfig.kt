/*
 * Loads a JSON config once into game-id allow and block lists, domain rules, host rules and a
 * report tag, then answers whether a game id is supported. Loading happens only on emulators and
 * only when the universal switch is not 0. start() must run before the lookups: until it parses
 * data, every list is empty and isSupportGameId returns false. Each section parser catches its own
 * failures, so one bad section does not stop the later ones. Every support decision is reported
 * through ConfigDataMgrUtils.reportConfigInfo, together with the parsed tag.
 */
package com.tencent.xriversdk.acc.commonconfig

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.ConfigAction
import com.tencent.xriversdk.utils.ConfigDataMgrUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import app.protocol.TcsMessages

class AccCommonConfig {
    /**
     * Set only when at least one of gameIds, domainRules or hostRules ends up non-empty. A start()
     * that yields nothing can therefore run again.
     */
    private var started = false
    private var gameIds: MutableList<String> = ArrayList()
    private var blackGameIds: MutableList<String> = ArrayList()
    private var domainRules: MutableList<TcsMessages.ClientInfo> = ArrayList()
    private var hostRules: MutableList<TcsMessages.FilterOptions> = ArrayList()
    /**
     * Starts at 1, so isSupportGameId treats the switch as open before start() or after the
     * non-emulator return. That return skips reading the real value.
     */
    private var switchValue = 1
    private var tag = ""


    fun start() {

        if (started) {
            LogUtils2.instance.info("AccCommonConfig", "have start   $started")
            return
        }

        runCatching {
            //模拟器才生效
            if (!AppUtils.instance.isEmulator()) {
                // The non-emulator case is reported with an empty game id, because no game is
                // involved yet.
                ConfigDataMgrUtils.reportConfigInfo(
                    "",
                    tag,
                    ConfigAction.ACTION_COMMON_CONFIG_NOT_EMULATOR.ordinal,
                    ""
                )
                LogUtils2.instance.info(
                    "AccCommonConfig",
                    "AccCommonConfig not Emulator"
                )
                // runCatching takes an inline lambda, so this returns from start() itself. It
                // skips the started check and the final log.
                return
            }


            // A missing key falls back to 1, which keeps the feature on. Only an explicit 0 turns
            // it off.
            switchValue = UniversalConfig.instance.getInt(
                UniversalConfig.SwitchKey.CommonConfigSwitch,
                1
            )
            //默认开启
            if (switchValue == 0) {
                LogUtils2.instance.info("AccCommonConfig", "start  switchValue return $switchValue")
                return
            }

            val appContext = XRiverAccAdapter.instance.app.applicationContext
            val commonConfig = ConfigDataMgrUtils.getCommonConfigData(appContext)
            LogUtils2.instance.info("AccCommonConfig", "start  data= ${commonConfig}")
            // If the text is not valid JSON, the throw reaches the outer onFailure and nothing is
            // parsed. If it is valid JSON but not an object, each section parser fails and logs on
            // its own.
            val element = JsonParser().parse(commonConfig)
            parseGameList(element)
            parseDomainRules(element)
            parseHostRules(element)
            parseTag(element)
        }.onFailure { t ->
            LogUtils2.instance.errorWithThrowable("AccCommonConfig", "start failed, $t", t)
        }

        // The tag alone does not count, so a config holding only a tag leaves started false.
        if (gameIds.isNotEmpty() || domainRules.isNotEmpty() || hostRules.isNotEmpty()) {
            started = true
        }

        LogUtils2.instance.info("AccCommonConfig", "start  $started $switchValue")
    }

    /**
     * Checks run in a fixed order: a closed switch returns false first, then the blacklist, then
     * the allow list. Both lists compare case-insensitively. Example: gameIds ["all"] and
     * blackGameIds ["123"] give false for "123" and true for "456".
     */
    fun isSupportGameId(gameId: String): Boolean {

        if (switchValue == 0) {
            LogUtils2.instance.info("AccCommonConfig", "isSupportGameId switch close $switchValue")
            ConfigDataMgrUtils.reportConfigInfo(
                "",
                tag,
                ConfigAction.ACTION_SWITCH_CLOSE.ordinal,
                gameId
            )
            return false
        }

        //黑名单
        blackGameIds.forEach { id ->
            if (id.equals(gameId, true)) {
                LogUtils2.instance.info(
                    "AccCommonConfig",
                    "isSupportGameId black $gameId $switchValue"
                )
                ConfigDataMgrUtils.reportConfigInfo(
                    "",
                    tag,
                    ConfigAction.ACTION_COMMON_CONFIG_BLACK_LIST.ordinal,
                    gameId
                )
                return false
            }
        }

        // The entry "all" matches any id that passed the blacklist, but it must be lower-case
        // because it is compared with ==.
        gameIds.forEach { id ->
            if (id.equals(gameId, true)
                || (id == "all")
            ) {
                LogUtils2.instance.info(
                    "AccCommonConfig",
                    "isSupportGameId find $gameId $id $switchValue"
                )
                ConfigDataMgrUtils.reportConfigInfo(
                    "",
                    tag,
                    ConfigAction.ACTION_COMMON_CONFIG_SUPPORT.ordinal,
                    gameId
                )
                return true
            }
        }

        ConfigDataMgrUtils.reportConfigInfo(
            "",
            tag,
            ConfigAction.ACTION_COMMON_CONFIG_NOT_SUPPORT.ordinal,
            gameId
        )
        LogUtils2.instance.info(
            "AccCommonConfig",
            "isSupportGameId not find $gameId $switchValue"
        )
        return false
    }

    private fun parseGameList(element: JsonElement) {
        runCatching {
            val jsonList = element.asJsonObject.get("gameList")
            // If "gameList" is absent, get returns null and the call throws. That throw lands in
            // onFailure, not in the let branch.
            jsonList.asJsonArray?.run {
                forEach {
                    // Each entry needs both string fields. If blackGameId is missing, this entry's
                    // gameId is already added, the throw ends the loop, and later entries are
                    // skipped. Entries already added stay in the lists.
                    val gameId = it.asJsonObject.get("gameId").asString
                    gameIds.add(gameId)

                    // Gamelist entries feed both lists one-to-one, so blackGameIds is non-empty
                    // only if gameIds is non-empty.
                    val blackGameId = it.asJsonObject.get("blackGameId").asString
                    blackGameIds.add(blackGameId)
                }
            } ?: let {
                LogUtils2.instance.error("AccCommonConfig", "start gamelist failed")
            }
            LogUtils2.instance.info(
                "AccCommonConfig",
                "start gamelist ${gameIds.size} ${blackGameIds.size} $gameIds $blackGameIds"
            )
        }.onFailure { t ->
            LogUtils2.instance.errorWithThrowable(
                "AccCommonConfig",
                "start gamelist json failed, $t",
                t
            )
        }
    }

    private fun parseDomainRules(element: JsonElement) {
        runCatching {
            val jsonList = element.asJsonObject.get("domainRule")
            jsonList.asJsonArray?.run {
                forEach {
                    val domainRegex = it.asJsonObject.get("domainRegex").asString
                    val resolveFilterType = it.asJsonObject.get("resolveFilterType").asInt
                    val trafficFilterType = it.asJsonObject.get("trafficFilterType").asInt

                    // domainRegex becomes the text, the resolve type becomes the fill type, and
                    // the traffic type becomes the stroke fill type. Both types go through
                    // toFilterType.
                    val info = TcsMessages.ClientInfo.newBuilder()
                        .setText(domainRegex)
                        .setFillType(toFilterType(resolveFilterType))
                        .setStrokeFillType(toFilterType(trafficFilterType))
                        .build()

                    domainRules.add(info)
                }
            } ?: let {
                LogUtils2.instance.error("AccCommonConfig", "start domainRules failed")
            }
            LogUtils2.instance.info(
                "AccCommonConfig",
                "start domainRules ${domainRules.size} $domainRules"
            )
        }.onFailure { t ->
            LogUtils2.instance.errorWithThrowable(
                "AccCommonConfig",
                "start domainRules json failed, $t",
                t
            )
        }

    }

    private fun parseHostRules(element: JsonElement) {
        runCatching {
            val jsonList = element.asJsonObject.get("hostRule")
            jsonList.asJsonArray?.run {
                forEach {
                    val filterType = it.asJsonObject.get("filterType").asInt
                    val ip = it.asJsonObject.get("ip").asString
                    val mask = it.asJsonObject.get("mask").asString
                    // The ip is stored as the label and the mask as the tag.
                    val options = TcsMessages.FilterOptions.newBuilder()
                        .setType(toFilterType(filterType))
                        .setLabel(ip)
                        .setTag(mask)
                        .build()
                    hostRules.add(options)
                }
            } ?: let {
                LogUtils2.instance.error("AccCommonConfig", "start hostRule failed")
            }
            LogUtils2.instance.info(
                "AccCommonConfig",
                "start hostRule ${hostRules.size} $hostRules"
            )
        }.onFailure { t ->
            LogUtils2.instance.errorWithThrowable(
                "AccCommonConfig",
                "start hostRule json failed, $t",
                t
            )
        }

    }

    private fun parseTag(element: JsonElement) {
        runCatching {
            // If "tag" is absent or not a string, the field keeps its earlier value, which is ""
            // unless set before.
            val tag = element.asJsonObject.get("tag").asString
            this.tag = tag
            LogUtils2.instance.info("AccCommonConfig", "start tag $tag")
        }.onFailure { t ->
            LogUtils2.instance.errorWithThrowable("AccCommonConfig", "start tag json failed, $t", t)
        }
    }

    /**
     * Returns the backing mutable list itself, so callers see entries added by later parsing.
     */
    fun getDomainRules(): List<TcsMessages.ClientInfo> {

        return domainRules
    }

    fun getHostRules(): List<TcsMessages.FilterOptions> {

        return hostRules
    }

    /**
     * Maps an integer to the enum value with that ordinal, and any other value falls back to
     * E_FT_GRAY. Example: -1 matches no ordinal, so it yields E_FT_GRAY.
     */
    private fun toFilterType(filterType: Int): TcsMessages.ColorType {
        return when (filterType) {
            TcsMessages.ColorType.E_FT_GRAY.ordinal -> TcsMessages.ColorType.E_FT_GRAY
            TcsMessages.ColorType.E_FT_WHITE.ordinal -> TcsMessages.ColorType.E_FT_WHITE
            TcsMessages.ColorType.E_FT_BLACK.ordinal -> TcsMessages.ColorType.E_FT_BLACK
            else -> TcsMessages.ColorType.E_FT_GRAY
        }
    }

    companion object {

    }
}
