/*
 * Routes each log call to logcat through LogUtils2 and, once an xlog appender is open in this
 * process, also to Mars xlog with a pid and tid prefix. The companion loads the marsxlog library
 * when the class initializes and holds the state all methods share: the _init flag, the log
 * directory and the retry timer. initXlog must run first: it prunes old xlog files in the main
 * process, registers for flush events and opens an appender named after the device ID, retrying
 * once after 500 ms before falling back to a timestamp. While _init is false, writes reach logcat
 * only and xlog flushes are skipped.
 */
package com.tencent.xriversdk.utils

import android.app.Application
import android.os.Process
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.tencent.xriversdk.events.FlushXlogEvent
import com.tencent.xriversdk.report.EventReporter
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XlogManager private constructor() {

    companion object {
        /**
         * 是否已初始化xlog
         */
        private var _init = false

        init {
            try {
                LogUtils2.instance.verbose("MainAccPathTag", "loadLibrary, marsxlog")
                // A failure is caught and logged to logcat, so class initialization still
                // completes.
                System.loadLibrary("marsxlog")
            } catch (e: Throwable) {
                e.let {
                    android.util.Log.e("MainAccPathTag", "loadLibrary error 22 try from res" + it.message)
                }
            }
        }

        @JvmStatic
        val instance = XlogManager()

        @JvmName("instance2") fun getInstance() = instance
        fun instance() = instance
        fun verbose(tag: String?, msg: String?) = instance.verbose(tag, msg)
        fun debug(tag: String?, msg: String?) = instance.debug(tag, msg)
        fun info(tag: String?, msg: String?) = instance.info(tag, msg)
        fun warn(tag: String?, msg: String?) = instance.warn(tag, msg)
        fun error(tag: String?, msg: String?) = instance.error(tag, msg)
        fun errorWithThrowable(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun error(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun i(tag: String?, msg: String?) = instance.info(tag, msg)
        fun w(tag: String?, msg: String?) = instance.warn(tag, msg)
        fun e(tag: String?, msg: String?) = instance.error(tag, msg)
        fun e(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun logThrowable(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun flush() = instance.flush()

        /**
         * Shared with QimeiQueryTask: logPath keeps filesDir for the delayed open, and queryTimer
         * holds the one pending retry.
         */
        private var logPath: String = ""
        private var queryTimer: Timer? = null
    }

    /**
     * 初始化xlog
     */
    fun initXlog(application: Application) {
        instance.verbose("MainAccPathTag", "initXlog, _init: $_init")
        // Returns once an appender is open; in the xg process _init never becomes true, so every
        // call repeats the steps below.
        if (_init) {
            return
        }
        // 确定在主进程
        if (ProcessUtils.instance.isNotInVpnProcess()) {
            LogUtils2.instance.listXlogFiles("xriver")?.let {
                runCatching {
                    it.drop(4).forEach {
                        it.delete()
                    }
                }.getOrElse {
                    instance.errorWithThrowable("MainAccPathTag", it.message, it)
                }
            }
        }

        // EventBus throws when the same subscriber registers twice, so the check lets initXlog run
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        logPath = application.filesDir.toString()

        // A known ID is saved under LogIMEI, which LogUtils2.startCaptureLogcat reads as its file
        // prefix, and the appender opens now; otherwise opening is deferred to the timer.
        val uid = EventReporter.getImei() ?: ""
        if (uid != "") {
            PrefsUtils.putString2("LogIMEI", uid)
            openXlogAppender(logPath, uid)
        } else {
            // The old timer is cancelled first so at most one retry is pending.
            queryTimer?.cancel()
            queryTimer = null

            queryTimer = Timer()
            queryTimer?.schedule(QimeiQueryTask(), 500)
        }
    }

    /**
     * 延迟打开log
     */
    class QimeiQueryTask : TimerTask() {
        /**
         * Runs once on the timer thread 500 ms after initXlog. Cancelling its own timer still lets
         * this run finish. Without an ID it opens with the current time in milliseconds, which is
         * not saved to prefs.
         */
        override fun run() {
            val imeid = EventReporter.getImei() ?: ""
            instance.verbose("MainAccPathTag", "QueryQIMeiTimerTask")
            queryTimer?.cancel()
            queryTimer = null

            if (imeid != "") {
                PrefsUtils.putString2("LogIMEI", imeid)
                instance.openXlogAppender(logPath, imeid)
            } else {
                instance.openXlogAppender(logPath, System.currentTimeMillis().toString())
            }
        }
    }

    // 打开
    private fun openXlogAppender(path: String, imeid: String) {
        // The prefix separates VPN files from main-process files, e.g. ID "abc" gives
        // "abc_xriver.vpn.release" or "abc_xriver.app.release"; the xg process opens nothing and
        // logs to logcat only.
        if (ProcessUtils.instance.isInVpnServiceProcess()) {
            // vpn进程
            Xlog.appenderOpen(
                    0,
                    0,
                    path,
                    path,
                    imeid + "_xriver.vpn.release",
                    0,
                    ""
            )
            _init = true
        } else if (ProcessUtils.instance.isInXgProcess()) {
            // xg 进程不打开日志
        } else {
            // 主进程
            Xlog.appenderOpen(
                    0,
                    0,
                    path,
                    path,
                    imeid + "_xriver.app.release",
                    0,
                    ""
            )
            _init = true
        }

        if (_init) {
            // Console output is off because each write method already sends to logcat through
            // LogUtils2.
            Xlog.setConsoleLogOpen(false)
            Log.setLogImp(Xlog())
            Log.appenderFlush(true)
        }
        instance.verbose("MainAccPathTag", "initXlogInternal, imei: $imeid, _init=$_init" + " OpenId: " + EventReporter.getOpenId() + ", logPath: " + logPath)
    }

    /**
     * 关闭xlog
     */
    fun uninitXlog() {
        instance.verbose("MainAccPathTag", "unInitXlog, _init: $_init")

        // Cancelling first keeps a pending QimeiQueryTask from reopening the appender after the
        // close.
        queryTimer?.cancel()
        queryTimer = null

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The flag is cleared before flushing and closing, so from here on the write methods send
        // to logcat only.
        if (_init) {
            _init = false
            Log.appenderFlush(true)
            Log.appenderClose()
        }
    }

    /**
     * 立刻写日志
     */
    fun flush() {
        instance.verbose("MainAccPathTag", "flushXlog, _init: $_init")
        if (_init) {
            Log.appenderFlush(true)
        }
    }

    /**
     * EventBus 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlushXlog(flushXLogEvent: FlushXlogEvent) {
        // Runs on the main thread; events whose proc is not "vpn" are ignored, and the flush needs
        // an open appender.
        if (flushXLogEvent.proc == "vpn") {
            instance.verbose("MainAccPathTag", "onFlushXlog, _init: $_init")
            if (_init) {
                Log.appenderFlush(true)
            }
        }
    }

    /**
     * 写日志
     */
    fun verbose(tag: String?, msg: String?) {
        // Every write method follows this pattern: LogUtils2 applies its level check, while the
        // xlog line has none here and reads e.g. "[1234 5678][MainAccPathTag]msg", with a null msg
        // written as "null".
        LogUtils2.instance.verbose(tag, "[MainAccPathTag]" + "$msg")
        if (_init) {
            Log.v(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }

    /**
     * 写日志
     */
    fun debug(tag: String?, msg: String?) {
        LogUtils2.instance.debug(tag, "[MainAccPathTag]" + "$msg")
        if (_init) {
            Log.d(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }

    /**
     * 写日志
     */
    fun info(tag: String?, msg: String?) {
        LogUtils2.instance.info(tag, "[MainAccPathTag]" + "$msg")
        if (_init) {
            Log.i(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }

    /**
     * 写日志
     */
    fun warn(tag: String?, msg: String?) {
        LogUtils2.instance.warn(tag, "[MainAccPathTag]" + "$msg")
        if (_init) {
            Log.w(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }

    /**
     * 写日志
     */
    fun error(tag: String?, msg: String?) {
        LogUtils2.instance.error(tag, "[MainAccPathTag]" + "$msg")
        if (_init) {
            Log.e(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }

    /**
     * 写日志
     */
    fun errorWithThrowable(tag: String?, msg: String?, tr : Throwable) {
        LogUtils2.instance.errorWithThrowable(tag, "[MainAccPathTag]" + "$msg", tr)
        if (_init) {
            // Only the message reaches xlog; the throwable goes to logcat through LogUtils2.
            Log.e(tag, "[" + "${Process.myPid()} ${Process.myTid()}" + "][MainAccPathTag]" + "$msg")
        }
    }
}
