package com.tencent.xriversdk.accinterface.model

/** Membership state; stored and sent by ordinal, so the order stays. */
enum class MemberType {
    NONE,
    VIP,
    VIP_TIMEOUT
}

/** How the host carries the game's traffic: the engine's own VPN service or the host's fd. */
enum class AccChannelMode {
    VPN,
    FD
}

/** Device a game runs on; DEVICE_NS marks a host (console) game. */
enum class DeviceType {
    DEVICE_ALL,
    DEVICE_APP,
    DEVICE_NS
}

/** Result of startAcc and bindFd. */
enum class ErrorCode {
    SUCCESS,
    NOT_INIT,
    GAME_NOT_SUPPORTED,
    MEMBER_CHECK_FAIL,
    VPN_NOT_PREPARED,
    ACC_RUNNING,
    NOT_ACCELERATING,
    FAIL
}

/** The host's VPN service in FD mode: establishes the tunnel and returns its fd. */
interface IXRiverVpnService {
    fun vpnEstablish(gameId: String, allowedApps: MutableList<String>, mtu: Int, dns: String, virtualIp: String, routeOverVpn: Boolean): Int
}
