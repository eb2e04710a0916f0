/*
 * Runs external commands in named guard threads that can restart them, and tells which process the
 * code runs in by reading its name from /proc. startGuardThread wraps runGuardedProcess in a
 * thread and records it in the shared set. stopGuardThread finds threads by the same name,
 * interrupts them and waits, which ends the process in runGuardedProcess's finally block.
 */
package com.tencent.xriversdk.utils

import android.os.SystemClock
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicReference

/**
 * ProcessUtils
 *
 * 进程管理相关类，主要提供外部进程的启动和守护。
 */
object ProcessUtils {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this


    /**
     * The set instance also acts as a token: runGuardedProcess restarts only while this reference
     * still points to the set it was given. Its contents are synchronized on the set itself.
     */
    private val guardThreads = AtomicReference<HashSet<Thread>>(HashSet())

    fun runGuardedProcess(cmd: String, host: HashSet<Thread>, keepAlive: Boolean, onExit: (() -> Unit)?) {
        var process: Process? = null
        try {
            do {
                LogUtils2.instance.info("ProcessUtils", "start process: $cmd")
                val startTime = SystemClock.elapsedRealtime()
                // The command is split on single spaces, so an argument cannot contain a space and
                // repeated spaces produce empty arguments.
                process = ProcessBuilder(cmd.split(' ')).start()
                if (process == null) {
                    LogUtils2.instance.error("ProcessUtils", "process start failed! $cmd")
                } else {
                    // An interrupt from stopGuardThread raises InterruptedException here.
                    process.waitFor()
                }
                // A run shorter than one second ends the loop even with keepAlive, so a command
                // that fails at once is not restarted over and over.
                if (SystemClock.elapsedRealtime() - startTime < 1000) {
                    LogUtils2.instance.error("ProcessUtils", "process exit too fast, stop guard: $cmd")
                    break
                }
            } while (keepAlive && guardThreads.get() === host)
        } catch (e: InterruptedException) {
            LogUtils2.instance.errorWithThrowable("ProcessUtils", e.message, e)
            LogUtils2.instance.info("ProcessUtils", "thread interrupt, destroy process: $cmd")
        } catch (e: IOException) {
            LogUtils2.instance.errorWithThrowable("ProcessUtils", e.message, e)
        } finally {
            // Runs on every exit path, including interruption, so any started process is destroyed
            // and awaited before onExit is called.
            process?.destroy()
            process?.waitFor()
            onExit?.invoke()
            LogUtils2.instance.info("ProcessUtils", "destroyed: $cmd")
        }
    }

    /**
     * 启动守护进程配置
     *
     * @param name 线程名称
     * @param cmd 命令
     * @param keepAlive 是否保持存活状态
     * @param onExit 进程结束触发的动作
     */
    fun startGuardThread(name: String, cmd: String, keepAlive: Boolean, onExit: (() -> Unit)? = null) {
        LogUtils2.instance.debug("ProcessUtils", "on start")
        val threads = guardThreads.get()
        synchronized(threads) {
            LogUtils2.instance.debug("ProcessUtils", "start foreach: $cmd")
            // The thread name must match the pattern that stopGuardThread compares against.
            val thread = CallbackFactory.create("GuardThread-$name") {
                runGuardedProcess(cmd, threads, keepAlive, onExit)
            }
            threads.add(thread)
        }
    }

    /**
     * 停止守护线程配置
     *
     * @param name 线程名称，名称必须通过startGuardThread设置过
     */
    fun stopGuardThread(name: String) {
        val threads = guardThreads.get()
        synchronized(threads) {
            // The join happens while the set's lock is held, so startGuardThread blocks until the
            // stopped thread has finished its cleanup.
            threads.forEach {
                if (it.name == "GuardThread-$name") {
                    it.interrupt()
                    try {
                        it.join()
                    } catch (ignore: InterruptedException) {
                    }
                    LogUtils2.instance.info("ProcessUtils", "GuardThread-$name killed")
                }
            }
        }
    }

    /**
     * 获取进程名称
     *
     * @param pid 进程pid
     * @return pid对应的进程名称
     */
    fun getProcessName(pid: Int): String? {
        var cmlLineStr: String? = null
        var cmdlineReader: BufferedReader? = null
        try {
            cmdlineReader = BufferedReader(
                    InputStreamReader(
                            FileInputStream("/proc/$pid/cmdline"), "ISO_8859_1"))
            val sb = StringBuilder()
            var ch = cmdlineReader.read()
            // Stops at the first NUL or at end of file (-1), so only the first cmdline argument is
            // returned; Latin-1 maps each byte to one char.
            while (ch > 0) {
                sb.append(ch.toChar())
                ch = cmdlineReader.read()
                LogUtils2.instance.error("ProcessUtils", "getProcessName cmdlineReader, $ch")
            }

            sb.trimToSize()
            cmlLineStr = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils2.instance.errorWithThrowable("ProcessUtils", "getProcessName failed, $e", e)
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close()
                }
            } catch (e: Throwable) {
                LogUtils2.instance.errorWithThrowable("ProcessUtils", "getProcessName close failed $e", e)
            }
        }

        LogUtils2.instance.info("ProcessUtils", "getProcessName result: $cmlLineStr")
        return cmlLineStr
    }

    /**
     * 是否没有在VpnSevice所在的进程内
     */
    fun isNotInVpnProcess() = !isInVpnServiceProcess()

    /**
     * 是否在VpnSevice所在的进程内
     */
    fun isInVpnServiceProcess(): Boolean {
        val currentUid = android.os.Process.myPid()
        val processName = getProcessName(currentUid) ?: ""
        LogUtils2.instance.info("ProcessUtils", "isInVPNServiceProcess $processName  ${AccInterfaceImpl.instance.application.packageName}")

        // The AccInterfaceImpl flag decides when neither marker is present, and also when the name
        // could not be read.
        var isInVpnServiceProcess = processName.indexOf(":vpn") != -1 || processName.indexOf(":qsp") != -1

        if (!isInVpnServiceProcess) {
            isInVpnServiceProcess = AccInterfaceImpl.instance.isVpnProcess
            LogUtils2.instance.info("ProcessUtils", "isInVPNServiceProcess isVPNProc")
        }
        LogUtils2.instance.info("ProcessUtils", "isInVPNServiceProcess $isInVpnServiceProcess")
        return isInVpnServiceProcess
    }

    /**
     * 是否在XG进程内
     */
    fun isInXgProcess(): Boolean {
        LogUtils2.instance.error("ProcessUtils", "isInXgProcess start")
        val pid = android.os.Process.myPid()
        val service_name = getProcessName(pid)
        // A null name makes every check -1, so an unreadable name gives false; any one of the
        // three markers gives true.
        if ((service_name?.indexOf(":xg_service_v4") ?: -1) == -1 && (service_name?.indexOf(":xg_vip_service") ?: -1) == -1 && (service_name?.indexOf(":pushservice") ?: -1) == -1) {
            LogUtils2.instance.error("ProcessUtils", "isInXgProcess end")
            return false
        }
        return true
    }
}
