/*
 * Login record for one user, serialized by Gson under names equal to the property names.
 */
package com.tencent.xriversdk.data.user

import com.google.gson.annotations.SerializedName

/**
 * Only the login flag and the login type have defaults. Every other field must be passed and may
 * be null, meaning not set.
 */
data class UserInfo (
    @SerializedName("bIsLogin") var bIsLogin: Boolean = false,
    @SerializedName("loginType") var loginType: LoginType = LoginType.NONE,
    @SerializedName("strNickName") var strNickName: String?,
    @SerializedName("strOpenId") var strOpenId: String?,
    @SerializedName("strToken") var strToken: String?,
    @SerializedName("strHeadImgUrl") var strHeadImgUrl: String?,
    @SerializedName("refreshToken") var refreshToken: String?,
    @SerializedName("expiresIn") var expiresIn: Int?,
    @SerializedName("tokenCreateTime") var tokenCreateTime: Long?,
    @SerializedName("payToken") var payToken: String?
)
