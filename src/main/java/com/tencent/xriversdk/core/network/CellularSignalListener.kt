/*
 * Keeps the latest cellular generation code, signal level and dBm reported to this
 * PhoneStateListener. The generation code comes from mapNetworkType on
 * TelephonyManager.networkType. Level and dBm are read from each SignalStrength callback, by
 * reflection or, from Android Q, from the first CellSignalStrength. Every successful callback
 * stores all three values and posts a SignalChangeEvent on the default EventBus.
 */
package com.tencent.xriversdk.core.network

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.events.SignalChangeEvent
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus

class CellularSignalListener(private val netMonitor: NetworkMonitor) : PhoneStateListener() {
    companion object {
        private const val TAG = "CellularSignalListener"
        private const val NETWORK_TYPE_UNKNOWN = 0
        private const val NETWORK_TYPE_CDMA = 4
        private const val NETWORK_TYPE_EDGE = 2
        private const val NETWORK_TYPE_GPRS = 1
        private const val NETWORK_TYPE_LTE = 13
        private const val NETWORK_TYPE_NR = 20
    }

    /**
     * Declared before cellularType because that property's initializer calls mapNetworkType with
     * this manager.
     */
    private val telephonyManager = XRiverAccAdapter.instance.app.applicationContext
        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // -1：未知；0：2G；1：3G；2：4G；3：5G
    var cellularType: Int = mapNetworkType(telephonyManager)
        private set

    /**
     * Int.MIN_VALUE means no value has been read yet or, for the level, that the network type is
     * unknown.
     */
    var cellularSignalLevel: Int = Int.MIN_VALUE
        private set

    var cellularSignalDbm: Int = Int.MIN_VALUE
        private set

    init {
        XlogManager.i(
            TAG,
            "CellularSignalListener, netType:${telephonyManager.networkType}"
        )
    }

    /**
     * Codes in the first branch map to 0, LTE to 2, NR to 3 and any code not listed to 1; UNKNOWN
     * becomes 3 when DeviceEnvUtils reports 5G, otherwise -1.
     */
    private fun mapNetworkType(telephonyManager: TelephonyManager): Int {
        val netType = telephonyManager.networkType
        when (netType) {
            NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_GPRS, 7, 11, 16 -> {
                return 0
            }

            NETWORK_TYPE_LTE -> return 2

            NETWORK_TYPE_NR -> return 3

            NETWORK_TYPE_UNKNOWN -> {
                if (DeviceEnvUtils.isFiveGAvailable()) {
                    return 3
                }
                LogUtils2.e(TAG, "getCellularType, NETWORK_TYPE_UNKNOWN")
                return -1
            }

            else -> return 1
        }
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        // Any reflection or cast failure is caught and logged; then no field is updated and no
        // event is posted.
        runCatching {
            // 获取信号强度等级
            val levelMethod = SignalStrength::class.java.getDeclaredMethod("getLevel")
            levelMethod.isAccessible = true
            //reflect 获取signalStrength的level方法
            var level = levelMethod.invoke(signalStrength) as Int
            var dbm: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dbm = getDbmAboveQ(signalStrength)
            } else {
                val dbmMethod = SignalStrength::class.java.getDeclaredMethod("getDbm")
                dbmMethod.isAccessible = true
                dbm = dbmMethod.invoke(signalStrength) as Int
                XlogManager.i(TAG, "getDbm value:$dbm")
            }
            val mappedCellularType = mapNetworkType(telephonyManager)
            // For an unknown type (-1) the level is replaced by Int.MIN_VALUE, while dBm is still
            // stored.
            if (mappedCellularType == -1) {                    // 如果是移动网络，但是未知类型
                level = Int.MIN_VALUE
                XlogManager.i(TAG, "getDbm value:$dbm TYPE_MOBILE_UNKNOWN")
            }
            // Only a change of type or level is logged; a dBm change alone is stored without a log
            // line, and the event below is posted on every callback.
            if (cellularType != mappedCellularType || cellularSignalLevel != level) {
                XlogManager.i(
                    TAG, "onSignalStrengthsChanged" + ", cellularType:$mappedCellularType" +
                            ", cellularSignalLevel: $level" +
                            ", cellularSignalDbm: $dbm"
                )
            }
            cellularType = mappedCellularType
            cellularSignalLevel = level
            cellularSignalDbm = dbm

            EventBus.getDefault().post(SignalChangeEvent(0))
        }.onFailure {
            LogUtils2.e(TAG, it.message, it)
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun getDbmAboveQ(strength: SignalStrength): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Returns the dBm of the first entry; with an empty list the loop body never runs and
            // Int.MIN_VALUE is returned.
            val strengths = strength.getCellSignalStrengths()
            for (item in strengths) {
                XlogManager.i(TAG, "getDbmAboveQ value:" + item.getDbm())
                return item.getDbm()
            }
        }
        XlogManager.i(TAG, "getDbmAboveQ Int.MIN_VALUE")
        return Int.MIN_VALUE;
    }

}
