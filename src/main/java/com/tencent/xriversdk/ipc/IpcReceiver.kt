/*
 * Receives the broadcasts EventBroadcaster sends and republishes each one on the default EventBus
 * as an IpcData. Subscribers therefore get the node and data without handling Android broadcasts.
 * Only the actions listed in createIntentFilter reach onReceive. register and unregister must be
 * paired on the same context.
 */
package com.tencent.xriversdk.ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import org.greenrobot.eventbus.EventBus

class IpcReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // EventBroadcaster stores the data under the action name itself, so the extra is looked up
        // by action. A missing action or a missing extra drops the broadcast without any log.
        val data = intent.getStringExtra(action) ?: return
        EventBus.getDefault().post(
            EventBroadcaster.IpcData(
                action,
                data
            )
        )
    }

    // 注册
    fun register(context: Context) {
        // From API 33 a receiver registered on a context must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it. Older versions take no
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, createIntentFilter())
        }
    }

    // 反注册
    fun unregister(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered
        // with the context.
        context.unregisterReceiver(this)
    }

    /**
     * A new filter is built on each call. An action sent through EventBroadcaster must also be
     * listed here to be received.
     */
    private fun createIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.tencent.xriversdk.acc.NODESGENERALEXCEPTION")
            addAction("com.tencent.xriversdk.acc.NODESSERIOUSEXCEPTION")
            addAction("com.tencent.xriversdk.acc.NetworkDisconnection")
            addAction("com.tencent.xriversdk.acc.NetworkPoor")
            addAction("com.tencent.xriversdk.acc.ReNormal")
            addAction("com.tencent.xriversdk.acc.DATACHANGED")
            addAction("com.tencent.xriversdk.acc.TIMECHANGED")
            addAction("com.tencent.xriversdk.acc.LASTINFOUPDATE")
            addAction("com.tencent.xriversdk.acc.START.SUCCESS")
            addAction("com.tencent.xriversdk.acc.START.FAIL")
            addAction("com.tencent.xriversdk.acc.FINISH")
            addAction("com.tencent.xriversdk.acc.ACC_EXTRA_DATA_UPDATE")
            addAction("com.tencent.xriversdk.acc.CHECKSDK")
            addAction("com.tencent.xriversdk.acc.ACC_ACCMODE")
            addAction("com.tencent.xriversdk.acc.LOGIN_STATE_CHANGE")
            addAction("com.tencent.xriversdk.acc.ACC_DIRECT_PING_NOTIFY")
            addAction("com.tencent.xriversdk.acc.ACC_DIRECT_PING_DATA")
            addAction("com.tencent.xriversdk.acc.ACC_CHECK_SIGN_FAIL")
        }
    }
}
