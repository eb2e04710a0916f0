package com.tencent.xriversdk.core

/**
 * 需要检测的插件包信息
 * */
data class SignCheckInfo(
    /**
     * 包名
     * */
    val pkgName: String,
    /**
     * 包对应的游戏id
     * */
    val gameId: String,
    /**
     * 期望的签名值
     * */
    val sign: String,
    /**
     * 包类型
     * */
    val type: PackageType,
    /**
     * 检测签名是否成功
     * */
    var checkSuccess: Boolean = true
)
