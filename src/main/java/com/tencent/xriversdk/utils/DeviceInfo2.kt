/*
 * Answers network questions for the SDK: Wi-Fi and cellular signal readings, whether a network
 * type is available or connected, a coarse network type code, and IPv4 conversion between dotted
 * strings and 4-byte arrays. One lazily built singleton owns a Koin-injected NetworkMonitor, which
 * is initialised when the instance is created, and most readings are forwarded from that monitor's
 * fields. getNetworkType asks isNetworkAvailable, which prefers the monitor's flags and falls back
 * to isNetworkConnected querying ConnectivityManager directly. Many further members only forward
 * under other names.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import android.os.RemoteException
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.network.NetworkMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 网络和设备信息相关的工具类
 */
class DeviceInfo2 private constructor() : KoinComponent {

    companion object {

        /**
         * Built at most once, under a lock; the init block then runs the monitor's init, so Koin
         * must already hold a NetworkMonitor before the first access.
         */
        val instance: DeviceInfo2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceInfo2() }
        @JvmName("instanceFn") fun getInstance() = instance
        fun instance() = instance

    }

    private val networkManager: NetworkMonitor by inject()

    init {
        networkManager.init()
    }


    /**
     * The return inside runCatching leaves the method directly with a level from 0 to 4, the RSSI
     * sorted into five buckets. Any exception, such as a failed cast of the service, is logged,
     * and Int.MIN_VALUE comes back instead.
     */
    fun getWifiSignalLevel(): Int {
        runCatching {
            val wifiManager =
                AccInterfaceImpl.instance.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val currentWifiInfo = wifiManager.connectionInfo
            val currentWifiRssi = currentWifiInfo.rssi
            return WifiManager.calculateSignalLevel(currentWifiRssi, 5)
        }.fold(
            onSuccess = {
            },
            onFailure = {
                LogUtils2.instance.warn("NetworkUtils", "getWifiSignalLevel failed: $it")
            },
        )

        return Int.MIN_VALUE
    }

    fun getConnectionType(): Int {
        return networkManager.wifiSignalStrength
    }

    fun getSignalStrength(): Int {
        return networkManager.cellularDbm
    }

    fun getDownstreamBandwidth(): Int {
        return networkManager.cellularAsu
    }

    fun getUpstreamBandwidth(): Int {
        return networkManager.cellularLevel
    }

    /**
     * getCellularLevel() 不为 2 时返回 0
     */
    fun getCellularSignal(): Int {
        if (networkManager.cellularLevel != 2) {
            return 0
        }
        return networkManager.cellularDbm
    }

    fun getActiveNetwork(): Network? {
        return networkManager.cellularNetwork
    }

    /**
     * 网络是否可用
     * @param context 上下文
     * @param networkType 网络类型
     * @return 是否可用
     */
    fun isNetworkAvailable(context: Context, networkType: Int): Boolean {
        // null means no answer yet, and only null, never false, falls back to isNetworkConnected.
        var isAvailable: Boolean? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, only TYPE_MOBILE and TYPE_WIFI get an answer from the monitor; any
            // other type stays null.
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                isAvailable = networkManager.cellularAvailable
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                isAvailable = networkManager.wifiAvailable
            }
        } else {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks = cm.allNetworkInfo
            // This loop only ever sets true, so with no available match the value stays null and
            // the connected check decides.
            for (curNetwork in networks) {
                curNetwork?.let {
                    if (it.type == networkType && it.isAvailable) {
                        isAvailable = true
                    }
                }
            }
        }
        if (isAvailable == null) {
            isAvailable = isNetworkConnected(context, networkType)
        }
        LogUtils2.instance.info("NetworkUtils", "isNetworkAvailable $networkType $isAvailable")
        return isAvailable ?: false
    }

    /**
     * 网络是否连接
     * @param context 上下文
     * @param networkType 网络类型
     * @return 是否已连接
     */
    fun isNetworkConnected(context: Context, networkType: Int): Boolean {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The legacy type value is passed as a transport. TYPE_MOBILE 0 and TYPE_WIFI 1
                // equal TRANSPORT_CELLULAR and TRANSPORT_WIFI, so the two match. The first network
                // with that transport returns true, and networks without capabilities are skipped.
                cm.allNetworks.forEach { network ->
                    val networkCapabilities = cm.getNetworkCapabilities(network)
                    if (networkCapabilities?.hasTransport(networkType) == true) {
                        return true
                    }
                }
                return false
            } else {
                val networks = cm.allNetworkInfo
                for (curNetwork in networks) {
                    curNetwork?.let {
                        if (it.type == networkType && it.isConnected) {
                            return true
                        }
                    }
                }
                return false
            }
        } catch (e: RemoteException) {
            // A RemoteException gives false without logging; any other exception is logged first.
            return false
        } catch (e: Exception) {
            LogUtils2.instance.errorWithThrowable("NetworkUtils", "isNetworkConnected failed ${e.message}", e)
            return false
        }
    }

    /**
     * wifi 可用返回 1，移动网络可用返回 0，否则返回 -1
     */
    // Other names that callers use for the members here.
    fun getSysNetType(context: Context) = getNetworkType(context)
    fun getNetType(context: Context) = getNetworkType(context)
    fun getCurrentNetwork(context: Context) = getNetworkType(context)
    fun isNetWorkConnected(context: Context, networkType: Int) = isNetworkConnected(context, networkType)
    /** netType 1 is Wi-Fi, anything else the mobile network. */
    fun isNetAvailable(context: Context, netType: Int) =
        isNetworkAvailable(context, if (netType == 1) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE)
    fun getStringIP(bytesIP: ByteArray) = bytesToIp(bytesIP)
    fun getBytesIP(strIP: String) = parseIpToBytes(strIP)
    fun getIpBytes(strIP: String) = parseIpToBytes(strIP)
    val wsgl get() = getWifiSignalLevel()
    val cellType get() = DeviceEnvUtils.getNetworkGeneration()
    val psgl get() = getUpstreamBandwidth()
    val psgd get() = getSignalStrength()
    /** Wi-Fi and cellular signal levels (0..4), read by the diagnosers as host counts and as the result's signal levels. */
    fun getWifiHostCount() = getWifiSignalLevel()
    fun getMobileHostCount() = networkManager.cellularLevel
    val networkType get() = getWifiHostCount()
    val sdkInt get() = getMobileHostCount()

    /**
     * Wi-Fi is checked first, so with both Wi-Fi and mobile available the result is 1.
     */
    fun getNetworkType(context: Context): Int {
        return if (isNetworkAvailable(context, ConnectivityManager.TYPE_WIFI)) {
            1
        } else if (isNetworkAvailable(context, ConnectivityManager.TYPE_MOBILE)) {
            0
        } else {
            -1
        }
    }

    fun parseIpToBytes(strIP: String): ByteArray {
        runCatching {
            val ipList = strIP.split(".")
            if (ipList.size == 4) {
                val ipBytes = ByteArray(4)
                for (i in ipList.indices) {
                    ipBytes[i] = ipList[i].toInt().toByte()
                }
                return ipBytes
            }
        }.onFailure {
            XlogManager.instance.error("NetworkUtils", "getBytesIP error, strIP: $strIP")
        }
        return ByteArray(0)
    }

    fun bytesToIp(bytesIP: ByteArray): String {
        if (bytesIP.size != 4) {
            XlogManager.instance.error("NetworkUtils", "getStrIP error, bytesIP.size: ${bytesIP.size}")
        }
        var strIP = ""
        runCatching {
            var index = 0
            bytesIP.forEach {
                ++index
                strIP += it.toUByte().toString()
                if (index < 4) {
                    strIP += "."
                }
            }
        }.onFailure {
            XlogManager.instance.error("NetworkUtils", "getStrIP error, bytesIP: $bytesIP")
        }
        return strIP
    }


}
