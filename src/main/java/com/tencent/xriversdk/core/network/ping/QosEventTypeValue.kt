package com.tencent.xriversdk.core.network.ping

/** Marks an Int that holds a ping listener (event) type. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class QosEventTypeValue
