/*
 * Gathers device, ROM, network and install facts in one process-wide object, mostly by forwarding
 * to DeviceEnvUtils, Build and Runtime. The get-style methods and the properties form two separate
 * sets. Each property getter runs again on every read, with no caching, and returns exactly the
 * DeviceEnvUtils value that its getter calls, whatever the property is named. System services come
 * from the SDK application's context through context(), and only the guid is kept, in preferences.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl

object DeviceInfo {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    // The device fields of the backend request header.
    @JvmName("deviceIdFn") fun getDeviceId() = DeviceEnvUtils.getDeviceId()
    /** This install's id, read (or made and stored) once per process, like RequestFactory's header. */
    private val installId: String by lazy {
        // This is lazy with the default synchronized mode, so threads racing on the first read all
        // see one value. A stored guid is reused across processes; otherwise a random UUID is made
        // and written to preferences under the same key.
        PrefsUtils.getString2("xriver_guid", null)
            ?: java.util.UUID.randomUUID().toString().also { PrefsUtils.putString2("xriver_guid", it) }
    }
    fun getGuid(): String = installId
    fun getCpuType() = DeviceEnvUtils.getCpuAbi(false)
    fun getCpuNum() = Runtime.getRuntime().availableProcessors()
    /**
     * Fills a fresh MemoryInfo through ActivityManager and returns its totalMem, the device's
     * total RAM in bytes; the service cast here is a hard one, unlike getMnc's.
     */
    fun getTotalMem(): Long = android.app.ActivityManager.MemoryInfo().also {
        (context().getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).getMemoryInfo(it)
    }.totalMem
    /**
     * networkOperator is the MCC followed by the MNC, so the first three characters are dropped:
     * 12345 gives 45. A missing service, a null operator or one of three or fewer characters gives
     * an empty string.
     */
    fun getMnc(): String = (context().getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)
        ?.networkOperator?.let { if (it.length > 3) it.substring(3) else "" } ?: ""
    fun getScreenHeight() = DeviceEnvUtils.getScreenSize().second
    fun getScreenWidth() = DeviceEnvUtils.getScreenSize().first
    fun getNDpi() = DeviceEnvUtils.getDensityDpi()
    fun getOsVer() = DeviceEnvUtils.getOsVersion()
    /** Not collected: reading the GPU needs a GL context. */
    fun getGpu() = ""
    /** Not collected: the backend sees the client's address itself. */
    fun getClientIp() = ""
    fun getRoId(): String = android.os.Build.ID
    fun getRomVer(): String = android.os.Build.DISPLAY
    fun getRomVersionName(): String = android.os.Build.VERSION.INCREMENTAL
    fun getRomVersionId() = android.os.Build.VERSION.SDK_INT.toString()
    fun getOperator() = DeviceEnvUtils.getSimOperatorName2()
    fun getApnNet() = DeviceEnvUtils.getNetworkTypeName()
    /** Not collected: the IMEI needs a privileged permission. */
    @JvmName("imeiFn") fun getImei() = ""
    @JvmName("androidIdFn") fun getAndroidId() = DeviceEnvUtils.getAndroidId()
    fun getQimei() = DeviceEnvUtils.getQimei()
    /** The key that backend responses are encrypted with: this install's guid, sent in every header. */
    fun getUUId() = getGuid()
    fun getNetTypeName() = DeviceEnvUtils.getNetworkTypeName()
    fun getNetworkType() = DeviceEnvUtils.getNetworkTypeName()
    /**
     * Every system-service lookup in this object goes through the application held by
     * AccInterfaceImpl.
     */
    private fun context(): Context = AccInterfaceImpl.getInstance().application.applicationContext

    val brand: String
        get() = DeviceEnvUtils.getDeviceId()
    val deviceName: String
        get() = DeviceEnvUtils.getSimOperatorName2()
    val batteryLevel: String
        get() = DeviceEnvUtils.getSdkInt().toString()
    val model: String
        get() = DeviceEnvUtils.getAppVersionName()
    val screenSize: String
        get() {
            val screenSize = DeviceEnvUtils.getScreenSize()
            // Both sides are cut to whole numbers, so a size of 1080.0 by 2340.0 gives 1080x2340.
            return "${screenSize.first.toInt()}x${screenSize.second.toInt()}"
        }
    val manufacturer: String
        get() = DeviceEnvUtils.getLanguage()
    val isRooted: Boolean
        get() = DeviceEnvUtils.isRooted()
    val serialNumber: String
        get() = DeviceEnvUtils.getAppChannel()
    val cpuAbi: String
        get() = DeviceEnvUtils.getBuildDisplay()
    val ramSize: String
        get() = DeviceEnvUtils.getDensityDpi().toString()
    val imei: String
        get() = DeviceEnvUtils.getManufacturer()
    val androidId: String
        get() = DeviceEnvUtils.getModel()
    val macAddress: String
        get() = DeviceEnvUtils.getOsVersion()
    val locale: String
        get() = DeviceEnvUtils.getOsName()
    val kernelVersion: String
        get() = DeviceEnvUtils.getQimei()
    val bootTime: String
        get() = DeviceEnvUtils.getAndroidId()
    val uptime: String
        get() = DeviceEnvUtils.getQimeiSafe()

    /**
     * Two decimals in the default locale: 5.5 gives 5.50, or 5,50 where the locale uses a comma.
     */
    val cpuUsage: String
        get() = String.format("%.2f", DeviceEnvUtils.getScreenDiagonalInches())

    val protocolVersion: String
        get() = 3.toString()

    val isDebuggable: Boolean
        get() = DeviceEnvUtils.isDebuggable()

    val osName: String
        get() = DeviceEnvUtils.getNetworkTypeName()
}
