/*
 * Receives the final member info event that MemberInfoDataMgr hands out.
 */
package com.tencent.xriversdk.member

import com.tencent.xriversdk.events.MemberInfoEvent

internal interface MemberInfoCallback2 {
    fun onMemberInfo(memberInfo: MemberInfoEvent)
}
