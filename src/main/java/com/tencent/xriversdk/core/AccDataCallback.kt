package com.tencent.xriversdk.core

/**
 * 加速数据回调
 */
interface AccDataCallback {
    /**
     * 加速数据更新回调
     * @param gameId 游戏id
     * @param list 加速数据列表
     */
    fun onAccDataUpdated(gameId: String, list: List<AccInfo>)
}
