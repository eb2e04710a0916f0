/*
 * Holds membership values after a change; svipMemberType, payWay and vipUpdateMonth stay writable,
 * and vipUpdateMonth defaults to 0.
 */
package com.tencent.xriversdk.events

import com.tencent.xriversdk.accinterface.model.MemberType

/**
 * 会员信息发生变化时抛出
 *
 * @param memberType 下一代加速会员类型
 * @param finishTime 下一代加速会话结束时间
 * @param isNewUser  是否是新用户
 */
data class MemberInfoChangeEvent(
        val memberType: MemberType,
        val finishTime: Long,
        val isNewUser: Int,
        val result: Int,
        var svipMemberType: MemberType,
        val svipFinishTime: Long,
        var payWay: Int,
        var vipUpdateMonth: Int = 0
) {
        /**
         * Follows the data class's default format, so a new constructor field won't show up in
         * logs unless added here too.
         */
        override fun toString(): String {
                return "MemberInfoChangeEvent(memberType=$memberType, finishTime=$finishTime, isNewUser=$isNewUser, result=$result, svipMemberType=$svipMemberType, svipFinishTime=$svipFinishTime, payWay=$payWay, vipUpdateMonth=$vipUpdateMonth)"
        }
}
