/*
 * Decides whether the user may accelerate a game. It combines an opt-in membership switch, a
 * config list of exempt entries, the game's free limit and host device type, and the user's VIP
 * and SVIP status. The checks run in a fixed order and the first one that applies decides.
 * setCheckMemberInfo only turns the switch on; nothing here turns it off.
 */
package com.tencent.xriversdk.accinterface.impl

import com.tencent.xriversdk.accinterface.model.MemberType
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2

/**
 * 加速游戏会员类型检查
 *
 */
class MemberCheckFilter {
    // 检查acc会员类型信息
    private var checkMemberInfo = false

    /**
     * 设置acc会员类型检查
     */
    fun setCheckMemberInfo() {
        LogUtils2.logI(TAG, "setCheckMemberInfo")
        checkMemberInfo = true
    }

    /**
     * 校验是否充许加速
     */
    fun isAllowAccGame(userInfoMgr: UserInfoMgr, gameInfo: GamesData): Boolean {
        // 开启会员校验时非会员不能加速
        if (checkMemberInfo && userInfoMgr.getMemberType() != MemberType.VIP) {
            LogUtils2.logI(TAG, "isAllowAccGame member not hit ${this.checkMemberInfo} allow=true ${userInfoMgr.memberInfo} ${gameInfo}")
            return false
        }

        // 配置控制是否开启, 配置里的版本的不会加速校验
        if (!needCheckGameMemberInfo()) {
            // After the opt-in switch, exemption comes next. If the config lists either fixed
            // literal, the game is allowed whatever the user's membership.
            LogUtils2.logI(TAG, "isAllowAccGame no check game ${this.checkMemberInfo} allow=true $gameInfo")
            return true
        }

        // 免费类型不校验
        if (gameInfo.freeLimit == 1) {
            LogUtils2.logI(TAG, "isAllowAccGame freeLimit ${this.checkMemberInfo} allow=true $gameInfo")
            return true
        }

        // 是否是主机化的游戏
        if (AppUtils.isHostDevice(gameInfo.deviceType)) {
            if (userInfoMgr.memberInfo.svipMemberType != MemberType.VIP) {
                LogUtils2.logI(TAG, "isAllowAccGame not svip ${this.checkMemberInfo} allow=false ${userInfoMgr.memberInfo} $gameInfo")
                return false
            }
        }
        // 判断是不是会员信息
        val memberType = userInfoMgr.memberInfo.memberType == MemberType.VIP
        // Example: switch off, default config, freeLimit 0, not a host game and memberType VIP
        // gives true. The same game for a non-VIP user gives false.
        LogUtils2.logI(TAG, "isAllowAccGame member ${this.checkMemberInfo} allow=${memberType} ${userInfoMgr.memberInfo} $gameInfo")
        return memberType
    }

    /**
     * 获取是否进行acc校验配置
     */
    private fun needCheckGameMemberInfo() : Boolean {
        // 默认不能排除的版本
        val release = "0.0.0.0"
        val platformVersion = UniversalConfig.getString(UniversalConfig.SwitchKey.NoCheckGameMemberInfo, release)
        var sdkVersion = platformVersion
        // 命中配置中的版本则不进行校验
        var needCheck = true
        val noCheckVersionList = platformVersion.split(",")
        noCheckVersionList?.forEach {
            if (it == "5007") {
                needCheck = false
                return@forEach
            }
            if (it == "3.5.5.3574") {
                needCheck = false
                return@forEach
            }
        }
        LogUtils2.logI(TAG, "needCheckGameMemberInfo need=${needCheck} 5007 3.5.5.3574 ${sdkVersion}")
        return needCheck
    }

    companion object {
        private const val TAG : String = "CheckAccMemberInfo"
    }
}
