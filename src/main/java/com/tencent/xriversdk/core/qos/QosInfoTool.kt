/*
 * Provides helpers for QoS checks: ping statistics, local IPv4 listing, QoS settings read from and
 * written to MultiProcessConfig, mobile carrier detection, and MD5 hex digests. Carrier detection
 * runs through several steps. getCarrierType checks the phone-state permission, then asks
 * getDefaultDataId for the default data subscription. It passes that id to getSubscriberId, falls
 * back to the SIM operator string, and finally matches substrings to a CarrierType. The object
 * holds no state of its own; persisted values live in MultiProcessConfig.
 */
package com.tencent.xriversdk.core.qos

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import kotlin.math.sqrt

object QosInfoTool {

    /**
     * Result of calcPingResult: pingAvg is in the units of the input samples, sd is their standard
     * deviation, and loss is a fraction from 0.0 to 1.0.
     */
    data class PingCalcRet(val pingAvg:Int, val sd:Double, val loss:Double)

    /**
     * Returns the population standard deviation, dividing by n and not by n-1. The list must be
     * non-empty, since an empty one yields NaN; calcPingResult checks for this before calling.
     */
    fun calcPingSd(pingRawList:List<Int>) : Double {
        val pingAvg = pingRawList.average()
        var pingVarianceEl = 0.0
        for(ping in pingRawList) {
            pingVarianceEl += (ping.toDouble()-pingAvg)*(ping.toDouble()-pingAvg)
        }
        return sqrt(pingVarianceEl/pingRawList.size)
    }

    /**
     * The value -1 marks a lost ping. For [-1, 40, 60, -1], loss is 2/4 = 0.5, the remaining
     * samples are [40, 60], the average is 50 and sd is 10.0, giving (50, 10.0, 0.5). An empty
     * list returns (-1, -1.0, 1.0), meaning full loss.
     */
    fun calcPingResult(pingRawList:MutableList<Int>) : PingCalcRet {
        if (pingRawList.size == 0) {
            return PingCalcRet(-1, -1.0, 1.0)
        }

        //loss rate
        val pingLossCount = pingRawList.count { it == -1 }
        val ping_loss = pingLossCount.toDouble() / pingRawList.size


        // This mutates the caller's list, removing every -1 so that the average and sd use only
        // the pings that answered.
        pingRawList.removeAll(listOf(-1))

        //ping standard deviation
        val sd = if (pingRawList.size == 0) -1.0 else calcPingSd(pingRawList)

        //pingavg
        val ping = if (pingRawList.size == 0) 0 else pingRawList.average().toInt()
        return PingCalcRet(ping, sd, ping_loss)
    }

    /**
     * Collects the non-loopback IPv4 addresses from all interfaces. If enumeration throws, the
     * addresses gathered so far are returned and nothing is rethrown.
     */
    fun getPrivateIpList() : List<String> {
        val ipList = mutableListOf<String>()
        try {
            val enInetFace = NetworkInterface.getNetworkInterfaces()
            while (enInetFace.hasMoreElements()) {
                val inetFace = enInetFace.nextElement()
                val enIpRoute = inetFace.inetAddresses
                while (enIpRoute.hasMoreElements()) {
                    val ip = enIpRoute.nextElement()
                    if (!ip.isLoopbackAddress && ip is Inet4Address) {
                        LogUtils2.info("QosInfoTool", "network interface name:" + ip.hostName + " IP: " + ip.hostAddress)
                        ipList.add(ip.hostAddress)
                    }
                }
            }
        } catch (e:Throwable) {
            LogUtils2.errorWithThrowable("QosInfoTool", "getPrivateIP Failed!", e)
        }
        return ipList
    }

    fun getLastPingIp() : String {
        return MultiProcessConfig.getString("last_acc_qos_ping_ip", "")
    }

    /**
     * QoS counts as enabled when the key has never been stored.
     */
    fun isQosOpen() : Boolean {
        return MultiProcessConfig.getBoolean("isOpenQos", true)
    }

    fun setQosAcc(isQosAcc: Boolean) {
        MultiProcessConfig.setBoolean("is_qos_acc", isQosAcc)
    }

    fun getLastAccGameId() : String {
        return MultiProcessConfig.getString("last_acc_game_id_mobile", "")
    }

    /**
     * Returns UNKNOW when the permission is missing, when no identifier can be read, or when none
     * of the listed codes appears in it.
     */
    fun getCarrierType() : CarrierType {
        var carrierType = CarrierType.UNKNOW
        val applicationContext = AccInterfaceImpl.instance.application.applicationContext
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.READ_PHONE_STATE
            )
            != PackageManager.PERMISSION_GRANTED) {
            LogUtils2.error("QosInfoTool", "READ_PHONE_STATE permission is denied!")
            return carrierType
        }

        val imsi:String?
        val defaultDataId = getDefaultDataId()
        // Uses the subscriber id of the default data subscription when both can be read; otherwise
        // the SIM operator string is used for matching.
        val subscrpitionId = getSubscriberId(defaultDataId)
        if (subscrpitionId != null) {
            imsi = subscrpitionId
        } else {
            val manager = applicationContext.getSystemService (Context.TELEPHONY_SERVICE)
            imsi = (manager as TelephonyManager).simOperator
            LogUtils2.info("QosInfoTool", "get carrier type by simOperator  " + imsi)
        }
        if (imsi != null) {
            // Matching uses contains, so a code anywhere in the string counts. The branches are
            // checked in order and the first match wins.
            if (imsi.contains("46000") || imsi.contains("46002") || imsi.contains("46007")) {
                carrierType = CarrierType.CHINAMOBILE //中国移动
            } else if (imsi.contains("46001")) {
                carrierType = CarrierType.CHINAUNICOM //中国联通
            } else if (imsi.contains("46003")
                || imsi.contains("46005")
                || imsi.contains("46011")) {
                carrierType = CarrierType.CHINATELECOM //中国电信
            }
        }

        LogUtils2.info("QosInfoTool", "defaultDataid: $defaultDataId  imsi:$imsi carrierType:$carrierType")
        return carrierType
    }

    @SuppressLint("MissingPermission")
    private fun getDefaultDataId(): Int? {
        // Returns null at API level LOLLIPOP or below, which also makes getSubscriberId return
        // null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils2.info("QosInfoTool", "getDefaultDataID Failed cause by BuildVersion <= 5.0")
            return null
        }

        val manager = AccInterfaceImpl.instance.application.applicationContext.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        var defaultDataId: Int? = null
        // From API N the public static call is used. On the levels in between, the hidden instance
        // methods are tried by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defaultDataId = SubscriptionManager.getDefaultDataSubscriptionId()
        } else {
            // hidden API names differ between vendors and versions, so try each in turn
            try {
                LogUtils2.info("QosInfoTool", "getDefaultDataSubId")
                val getDefaultDataSubId = SubscriptionManager::class.java.getDeclaredMethod("getDefaultDataSubId")
                defaultDataId = getDefaultDataSubId.invoke(manager) as Int
            } catch (e:NoSuchMethodException) {
                try {
                    LogUtils2.info("QosInfoTool", "getDefaultDataSubscrptionId")
                    val getDefaultDataSubscrptionId = SubscriptionManager::class.java.getDeclaredMethod("getDefaultDataSubscrptionId")
                    defaultDataId = getDefaultDataSubscrptionId.invoke(manager) as Int
                } catch (e1:NoSuchMethodException) {
                    try {
                        LogUtils2.info("QosInfoTool", "getDefaultDataPhoneId")
                        val getDefaultDataPhoneId = SubscriptionManager::class.java.getDeclaredMethod("getDefaultDataPhoneId")
                        defaultDataId = getDefaultDataPhoneId.invoke(manager) as Int
                    } catch (e2:NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e2:Exception) {
                        LogUtils2.errorWithThrowable("QosInfoTool", "getDefaultDataPhoneId Failed", e2)
                    }
                } catch (e1:Exception) {
                    LogUtils2.errorWithThrowable("QosInfoTool","getDefaultDataSubscrptionId Failed", e1)
                }
            } catch (e:Exception) {
                LogUtils2.errorWithThrowable("QosInfoTool", "getDefaultDataID Failed", e)
            }
        }
        return defaultDataId
    }

    @SuppressLint("MissingPermission")
    private fun getSubscriberId(defaultDataId: Int?) : String? {
        if (defaultDataId == null) {
            return null
        }

        var imsi: String?
        val manager = AccInterfaceImpl.instance.application.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
                as TelephonyManager
        try {
            val c = Class.forName("android.telephony.TelephonyManager")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Above LOLLIPOP the hidden overload takes an int subscription id. At exactly
                // LOLLIPOP it takes a long.
                val getSimID = c.getMethod("getSubscriberId", Int::class.javaPrimitiveType!!)
                imsi = getSimID.invoke(manager, defaultDataId) as String
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                val getSimID = c.getMethod("getSubscriberId", Long::class.javaPrimitiveType!!)
                imsi = getSimID.invoke(manager, defaultDataId.toLong()) as String
            } else {
                imsi = null
            }
        } catch (e:Throwable) {
            LogUtils2.errorWithThrowable("QosInfoTool", "getSubscriberId Failed!", e)
            imsi = null
        }
        return imsi
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of strSrc, two characters per byte and 32
     * in all. On any failure it logs the error and returns an empty string.
     */
    fun md5(strSrc:String) : String {
        var bt:ByteArray
        val md5: String = try {
            val builder = StringBuffer()
            val md = MessageDigest.getInstance("MD5")
            md.reset()
            bt = strSrc.toByteArray(Charsets.UTF_8)
            md.update(bt)
            bt = md.digest()
            var i: Int
            for (byte in bt) {
                i = byte.toInt()
                // Converts the signed byte to 0..255. For example, byte -1 becomes 255 and is
                // written as "ff".
                if (i < 0)
                    i += 256
                // Pads values below 16 with a leading zero, so byte 10 is written as "0a" and not
                // "a".
                if (i < 16)
                    builder.append("0")
                builder.append(Integer.toHexString(i))
            }
            builder.toString()
        } catch (e:Throwable) {
            LogUtils2.errorWithThrowable("QosInfoTool", "get $strSrc MD5 value Error!", e)
            ""
        }

        // Logs both the input string and its digest.
        LogUtils2.info("QosInfoTool", "$strSrc digest value is $md5")
        return md5
    }
}
