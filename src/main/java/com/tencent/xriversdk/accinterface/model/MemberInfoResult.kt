package com.tencent.xriversdk.accinterface.model

/**
 * @Description 用户信息查询结果
 * @param memberType 会员类型
 * @param finishTime 会员时间
 * @param result 查询结果
 */
data class MemberInfoResult(
    var memberType: MemberType, //会员类型
    val finishTime: Long,       //会员到期时间
    val result: Int,            //查询结果
    var svipMemberType: MemberType, //svip会员类型
    var svipFinishTime: Long    //svip会员时间
)
