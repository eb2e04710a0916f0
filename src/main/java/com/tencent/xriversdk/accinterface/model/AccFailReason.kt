package com.tencent.xriversdk.accinterface.model

enum class AccFailReason {
    ACC_NULL,//无加速服务
    ACC_SELECT,
    NATIVE_SENDFD,
    START_TIMEOUT,//启动超时
    INFO_ERROR,

    SYS_ERROR,//其它核心错误
    FETCH_VIRTRUAL_IP,//分配虚IP失败
    USER_CANCEL,
    VPN_ESTABLISH,//创建VPN失败
    SYS_UNKNOWN,//其它未知错误

    MEMBER_CHECK_FAIL,//会员信息检测失败
    START_SERVICE_FAIL,//启动核心服务失败
    INIT_LOCAL_CONNECTOR_FAIL,//初始化本地连接器失败
    SDK_SIGN_CHECK_FAIL,//SDK签名校验失败
    CONFIG_PULL_FAIL,//配置拉取失败

    ACC_NODE_PULL_FAIL,//加速节点拉取失败
    PING_SERVER_FAIL,//Ping包服务验证失败
    PING_SELECT_FAIL,//Ping选点失败
    FETCH_VIP_FAIL,//获取虚IP失败
    LOCAL_CONNECTOR_TIMEOUT,//本地连接器连接超时

    FETCH_VIP_TIMEOUT,//获取虚IP超时
    CONFIG_PULL_TOKEN_FAIL,//配置拉取token为空
    ACC_NODE_PULL_TOKEN_FAIL,//加速节点拉取token为空
    ACC_TIME_LOCK_FAIL,
    CONFIG_PULL_SIGN_FAIL,

    CONFIG_EMULATOR_DISABLED; //模拟器检测不允许启动模拟器加速

    companion object {
        /**
         * Maps a stored or passed ordinal back to its constant, or null when outside 0 until
         * values().size, e.g. -1 or 26. Ordinals follow declaration order, so new constants must
         * go at the end and none may be reordered or removed.
         */
        fun fromOrdinal(ordinal: Int): AccFailReason? {
            if (ordinal < 0 || ordinal >= values().size) return null
            return values()[ordinal]
        }
    }
}
