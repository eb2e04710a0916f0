/*
 * Gathers device, screen, build, SIM and network facts and caches the ones that do not change.
 * Most readings go through the application context held by AccInterfaceImpl, so that instance must
 * be set up before these calls. Object-level fields hold shared state: the device id, ANDROID_ID,
 * model and manufacturer are filled on first read, and setters can preset some of them. A shared
 * 5G flag can be raised by setFiveGAvailable, by listenCellularSignal, or later by its
 * ServiceStateListener, and getNetworkGeneration reports 5G whenever that flag is set.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.report.EventReporter
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import kotlin.math.pow

object DeviceEnvUtils {
    /**
     * Once set to true, nothing in this object clears it except setFiveGAvailable(false), so later
     * network checks keep reporting 5G.
     */
    private var sFiveGAvailable = false
    /**
     * Empty means not yet computed; getDeviceId fills it once and returns the cached value on
     * every later call.
     */
    private var sDeviceId: String = ""
    private var sAndroidId: String = ""
    private var sModel: String = ""
    private var sManufacturer: String = ""
    /**
     * Holds whatever the caller last handed to setPackageInfos; nothing here fills it on its own.
     */
    private var packageInfos: List<PackageInfo> = arrayListOf()

    fun setFiveGAvailable(available: Boolean) {
        sFiveGAvailable = available
    }

    fun isFiveGAvailable(): Boolean {
        return sFiveGAvailable
    }

    fun getOsName() = "Android"

    /**
     * The id is always normalised to exactly 16 characters. For example, a 10-character source
     * gets six "0" characters appended, and a 20-character source keeps only its first 16. The
     * value from getQimei is preferred, with ANDROID_ID as the fallback. If anything throws, the
     * error is logged and the field is returned as it stood, so a later call retries.
     */
    fun getDeviceId(): String {
        if (sDeviceId.isNotEmpty()) {
            return sDeviceId
        }
        try {
            val qimei = EventReporter.getQimei()
            if (!qimei.isNullOrEmpty()) {
                sDeviceId = qimei
            } else {
                sDeviceId = getAndroidId()
                LogUtils2.debug("DeviceEnvUtils", "getDeviceId ANDROID_ID $sDeviceId")
            }
            if (sDeviceId.length < 16) {
                while (sDeviceId.length < 16) {
                    sDeviceId += "0"
                }
            } else if (sDeviceId.length > 16) {
                sDeviceId = sDeviceId.substring(0, 16)
            }
            LogUtils2.debug("DeviceEnvUtils", "getDeviceId $sDeviceId $qimei")
        } catch (e: Throwable) {
            LogUtils2.error("DeviceEnvUtils", "getDeviceId error:$e")
        }
        return sDeviceId
    }

    fun getAppVersionName() = AppUtils.getAppVersionName()

    fun getLanguage() = Locale.getDefault().language

    fun getAppChannel() = AppUtils.getAppChannel()

    /**
     * Read from Build once and cached; an empty platform value is read again on the next call.
     */
    fun getManufacturer(): String {
        if (sManufacturer.isNotEmpty()) {
            return sManufacturer
        }
        sManufacturer = android.os.Build.MANUFACTURER
        return sManufacturer
    }

    /**
     * Returns the value from setModel if one was set, otherwise Build.MODEL read once and cached.
     */
    fun getModel(): String {
        if (sModel.isNotEmpty()) {
            return sModel
        }
        sModel = android.os.Build.MODEL
        return sModel
    }

    /**
     * Raw pixel counts from the current display metrics, so the values can change with
     * orientation.
     */
    fun getScreenSize(): Pair<Int, Int> {
        val width =
            AccInterfaceImpl.getInstance().application.applicationContext.resources.displayMetrics.widthPixels
        val height =
            AccInterfaceImpl.getInstance().application.applicationContext.resources.displayMetrics.heightPixels
        return Pair(width, height)
    }

    fun getBuildDisplay(): String {
        return android.os.Build.DISPLAY
    }

    /**
     * Runs "ls -l" on the path and looks at the fourth character of the first output line, which
     * is the owner execute slot of the permission string. For example, "-rwsr-xr-x" gives 's' and
     * "-rwxr-xr-x" gives 'x', and both count as executable. Output shorter than four characters,
     * no output, or any exception gives false.
     */
    private fun isExecutable(path: String): Boolean {
        try {
            val exec = Runtime.getRuntime().exec("ls -l $path")
            val reader = BufferedReader(InputStreamReader(exec.inputStream))
            val str: String? = reader.readLine()
            if (str != null && str.length >= 4) {
                val flag = str[3]
                if (flag == 's' || flag == 'x') return true
            }
        } catch (e: Throwable) {
            LogUtils2.error("DeviceEnvUtils", "isExecutable exception")
        }
        return false
    }

    /**
     * /system/bin/su is checked first, and /system/xbin/su only if that fails. A path counts only
     * if the file exists and its owner execute bit is set.
     */
    fun isRooted(): Boolean {
        var result = false;
        var file = File("/system/bin/su");
        if (file.exists() && isExecutable("/system/bin/su")) {
            result = true;
        } else {
            file = File("/system/xbin/su");
            if (file.exists() && isExecutable("/system/xbin/su")) {
                result = true;
            }
        }
        return result;
    }

    fun getDensityDpi(): Int {
        return AccInterfaceImpl.getInstance().application.applicationContext.resources.displayMetrics.densityDpi
    }

    /**
     * Pixel diagonal divided by dots per inch. For example, 1080 by 2340 pixels gives a diagonal
     * of about 2577 pixels, which at 440 dpi is about 5.86 inches.
     */
    fun getScreenDiagonalInches(): Double {
        val dm =
            AccInterfaceImpl.getInstance().application.applicationContext.resources.displayMetrics
        val screenWidthPx = dm.widthPixels
        val screenHeightPx = dm.heightPixels
        val screenDiagonal = Math.sqrt(
            (screenWidthPx.toDouble().pow(2.0)) + (screenHeightPx.toDouble().pow(2.0))
        )
        return screenDiagonal / dm.densityDpi
    }

    fun getOsVersion(): String = android.os.Build.VERSION.RELEASE

    fun getSdkInt(): Int = android.os.Build.VERSION.SDK_INT

    fun isDebuggable(): Boolean {
        return try {
            // Kotlin's infix "and" binds tighter than "!=", so the flags are masked first and then
            // compared with zero.
            0 != AccInterfaceImpl.getInstance().application.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * From Android N on, the manager is narrowed to the default data subscription so the name
     * matches the SIM that carries data. Older versions use the default manager.
     */
    @Suppress("Deprecation")
    fun getSimOperatorName2(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var manager =
                AccInterfaceImpl.getInstance().application.applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
            manager = manager.createForSubscriptionId(getSubId2())
            return manager.simOperatorName
        } else {
            val telephonyManager =
                AccInterfaceImpl.getInstance().application.applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as TelephonyManager
            return telephonyManager.simOperatorName
        }
    }

    /**
     * Gives -1 below Android N. On newer versions the platform can also return -1 when there is no
     * default data subscription, and listenCellularSignal treats both cases the same way.
     */
    private fun getSubId2(): Int {
        var subId = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        LogUtils2.info("CellularSignalListener", "getSubId $subId")
        return subId
    }

    /**
     * Plain substring match on the ServiceState text, so it depends on how the platform formats
     * that string.
     */
    fun isServiceStateFiveG(ss: String): Boolean {
        LogUtils2.info("CellularSignalListener", "isServiceStateFiveGAvailable $ss")
        return ss.isNotEmpty() && (ss.contains("nrState=NOT_RESTRICTED") || ss.contains("nrState=CONNECTED"))
    }

    /**
     * Does nothing below Android Q or without READ_PHONE_STATE. With no data subscription id, the
     * service state is read once and may raise the 5G flag right away. Otherwise a
     * ServiceStateListener is registered and raises the flag later. Any exception is logged and
     * swallowed.
     */
    fun listenCellularSignal(telephonyManager: TelephonyManager) {
        try {
            var flag: Boolean
            var packageManager = AccInterfaceImpl.getInstance().application.applicationContext
            val packageName = packageManager.packageName
            packageManager = AccInterfaceImpl.getInstance().application.applicationContext
            flag =  android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
            if (flag) {
                if (packageManager.packageManager.checkPermission(android.Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_GRANTED) {
                    val subId = getSubId2()
                    if (subId == -1) {
                        val ss = telephonyManager.serviceState.toString()
                        if (isServiceStateFiveG(ss)) {
                            sFiveGAvailable = true
                        }
                    } else {
                        telephonyManager.createForSubscriptionId(subId)
                            .listen(ServiceStateListener(), PhoneStateListener.LISTEN_SERVICE_STATE)
                    }
                }
            }
        } catch (e: Throwable) {
            LogUtils2.error("CellularSignalListener", e.message.toString())
        }
    }

    /**
     * Only ever sets the shared flag to true; a later state without 5G does not clear it.
     */
    class ServiceStateListener : PhoneStateListener() {
        override fun onServiceStateChanged(serviceState: ServiceState) {
            val ss = serviceState.toString()
            if (isServiceStateFiveG(ss)) {
                setFiveGAvailable(true)
            }
        }
    }

    /**
     * "WIFI" is the default and is also returned if the lookup throws. A getNetworkType result of
     * 1 keeps it, and any other result asks getNetworkGeneration.
     */
    fun getNetworkTypeName(): String {
        var type = "WIFI"
        val context = AccInterfaceImpl.getInstance().application.applicationContext
        return try {
            if (DeviceInfo2.getInstance().getNetworkType(context) == 1) {
                //wifi
                type = "WIFI"
            } else {
                type = getNetworkGeneration()
            }
            type
        } catch (e: Throwable) {
            type
        }
    }

    /**
     * Maps the active network's subtype to a generation label, and then the shared 5G flag
     * overrides any result, including NET_NONE. For example, an LTE subtype gives "4G", but "5G"
     * if the flag is set. With no active network, subtype stays 0 and falls through to the name
     * checks below.
     */
    fun getNetworkGeneration(): String {
        val context = AccInterfaceImpl.getInstance().application.applicationContext
        var ret = "NET_NONE"
        //移动网络
        var networkInfo: NetworkInfo? = null
        var subtype = 0
        try {
            val connectivityManager =
                AccInterfaceImpl.getInstance().application.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
            networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null) {
                subtype = networkInfo.subtype
            }
        } catch (t: Throwable) {
            LogUtils2.errorWithThrowable("DeviceEnvUtils", "getNetState failed, $t", t)
        }
        LogUtils2.info(
            "DeviceEnvUtils",
            "getNetState type=" + subtype + " name=" + networkInfo?.subtypeName
        )
        if (subtype == android.telephony.TelephonyManager.NETWORK_TYPE_NR) {
            ret = "5G"
        } else if (subtype == android.telephony.TelephonyManager.NETWORK_TYPE_GPRS || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_EDGE || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_IDEN || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_CDMA) {
            ret = "2G"
        } else if (subtype == android.telephony.TelephonyManager.NETWORK_TYPE_UMTS || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_HSPA || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0 || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA || subtype == android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP) {
            ret = "3G"
        } else if (subtype == android.telephony.TelephonyManager.NETWORK_TYPE_LTE) {
            ret = "4G"
        } else {
            // Unlisted subtypes first try the subtype name. If that does not match, a
            // getNetworkType result of 0 keeps MOBILE_UNKNOWN and anything else downgrades to
            // NET_NONE.
            ret = "MOBILE_UNKNOWN"
            try {
                val tname = networkInfo?.subtypeName
                if (tname.equals("TD-SCMDA", true) || tname.equals("WCDMA", true) || tname.equals("CDMA2000", true)) {
                    ret = "3G"
                } else if (DeviceInfo2.getInstance().getNetworkType(context) == 0) {
                    LogUtils2.info("DeviceEnvUtils", "getNetState networkInfo NET_MOBILE_UNKNOWN")
                } else {
                    ret = "NET_NONE"
                }
            } catch (t: Throwable) {
                LogUtils2.errorWithThrowable("DeviceEnvUtils", t.message, t)
                ret = "NET_NONE"
            }
        }
        if (sFiveGAvailable) {
            ret = "5G"
        }
        return ret
    }

    /**
     * Only ABSENT and UNKNOWN count as no SIM; states such as a locked SIM still return true.
     */
    fun hasSim(): Boolean {
        val telephonyManager: TelephonyManager =
            AccInterfaceImpl.getInstance().application.applicationContext.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
        val simState = telephonyManager.simState
        return !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)
    }

    fun isAirplaneModeOn(): Boolean {
        return try {
            val isAirplaneModeEnable = Settings.System.getInt(
                AccInterfaceImpl.getInstance().application.applicationContext.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON,
                0
            )
            isAirplaneModeEnable != 0
        } catch (t: Throwable) {
            LogUtils2.errorWithThrowable("DeviceEnvUtils", "isAirplaneModeOn Exception, ${t.message}", t)
            false
        }
    }

    /**
     * Cached after the first successful read; a failure is logged and returns an empty string
     * without caching.
     */
    fun getAndroidId(): String {
        return try {
            if (sAndroidId.isNotEmpty()) sAndroidId
            else {
                sAndroidId = Settings.Secure.getString(
                    AccInterfaceImpl.getInstance().application.applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                sAndroidId
            }
        } catch (t: Throwable) {
            LogUtils2.errorWithThrowable("DeviceEnvUtils", "getAndroidId  failed ${android.os.Build.VERSION.SDK_INT} $t", t)
            ""
        }
    }

    fun getQimei(): String {
        return getQimeiSafe()
    }

    /**
     * Never throws: a null result or an exception both turn into an empty string.
     */
    fun getQimeiSafe(): String {
        var strQimei = ""
        try {
            strQimei = EventReporter.getQimei() ?: ""
            LogUtils2.error("DeviceEnvUtils", "getQIMEI=$strQimei")
        } catch (t: Throwable) {
            LogUtils2.errorWithThrowable("DeviceEnvUtils", "getQIMEI failed ${android.os.Build.VERSION.SDK_INT}", t)
        }
        return strQimei
    }

    /**
     * With the ABI list, the first entry wins, so "arm64-v8a,armeabi-v7a" gives "arm64-v8a", and
     * the deprecated CPU_ABI is used only when the joined list is empty. Without the list, or when
     * nothing usable was found, the JVM's os.arch property is used. "fail" is returned if all of
     * these are missing or an exception is thrown.
     */
    fun getCpuAbi(useAbiList: Boolean): String {
        try {
            var cpuAbi: String? = null
            if (useAbiList) {
                var result: String? = Build.SUPPORTED_ABIS.joinToString(",")
                if (result.isNullOrEmpty() || result == "fail") {
                    @Suppress("Deprecation")
                    result = Build.CPU_ABI
                }
                cpuAbi =
                    if (result.isNullOrEmpty() || result == "fail") {
                        null
                    } else {
                        result.split(",").get(0)
                    }
            }
            if (cpuAbi == null) {
                cpuAbi = System.getProperty("os.arch")
            }
            LogUtils2.info("DeviceEnvUtils", "getCpuAbi $cpuAbi")
            return cpuAbi ?: "fail"
        } catch (t: Throwable) {
            LogUtils2.errorWithThrowable("DeviceEnvUtils", "getCpuAbi failed, $t", t)
            LogUtils2.info("DeviceEnvUtils", "getCpuAbi ret fail")
            return "fail"
        }
    }

    fun setAndroidId(value: String) {
        sAndroidId = value
    }

    fun setModel(value: String) {
        sModel = value
    }

    /**
     * Stores a new list built from the argument, so later changes to the caller's list are not
     * seen here.
     */
    fun setPackageInfos(infos: List<PackageInfo>) {
        packageInfos = infos.toMutableList()
    }

    fun getPackageInfos(): List<PackageInfo> {
        return packageInfos
    }
}
