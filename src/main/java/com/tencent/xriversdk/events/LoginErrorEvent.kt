/*
 * Carries a login failure's protocol error code and its message text.
 */
package com.tencent.xriversdk.events

import app.protocol.TcsMessages

data class LoginErrorEvent(val type: TcsMessages.ErrorCode3, val error: String)
