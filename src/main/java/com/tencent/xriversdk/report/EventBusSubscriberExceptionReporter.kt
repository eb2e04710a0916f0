/*
 * Listens on the default EventBus for exceptions thrown inside other subscribers. For each one it
 * logs the causing event, the subscriber, the cause, the message and the full stack trace, and it
 * sends one analytics event per distinct throw site. register must be called before anything is
 * received, and it subscribes this instance at most once. The throw site is taken from the top
 * stack frame, and reportedLocations remembers which sites were already sent. Repeated failures at
 * the same place are therefore logged every time but reported only once per instance.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.utils.LogUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent

class EventBusSubscriberExceptionReporter : KoinComponent {
    /**
     * Holds the throw-site keys that have already been reported. It grows by one entry per
     * distinct site and nothing here clears it, so it lasts as long as this instance.
     */
    private val reportedLocations: MutableList<String> = ArrayList()
    fun register() {
        LogUtils2.instance.info("EventBusSubscriberExceptionReport", "init ")
        // Checking isRegistered first lets register be called repeatedly without EventBus
        // rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * ASYNC delivery runs this handler on an EventBus background thread, so the logging and
     * reporting below do not block the thread that posted the exception event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventBusSubscribeException(subscribeExp: SubscriberExceptionEvent) {
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException causingEvent " + subscribeExp.causingEvent)
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException causingSubscriber " + subscribeExp.causingSubscriber)
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException throwable.cause " + subscribeExp.throwable.cause)
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException throwable.message " + subscribeExp.throwable.message)
        var tryCatchStringStack = ""
        var throwableStackTrace: Array<StackTraceElement> = subscribeExp.throwable.stackTrace
        var errLevel = ""
        // The top frame becomes the dedup key: file, class, method and line joined by dots, e.g.
        // Foo.kt.com.a.Foo.run.42. With no frames the key is never filled, so all frameless
        // exceptions share one key.
        if (throwableStackTrace.size > 0) {
            tryCatchStringStack = throwableStackTrace[0].toString()
            errLevel = (throwableStackTrace[0].fileName + "." + throwableStackTrace[0].className
                    + "." + throwableStackTrace[0].methodName + "." + throwableStackTrace[0].lineNumber)
        }
        // Appends the remaining frames after the top one, one per line, so the whole trace is
        // carried as a single string.
        for (i in 1 until throwableStackTrace.size) {
            tryCatchStringStack =
                tryCatchStringStack + "\n" + throwableStackTrace[i].toString()
        }
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException throwable.stackTrace $tryCatchStringStack")
        LogUtils2.instance.info("EventBusSubscriberExceptionReport",
            "onEventBusSubscribeException " + subscribeExp.throwable.printStackTrace())
        // Only the first exception from a given throw site is reported. Later ones with the same
        // key are only logged above.
        if (!reportedLocations.contains(errLevel)) {
            reportedLocations.add(errLevel)
            val subExpEventMap = HashMap<String, String>()
            subExpEventMap["causing_event"] = subscribeExp.causingEvent.toString()
            subExpEventMap["causing_subscriber"] = subscribeExp.causingSubscriber.toString()
            subExpEventMap["throwable_cause"] = subscribeExp.throwable.cause.toString()
            subExpEventMap["throwable_message"] = subscribeExp.throwable.message.toString()
            subExpEventMap["throwable_stacktrace"] = tryCatchStringStack
            EventReporter.report(
                "EVENT_EVENTBUS_SUBSCRIBE_EXCEPTION",
                subExpEventMap
            )
        }
    }

    companion object
}
