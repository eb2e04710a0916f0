package com.tencent.xriversdk.core.qos

/** The mobile carrier that a QoS request goes to. */
enum class CarrierType {
    UNKNOW,
    CHINAMOBILE,
    CHINAUNICOM,
    CHINATELECOM
}
