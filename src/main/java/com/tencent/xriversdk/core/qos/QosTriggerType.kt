/*
 * Enumerates reasons for a QoS trigger; the constants carry no data or behavior.
 */
package com.tencent.xriversdk.core.qos

enum class QosTriggerType {
    UNKNOW,
    PING_SD_LOSS_TREHSHOLD,
    MOBILE_SIGNAL,
    DSTIP_EMPTY,
    FAKE_ACC,
    FAILD_RETRY_INTERVAL,
    QOS_SWITCH_CLOSED,
    OVER_LIMIT_COUNT,
    SINGLE_WIFI
}
