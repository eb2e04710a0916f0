/*
 * Decides whether a game shows in the list by testing three hide flags against the game's extra
 * info, its free limit and the user's membership. The flags start false and only initFilterInfo
 * turns them on. It reads the ControlShowGame config as JSON, splits each rule's value on commas,
 * and sets a flag when that list contains either of two fixed literals. isNeedShow should
 * therefore run after initFilterInfo; before that it shows every game.
 */
package com.tencent.xriversdk.accinterface.impl

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.utils.ExtraInfoUtil
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager

/**
 * 游戏显示过滤规则
 *
 */
class GameShowFilter {
    // 过滤规则
    // 核心测试的游戏不显示
    private var hideReserveGame = false
    // 主机化游戏不显示
    private var hideHostGame = false
    // 非会员不显示
    private var hideVipGame = false

    /**
     * 游戏显示过滤规则
     * @param data 游戏详情
     */
    fun isNeedShow(data : GamesData, userInfoMgr: UserInfoMgr) : Boolean {

        // 是不是核心测试的游戏
        if (hideReserveGame && ExtraInfoUtil.getExtraInfoIntValue(data.extraInfo, "reservestate") == 1) {
            LogUtils2.logI(TAG, "isNeedShow notShowReserve data:$data")
            return false
        }
        // 主机化的游戏
        if (hideHostGame && ExtraInfoUtil.getExtraInfoIntValue(data.extraInfo, "device_type") == 2) {
            LogUtils2.logI(TAG, "isNeedShow _notShowHostGame data:$data")
            return false
        }

        // 是不是会员
        if (userInfoMgr.memberInfo.memberType != MemberType.VIP) {
            LogUtils2.logI(TAG, "isNeedShow not vip")
            // A non-VIP user with hideVipGame on loses only games whose freeLimit is 0; any other
            // freeLimit value still shows.
            if (hideVipGame && data.freeLimit == 0) {
                LogUtils2.logI(TAG, "isNeedShow notShowVipGame data:$data")
                return false
            }
        }
        return true
    }

    /**
     * 从配置拉起过滤设置
     */
    fun initFilterInfo() {
        // 对应的配置
        val controlShowGame = UniversalConfig.getString(UniversalConfig.SwitchKey.ControlShowGame, "")
        // An empty config leaves the flags unchanged, and nothing in this class ever sets a flag
        // back to false.
        if (controlShowGame.isEmpty()) {
            return
        }
        // 核心测试游戏
        if (this.hitConfig(this.getConfigList(controlShowGame, "NoReserve"))) {
            this.hideReserveGame = true
        }
        // 只有vip可以显示的游戏
        if (this.hitConfig(this.getConfigList(controlShowGame, "NoVipGame"))) {
            this.hideVipGame = true
        }
        // 屏蔽主机化的游戏
        if (this.hitConfig(this.getConfigList(controlShowGame, "NoHostGame"))) {
            this.hideHostGame = true
        }
        LogUtils2.logI(TAG, "initFilterInfo ${this.hideReserveGame} ${this.hideVipGame} ${this.hideHostGame} $controlShowGame")
    }

    /**
     * 获取配置列表
     */
    private fun getConfigList(value: String, keyName : String) : List<String>? {
        // Example: the value {"NoReserve":"5007,1.0"} with keyName NoReserve gives [5007, 1.0].
        // Unparsable JSON, a missing key or a non-string value throws; the error is logged and the
        // result is null.
        try {
            val jsonElement: JsonElement = JsonParser().parse(value)
            val configData: String = jsonElement.asJsonObject.get(keyName).asString
            return configData.split(",")
        } catch (e: Throwable) {
            XlogManager.logThrowable(TAG, "getConfigList exception: $e", e)
        }
        return null
    }

    /**
     * 判断配置里是否包含对应包是否匹配
     */
    private fun hitConfig(value: List<String>?) : Boolean {
        if (value.isNullOrEmpty()) {
            LogUtils2.logI(TAG, "hitConfig empty")
            return false
        }
        // 底层当前版本
        val devicesInfo : String = "5007"
        val platfromVersion : String = "3.5.5.3574"
        // 遍历列表
        var hasFound = false
        value.forEach {
            if ( it == devicesInfo || it == platfromVersion) {
                hasFound = true
                return@forEach
            }
        }
        LogUtils2.logI(TAG, "hitConfig ret=$hasFound $value")
        return hasFound
    }

    companion object {
        private const val TAG : String = "CheckNeedShowGame"
    }
}
