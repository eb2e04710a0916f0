package com.tencent.xriversdk.events

import com.tencent.xriversdk.accinterface.model.MemberType

/**
 * 会员信息事件，包括会员类型，过期时间，是否是新会员
 *
 * @param memberType 下一代加速会员类型
 * @param finishTime 下一代加速会话结束时间
 * @param isNewUser 是否是新用户
 */
data class MemberInfoEvent constructor(
        var memberType: MemberType,
        var finishTime: Long,
        var isNewUser: Int,
        var result: Int,
        var svipMemberType: MemberType,
        var svipFinishTime: Long,
        var payWay: Int = 0,
        var vipUpdateMonth: Int = 0
)
