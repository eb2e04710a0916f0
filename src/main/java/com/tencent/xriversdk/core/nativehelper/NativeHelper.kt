/*
 * Wraps the native local connector and the VPN IPC transceiver behind one object that tracks
 * whether the connector is running. startLocalConnector sets the native log level and the JNI
 * environment, then starts the connector through Java2CppHandler and records success in
 * localConnectorStarted. stopLocalConnector reverses that and also clears vpnEnabled, which can
 * only become true after a successful start. closeVpn and the transceiver methods do not check the
 * connector flag.
 */
package com.tencent.xriversdk.core.nativehelper

import org.koin.core.component.KoinComponent
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.LogUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.ProcessUtils
import com.tencent.xriversdk.utils.XlogManager
import com.tencent.xriversdk.utils.ipc.IpcChannels

class NativeHelper() : KoinComponent {
    companion object {
        private const val TAG = "XRiverNativeHelper"
    }

    /**
     * Both handlers are resolved from Koin with no qualifier or parameters when the object is
     * built, so their definitions must already be registered.
     */
    private val java2CppHandler: Java2CppHandler = getKoin().get(Java2CppHandler::class, null, null)
    private val cpp2JavaHandler: Cpp2JavaHandler = getKoin().get(Cpp2JavaHandler::class, null, null)

    private val tunTag = "tun2socks"
    private var localConnectorStarted = false

    // 本地连接器未启动时始终为false
    var vpnEnabled = false
        set(enable) {
            // Example: setting true before a successful startLocalConnector stores false, and the
            // value is not set again when the connector later starts.
            field = if (!localConnectorStarted) {
                false
            } else {
                enable
            }
        }

    fun isLocalConnectorStarted() = localConnectorStarted
    fun initLocalConnector() = startLocalConnector()

    fun startVpnMsgTransceiver() {
        // 判断IPC Socket链路收发线程是否存在，如果不存在则启动
        if (!IpcChannels.getVpnTransceiver().isConnected) {
            LogUtils2.i(TAG, "vpnMsgTransceiver, do start")
            // The transceiver thread is started only if bindSocket succeeds; otherwise only an
            // error is logged.
            if (IpcChannels.getVpnTransceiver().bindSocket()) {
                IpcChannels.getVpnTransceiver().start()
            } else {
                LogUtils2.e(TAG, "vpnMsgTransceiver, bindSocket fail")
            }
        }
    }

    fun stopVpnMsgTransceiver() {
        // 判断IPC Socket链路收发线程是否存在，如果存在则停止
        if (IpcChannels.getVpnTransceiver().isConnected) {
            IpcChannels.getVpnTransceiver().stop()
        }
    }

    fun startLocalConnector(): Int {
        XlogManager.w(TAG, "startLocalconnector")
        if (localConnectorStarted) {
            XlogManager.w(TAG, "localconnector started")
            // Returns -1 for a repeated start, otherwise the native result; only 0 sets the
            // started flag.
            return -1
        }
        java2CppHandler.setLogLevel(LogUtils.getPrintLevel())
        cpp2JavaHandler.initJniEnv()

        val localConnectorRet = java2CppHandler.startLocalConnector(
            "127.0.0.1",
            1080,
            IpcChannels.getLocalConnectorMsgPath(),
            IpcChannels.getVpnMsgPath(),
            UniversalConfig.getInt(UniversalConfig.SwitchKey.LocalConnectorIPCacheSize, 1000),
            1
        )

        if (localConnectorRet != 0) {
            XlogManager.e(TAG, "startLocalConnector failed code:" + localConnectorRet)
            return localConnectorRet
        }
        localConnectorStarted = true
        XlogManager.i(TAG, "startLocalConnector Success")
        return 0
    }

    fun stopLocalConnector() {
        XlogManager.w(TAG, "stopLocalConnector")
        if (localConnectorStarted) {
            // If the native stop throws, both flags keep their values and the error is only
            // logged, so a later stop call tries again.
            runCatching {
                java2CppHandler.stopLocalConnector(1)
                localConnectorStarted = false
                vpnEnabled = false
                XlogManager.i(TAG, "stopLocalConnector Success")
            }.onFailure {
                XlogManager.e(TAG, "stopLocalConnector error ${it.message}", it)
            }
        }
    }

    fun closeVpn(fd: Int) {
        // The guard thread is stopped even when fd is not positive; jniClose runs only for fd > 0,
        // and its exceptions are logged, not rethrown.
        ProcessUtils.stopGuardThread(tunTag)
        runCatching {
            if (fd > 0) {
                java2CppHandler.jniClose(fd)
                LogUtils2.i(TAG, "jniClose Success and change to Disconnected")
                XlogManager.w(TAG, "Vpn closed!!!")
            }
        }.onFailure {
            LogUtils2.e(TAG, "jniClose exception", it)
        }
    }
}
