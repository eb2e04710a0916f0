package com.tencent.xriversdk.events

/**
 * 长ping结果汇总事件
 */
data class LongPingResult(
    var resultItemList: MutableList<LongPingResultItem> = mutableListOf()
)
