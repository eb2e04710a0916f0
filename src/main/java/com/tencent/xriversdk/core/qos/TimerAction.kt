/*
 * Enumerates timer commands; the constants hold no data or logic.
 */
package com.tencent.xriversdk.core.qos

enum class TimerAction {
    UNKNOW,
    START_TIMER,
    STOP_TIMER,
    CHANGE_TIMER
}
