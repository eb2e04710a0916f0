/*
 * Bridges download-speed monitoring between the app and a local connector reached over IPC.
 * sendSpeedMonitorConfig pushes thresholds read from UniversalConfig. Start and stop manage a
 * periodic Timer from the main thread. pullDownloadSpeed sends an empty request.
 * MonitorGStateEvent posts on EventBus are relayed to the callback stored by the last start. The
 * object subscribes itself to EventBus on first access.
 */
package com.tencent.xriversdk.utils

import android.os.Handler
import android.os.Looper
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.MonitorGStateEvent
import com.tencent.xriversdk.utils.ipc.IpcChannels
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Timer

object SpeedMonitorUtils {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this

    /**
     * Assigned only inside main-looper posts, so start and stop never race on it.
     */
    private var fetchTimer: Timer? = null
    /**
     * Set directly by start but cleared on the main thread by stop, and read on EventBus worker
     * threads; null means speed events are dropped.
     */
    private var downloadSpeedCallback: ((Long) -> Unit)? = null
    /**
     * Runs once when the object is first touched; the isRegistered check avoids the EventBus error
     * a second registration of the same subscriber raises.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun sendSpeedMonitorConfig() {
        // Keys are the connector's field names; the second argument of each getter is the default
        // passed to UniversalConfig, e.g. enable falls back to 0 and sliding_wnd_size to 10.
        val speedMonitorJson = JSONObject()
        speedMonitorJson.put("enable", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.SpeedMonitorEnable, 0))
        speedMonitorJson.put("speed_estimate_duration", UniversalConfig.instance.getFloat(UniversalConfig.SwitchKey.SpeedMonitorSpeedEstimateDuration, 0.1f))
        speedMonitorJson.put("sliding_wnd_size", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.SpeedMonitorSlidingWndSize, 10))
        speedMonitorJson.put("connection_removing_timeout", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.SpeedMonitorConnectionRemovingTimeout, 60000))
        speedMonitorJson.put("download_detection_cal_time", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.DownloadDetectionCalTime, 5000))
        speedMonitorJson.put("download_detection_val_speed", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.DownloadDetectionValSpeed, 256))
        speedMonitorJson.put("download_detection_report_interval", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.DownloadDetectionReportInterval, 30000))
        speedMonitorJson.put("download_detection_report_count", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.DownloadDetectionReportCount, 5))
        speedMonitorJson.put("download_detection_dlsep_val_speed", UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.DownloadDetectionDlsepValSpeed, 256))
        XlogManager.instance.info("SpeedMonitorUtils", "SpeedMonitorUtils: sendConfigToLC, json:  $speedMonitorJson")
        IpcChannels.vpnTransceiver.send(IpcChannels.localConnectorMsgPath, "refresh_monitor_data", speedMonitorJson)
    }

    fun startDownloadSpeedMonitor(interval: Long, callback: (Long) -> Unit) {
        downloadSpeedCallback = callback
        // Posting to the main looper queues start and stop in call order, so a stop issued right
        // after a start still finds and cancels the new timer.
        Handler(Looper.getMainLooper()).post {
            LogUtils2.instance.info(TAG, "startFetchingDownloadSpeed")
            fetchTimer = Timer()
            // The first run fires at once (delay 0), then every interval milliseconds; Timer
            // rejects an interval of zero or less with IllegalArgumentException, thrown inside the
            // posted block.
            fetchTimer?.schedule(DeferredFlushTask(), 0, interval)
        }
    }

    fun stopDownloadSpeedMonitor() {
        Handler(Looper.getMainLooper()).post {
            LogUtils2.instance.info(TAG, "stopFetchingDownloadSpeed")
            fetchTimer?.cancel()
            // purge drops cancelled tasks from the timer queue; nulling both fields lets a later
            // start begin afresh and stops events reaching the old callback.
            fetchTimer?.purge()
            fetchTimer = null
            downloadSpeedCallback = null
        }
    }

    fun pullDownloadSpeed() {
        LogUtils2.instance.debug(TAG, "pullDownloadSpeed")
        IpcChannels.vpnTransceiver.send(IpcChannels.localConnectorMsgPath, "monitor_gstate_req", JSONObject())
    }

    /**
     * ASYNC mode delivers on an EventBus background thread, so the callback runs off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMonitorGStateEvent(event: MonitorGStateEvent) {
        LogUtils2.instance.debug(TAG, "onMonitorGStateEvent: $event")
        downloadSpeedCallback?.invoke(event.downloadSpeed)
    }

    private const val TAG = "SpeedMonitorUtils"
}
