/*
 * Turns a throwable into a string map of its stack trace, message and cause and sends it to
 * EventReporter under EVENT_REPORT_EXCEPTION, with any missing value sent as the text null.
 */
package com.tencent.xriversdk.utils

import android.annotation.SuppressLint
import com.tencent.xriversdk.report.EventReporter
import java.util.HashMap

internal class ExceptionReporter {
    fun reportException(throwable: Throwable) {
        val stackTraceElements = throwable.stackTrace
        val stacktrace = stackTraceToString(stackTraceElements)
        val message = throwable.message
        val cause = throwable.cause?.toString()

        EventReporter.report("EVENT_REPORT_EXCEPTION", buildExtras(stacktrace, message, cause))
    }

    /**
     * Every key is always present, because a null argument is stored as the literal string null,
     * so the map never holds a null value.
     */
    private fun buildExtras(stacktrace: String?, message: String?, cause: String?) = HashMap<String, String>().apply {
        put("STACKTRACE", stacktrace as? String? ?: "null")
        put("MESSAGE", message as? String? ?: "null")
        put("CAUSE", cause as? String? ?: "null")
    }

    /**
     * Joins the frames with newlines using each element's toString. A null array gives an empty
     * string, and a one-frame trace has no newline at all.
     */
    @SuppressLint("UseElementAt")
    private fun stackTraceToString(stackTrace: Array<StackTraceElement>?): String {
        if (stackTrace == null) {
            return ""
        }

        var data = ""
        if (stackTrace.isNotEmpty()) {
            data = stackTrace[0].toString()
            // Compact form of the top frame; it is not part of the returned text
            val firstFrame = "${stackTrace[0].fileName}" +
                "." + "${stackTrace[0].className}" +
                "." + "${stackTrace[0].methodName}" +
                "." + "${stackTrace[0].lineNumber}"
        }
        for (i in 1 until stackTrace.size) {
            data = "$data\n" + stackTrace[i].toString()
        }
        return data
    }
}
