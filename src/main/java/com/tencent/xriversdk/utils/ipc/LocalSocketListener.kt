/*
 * Owns a filesystem-namespace local socket and a server thread that accepts connections on it one
 * at a time, handing each to a subclass. Calls must come in order: bindSocket must succeed before
 * startListening, since the thread uses the sockets set up there; stopListening may be called at
 * any time.
 */
package com.tencent.xriversdk.utils.ipc

import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import com.tencent.xriversdk.utils.LogUtils2
import java.io.File
import java.io.IOException

abstract class LocalSocketListener(protected val msgPath: String) {
    protected val msgFile: File = File(msgPath)

    private lateinit var _msgLocalSocket: LocalSocket
    private lateinit var _msgLocalServerSocket: LocalServerSocket
    private lateinit var _serverThread: Thread

    /**
     * Volatile because it is written by the caller's thread and read in the server thread's loop.
     */
    @Volatile
    var isRunning = false
        private set

    fun getPath(): String {
        return msgPath
    }

    fun getIsRunning(): Boolean {
        return isRunning
    }

    fun bindSocket(): Boolean {
        try {
            // Removes a socket file left at the path, which would otherwise make the bind fail.
            msgFile.delete()
            _msgLocalSocket = LocalSocket()
            _msgLocalSocket.bind(LocalSocketAddress(msgFile.absolutePath, LocalSocketAddress.Namespace.FILESYSTEM))
            // The server socket listens on the descriptor of the bound socket
            _msgLocalServerSocket = LocalServerSocket(_msgLocalSocket.fileDescriptor)
            return true
        } catch (e: IOException) {
            LogUtils2.errorWithThrowable("LocalSocketListener", e.message, e)
            return false
        }
    }

    fun startListening() {
        if (isRunning) {
            LogUtils2.warn("LocalSocketListener", "serverThread already running")
            return
        }
        // The flag is set before the thread starts, so a stopListening made right after this
        // call is not undone by the thread.
        isRunning = true
        _serverThread = Thread {
            _msgLocalSocket.use {
                while (isRunning) {
                    try {
                        // Each connection is closed once onSocketAccepted returns; any error is
                        // logged and the loop keeps accepting until the flag is cleared.
                        _msgLocalServerSocket.accept().use { socket ->
                            onSocketAccepted(socket)
                        }
                    } catch (e: Throwable) {
                        LogUtils2.errorWithThrowable("LocalSocketListener", e.message, e)
                    }
                }
            }
        }
        _serverThread.start()
    }

    fun stopListening() {
        isRunning = false
        // The isInitialized checks let this run before bind or start without throwing, and
        // runCatching drops errors from interrupting or closing.
        if (this::_serverThread.isInitialized) {
            runCatching { _serverThread.interrupt() }
        }
        if (this::_msgLocalServerSocket.isInitialized) {
            runCatching { _msgLocalServerSocket.close() }
        }
    }

    protected abstract fun onSocketAccepted(socket: LocalSocket)

    companion object
}
