/*
 * Watches Wi-Fi and cellular connectivity through ConnectivityManager network requests, and
 * cellular signal through a TelephonyManager listener. It exposes the latest state as nullable or
 * sentinel-valued properties. init registers with EventBus and creates one Wi-Fi callback and one
 * cellular callback. Each callback is tied to a request that keeps its own transport and excludes
 * the other, and the callbacks write back into wifiNetwork and cellularNetwork. On API 23, for
 * most manufacturers, init first needs permission to write system settings; it opens the settings
 * screen and retries once from a timer.
 */
package com.tencent.xriversdk.core.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.ProcessUtils
import com.tencent.xriversdk.utils.XlogManager

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.core.component.KoinComponent

class NetworkMonitor : KoinComponent {
    private var inited = false
    /**
     * Minimum API level for Wi-Fi monitoring, read once at construction: 23 when the SDK flag is
     * non-zero, otherwise 21. For example, flag 1 on an API 22 device skips Wi-Fi monitoring and
     * leaves wifiAvailable null.
     */
    private val wifiMinSdk = if (AppUtils.instance.getSdkFlag() != 0) 23 else 21
    var wifiNetwork: Network? = null
    private var wifiCallback: WifiNetworkCallback? = null
    var cellularNetwork: Network? = null
    private var cellularCallback: CellularNetworkCallback? = null
    private var phoneStateListener: CellularSignalListener? = null
    private var timer : Timer? = null
    /**
     * Lets onNetWrokAvailable skip the cellular rebuild for the first Wi-Fi availability event it
     * handles.
     */
    private var isFirstAvailable = true

    /**
     * Does nothing once inited is true. EventBus registration comes first so the subscriber is
     * live even if later steps throw or return early, and the isRegistered check avoids
     * registering twice. Any exception in the body is caught and only logged, leaving inited
     * false.
     */
    fun init() {
        XlogManager.instance().info("NetworkMonitor", "init, _inited:$inited")
        if (inited) {
            return
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val exception = runCatching {
            // On API 23 this path covers every manufacturer except the one excluded by name, and
            // monitoring waits for permission to write system settings. On the excluded
            // manufacturer, API 23 only logs and falls through to normal init.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M && (!DeviceEnvUtils.getManufacturer().lowercase().contains("meizu"))){
                XlogManager.instance().info("NetworkMonitor", "get ACTION_MANAGE_WRITE_SETTINGS, version: ${Build.VERSION.RELEASE}")
                val context: Context = AccInterfaceImpl.instance().application.applicationContext
                val hasPermit = Settings.System.canWrite(context)
                // The set_write_setting flag, stored through MultiProcessConfig, lets the settings
                // screen open only while it is unset. If the screen was already shown and
                // permission is still missing, the else branch initialises anyway.
                if(!hasPermit && !MultiProcessConfig.instance().getBoolean("set_write_setting",false)){
                    MultiProcessConfig.instance().setBoolean("set_write_setting", true)
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse("package:" + context.packageName)
                    context.startActivity(intent)
                    // Any earlier timer is cancelled before a new one is made, so only one
                    // RequestTimerTask is pending. The task cancels its own timer on its first
                    // run, so despite the 5000 ms period the permission check happens once, 5 s
                    // after the screen opens.
                    timer?.cancel()
                    timer = null
                    timer = Timer()
                    timer?.schedule(RequestTimerTask(), 5000L,5000L)
                }else{
                    // reinitNetwork does not return when this thread has no Looper, and then
                    // inited is not set here.
                    reinitNetwork()
                    inited = true
                }
                // runCatching is inline, so this return leaves init itself and skips the shared
                // initWifi/initCellular path below.
                return
            } else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
                XlogManager.instance().info("NetworkMonitor", "NetworkMonitor init, meizu, version: ${Build.VERSION.RELEASE}")
        }
            initWifi()
            initCellular()
            inited = true
            LogUtils2.instance().error("NetworkMonitor", "init _inited=$inited")
        }
        exception.exceptionOrNull()?.let {
            XlogManager.instance().error("NetworkMonitor", "NetworkMonitor init exception: ${it.message}")
        }
    }

    /**
     * Acts only after a successful init. inited is cleared first, so a repeat call returns early;
     * then EventBus is unregistered and both monitors are released.
     */
    fun uninit() {
        XlogManager.instance().info("NetworkMonitor", "unInit, _inited:$inited")
        if (!inited) {
            return
        }
        inited = false

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        releaseWifi()
        releaseCellular()
    }

    /**
     * Delivered on the main thread. Acts only for Wi-Fi events in the VPN service process. The
     * first event just clears isFirstAvailable; each later one rebuilds cellular monitoring
     * (release, then init) when DeviceInfo2 reports the network unavailable for argument 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWrokAvailable(event: NetAvailableEvent) {
        XlogManager.instance().info("NetworkMonitor", "onNetWrokAvailable, netType: ${event.netType}")
        if (event.netType == NetworkCapabilities.TRANSPORT_WIFI) {
            if (ProcessUtils.isInVpnServiceProcess()) {
                if (!isFirstAvailable && !DeviceInfo2.instance().isNetworkAvailable(AccInterfaceImpl.instance().application.applicationContext, 0)) {
                    XlogManager.instance().info("NetworkMonitor", "onNetWrokAvailable, reInitCellular")
                    releaseCellular()
                    initCellular()
                }
                isFirstAvailable = false
            }
        }
    }

    /**
     * Null when Wi-Fi monitoring is not running or its callback has seen neither onAvailable nor
     * onLost; otherwise the callback's last value.
     */
    val wifiAvailable: Boolean?
        get() {
            val callback = wifiCallback
            return callback?.wifiAvailable
        }

    /**
     * Last RSSI read by the callback, or Int.MIN_VALUE when no callback exists or the reading
     * failed.
     */
    val wifiSignalStrength: Int
        get() {
            val callback = wifiCallback
            return callback?.signalStrength ?: Int.MIN_VALUE
        }

    /**
     * Clears the previous network and callback first, so below wifiMinSdk both stay null. The
     * callback must be set before registerNetworkRequest, which passes it with a non-null
     * assertion. The request takes Wi-Fi and excludes cellular.
     */
    private fun initWifi() {
        wifiNetwork = null
        wifiCallback = null
        if (Build.VERSION.SDK_INT < wifiMinSdk) {
            XlogManager.instance().warn("NetworkMonitor", "initWifi, sdk version not support: ${Build.VERSION.SDK_INT} $wifiMinSdk")
            return
        }
        XlogManager.instance().info("NetworkMonitor", "initWifi, start monitor network")
        wifiCallback = WifiNetworkCallback(this)
        registerNetworkRequest(
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_WIFI
        )
    }

    /**
     * Unregisters only on API levels where initWifi could have registered; wifiNetwork is cleared
     * on every level.
     */
    private fun releaseWifi() {
        if (Build.VERSION.SDK_INT >= wifiMinSdk) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            val context = AccInterfaceImpl.instance().application.applicationContext
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager
            wifiCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            wifiCallback = null
        }
        wifiNetwork = null
    }
    val cellularAvailable: Boolean?
        get() {
            val cb = cellularCallback
            return cb?.available
        }

    /**
     * Each of the three cellular getters copies cellularAvailable to a local. It returns the
     * listener's value only when a listener exists and availability is exactly true. Null or false
     * gives -1 here and Int.MIN_VALUE for the other two.
     */
    val cellularLevel: Int
        get() {
            val isCellularAvailable = cellularAvailable
            return if (phoneStateListener != null && isCellularAvailable != null && isCellularAvailable) {
                phoneStateListener!!.cellularType
            } else -1
        }

    val cellularDbm: Int
        get() {
            val isCellularAvailable = cellularAvailable
            return if (phoneStateListener != null && isCellularAvailable != null && isCellularAvailable) {
                phoneStateListener!!.cellularSignalLevel
            } else Int.MIN_VALUE
        }

    val cellularAsu: Int
        get() {
            val isCellularAvailable = cellularAvailable
            return if (phoneStateListener != null && isCellularAvailable != null && isCellularAvailable) {
                phoneStateListener!!.cellularSignalDbm
            } else Int.MIN_VALUE
        }

    /**
     * Unlike Wi-Fi, the signal-strength listener is registered on every API level, and only the
     * connectivity request needs API 21. The request takes cellular and excludes Wi-Fi.
     */
    private fun initCellular() {
        cellularNetwork = null
        cellularCallback = null
        if (Build.VERSION.SDK_INT < 21) {
            XlogManager.instance().warn("NetworkMonitor", "initCellular, sdk version not support: ${Build.VERSION.SDK_INT} 21")
        } else {
            XlogManager.instance().info("NetworkMonitor", "initCellular, start monitor network")
            cellularCallback = CellularNetworkCallback(this)
            registerNetworkRequest(NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_CELLULAR)
        }

        // 启动蜂窝移动网络状态的监听
        phoneStateListener = CellularSignalListener(this)
        val tm = AccInterfaceImpl.instance().application.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /**
     * Mirrors initCellular. It unregisters the connectivity callback on API 21+, then passes
     * LISTEN_NONE for the same listener object to stop signal updates before dropping it.
     */
    private fun releaseCellular() {
        if (Build.VERSION.SDK_INT >= 21) {
            val context = AccInterfaceImpl.instance().application.applicationContext
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager
            cellularCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            cellularCallback = null
        }

        // 停止监听蜂窝网络的信号
        if (phoneStateListener != null) {
            val tm = AccInterfaceImpl.instance().application.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        cellularNetwork = null
        phoneStateListener = null
    }

    /**
     * Builds a request for an internet-capable, non-VPN network with addNetType as the transport
     * and removeNetType excluded. It binds the request to the callback matching addNetType; any
     * other addNetType registers nothing. Errors, including a null callback, are logged so init
     * continues. For example, (CELLULAR, WIFI) requests Wi-Fi and reports to wifiCallback.
     */
    private fun registerNetworkRequest(removeNetType: Int, addNetType: Int) {
        val exception = runCatching {
            val context = AccInterfaceImpl.instance().application.applicationContext
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager
            val netWorkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addTransportType(addNetType)
                .removeTransportType(removeNetType)
                .build()
            if (addNetType == NetworkCapabilities.TRANSPORT_WIFI) {
                connectivityManager.requestNetwork(netWorkRequest, wifiCallback!!)
            } else if (addNetType == NetworkCapabilities.TRANSPORT_CELLULAR) {
                connectivityManager.requestNetwork(netWorkRequest, cellularCallback!!)
            }
        }
        exception.exceptionOrNull()?.let {
            XlogManager.instance().error("NetworkMonitor",
                "registerNetworkInterval error, " +
                        "removeNetType: $removeNetType, addNetType: $addNetType, ${it.message}")
        }
    }

    /**
     * Creates both monitors on the current thread. If the thread has no Looper, it prepares one
     * and enters Looper.loop, which blocks until that looper quits, so the caller does not get
     * control back.
     */
    private fun reinitNetwork(){
        if (Looper.myLooper() != null) {
            initWifi()
            initCellular()
        } else {
            Looper.prepare()
            initWifi()
            initCellular()
            LogUtils2.instance().error("NetworkMonitor", "initNetworkAtVersionM start")
            Looper.loop()
            LogUtils2.instance().error("NetworkMonitor", "initNetworkAtVersionM end")
        }
    }

    /**
     * Runs on the Timer's background thread and reads and writes the outer timer and inited
     * fields.
     */
    inner class RequestTimerTask : TimerTask(){
        override fun run() {
            timer?.cancel()
            timer = null
            XlogManager.instance().info("NetworkMonitor", "AndroidMNetRequestTimerTask")

            // Initialises only if the device is API 23, the permission has now been granted and
            // init has not completed in the meantime; otherwise the task just ends.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Settings.System.canWrite(AccInterfaceImpl.instance().application.applicationContext) && !inited){
                // Set first: on this thread, which has no Looper, reinitNetwork stays in
                // Looper.loop and does not return.
                inited = true
                reinitNetwork()
            }
        }

    }
}
