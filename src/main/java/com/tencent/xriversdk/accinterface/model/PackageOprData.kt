/*
 * Pairs a nullable package name, empty by default, with an install, uninstall, replace or NONE
 * operation.
 */
package com.tencent.xriversdk.accinterface.model

data class PackageOprData(
    val pkgName: String? = "",
    val pkgOpr: PackageOpr = PackageOpr.NONE
){
    enum class PackageOpr {
        NONE, INSTALL, UNINSTALL, REPLACE
    }
}
