/*
 * Loads the xriver_jni_acc native library on construction, falling back to loading it from
 * resources, then takes a NetworkMonitor from Koin for later socket binding. The other methods
 * take plain values and route them. Socket fds are bound to a Wi-Fi or cellular Network, or
 * protected through the VpnService. Traffic and DNS record lists become event objects posted on
 * the default EventBus as one list event each. Log lines go to XlogManager by level, and connector
 * and DNS-switch outcomes go through EventReporter on top of AccReportHelper's base params. The
 * only state kept between calls is the NetworkMonitor, and the library is loaded before the
 * external init and uninit functions can be called.
 */
package com.tencent.xriversdk.core.nativehelper

import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import com.tencent.bugly.beta.Beta
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.core.network.NetworkMonitor
import com.tencent.xriversdk.events.DnsDataEvent
import com.tencent.xriversdk.events.DnsInfoListEvent
import com.tencent.xriversdk.events.DownloadDetectionEvent
import com.tencent.xriversdk.events.ProtocolInfoEvent
import com.tencent.xriversdk.events.ProtocolInfoListEvent
import com.tencent.xriversdk.events.SpeedLimitEvent
import com.tencent.xriversdk.report.AccReportHelper
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.report.AccFinishExtraData
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.SoLoader
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.koin.core.component.KoinComponent

class Cpp2JavaHandler : KoinComponent {
    /**
     * Assigned in init only after the library load has been attempted, and read by
     * bindSocket2Network for its Wi-Fi and cellular networks.
     */
    private val _networkMonitor: NetworkMonitor

    companion object {
        const val TAG = "Cpp2JavaHandler"

        const val REPORT_SERVER_ERROR = 8
    }



    /**
     * networkType 1 picks Wi-Fi and 0 picks cellular; any other value leaves netWork null and ends
     * in the warning and false. Returns true only when a network exists, the API level is at least
     * M, and bindSocket does not throw.
     */
    fun bindSocket2Network(networkType: Int, socketFd: Int): Boolean {
        var netWork: Network? = null
        when (networkType) {
            1 -> {
                netWork = _networkMonitor.wifiNetwork
            }
            0 -> {
                netWork = _networkMonitor.cellularNetwork
            }
        }
        try {
            if (netWork != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // adoptFd wraps the raw descriptor without duplicating it; detachFd in the finally
                // block takes ownership back so the fd is not closed with pfd and stays open for
                // the caller, even when bindSocket throws.
                val pfd = ParcelFileDescriptor.adoptFd(socketFd)
                val socketDupFd = pfd.fileDescriptor
                try {
                    netWork.bindSocket(socketDupFd)
                } finally {
                    pfd.detachFd()
                }
                return true
            }
        } catch (e: Throwable) {
            LogUtils2.errorWithThrowable(TAG, "bind network exception ${e.message}", e)
            return false
        }

        // Reached only when no network was found or the API level is below M.
        LogUtils2.warn("Java2CppHandler",
            "netWork != null:${netWork != null}, Build.VERSION.SDK_INT:${Build.VERSION.SDK_INT}")

        return false
    }


    /**
     * Each record maps to one ProtocolInfoEvent: isTx is true only when isRx is 0 (isRx 1 gives
     * isTx false), isAcc is passed as rule and cnt is widened to Long. An empty input still posts
     * an empty ProtocolInfoListEvent.
     */
    fun trafficDataList(trafficDataList: ArrayList<Cpp2JavaTrafficData>) {

        val eventList = arrayListOf<ProtocolInfoEvent>()
        trafficDataList.forEach {
            eventList.add(
                ProtocolInfoEvent(
                    isTx = it.isRx == 0,
                    protocol = it.protocol,
                    ip = it.ip,
                    port = it.port,
                    rule = it.isAcc,
                    isDownload = it.isDownload,
                    categoryId = it.categoryId,
                    priority = it.priority,
                    flowSize = it.size,
                    count = it.cnt.toLong()
                )
            )

            LogUtils2.info(TAG, "trafficDataList $it")
        }

        EventBus.getDefault().post(ProtocolInfoListEvent(eventList))
    }

    /**
     * Fields are copied one to one into DnsDataEvent, and one DnsInfoListEvent is posted even for
     * an empty list.
     */
    fun dnsDataList(dnsDataList: ArrayList<Cpp2JavaDnsData>){
        val eventList = arrayListOf<DnsDataEvent>()
        dnsDataList.forEach {
            eventList.add(
                DnsDataEvent(
                    domain = it.domain,
                    ip = it.ip,
                    filterType = it.filterType,
                    categoryId = it.categoryId,
                    priority = it.priority,
                    regex = it.regex,
                    extraType = it.extraType,
                    cnt = it.cnt
                )
            )


            LogUtils2.info(TAG,"dnsDataList $it")
        }

        EventBus.getDefault().post(DnsInfoListEvent(eventList))
    }


    /**
     * Beta.loadLibrary is tried first; on any Throwable SoLoader loads libxriver_jni_acc from
     * resources instead.
     */
    init {
        try {
            Beta.loadLibrary("xriver_jni_acc")
        } catch (e: Throwable) {
            LogUtils2.error(TAG,"loadLibrary error " +"22 try from res" + e.message)
            SoLoader.getInstance().loadSoFromRes("libxriver_jni_acc")
        }
        // Requested with no qualifier and no parameters.
        _networkMonitor = getKoin().get(NetworkMonitor::class, null, null)
    }

    /**
     * Levels 0 to 4 map to verbose through error; any other level drops the line without logging.
     */
    fun printMainAccLog(logLevel: Int, tag: String, content: String) {
        when (logLevel) {
            0 -> {
                XlogManager.getInstance().verbose(tag, content)
            }
            1 -> {
                XlogManager.getInstance().debug(tag, content)
            }
            2 -> {
                XlogManager.getInstance().info(tag, content)
            }
            3 -> {
                XlogManager.getInstance().warn(tag, content)
            }
            4 -> {
                XlogManager.getInstance().error(tag, content)
            }
        }

    }

    /**
     * The event string is used as the param key holding type as text, so type 3 adds event mapped
     * to "3", with msg under ERRMSG.
     */
    fun localconnectorReport(event: String, type: Int, msg: String) {
        var temReportParams = AccReportHelper.getInstance().buildReportParams()
        temReportParams.put(event, type.toString())
        temReportParams.put("ERRMSG", msg)
        EventReporter.report("EVENT_LOCALCONNECTOR_INFO", temReportParams)
        // Type 8 also posts the message as AccFinishExtraData "SVRERR", which AccReportHelper adds to
        // the acc-finish report.
        if (type == REPORT_SERVER_ERROR) {
            EventBus.getDefault().post(AccFinishExtraData("SVRERR", msg))
        }

        LogUtils2.info(TAG, "localconnector_report $event $type $msg")
    }

    /**
     * Every numeric argument is stored as a string under its key, and the keys are used exactly as
     * spelled.
     */
    fun switchDnsReport(type:Int, domain:String, dnsServer:String, ip:String,port:Int, error:Int, categoryId:Int) {

        var temReportParams = AccReportHelper.getInstance().buildReportParams()
        temReportParams.put("RESOLVETPYE", type.toString())
        temReportParams.put("DNSSERVER", dnsServer)
        temReportParams.put("DOMAIN", domain)
        temReportParams.put("IP", ip)
        temReportParams.put("PORT", port.toString())
        temReportParams.put("ERROR", error.toString())
        temReportParams.put("CATID", categoryId.toString())

        EventReporter.report("EVENT_SWITCH_DNS_REPORT", temReportParams)

        LogUtils2.info(TAG, "switchDnsReport $type $domain $dnsServer $ip $port $error")

    }


    /**
     * Nothing is reported here; the arguments are logged and posted unchanged, in the same order,
     * as a SpeedLimitEvent.
     */
    fun speedLimitTriggeredReport(curSpeed: Int, ip: String, port: Int, proto: Int, localTime:String, scheduleId: Int, isDownload:Int) {
        LogUtils2.info(TAG, "speedLimitTriggeredReport $curSpeed $ip $port $proto $localTime $scheduleId $isDownload")

        EventBus.getDefault().post(SpeedLimitEvent(curSpeed, ip, port, proto, localTime, scheduleId, isDownload))
    }


    /**
     * Only logs and posts; dnsServer goes into the DownloadDetectionEvent but is left out of the
     * log line.
     */
    fun downloadDetectionReport(avgSpeed: Int, calTime:Int,
                                valSpeed:Int, ip:String, port:Int, proto:Int, isAcc:Int,
                                reportCnt:Int, localTime:String,isDownload:Int, dnsServer:String) {
        LogUtils2.info(
            TAG,
            "downloadDetectionReport $avgSpeed $calTime $valSpeed $ip $port $proto $isAcc $reportCnt $localTime $isDownload"
        )

        EventBus.getDefault().post(DownloadDetectionEvent(avgSpeed, calTime, valSpeed, ip, port, proto, isAcc, reportCnt, localTime, isDownload,dnsServer))
    }

    /**
     * When config supports acceleration, the fd goes straight to VpnService.protect. Otherwise a
     * real device with no external-acc package pref returns false, and any other case is still
     * refused when ProtectFdSwitch is 0 on a non-emulator.
     */
    @Throws(JSONException::class)
    fun protectSocketFd(socketFd: Int): Boolean {
        var ret = false
        if (!AccInterfaceImpl.instance.isAccSupportedByConfig()) {

            // The pref key is built from this app's own package name, so package a.b reads
            // external_acc_package_a.b.
            val configKey = "external_acc_package_${AppUtils.getInstance().getAppPackageName()}"

            val externalAccPackage = PrefsUtils.getString(configKey, "")
            // Counts as a real device only when getEmulatorState is 0 and isEmulator is false.
            if (AppUtils.getInstance().getEmulatorState() == 0 && !AppUtils.getInstance().isEmulator()
                && externalAccPackage.isNullOrEmpty()
            ) {

                LogUtils2.info("Java2CppHandler",
                    "protectsocketFd  not emulator socketFd=$socketFd")
                return false
            } else {
                // 1 is passed as the default, so a missing switch lets protection go ahead.
                var needSwitch = UniversalConfig.getInstance().getInt(
                    UniversalConfig.SwitchKey.ProtectFdSwitch, 1
                )
                if (needSwitch == 0 && !AppUtils.getInstance().isEmulator()) {
                    LogUtils2.info("Java2CppHandler",
                        "protectsocketFd not protect socketFd=$socketFd needSwitch=$needSwitch")
                    return false
                }
            }
        }

        // A null service leaves ret false.
        val service: VpnService? = AccInterfaceImpl.instance.getVpnService()
        if (service != null) {
            ret = service!!.protect(socketFd)
        }
        LogUtils2.info("Java2CppHandler", "protectsocketFd socketFd=$socketFd ret=$ret")
        return ret
    }

    /**
     * Declared here, so it needs the library that init loads.
     */
    external fun initJniEnv()

    external fun unInitJniEnv()

}
