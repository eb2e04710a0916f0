/*
 * Hash algorithm kinds tagged 0–3; the tag is never stored.
 */
package com.tencent.xriversdk.utils

enum class HashType(type: Int) {
    TYPE_NULL(0),
    TYPE_MD5(1),
    TYPE_SHA1(2),
    TYPE_SHA256(3);
}
