/*
 * Numeric codes for line kinds: static is 0, dynamic is 1.
 */
package com.tencent.xriversdk.utils

enum class LineType(val value: Int) {
    STATIC_LINE(0),
    DYNAMIC_LINE(1),
}
