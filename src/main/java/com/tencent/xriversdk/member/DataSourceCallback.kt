/*
 * Carries a data source's member result back, keyed by request id, with an accompanying string.
 */
package com.tencent.xriversdk.member

import com.tencent.xriversdk.events.MemberInfoEvent

internal interface DataSourceCallback {
    fun onDataResult(requestId : String, memberInfo: MemberInfoEvent, s : String)
}
