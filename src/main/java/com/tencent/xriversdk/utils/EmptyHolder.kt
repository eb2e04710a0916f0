package com.tencent.xriversdk.utils

/**
 * 空实现
 */
object EmptyHolder {
}
