/*
 * Holds the process-wide config info in memory. On first access it registers with the default
 * EventBus and seeds the data from the saved cache. startReqConfigInfo clears the AccelManager
 * cache at most once until a ConfigEvent arrives, and that event reopens the gate, replaces the
 * data when its list is non-null and posts ConfigInfoChangedEvent.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.data.ConfigJsonStruct
import com.tencent.xriversdk.events.ConfigEvent
import com.tencent.xriversdk.events.ConfigInfoChangedEvent
import com.tencent.xriversdk.protocol.AccelManager
import com.tencent.xriversdk.utils.ConfigInfoUtils
import com.tencent.xriversdk.utils.LogUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ConfigInfoManager {
    private var configInfo: ConfigJsonStruct = ConfigJsonStruct()
    /**
     * When true, the next startReqConfigInfo call acts. Every ConfigEvent sets it back to true,
     * whether or not its data is kept.
     */
    private var startReq = true

    init {
        LogUtils2.info("ConfigInfoData", "init")
        // The isRegistered check avoids EventBus throwing when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Needs AccInterfaceImpl's application to be set before this object is first touched.
        loadCacheInfo()
    }

    fun startReqConfigInfo() {
        LogUtils2.info("ConfigInfoData", "startReqConfigInfo _startReq=$startReq")
        if (startReq) {
            startReq = false
            AccelManager.getInstance().clearCache()
        }
    }

    // Restores the last saved config info, if any
    private fun loadCacheInfo() {
        val context = AccInterfaceImpl.getInstance().application.applicationContext
        val str = ConfigInfoUtils.loadData(context)
        // An empty string leaves the default ConfigJsonStruct in place.
        if (str.isNotEmpty()) {
            configInfo = ConfigInfoUtils.parseJson(str)
        }
        LogUtils2.info("ConfigInfoData", "getCacheInfo data size=${str.length}, list size=${configInfo.list?.size}")
    }

    /**
     * EventBus delivers this on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigInfoReqResultEvent(info: ConfigEvent) {
        LogUtils2.info("ConfigInfoData", "onConfigInfoReqResultEvent $info")
        startReq = true
        // A null list keeps the old config and posts no change event, but the gate is already
        // reopened above.
        if (info.data.list == null) {
            LogUtils2.info("ConfigInfoData", "onMemberInfoEvent empty")
            return
        }
        configInfo = info.data
        EventBus.getDefault().post(ConfigInfoChangedEvent())
        LogUtils2.info("ConfigInfoData", "onMemberInfoEvent set data")
    }
}
