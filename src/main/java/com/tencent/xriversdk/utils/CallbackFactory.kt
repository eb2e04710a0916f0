package com.tencent.xriversdk.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.concurrent.thread

/**
 * 异步回调函数构造器类
 */
object CallbackFactory {
    fun create(callback: (context: Context, intent: Intent) -> Unit) = createReceiver(callback)
    fun create(name: String?, runnable: () -> Unit) = newThread(name, runnable = runnable)

    /**
     * 创建广播接受器
     *
     * @param callback 回调函数
     * @return BroadcastReceiver实例
     */
    fun createReceiver(callback: (context: Context, intent: Intent) -> Unit): BroadcastReceiver {
        // Each call creates a new receiver that forwards every broadcast to callback on the thread
        // that delivers it.
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                callback(context, intent)
            }
        }
    }

    /**
     * 创建线程
     *
     * @param name 线程名称
     * @param start 是否立即启动线程
     * @param daemon 是否设置为守护线程
     * @param contextClassLoader 上下文类加载器
     * @param priority 线程优先级
     * @param runnable 线程运行的具体任务
     * @return 创建的线程实例
     */
    fun newThread(
        name: String? = null,
        start: Boolean = true,
        daemon: Boolean = false,
        contextClassLoader: ClassLoader? = null,
        priority: Int = -1,
        runnable: () -> Unit,
    ): Thread {
        // The thread is created unstarted so the uncaught handler is set before it can run. A
        // priority of -1 or lower leaves the default priority, because thread() applies only
        // positive values.
        return thread(false, daemon, contextClassLoader, name, priority, runnable).apply {
            // The name passed to UncaughtHandler may be null.
            uncaughtExceptionHandler = UncaughtHandler(name)
            if (start) {
                start()
            }
        }
    }
}
