/*
 * Receives pulled common-config results from the EventBus, applies them and rebroadcasts the
 * outcome as a sticky UniversalSwitchesUpdateEvent, with code 1 on success and 2 on failure. The
 * instance registers itself when constructed, so events posted afterwards, such as those from
 * CommonConfigDataSourceImpl, reach onGetCommConfigData on an EventBus background thread. Because
 * the outcome is posted sticky, subscribers that register later still get the latest one.
 */
package com.tencent.xriversdk.config.commonconfig.adapter

import com.tencent.xriversdk.protocol.AccelManager
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.ConfigPulledEvent
import com.tencent.xriversdk.events.UniversalSwitchesUpdateEvent
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.SpeedLimitUtils
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.protocol.TcsMessages.StringPairMessage

internal class CommonConfigAdapter {

    /**
     * Holds the last non-empty news list from a successful pull; an empty list leaves the previous
     * value in place.
     */
    private var mNews: List<StringPairMessage>? = null

    init {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun release() {
        AccelManager.getInstance().stopAccelerate()

        SpeedLimitUtils.pullConfig()
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onGetCommConfigData(event: ConfigPulledEvent) {
        LogUtils2.instance.info(TAG, "onGetCommConfigData $event")
        handleConfigData(event)
    }

    private fun handleConfigData(event: ConfigPulledEvent) {
        XlogManager.instance.warn(TAG, "commonConfigPulled state:${event.success}")

        event.switches.forEachIndexed { index, switch ->
            XlogManager.instance.warn(TAG, "switch $index: ${switch.nickname}, ${switch.token}")
        }

        event.news.forEach {
            XlogManager.instance.warn(TAG, "news title: ${it.title}, url: ${it.url}")
        }

        if (!event.success) {
            EventBus.getDefault().postSticky(
                UniversalSwitchesUpdateEvent(2)
            )
        } else {
            // Empty switches or news keep the earlier values rather than clearing them, while
            // conf_uuid is written on every success.
            if (event.switches.isNotEmpty()) UniversalConfig.instance.updateSwitches(event.switches)
            if (event.news.isNotEmpty()) mNews = event.news
            PrefsUtils.putString2("conf_uuid", event.confUuid)
            EventBus.getDefault().postSticky(
                UniversalSwitchesUpdateEvent(1)
            )
        }
    }

    companion object {
        private const val TAG = "CommonConfigAdapter"
    }
}
