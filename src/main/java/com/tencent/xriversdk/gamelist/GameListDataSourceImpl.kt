/*
 * Pulls the game list config, in full or incremental mode, and converts the reply into GamesData
 * and GameCategory lists posted as a GameDataInfoParseResult on the default EventBus. pullGameList
 * picks the mode from a UniversalConfig switch and chooses a time tag, stores both in fields, then
 * enqueues the request with this object as the callback. onResponse and onFailure read those
 * fields for stats reporting, so pullGameList has to run before them. Each outcome posts one
 * result event, and failures post empty lists with offset and height 0.
 */
package com.tencent.xriversdk.gamelist

import com.tencent.xriversdk.accinterface.callbacks.GameDataResult
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.GameDataInfoParseResult
import com.tencent.xriversdk.model.GameCategory
import com.tencent.xriversdk.model.parseDeviceType
import com.tencent.xriversdk.model.parseGroupId
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.protocol.BaseDataSource
import com.tencent.xriversdk.protocol.RequestFactory
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.report.PullProtocolReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.NetConfigUtils
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.XlogManager
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

class GameListDataSourceImpl : BaseDataSource() {

    /**
     * Holds the mode value sent with the stats: pullGameList sets it to 2 for incremental or 1 for
     * full, and a successful response replaces it with the header offset.
     */
    private var allConfig = 0
    /**
     * Holds the time tag sent with the request, which every stats report in the callbacks reuses
     * unchanged.
     */
    private var timeTag = 0

    override fun onFailure(call: Call, e: IOException) {
        PullProtocolReporter.reportProtocolWithStats(
            "com.tencent.xriversdk.config.gamelist", false, e.toString(), session().request,
            "", allConfig, timeTag, 0
        )

        session().logFailure(e, TAG)
        // This uses the four-argument constructor, while the success path also passes count and
        // RESULT_SUCCESS, so the remaining values come from the constructor defaults.
        val info: GameDataInfoParseResult = GameDataInfoParseResult(
            0, 0, listOf<GamesData>(),
            listOf<GameCategory>()
        )
        EventBus.getDefault().post(info)

        XlogManager.info(
            TAG,
            "onFailure, type: com.tencent.xriversdk.config.gamelist " +
                    "indexId: ${session().indexId} " +
                    "error: $e"
        )
    }

    override fun onResponse(call: Call, response: Response) {
        runCatching {
            // The attempt event is reported before parsing, so a failed parse records both the ALL
            // event and the FAILED event.
            EventReporter.report(
                "EVENT_PULL_GAMES_DATA",
                "KEY_PULL_GAMES_TYPE",
                "VAL_PULL_GAMES_ALL"
            )

            val rsp = session().parseResponse(response)
            val recs = rsp.gameListList
            val games = mutableListOf<GamesData>()
            for (rec in recs) {
                LogUtils2.info(TAG, "onResponse, gameId: ${rec.gameId} " +
                        "gameName: ${rec.gameName} " +
                        "dualVpn: ${rec.dualVpn}, " +
                        "apkurl: ${rec.apkUrl} " +
                        "thirdPartyApkUrl: ${rec.thirdPartyApkUrl} " +
                        "size: ${rec.apkSize} " +
                        "freeLimt: ${rec.freeLimit} " +
                        "srvGameID: ${rec.srvGameId}")
                // When forceApkSizeLimit returns a positive value, any size above 2147483648 is
                // capped at exactly that value. For example, 3000000000 becomes 2147483648, while
                // 2147483648 itself stays as it is because the comparison is strict. When the
                // limit is 0 or less, no size is changed.
                var apkSize = rec.apkSize
                if (AppUtils.forceApkSizeLimit() > 0 &&
                    rec.apkSize > 2147483648L) {
                    apkSize = 2147483648L
                    LogUtils2.info(TAG, "onResponse, " +
                            "change size gameId: ${rec.gameId} " +
                            "gameName: ${rec.gameName} " +
                            "apkSize: $apkSize " +
                            "oldApkSize=${rec.apkSize}")
                }
                // Fields are copied in constructor order. The device type is derived from
                // extraInfo and the group id from extraInfo plus gameId. accMode and accLevel fall
                // back to 0 when the message does not set them.
                games.add(
                    GamesData(
                        rec.gameId, rec.gameName, rec.gameType,
                        rec.packages, rec.iconUrl, rec.apkUrl,
                        rec.sortIndex, rec.gameStatus, rec.gameDescription,
                        rec.area, rec.keywords, rec.apkVer,
                        apkSize, rec.apkMD5, rec.dualVpn,
                        rec.thirdPartyApkUrl, rec.updateType, rec.updatePackages,
                        rec.freeLimit, rec.extraPackages, rec.extraInfo,
                        rec.extraType, rec.srvGameId,
                        parseDeviceType(rec.extraInfo),
                        parseGroupId(rec.extraInfo, rec.gameId),
                        if (rec.hasAccMode()) rec.accMode else 0,
                        if (rec.hasAccLevel()) rec.accLevel else 0
                    )
                )
            }
            val itemsEntry = rsp.gameTypeList
            val categories = mutableListOf<GameCategory>()
            // One GameCategory is built per gameType entry, keeping the order of the response.
            for (e in itemsEntry) {
                categories.add(GameCategory(e.code, e.description, e.level))
            }

            // Offset and count fall back to 0 when the header lacks them, while height is always
            // read.
            val info: GameDataInfoParseResult = GameDataInfoParseResult(
                if (rsp.rspHeader.hasOffset()) rsp.rspHeader.offset else 0,
                rsp.rspHeader.height,
                games,
                categories,
                if (rsp.rspHeader.hasCount()) rsp.rspHeader.count else 0,
                GameDataResult.RESULT_SUCCESS
            )
            EventBus.getDefault().post(info)

            // From here on, the stats carry the header offset instead of the mode set in
            // pullGameList, and a missing offset gives 0.
            this.allConfig = if (rsp.rspHeader.hasOffset()) rsp.rspHeader.offset else 0
            // The number of parsed games is the last stat, while both failure paths report 0.
            PullProtocolReporter.reportProtocolWithStats(
                "com.tencent.xriversdk.config.gamelist",
                true,
                "",
                session().request,
                "",
                allConfig,
                timeTag,
                games.size
            )

            XlogManager.info(
                TAG,
                "onResponse success, type: com.tencent.xriversdk.config.gamelist, " +
                        "indexId: ${session().indexId}, " +
                        "timeTag: ${if (rsp.rspHeader.hasCount()) rsp.rspHeader.count else 0}, " +
                        "allConfig: $allConfig"
            )
        }.onFailure { throwable ->
            PullProtocolReporter.reportProtocolWithStats(
                "com.tencent.xriversdk.config.gamelist",
                false, throwable.message.toString(),
                session().request, "", allConfig, timeTag, 0
            )

            // A parse failure posts the same empty result as a network failure, so subscribers
            // cannot tell the two apart from the event alone.
            val games = listOf<GamesData>()
            val categories = listOf<GameCategory>()
            val info: GameDataInfoParseResult = GameDataInfoParseResult(
                0, 0, games,
                categories
            )
            EventBus.getDefault().post(info)
            EventReporter.report(
                "EVENT_PULL_GAMES_DATA",
                "KEY_PULL_GAMES_TYPE",
                "VAL_PULL_GAMES_FAILED"
            )
            XlogManager.errorWithThrowable(
                TAG,
                "onResponse fail, type: com.tencent.xriversdk.config.gamelist " +
                        "indexId: ${session().indexId} " +
                        "error: ${throwable.message}",
                throwable
            )
        }
        // The body is closed after either branch, so the connection is released even when parsing
        // threw.
        response.body?.close()
    }

    fun pullGameList(requestType: Int) {
        val isIncrement =
            UniversalConfig.getBoolean(UniversalConfig.SwitchKey.GameListProtocolIncrement, false)
        // 2 marks an incremental pull and 1 a full pull.
        this.allConfig = if (isIncrement) 2 else 1
        // Incremental mode sends the tag stored under last_game_list_timetag, defaulting to 0,
        // while full mode always sends 0.
        val lastTimeTag =
            if (isIncrement) {
                PrefsUtils.getInt2("last_game_list_timetag", 0)
            } else {
                0
            }

        val debugTimeTag = NetConfigUtils.tryNoop()
        // A nonzero value from tryNoop overrides the stored tag. For example, a value of 5 with a
        // stored tag of 100 sends 5, and a value of 0 keeps 100.
        this.timeTag = if (debugTimeTag != 0) debugTimeTag else lastTimeTag
        LogUtils2.info(
            TAG, "pullGameList, " +
                    "lastTimeTag: $lastTimeTag, " +
                    "debugTimeTag: $debugTimeTag, " +
                    "timeTag: $timeTag"
        )
        // requestType is passed through unchanged, together with the time tag chosen above.
        val packet = RequestFactory.instance()
            .newPullRequestWithTimeTag(
                "com.tencent.xriversdk.config.gamelist",
                requestType,
                this.timeTag
            )

        XlogManager.info(
            TAG,
            "pullGameList, type: com.tencent.xriversdk.config.gamelist, " +
                    "indexId: ${packet.indexId}, " +
                    "isIncrement: $isIncrement, " +
                    "timeTag: $timeTag"
        )
        // Passing this as the callback routes the reply to onResponse and onFailure, which read
        // allConfig and timeTag as set above.
        session().enqueue(
            packet.request,
            null,
            this,
            packet.indexId,
            "com.tencent.xriversdk.config.gamelist"
        )
    }

    companion object {
        private const val TAG = "GameListDataSourceImpl"
    }
}
