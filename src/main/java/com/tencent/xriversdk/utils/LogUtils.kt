/*
 * Forwards every log call to LogUtils2 and decides which log levels may print. getPrintLevel and
 * isLoggable share the cachedLevel threshold, and a level passes when the threshold is at or below
 * its value.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.core.UniversalConfig

object LogUtils {

    val instance get() = this

    fun verbose(tag: String?, msg: String?) = LogUtils2.instance.verbose(tag, msg)
    fun debug(tag: String?, msg: String?) = LogUtils2.instance.debug(tag, msg)
    fun info(tag: String?, msg: String?) = LogUtils2.instance.info(tag, msg)
    fun warn(tag: String?, msg: String?) = LogUtils2.instance.warn(tag, msg)
    fun error(tag: String?, msg: String?) = LogUtils2.instance.error(tag, msg)
    fun errorWithThrowable(tag: String?, msg: String?, tr: Throwable) = LogUtils2.instance.errorWithThrowable(tag, msg, tr)
    fun error(tag: String?, msg: String?, tr: Throwable) = errorWithThrowable(tag, msg, tr)

    private var cachedLevel: Int = LogLevel.WARN.level

    fun getPrintLevel(): Int {
        // 编译期开关，当前构建恒为 true
        if ("true" == "true") {
            return LogLevel.ALL.level
        } else {
            val levelOverride = ""
            if (levelOverride.isNotEmpty()) {
                levelOverride.toIntOrNull()?.let { return it }
            }
            cachedLevel = UniversalConfig.getInt(UniversalConfig.SwitchKey.LogCatPrintLevel, LogLevel.WARN.level)
            return cachedLevel
        }
    }

    /**
     * UNKNOWN is rejected first; otherwise a level passes when threshold <= its value, e.g. a WARN
     * (3) threshold lets ERROR (4) through but not INFO (2).
     */
    fun isLoggable(logLevel: LogLevel): Boolean {
        if (logLevel == LogLevel.UNKNOWN) return false
        // 编译期开关，当前构建恒为 true
        if ("true" == "true") {
            return true
        } else {
            val levelOverride = ""
            if (levelOverride.isNotEmpty()) {
                levelOverride.toIntOrNull()?.let {
                    return it <= logLevel.level
                }
            }
            cachedLevel = UniversalConfig.getInt(UniversalConfig.SwitchKey.LogCatPrintLevel, LogLevel.WARN.level)
            return cachedLevel <= logLevel.level
        }
    }

    @Suppress("unused")
    enum class LogLevel(val level: Int) {
        UNKNOWN(-1),
        /**
         * ALL and VERBOSE share 0, so both sit at the lowest threshold.
         */
        ALL(0),
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        ERROR(4)
    }
}
