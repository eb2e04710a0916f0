/*
 * SignCheckManager tags main-list entries E_MAIN_PKG and extra-list entries E_EXTRA_PKG.
 */
package com.tencent.xriversdk.core

/**
 *  被检查包名的来源类型
 */
enum class PackageType{
    E_MAIN_PKG,          //packages
    E_EXTRA_PKG,         //extraPackages
    E_SELF_PKG,
}
