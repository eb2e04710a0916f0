/*
 * Lists the outcomes a config parse reports: success, token failure, signature failure.
 */
package com.tencent.xriversdk.events

enum class AccResultType {
    TYPE_SUCCESS,
    TYPE_TOKEN_FAIL,
    TYPE_SIGN_FAIL,
}
