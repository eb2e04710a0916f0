package com.tencent.xriversdk.utils

/**
 * 保存单次ping结果的封装
 *
 * @property netWorkType 网络类型
 * @property itemResultList 多个服务器的ping结果
 */
data class PingResult(val netWorkType: Int,
                      val userData: String,
                      val itemResultList: MutableList<ItemDetailPingResult>) {
    /** The result items under the name the pingers read. */
    val resultItemList get() = itemResultList
}
