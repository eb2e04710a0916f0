package com.tencent.xriversdk.data.user

import app.protocol.JsonKey

/**
 * Login state serialized under the JsonKey names shown; nullable fields stay null until a login
 * fills them, so readers must handle null.
 */
data class UserInfo (
    @JsonKey(name = "bIsLogin") var bIsLogin: Boolean = false,
    @JsonKey(name = "loginType") var loginType: LoginType = LoginType.NONE,
    @JsonKey(name = "strNickName") var strNickName: String?,
    @JsonKey(name = "strOpenId") var strOpenId: String?,
    @JsonKey(name = "strToken") var strToken: String?,
    @JsonKey(name = "strHeadImgUrl") var strHeadImgUrl: String?,
    @JsonKey(name = "refreshToken") var refreshToken: String?,
    @JsonKey(name = "expiresIn") var expiresIn: Int?,
    @JsonKey(name = "tokenCreateTime") var tokenCreateTime: Long?,
    @JsonKey(name = "payToken") var payToken: String?
)
