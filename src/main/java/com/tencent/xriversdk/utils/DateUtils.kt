/*
 * Turns a millisecond duration into an hh:mm:ss string.
 */
package com.tencent.xriversdk.utils

/**
 * @description:日期相关转化工具类
 **/
object DateUtils {

    /**
     * 将传入的时间毫秒差值转换成32:32:32的媒体时间格式
     */
    fun formatTimeDiff(diffMillis: Long): String {
        // Example: 3,725,000 ms is 3725 s, which gives "01:02:05". Hours are not wrapped at 24, so
        // 90,000,000 ms gives "25:00:00".
        val second = diffMillis / 1000
        val hour = second / 3600
        val minute = (second % 3600) / 60
        val theSecond = second % 60
        return String.format("%02d:%02d:%02d", hour, minute, theSecond)
    }
}
