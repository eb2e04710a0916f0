package com.tencent.xriversdk.utils

/**
 * @description: config操作类型
 **/
enum class ConfigAction {
    /**
     * Order matters only if callers rely on ordinal; the shown code uses no ordinal.
     */
    ACTION_NULL,
    ACTION_SWITCH_CLOSE,
    ACTION_DOWNLOAD,
    ACTION_COMMON_CONFIG_SUPPORT,           //支持
    ACTION_COMMON_CONFIG_NOT_SUPPORT,       //不支持
    ACTION_COMMON_CONFIG_BLACK_LIST,        //黑名单 flag
    ACTION_COMMON_CONFIG_NOT_EMULATOR,       // not emulator
}
