package com.tencent.xriversdk.utils

/**
 * Reasons ConfigInfoUtils rejects a config document or one of its items.
 */
enum class ConfigErrorType {
    TYPE_JSON_ERROR,
    TYPE_TIME_ERROR,
    TYPE_TIME_LESS,
    TYPE_TIME_OUT,
    TYPE_TYPE_ERROR,
    TYPE_ITEM_JSON_ERROR,
}
