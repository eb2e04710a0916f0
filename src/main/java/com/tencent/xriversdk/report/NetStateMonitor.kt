package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.NetAvailableEvent
import com.tencent.xriversdk.events.NetLostEvent
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Logs the network losses and returns seen while the acceleration reports run (AccReportHelper
 * starts it with init and stops it with unInit).
 */
class NetStateMonitor private constructor() {
    companion object {
        val instance: NetStateMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetStateMonitor() }
    }

    fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unInit() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNetLost(event: NetLostEvent) {
        XlogManager.instance.info("NetStateMonitor", "network lost, netType: ${event.netType}")
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNetAvailable(event: NetAvailableEvent) {
        XlogManager.instance.info("NetStateMonitor", "network available, netType: ${event.netType}")
    }
}
