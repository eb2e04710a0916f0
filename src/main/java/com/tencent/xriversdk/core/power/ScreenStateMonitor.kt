/*
 * Watches screen on and off broadcasts through a dynamically registered receiver and reposts them
 * on the default EventBus as ScreenStateEvent. The event's flag is true when the screen turns off
 * and false when it turns on.
 */
package com.tencent.xriversdk.core.power

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.xriversdk.events.ScreenStateEvent
import com.tencent.xriversdk.utils.CallbackFactory
import com.tencent.xriversdk.utils.LogUtils2
import org.greenrobot.eventbus.EventBus

class ScreenStateMonitor {

    /**
     * Prevents a second registration, and prevents unregistering a receiver that is not
     * registered, which Android rejects with an exception.
     */
    private var isRegistered = false

    private val receiver = CallbackFactory.create { _: Context, intent: Intent ->
        onScreenAction(intent.action)
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // The filter is built on every call, but the receiver is registered only once until
        // unregister resets the flag.
        if (!isRegistered) {
            context.registerReceiver(receiver, intentFilter)
            isRegistered = true
        }
    }

    fun unregister(context: Context) {
        if (isRegistered) {
            context.unregisterReceiver(receiver)
            isRegistered = false
        }
    }

    private fun onScreenAction(action: String?) {
        // Any other action is ignored, since the filter only admits these two.
        when (action) {
            Intent.ACTION_SCREEN_ON -> {
                EventBus.getDefault().post(ScreenStateEvent(false))
                LogUtils2.i("ScreenLockerMonitor", "lockUpdate screen on")
            }

            Intent.ACTION_SCREEN_OFF -> {
                EventBus.getDefault().post(ScreenStateEvent(true))
                LogUtils2.i("ScreenLockerMonitor", "lockUpdate screen off")
            }
        }
    }

    companion object
}
