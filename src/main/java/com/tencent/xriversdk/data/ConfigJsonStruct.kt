/*
 * Wraps a parsed list of ConfigInfo entries, which is null when absent.
 */
package com.tencent.xriversdk.data

data class ConfigJsonStruct(
    var list: List<ConfigInfo>? = null,
)
