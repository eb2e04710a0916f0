/*
 * Lists the acceleration modes: none, VPN, or socket file descriptor.
 */
package com.tencent.xriversdk.accinterface.impl

enum class AccMode {
    E_MODE_NULL,          // 不加速模式
    E_MODE_VPN,           // vpn业务模式
    E_MODE_FD             // socketFD加速模式
}
