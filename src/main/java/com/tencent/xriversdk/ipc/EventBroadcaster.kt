/*
 * Sends string messages between components as package-scoped broadcasts. The node name serves as
 * both the action and the extra key, and the data is the extra's value, which is the shape
 * IpcReceiver reads back. A failed send is logged and reported as an analytics event carrying the
 * node and data. ErrorCode holds numbered states that payload() renders as JSON text.
 */
package com.tencent.xriversdk.ipc

import android.content.Intent
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.LogUtils2

object EventBroadcaster {
    fun sendMessage(node: String, data: String) {
        // An empty node or empty data sends nothing and reports nothing.
        if (node.isNotEmpty() && data.isNotEmpty()) {
            // TIMECHANGED messages skip the info log. Every other message is logged with its data.
            if (node != "com.tencent.xriversdk.acc.TIMECHANGED") {
                LogUtils2.instance.info("IpcBroadcast", "sendMessage node:$node data:$data")
            }
            val intent = Intent(node).apply {
                putExtra(node, data)
                // setPackage limits delivery to receivers in the host application's own package.
                setPackage(AccInterfaceImpl.instance.getApplication().packageName)
            }
            runCatching {
                val applicationContext = AccInterfaceImpl.instance.getApplication().applicationContext
                applicationContext.sendBroadcast(intent)
            }.onFailure {
                LogUtils2.instance.errorWithThrowable("IpcBroadcast", "sendMessage error, node: $node, data: $data", it)
                reportIpcFailedData(node, data)
            }
        }
    }

    private fun reportIpcFailedData(node: String, data: String) {
        LogUtils2.instance.info("IpcBroadcast", "reportIpcFailedData $node, $data")
        val exts = hashMapOf<String, String>()
        exts["ipc_node"] = node
        exts["ipc_data"] = data
        EventReporter.instance.report("EVENT_IPC_SEND_MSG_FAILED", exts)
    }

    data class IpcData(val node: String, val data: String)

    /**
     * errCode is private and only payload() exposes it. For example, the first entry gives errCode
     * 1001 together with its reason.
     */
    enum class ErrorCode(private val errCode: Int, val reason: String) {
        CUR_NETWORK_MAJOR_PINGRESULT_INVALID(1001, "当前网络代理主节点异常"),
        ALL_NETWORK_MAJOR_PINGRESULT_INVALID(1002, "所有网络代理主节点异常"),
        CUR_NETWORK_BACKUP_PINGRESULT_INVALID(1003, "当前网络代理备份节点异常"),
        ALL_NETWORK_BACKUP_PINGRESULT_INVALID(1004, "所有网络代理备份节点异常"),

        ACC_SENDFD_FAILED(1005, "sendfd失败"),


        CUR_NETWORK_RESELECT_ROUTES_INVALID(1101, "当前网络重选后主节点异常"),
        NETWORK_DISCONNECTION_ERROR(1201, "网络断开连接"),
        NETWORK_POOR_ERROR(1301,"网络连接差"),
        RENORMAL_DETAIL(1401,"加速恢复正常");

        companion object

        /** The broadcast payload for this state: its code and reason as JSON. */
        fun payload(): String = org.json.JSONObject().put("errCode", errCode).put("reason", reason).toString()
    }
}
