/*
 * Declares two constants that name kinds of check, with no attached data.
 */
package com.tencent.xriversdk.core

enum class CheckType{
    TYPE_TEN_TIME,
    TYPE_FINISH_ACC,
}
