package com.tencent.xriversdk.events

import com.tencent.xriversdk.data.ConfigJsonStruct

/** The result of a config-info pull (an empty struct on failure). */
data class ConfigEvent(val data: ConfigJsonStruct)
