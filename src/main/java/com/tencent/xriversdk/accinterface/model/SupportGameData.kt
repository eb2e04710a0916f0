/*
 * Holds one supported game's record, with a default for every field so callers pass only what they
 * have. A data class gives equals, hashCode and copy over all fields.
 */
package com.tencent.xriversdk.accinterface.model

/**
 * The var fields can change after construction, which also changes hashCode, so mutating an
 * instance already stored in a hash-based set or map makes it hard to find.
 */
data class SupportGameData (
        val gameId: String = "",
        var gameName: String = "",

        var packages: String = "",
        val pkgUrl: String = "",
        val iconUrl: String = "",
        val keywords: String = "",
        val area: String = "",
        val gameType:Int = 0,
        val order: Int = 0,
        val category: Int = 0,
        val thirdPartyApkUrl: String = "",
        val apkVerCode:Int = 0,
        val freeLimit:Int = 0,
        val updatePackages: String = "",
        var needUpdate: Boolean = false,//外部需要update的标志
        val extraPackages:String = "",
        val apkSize:Long = -1L,
        val apkMd5:String = "",
        var extraInfo:String = "", //拓展字段
        val installType:Int = 0, //当前安装支持的模式
        val srvGameID:Int = 0,
        val deviceType:Int = 0,
        val groupId: String = "",
        var operate:Int = 0,   // 操作类型
        var upTime:Int = 0,
)
