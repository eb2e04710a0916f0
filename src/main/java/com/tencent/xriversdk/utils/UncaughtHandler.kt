package com.tencent.xriversdk.utils

/**
 * Logs an exception that escapes one of the engine's own threads, with the thread's name, so
 * that it does not end the process unseen.
 */
class UncaughtHandler(private val name: String?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        LogUtils2.instance.errorWithThrowable("UncaughtHandler", "thread ${name ?: t.name} died: ${e.message}", e)
    }
}
