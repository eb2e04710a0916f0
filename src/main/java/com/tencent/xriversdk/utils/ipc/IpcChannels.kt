/*
 * Builds the fixed socket paths under the app's files directory and two message transceivers, each
 * mapping incoming msg_id values to the event class that their JSON is turned into. Everything is
 * computed once, on first access to the object, and that first access reads the application
 * context through the acceleration adapter instance, so that instance must already be set up. The
 * transceivers are only constructed here; binding and starting them is left to callers.
 */
package com.tencent.xriversdk.utils.ipc

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.events.FetchVirtualIpEvent
import com.tencent.xriversdk.events.FlushXlogEvent
import com.tencent.xriversdk.events.JsonExceptionEvent
import com.tencent.xriversdk.events.MonitorGStateEvent
import com.tencent.xriversdk.events.MsgAccTunDataComingEvent
import com.tencent.xriversdk.events.MsgReportBindErrorEvent
import com.tencent.xriversdk.events.MsgTransLocalConnectorReadyEvent
import com.tencent.xriversdk.events.MsgTransPingFinishEvent
import com.tencent.xriversdk.events.MsgTransTrafficEvent
import com.tencent.xriversdk.events.ReportErrorEvent
import com.tencent.xriversdk.events.ReportHandlesCountEvent

object IpcChannels
{

    private val appMsgPath : String

    val vpnMsgPath : String

    val localConnectorMsgPath : String

    private val localConnectorAppMsgPath : String

    private val appTransceiver : MsgTransceiver

    val vpnTransceiver : MsgTransceiver

    // The explicit JvmName keeps this function from clashing on the JVM with the getter that the
    // vpnTransceiver property already generates under the same name.
    @JvmName("vpnTransceiverFn") fun getVpnTransceiver() = vpnTransceiver
    @JvmName("vpnMsgPathFn") fun getVpnMsgPath() = vpnMsgPath
    @JvmName("localConnectorMsgPathFn") fun getLocalConnectorMsgPath() = localConnectorMsgPath

    init {
        val filesDir = XRiverAccAdapter.instance.app.applicationContext.filesDir
        appMsgPath = filesDir.toString() + "/app_msg_path"
        vpnMsgPath = filesDir.toString() + "/vpn_msg_path"
        localConnectorMsgPath = filesDir.toString() + "/localconnertor_msg_path"
        localConnectorAppMsgPath = filesDir.toString() + "/localconnertor_msg_path_app"

        appTransceiver = MsgTransceiver(appMsgPath, mapOf(
            Pair("traffic", MsgTransTrafficEvent::class.java),
            Pair("ping_server_result", MsgTransPingFinishEvent::class.java),
        ))

        // The VPN side receives more message kinds than the app side; ping_server_result appears
        // in both maps, so either channel can deliver it as the same event class.
        vpnTransceiver = MsgTransceiver(vpnMsgPath, mapOf(
            Pair("localconnector_ready", MsgTransLocalConnectorReadyEvent::class.java),
            Pair("fetch_virtual_ip", FetchVirtualIpEvent::class.java),
            Pair("ping_server_result", MsgTransPingFinishEvent::class.java),
            Pair("acc_tun_data_comming", MsgAccTunDataComingEvent::class.java),
            Pair("flush_xlog", FlushXlogEvent::class.java),
            Pair("report_error", ReportErrorEvent::class.java),
            Pair("json_exception_info", JsonExceptionEvent::class.java),
            Pair("monitor_gstate_rsp", MonitorGStateEvent::class.java),
            Pair("report_bind_error", MsgReportBindErrorEvent::class.java),
            Pair("report_handles_cnt", ReportHandlesCountEvent::class.java)
        ))
    }

}
