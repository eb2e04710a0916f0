/*
 * Wraps one Android Notification in an event data class.
 */
package com.tencent.xriversdk.events

import android.app.Notification

data class AccRebindNotifyInfoEvent(val notification: Notification)
