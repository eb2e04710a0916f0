package com.tencent.xriversdk.accinterface.model

import android.app.Notification

/**
 *@Description 通知信息
 */
data class AccNotificationInfo(
    /**
     *@Description Notification对象ID
     */
    @JvmField val notificationID: Int,
    /**
     *@Description Notification对象
     */
    @JvmField val notification: Notification)
