package com.tencent.xriversdk.data.user

/** How the user logged in; NONE when not logged in. Stored by ordinal. */
enum class LoginType {
    NONE,
    WECHAT,
    QQ,
    CUSTOMIZE
}
