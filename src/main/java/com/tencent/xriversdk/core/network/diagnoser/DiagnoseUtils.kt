/*
 * Static helpers for network diagnosis: one merges a Wi-Fi and a mobile ping result into one
 * result, and two read whether Wi-Fi and mobile data are switched on. combinePingResult checks the
 * network types and puts the mobile result on the left and the Wi-Fi result on the right. It then
 * pairs items by userData and builds per-sample minima and merged statistics. The enable checks
 * read system services through the application context, and failures they catch are logged and
 * reported as false.
 */
package com.tencent.xriversdk.core.network.diagnoser

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.PingServerManager
import java.lang.reflect.Method
import org.jetbrains.anko.AttemptResult

class DiagnoseUtils {

  companion object {

    /**
     * @param resultLeft 左边的pingresult，称为PingResult1
     * @param resultRight 右侧的pingresult，称为PingResult2
     * 合并左右两个PingResult，按照1、2、3取最小的
     *
     */
    fun combinePingResult(
        resultLeft: PingResult?,
        resultRight: PingResult?
    ): PingResult? {
      LogUtils2.instance.info(
          "DiagnoseUtils",
          "combinePingResult: resultLeft:$resultLeft, resultRight:$resultRight"
      )
      // A null pair, or any type other than 0 or 1, is rejected. A single valid result is returned
      // unchanged below. As the log messages show, type 1 is handled as Wi-Fi and 0 as mobile.
      if ((resultLeft == null && resultRight == null) ||
          (resultLeft != null && resultLeft.netWorkType != 1 && resultLeft.netWorkType != 0) ||
          (resultRight != null && resultRight.netWorkType != 1 && resultRight.netWorkType != 0)
      ) {
        LogUtils2.instance.error("DiagnoseUtils", "combinePingResult: invalid params")
        return null
      }
      if (resultLeft == null) {
        return resultRight
      }
      if (resultRight == null) {
        return resultLeft
      }
      var leftResultTemp: PingResult = resultLeft
      var rightResultTemp: PingResult = resultRight
      // After the swap, leftResultTemp holds the mobile (0) result and rightResultTemp the Wi-Fi
      // (1) one. Two results of the same type return null.
      if (leftResultTemp.netWorkType == 1) {
        if (rightResultTemp.netWorkType != 0) {
          LogUtils2.instance.error(
              "DiagnoseUtils",
              "combinePingResult: resultLeft and resultRight are both wifi"
          )
          return null
        }
        leftResultTemp = resultRight
        rightResultTemp = resultLeft
      } else {
        if (rightResultTemp.netWorkType != 1) {
          LogUtils2.instance.error(
              "NetworkDiagnose",
              "combinePingResult: resultLeft and resultRight are both mobile"
          )
          return null
        }
      }
      // At least 2 mobile and 3 Wi-Fi items are needed. Only the first three Wi-Fi items are
      // merged, so the output has exactly three items, each tagged 3.
      if (leftResultTemp.itemResultList.count() >= 2 && rightResultTemp.itemResultList.count() >= 3) {
        val list = mutableListOf<ItemDetailPingResult>()
        var j = 0
        while (j < 3) {
          var mobileResult: ItemDetailPingResult? = null
          val wifiResult = rightResultTemp.itemResultList[j]
          var i = 0
          // Every mobile item is scanned with no break, so if several share the Wi-Fi item's
          // userData, the last one wins.
          while (i < leftResultTemp.itemResultList.count()) {
            if (leftResultTemp.itemResultList[i].userData == rightResultTemp.itemResultList[j].userData) {
              mobileResult = leftResultTemp.itemResultList[i]
            }
            i++
          }
          // With no mobile partner, the Wi-Fi item is copied as is, with only its type set to 3.
          if (mobileResult == null) {
            list.add(
                ItemDetailPingResult(
                    3,
                    rightResultTemp.itemResultList[j].host,
                    rightResultTemp.itemResultList[j].port,
                    rightResultTemp.itemResultList[j].hostId,
                    rightResultTemp.itemResultList[j].userData,
                    rightResultTemp.itemResultList[j].pingAvg,
                    rightResultTemp.itemResultList[j].pingLoss,
                    rightResultTemp.itemResultList[j].pingVariance,
                    rightResultTemp.itemResultList[j].pingVariance,
                    rightResultTemp.itemResultList[j].pingRaw
                )
            )
          } else {
            val pingRaw = mutableListOf<Int>()
            // For each sample, the lower latency is kept unless it is zero or negative, in which
            // case the other side's value is taken. For example, wifi 30 and mobile 50 gives 30,
            // wifi -1 and mobile 50 gives 50, and wifi 50 and mobile 0 gives 50. The mobile list
            // is indexed by k, so it must be at least as long as the Wi-Fi list.
            for (k in 0 until wifiResult.pingRaw.size) {
              val bool1: Boolean =
                  if (wifiResult.pingRaw[k] < mobileResult.pingRaw[k]) true else false

              if (bool1) {
                pingRaw.add(wifiResult.pingRaw[k].run {
                  if (this <= 0) {
                    return@run mobileResult.pingRaw
                  } else {
                    return@run wifiResult.pingRaw
                  }
                }[k])
              } else if (!bool1) {
                pingRaw.add(mobileResult.pingRaw[k].run {
                  if (this <= 0) {
                    return@run wifiResult.pingRaw
                  } else {
                    return@run mobileResult.pingRaw
                  }
                }[k])
              }
            }
            val itemDetailPingResult = ItemDetailPingResult(
                3,
                wifiResult.host,
                wifiResult.port,
                wifiResult.hostId,
                wifiResult.userData,
                wifiResult.pingAvg,
                wifiResult.pingLoss,
                wifiResult.pingVariance,
                wifiResult.pingVariance,
                pingRaw
            )
            // The statistics start as the Wi-Fi item's values and are replaced by the merged ones
            // when mergePingResult returns non-null.
            val mixResult = PingServerManager.instance
                .mergePingResult(wifiResult, mobileResult)
            if (mixResult != null) {
              itemDetailPingResult.pingAvg = mixResult.pingAvg
              itemDetailPingResult.pingLoss = mixResult.pingLoss
              itemDetailPingResult.pingVariance = mixResult.pingVariance
              itemDetailPingResult.standardDeviation = mixResult.standardDeviation
            }
            list.add(itemDetailPingResult)
          }
          j++
        }
        // The combined result carries the Wi-Fi result's userData and type 3.
        val combineResult = PingResult(
            3,
            rightResultTemp.userData,
            list
        )
        LogUtils2.instance.info("DiagnoseUtils", "combinePingResult: $combineResult")
        return combineResult
      } else {
        LogUtils2.instance.error(
            "DiagnoseUtils",
            "combinePingResult: invalid size, mobile size: ${leftResultTemp.itemResultList.size}, wifi size: ${rightResultTemp.itemResultList.size}"
        )
        return null
      }
    }

    fun isWifiEnable(): Boolean {
      try {
        // Any throwable from the lookup, cast or read is logged and reported as Wi-Fi off.
        val wifiManager: WifiManager = AccInterfaceImpl.instance.application.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
      } catch (e: Throwable) {
        AttemptResult<Unit>(null, e).error?.let {
          LogUtils2.instance.errorWithThrowable("DiagnoseUtils", "NetworkDiagnose isWifiEnable", it)
        }
        return false
      }
    }

    fun isMobileDataEnable(): Boolean {
      val cm: ConnectivityManager = AccInterfaceImpl.instance.application.applicationContext
          .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      var value: Unit? = null
      var error: Throwable? = null
      var result: Boolean = false
      // getMobileDataEnabled is found by reflection on the runtime ConnectivityManager class and
      // made accessible. If lookup or invoke throws, result stays false.
      try {
        val cmClass: Class<*> = Class.forName(cm.javaClass.name)
        val method: Method = cmClass.getDeclaredMethod("getMobileDataEnabled")
        method.isAccessible = true
        result = method.invoke(cm) as Boolean
        value = Unit
      } catch (e: Throwable) {
        error = e
      }
      // AttemptResult only carries the caught error so it can be logged; value marks success but
      // is never returned.
      AttemptResult(value, error).error?.let {
        LogUtils2.instance.errorWithThrowable("NetworkDiagnose", "NetworkDiagnose isMobileDataEnable", it)
      }
      return result
    }
  }
}
