package com.tencent.xriversdk.report

import com.tencent.xriversdk.events.AutoDiagnoseResultEvent
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccReportHelper {

    companion object {
        private const val TAG = "AccReportHelper"
    }

    /**
     * Idempotent: a second call does not register twice, and it always returns true.
     */
    fun register(): Boolean {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return true
    }

    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoDiagnoseResultEvent(info: AutoDiagnoseResultEvent) {
        // netType 0 reads the "_mobile" variants of the stored keys. Any other value reads the
        // plain keys. For example, netType 0 reads "last_acc_game_id_mobile".
        val mobileKey = if (info.netType == 0) "_mobile" else ""
        val gid =
            MultiProcessConfig.instance.getString(
                "last_acc_game_id$mobileKey",
                ""
            )
        val accIP =
            MultiProcessConfig.instance.getString("last_acc_node_ip$mobileKey", "")
        val accPort =
            MultiProcessConfig.instance.getString("last_acc_node_port$mobileKey", "")
        val s5IP =
            MultiProcessConfig.instance.getString("last_acc_node_ips5$mobileKey", "")
        val s5Port =
            MultiProcessConfig.instance.getString("last_acc_node_ports5$mobileKey", "")
        XlogManager.instance.info(
            TAG,
            "onAutoDiagnoseResultEvent, gameId:$gid, accIp:$accIP, accPort:$accPort, s5Ip:$s5IP, s5Port:$s5Port, info:$info"
        )
        // The checks run left to right, so toInt only runs once the earlier fields match. An empty
        // or non-numeric stored port then throws, and onFailure logs it without reporting.
        runCatching {
            // 只在上报的节点和上次加速节点相同的情况下才上报
            if (info.gameId == gid && info.accIp == accIP && info.accPort == accPort.toInt() && info.directIp == s5IP && info.directPort == s5Port.toInt()) {
                reportDiagnoseResult(info)
                XlogManager.instance.info(TAG, "onAutoDiagnoseResultEvent, report AutoDiagnoseResult")
            } else {
                XlogManager.instance.info(TAG, "onAutoDiagnoseResultEvent，not need report AutoDiagnoseResult")
            }
        }
            .onFailure {
                LogUtils2.instance.errorWithThrowable(TAG, it.message, it)
            }

    }

    /**
     * Packs every field as a string under fixed keys: the network and signal context, then delay,
     * variance and loss for the direct, acc and T0 to T2 targets.
     */
    private fun reportDiagnoseResult(param: AutoDiagnoseResultEvent) {
        val exts = hashMapOf<String, String>()
        exts["GEID"] = param.gameId
        exts["GETYPE"] = param.gameType.toString()
        exts["SELECTMODE"] = param.accMode.toString()
        exts["ACCNETTYPE"] = param.netType.toString()
        exts["CETYPE"] = param.cellularType.toString()
        exts["CESIGLEVEL"] = param.cellularSigLevel.toString()
        exts["WIFISIGLEVEL"] = param.wifiSigStrength.toString()

        exts["S5IP"] = param.directIp
        exts["S5PORT"] = param.directPort.toString()
        exts["S5AVGDELAY"] = param.directAvgDelay.toString()
        exts["S5VARDELAY"] = param.directVarDelay.toString()

        exts["S5LOSS"] = param.directLoss.toString()
        exts["ACCIP"] = param.accIp
        exts["ACCPORT"] = param.accPort.toString()
        exts["ACCAVGDELAY"] = param.accAvgDelay.toString()
        exts["ACCVARDELAY"] = param.accVarDelay.toString()

        exts["ACCLOSS"] = param.accLoss.toString()
        exts["T0IP"] = param.t0Ip
        exts["T0AVGDELAY"] = param.t0AvgDelay.toString()
        exts["T0VARDELAY"] = param.t0VarDelay.toString()

        exts["T0LOSS"] = param.t0Loss.toString()
        exts["T1IP"] = param.t1Ip
        exts["T1AVGDELAY"] = param.t1AvgDelay.toString()
        exts["T1VARDELAY"] = param.t1VarDelay.toString()

        exts["T1LOSS"] = param.t1Loss.toString()
        exts["T2IP"] = param.t2Ip
        exts["T2AVGDELAY"] = param.t2AvgDelay.toString()
        exts["T2VARDELAY"] = param.t2VarDelay.toString()

        exts["T2LOSS"] = param.t2Loss.toString()

        EventReporter.instance.report("EVENT_ACC_NETINFO_NODE_DIAGNOSE", exts)
    }
}
