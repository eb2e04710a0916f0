package com.tencent.xriversdk.core.nativehelper

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these fields, which are filled by name from native code.
 */
@Keep
data class Cpp2JavaDnsData(
    var domain: String = "", // 域名
    var ip: String = "", //ip
    var filterType: Int = 0, // 是过滤还是命中
    var categoryId: Int = 0, // 分类id
    var priority: Int = 0, // 命中哪条规则
    var regex: String = "", // 匹配的regex表达式
    var extraType: Int = -1, // 特殊包

    var cnt: Int = 0, // 命中获取ip次数
)
