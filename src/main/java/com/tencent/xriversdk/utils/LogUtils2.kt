/*
 * Level-gated logging to Android logcat, plus helpers that find, prune and produce log files in
 * the app's files directory. Every write method asks LogUtils whether its level is loggable before
 * calling android.util.Log. A null tag becomes an empty string and a null message becomes the text
 * "null". listXlogFiles and listLogFiles return matching files newest first, so callers can keep
 * the first N and delete the rest. startCaptureLogcat prunes that way, then starts a logcat
 * process writing to a timestamped, size-rotated file through captureLogcatToFile.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import android.util.Log
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.ipc.IpcChannels
import org.json.JSONObject
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Calendar

class LogUtils2 private constructor() {
    companion object {
        @JvmStatic
        val instance = LogUtils2()

        @JvmName("instance2") fun getInstance() = instance
        fun instance() = instance
        fun verbose(tag: String?, msg: String?) = instance.verbose(tag, msg)
        fun debug(tag: String?, msg: String?) = instance.debug(tag, msg)
        fun info(tag: String?, msg: String?) = instance.info(tag, msg)
        fun warn(tag: String?, msg: String?) = instance.warn(tag, msg)
        fun error(tag: String?, msg: String?) = instance.error(tag, msg)
        fun errorWithThrowable(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun d(tag: String?, msg: String?) = instance.debug(tag, msg)
        fun i(tag: String?, msg: String?) = instance.info(tag, msg)
        fun logI(tag: String?, msg: String?) = instance.info(tag, msg)
        fun e(tag: String?, msg: String?) = instance.error(tag, msg)
        fun e(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
        fun ex(tag: String?, msg: String?, tr: Throwable) = instance.errorWithThrowable(tag, msg, tr)
    }

    /**
     * Each level method below follows this pattern: the message is dropped entirely when LogUtils
     * reports the level as not loggable.
     */
    fun verbose(tag: String?, msg: String?) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.VERBOSE)) {
            Log.v(tag ?: "", msg ?: "null")
        }
    }

    fun debug(tag: String?, msg: String?) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.DEBUG)) {
            Log.d(tag ?: "", msg ?: "null")
        }
    }

    fun info(tag: String?, msg: String?) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.INFO)) {
            Log.i(tag ?: "", msg ?: "null")
        }
    }

    fun warn(tag: String?, msg: String?) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.WARN)) {
            Log.w(tag ?: "", msg ?: "null")
        }
    }

    fun error(tag: String?, msg: String?) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.ERROR)) {
            Log.e(tag ?: "", msg ?: "null")
        }
    }

    fun errorWithThrowable(tag: String?, msg: String?, tr : Throwable) {
        if (LogUtils.instance.isLoggable(LogUtils.LogLevel.ERROR)) {
            Log.e(tag ?: "", msg ?: "null", tr)
        }
    }

    /**
     * Puts the current time (pattern MMdd_HHmmss) and the app tag between base name and extension,
     * so "a.b.log" becomes "a.b-<time>-<tag>.log"; calls in different seconds get different names.
     */
    private fun buildArchiveName(file: String): String {
        val format = SimpleDateFormat("MMdd_HHmmss")
        val cal = Calendar.getInstance()
        val curTime = format.format(cal.timeInMillis)

        return File(file).nameWithoutExtension + "-" + curTime +"-" + AppUtils.instance.getAppTag() + "." + File(file).extension
    }

    /**
     * Returns .xlog files in filesDir whose name contains the given text, newest first, or null
     * when filesDir is missing or empty or anything fails. The return inside let exits this whole
     * function, since let is inline.
     */
    fun listXlogFiles(contain: String): List<File>? {
        return AccInterfaceImpl.instance.app.filesDir?.let { filesDir ->
            val files: Array<File>? = filesDir.listFiles()
            if (files == null || files.isEmpty()) return null
            try {
                // Flushes buffered xlog output first so the files on disk are current when listed.
                com.tencent.mars.xlog.Log.appenderFlush(true)
                // Outside the VPN process, also asks that process over IPC to flush, since it
                // writes its own xlog files.
                if (ProcessUtils.instance.isNotInVpnProcess()) {
                    // flush vpn 进程日志
                    val msg = JSONObject()
                    msg.put("flush_proc", "vpn")

                    val tid = IpcChannels.getVpnTransceiver()
                    tid.sendMessage(IpcChannels.getVpnMsgPath(), "flush_xlog", msg)
                }

                val fs = filesDir.listFiles(XlogNameFilter(filesDir, contain))
                if (fs != null && fs.size > 1) {
                    fs.sortWith(NewestFirstComparator())
                }
                fs?.toList()
            } catch (e: Throwable) {
                // Any failure, including the IPC call, is logged and turned into a null result.
                e?.let { instance.errorWithThrowable("LogUtils", it.message, it) }
                null
            }
        }
    }

    private class XlogNameFilter(file: File, contain: String) : FilenameFilter {
        private val mContain = contain
        private val mFile = file
        override fun accept(filedir: File?, name: String?): Boolean {
            if (name != null) {
                return name.contains(mContain) && name.endsWith(".xlog")
            }
            return false
        }
    }

    /**
     * Swaps the arguments to sort descending by lastModified: with first at 100 and second at 200,
     * compareValues(200, 100) is positive, so second comes first; a null compares below any value,
     * so a null file ends up last.
     */
    private class NewestFirstComparator : java.util.Comparator<File> {
        override fun compare(first: File?, second: File?): Int {
            return compareValues(second?.lastModified(), first?.lastModified());
        }
    }

    /**
     * sizeLimit goes to logcat's -r option, which logcat reads as kilobytes; zero or less leaves
     * -r out, so the file is not rotated by size.
     */
    fun captureLogcatToFile(context: Context, logFileName: String, sizeLimit: Int) {
        runCatching {
            val logFile = File(context.filesDir, buildArchiveName(logFileName))
            val logSize = if (sizeLimit > 0) {
                "-r $sizeLimit"
            } else {
                ""
            }
            val logCmd = "logcat -v threadtime -f ${logFile.absolutePath} $logSize"
            // Any exception while building the name or starting the process is only logged.
            ProcessUtils.instance.startGuardThread("logcat", logCmd, false, LogcatStopCallback.instance)
        }.getOrElse {
            instance.errorWithThrowable("LogUtils", it.message, it)
        }
    }

    /**
     * Function object passed to startGuardThread; invoking it only logs a warning.
     */
    class LogcatStopCallback : () -> Unit{
        override fun invoke() {
            onLogcatStopped()
        }

        companion object {
            @JvmStatic val instance = LogcatStopCallback()
        }
        /**
         * logcat 进程结束时回调
         */
        fun onLogcatStopped() {
            LogUtils2.instance.warn("LogUtils", "logcat process stopped")
        }
    }

    /**
     * Same as listXlogFiles but without flushing; a name matches if it contains the text and
     * ".log" anywhere, so names with text after ".log" also match.
     */
    fun listLogFiles(contain: String): List<File>? {
        return AccInterfaceImpl.instance.app.filesDir?.let { filesDir ->
            val files: Array<File>? = filesDir.listFiles()
            if (files == null || files.isEmpty()) return null
            try {
                val fs = filesDir.listFiles(LogNameFilter(filesDir, contain))
                if (fs != null && fs.size > 1) {
                    fs.sortWith(NewestFirstLogComparator())
                }
                fs?.toList()
            } catch (e: Throwable) {
                e?.let { instance.errorWithThrowable("LogUtils", it.message, it) }
                null
            }
        }
    }

    /**
     * 日志文件命名过滤
     *
     * @param file 存储的文件夹路径
     * @param contain 过滤包含字符串
     */
    private class LogNameFilter(file: File, contain: String) : FilenameFilter {
        private val mContain = contain
        private val mFile = file
        override fun accept(filedir: File?, name: String?): Boolean {
            if (name != null) {
                return name.contains(mContain) && name.contains(".log")
            }
            return false
        }
    }

    /**
     * Same descending lastModified order as NewestFirstComparator.
     */
    private class NewestFirstLogComparator : java.util.Comparator<File> {
        override fun compare(first: File?, second: File?): Int {
            return compareValues(second?.lastModified(), first?.lastModified());
        }
    }

    fun startCaptureLogcat(application: Context) {
        instance.info("LogUtils", "startCaptureLogcat start")

        // The list is newest first, so drop(6) keeps the six newest xriver.release files and
        // deletes the older ones before a new capture adds another.
        listLogFiles("xriver.release")?.let {
            runCatching {
                it.drop(6).forEach {
                    it.delete()
                }
            }.getOrElse {
                instance.errorWithThrowable("LogUtils", it.message, it)
            }
        }

        // The limit is multiplied by 1024 before reaching -r, so the default 50 becomes "-r
        // 51200", 50 MB per file in logcat's kilobyte unit.
        val capacity = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.LogSizeLimit, 50)
        // "LogIMEI" is stored by XlogManager.initXlog and its timer task; when it is null the file
        // name gets no prefix.
        val imeid = PrefsUtils.getString2("LogIMEI", "")
        if (imeid != null) {
            LogUtils2.instance.captureLogcatToFile(application, "$imeid-xriver.release.log", capacity * 1024)
        } else {
            LogUtils2.instance.captureLogcatToFile(application, "xriver.release.log", capacity * 1024)
        }

        instance.info("LogUtils", "startCaptureLogcat end")
    }
}
