/*
 * Base class for network diagnosers that send pings through a message transceiver and report how
 * many Wi-Fi and mobile hosts can be probed right now. Subclasses override onStart, isResultValid
 * and onFinish, and keep their two ping results and message in the protected fields. sendPing
 * builds a PingParam with the configured timeout and hands it to PingServerManager with the stored
 * handle and path. The games DAO is resolved from Koin only on first use.
 */
package com.tencent.xriversdk.core.network.diagnoser

import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.UniversalConfig.SwitchKey
import com.tencent.xriversdk.data.gameslocal.GamesDataDao
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.PingParam
import com.tencent.xriversdk.utils.PingResult
import com.tencent.xriversdk.utils.PingServerManager
import org.koin.core.component.KoinComponent

open class BaseDiagnoser : KoinComponent {
  companion object {

  }
  private var networkHandle: MsgTransceiver? = null
  private var destMsgPath: String
  /**
   * wifi和流量当前的使能状态
   */
  protected var mobileDataOn: Boolean = false
  protected var wifiOn: Boolean = false
  /**
   * 两次Ping的结果
   */
  protected var firstResult: PingResult? = null
  protected var secondResult: PingResult? = null
  /**
   * 提示信息
   */
  protected var message = ""

  // 从Koin根作用域懒加载GamesDataDao
  private val gamesDataDaoLazy: kotlin.Lazy<GamesDataDao> =
      lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(GamesDataDao::class, null, null) }

  constructor(networkHandle: MsgTransceiver?, destMsgPath: String) {
    this.networkHandle = networkHandle
    this.destMsgPath = destMsgPath
  }

  open fun onFinish() {
  }

  /**
   * The default accepts every result; subclasses override this to reject one.
   */
  open fun isResultValid(resultData: PingResult): Boolean {
    return true
  }

  protected fun sendPing(
      netWorkType: Int,
      userData: String,
      osType: Int,
      host: PingHost
  ) {
    // The timeout comes from the PingTimeOut switch, with 1000 as the default given to getInt.
    val param = PingParam(
        6,
        netWorkType,
        UniversalConfig.instance.getInt(SwitchKey.PingTimeOut, 1000),
        userData,
        osType,
        host
    )
    // networkHandle must have been passed non-null to the constructor, otherwise the !! throws
    // NullPointerException.
    PingServerManager.instance
        .sendPingRequest(
            networkHandle!!, destMsgPath, param
        )
  }

  open fun onStart(
      gameId: String,
      wifiOn: kotlin.Boolean,
      mobileDataOn: kotlin.Boolean,
      pingHosts: List<T0T1T2PingHost>
  ) {
  }

  protected val wifiHostCount: kotlin.Int get() {
    val wifiHostCount: kotlin.Int = DeviceInfo2.getInstance().getWifiHostCount()
    val wifiOn: kotlin.Boolean = DiagnoseUtils.isWifiEnable()
    // If Wi-Fi is off the count is 0 even when hosts exist, e.g. Wi-Fi off with 4 hosts gives 0.
    return if (wifiOn && wifiHostCount > 0) wifiHostCount else 0
  }

  protected val mobileHostCount: kotlin.Int get() {
    // Mobile counts only with a SIM present, airplane mode off and mobile data enabled; failing
    // any one of these yields 0 whatever the host count.
    val deviceDefaultNetworkType =
      if ((DeviceEnvUtils.hasSim() && !DeviceEnvUtils.isAirplaneModeOn() && DiagnoseUtils.isMobileDataEnable())
      ) 1 else 0
    val mobileHostCount: kotlin.Int = DeviceInfo2.getInstance().getMobileHostCount()
    return if (deviceDefaultNetworkType != 0 && mobileHostCount > 0) mobileHostCount else 0
  }

  protected val gamesDataDao: GamesDataDao get() = gamesDataDaoLazy.value
}
