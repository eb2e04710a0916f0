/*
 * Pings over the device's current network and forwards finished results to a reporter fetched from
 * Koin. startPing resolves the network type, creates a PingTask and starts it, passing this object
 * so the task reports back through onPingServerFinish. timingPing repeats the ping on that same
 * task, and stop stops and drops it.
 */
package com.tencent.xriversdk.core.network.ping

import android.net.ConnectivityManager
import org.koin.core.component.KoinComponent
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.ItemDetailPingResult
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.XlogManager

class PingDirectHandler : PingController(), KoinComponent {

	/**
	 * -1 means not yet known; startPing fills it from the device once and keeps it, so only
	 * setNetType changes it afterwards.
	 */
	private var _netType = -1

	/**
	 * Fetched from Koin on first use, which is only when a result with ping data arrives.
	 */
	private val pinger: SpeedupReporter by lazy {
		getKoin().get(
				SpeedupReporter::class,
				null,
				null
		)
	}

	private var _pingTask: PingTask? = null

	private var _pingResult = ItemDetailPingResult()

	companion object {
		const val TAG = "PingDirectHandler"
	}

	fun setNetType(netType: Int) {
		_netType = netType
	}

	override fun init(): Boolean {
		if (!super.init()) {
			XlogManager.instance.error(TAG, "init fail")
			return false
		}
		LogUtils2.instance.info(TAG, "init success")
		return true
	}

	override fun stop() {
		super.stop()

		_pingTask?.stop()
		_pingTask = null
	}

	override fun startPing(gameId: String, gameSvrAddress: Int, routePath: Int, pingNodes: MutableList<AccPingNode>) {
		XlogManager.instance.info(TAG, "startPing")

		if (_netType == -1) {
			val applicationContext = XRiverAccAdapter.instance.app.applicationContext
			_netType = DeviceInfo2.getInstance().getNetworkType(applicationContext);
		}
		// -1 means the network is broken
		if (_netType == -1) {
			XlogManager.instance.info(TAG, "startPing error, _netType is TYPE_BROKEN")
			return
		}

		// task type 12 pings over Wi-Fi, 13 over the mobile network
		_pingTask = if (_netType == ConnectivityManager.TYPE_WIFI) {
			PingTask(12, this)
		} else {
			PingTask(13, this)
		}

		// Configure the task first; startPing then runs the first round, and timingPing reruns it
		// later.
		_pingTask?.start(
				_netType,
				gameId,
				gameSvrAddress
		)
		_pingTask?.startPing()

		XlogManager.instance.info(TAG, "startPing success")
	}

	override fun timingPing() {
		LogUtils2.instance.info(TAG, "timingPing")

		// Does nothing before startPing creates a task or after stop clears it.
		_pingTask?.startPing()
	}

	override fun onPingServerFinish(pingTaskType: Int, netType: Int, pingResult: ItemDetailPingResult) {
		// A mismatch is only logged; the result is still stored and sent.
		if (_netType != netType) {
			LogUtils2.instance.error(TAG, "onPingServerFinish error, _netType: $_netType != networkType: $netType")
		}

		// For any other task type, the previously stored result is kept and may be sent again
		// below.
		if (pingTaskType == 12 || pingTaskType == 13) {
			_pingResult = pingResult
		}

		if (PingUtils.hasPingData(_pingResult)) {
			LogUtils2.instance.info(TAG, "onPingServerFinish, t0ping finish")
			pinger.sendT0PingInfo(_pingResult)
		}
	}


}
