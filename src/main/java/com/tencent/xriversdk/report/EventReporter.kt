/*
 * Sends analytics events to the Beacon service, with each event carrying a shared set of device
 * and user fields. init() must run first: it fills the common head, starts Beacon and subscribes
 * this object to the default EventBus. reportEvent() only posts a copied map as a ReportEvent.
 * onReportParamsEvent() then merges the head and fresh network and member fields into that map and
 * sends it in real time on a background thread. The cached netType, its check time and randomFlag
 * are shared state that only buildReportParams() updates.
 */
package com.tencent.xriversdk.report

import android.content.Context
import android.os.Build
import com.tencent.beacon.event.open.BeaconConfig
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.beacon.event.open.EventResult
import com.tencent.beacon.event.open.EventType
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.data.user.LoginType
import com.tencent.xriversdk.data.user.UserInfoMgr
import com.tencent.xriversdk.events.ReportEvent
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.DeviceEnvUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.XlogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

object EventReporter {
    val instance get() = this
    /**
     * Returns the same object as instance. The JvmName keeps it from clashing with the JVM getter
     * generated for that property.
     */
    @JvmName("instanceFn") fun getInstance() = this

    /**
     * Common fields copied into every event. setUserId and setLoaderVersion later overwrite OPENID
     * and APPVS here.
     */
    private val reportHead: HashMap<String, String> = HashMap<String, String>()
    private var netType: String = ""
    /**
     * Starts at 0, so the first buildReportParams() always refreshes netType.
     */
    private var lastNetTypeCheckTime = 0L
    /**
     * Stays empty until the first event needs it, then the same value goes on every later event.
     */
    private var randomFlag = "";


    fun init(applicationContext: Context, userInfoMgr: UserInfoMgr): Boolean {
        val TAG: String = "DataReportUtils"
        LogUtils2.instance.error(TAG, "init start")
        // 初始化报表head
        initReportHead(applicationContext, userInfoMgr)
        LogUtils2.instance.error(TAG, "init initReportHead")
        // 初始化Beacon
        initBeaconConfig(applicationContext, userInfoMgr)
        LogUtils2.instance.error(TAG, "init initBeaconConfig")
        // EventBus rejects a second registration of the same subscriber, so a repeated init()
        // skips this step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LogUtils2.instance.verbose(TAG, "init")
        // Always returns true, since nothing above reports failure.
        return true
    }

    /**
     * 初始化信标上报
     */
    private fun initBeaconConfig(context: Context, userInfoMgr: UserInfoMgr) {
        val APP_KEY = "YOUR_BEACON_APP_KEY";
        val beaconConfig = BeaconConfig.builder()
            .setAndroidID(DeviceEnvUtils.getAndroidId())
            .setModel(DeviceEnvUtils.getModel())
            .build()

        val beaconReport = BeaconReport.getInstance();
        // The user ID is set before start(), using the same key string that start() and each event
        // use.
        beaconReport.setUserID(APP_KEY, userInfoMgr.getUserId())
        beaconReport.setChannelID(AppUtils.channelId());
        beaconReport.setAppVersion(AppUtils.appVersion());
        beaconReport.setLogAble(false)
        BeaconReport.getInstance().start(
            context,
            APP_KEY,
            beaconConfig
        )
        LogUtils2.instance.warn("DataReportUtils","DataReportUtils initBeaconConfig APP_KEY $APP_KEY")
    }

    private fun initReportHead(context: Context, userInfoMgr: UserInfoMgr) {
        // A logged-in user with a null openid is reported as "0". With no login the field is
        // empty.
        if (userInfoMgr.getUserInfo().loginType != LoginType.NONE)
            reportHead["OPENID"] = userInfoMgr.getUserInfo().strOpenId ?: "0"
        else
            reportHead["OPENID"] = ""
        val curTime: Long = System.currentTimeMillis()
        // Taken once per init(), so every event in the process carries the same value until init()
        // runs again.
        reportHead["SEID"] = curTime.toString()
        reportHead["MFTR"] = DeviceEnvUtils.getManufacturer()
        reportHead["MODEL"] = DeviceEnvUtils.getModel()
        reportHead["SYSVS"] = Build.VERSION.RELEASE
        reportHead["NETTYPE"] = DeviceEnvUtils.getNetworkTypeName()
        reportHead["APPVS"] = AppUtils.appVersionName(context) ?: ""
        // 是否模拟器
        val checkEmRtn: Int = AppUtils.checkEmulator()
        var emulatorType = 0
        // emulatorType is only queried when checkEmulator() returns a positive value, otherwise it
        // is reported as 0.
        if (checkEmRtn > 0) {
            emulatorType = AppUtils.emulatorType(context)
        }
        reportHead["CHECKEMULATOR"] = checkEmRtn.toString()
        reportHead["EMULATORTYPE"] = emulatorType.toString()
        reportHead["CPUABI"] = DeviceEnvUtils.getCpuAbi(true)
        reportHead["ISSDK"] = "true"
        netType = DeviceEnvUtils.getNetworkTypeName()
        reportHead["ISROOT"] = DeviceEnvUtils.isRooted().toString()
    }

    fun setLoaderVersion(loadVersion: String) {
        reportHead["APPVS"] = loadVersion
        LogUtils2.instance.info("DataReportUtils","setLoaderVersion $loadVersion")
    }


    fun setUserId(strOpenId: String) {
        reportHead["OPENID"] = strOpenId
        // Also updates Beacon's user ID and stores the value in preferences, besides the head
        // field.
        BeaconReport.getInstance().setUserID("YOUR_BEACON_APP_KEY", strOpenId);
        PrefsUtils.putString2("openid", strOpenId)
        LogUtils2.instance.info("DataReportUtils","setUserID $strOpenId")
    }

    fun getOpenId(): String {
        return reportHead["OPENID"] ?: ""
    }

    /**
     * Returns the old-style id, or null when the lookup throws, and logs the result in both cases.
     */
    fun getQimei() = runCatching {
        BeaconReport.getInstance().qimei?.qimeiOld
    }.onFailure {
        XlogManager.instance.errorWithThrowable("DataReportUtils", "getQIMEI fail ${it.message}", it)
    }.getOrNull().apply {
        LogUtils2.instance.info("DataReportUtils","getQIMEI $this")
    }

    fun report(eventName: String, key: String, value: String) = reportEvent(eventName, key, value)
    fun report(eventName: String, reportInfoMap: Map<String, String>) = reportEvent(eventName, HashMap(reportInfoMap))
    fun getImei() = getQimei()

    fun reportEvent(eventName: String, key: String, value: String): Boolean {
        val params = hashMapOf(key to value)
        return reportEvent(eventName, params)
    }

    fun reportEvent(eventName: String, reportInfoMap: HashMap<String, String>): Boolean {
        // 通过事件总线发送消息，在onReportParamsEvent接收后再上报
        val keyValueMap: HashMap<String, String> = HashMap<String, String>()
        reportInfoMap.entries.forEach {
            keyValueMap[it.key] = it.value
        }
        EventBus.getDefault().post(ReportEvent(eventName, keyValueMap))
        // Returns true once the event is posted, whether or not Beacon later accepts it.
        return true
    }

    fun reportConnectionFail(addr: String, info: String) = reportEvent("EVENT_NAME_CONNECTION_FAIL", hashMapOf<String, String>().apply {
        put("CONNECTION_ADDR", addr)
        put("ERROR_INFO", info)
    })

    private fun buildReportParams(): HashMap<String, String> {
        val data = HashMap<String, String>()
        reportHead.toMap(data)
        val curTime = System.currentTimeMillis()

        // 每10秒更新下网络状态
        if (curTime - lastNetTypeCheckTime > 10000L) {
            netType = DeviceEnvUtils.getNetworkTypeName()
            LogUtils2.instance.verbose("DataReportUtils","getAppBasicInfo getNetState")
            lastNetTypeCheckTime = curTime
        }
        data["NETTYPE"] = netType

        data["ACCMODE"] = AccInterfaceImpl.getInstance().getAccMode().ordinal.toString()
        val memberInfo = AccInterfaceImpl.getInstance().getMemberInfo2();
        // Packs two ordinals into one number. Example: svipMemberType ordinal 1 with memberType
        // ordinal 2 gives "102".
        data["MEMBERTYPE"] = (memberInfo.svipMemberType.ordinal * 100 + memberInfo.memberType.ordinal).toString()
        if (randomFlag.isEmpty()) {
            randomFlag = AppUtils.randomFlag()
        }
        data["RANDOMFLAG"] = randomFlag

        return data
    }

    /**
     * MAIN delivery runs this on the main thread, so the cache updates in buildReportParams()
     * happen on a single thread for posted events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportParamsEvent(info: ReportEvent) {
        val data = buildReportParams()
        // Common keys overwrite any caller key with the same name. For example, a caller's NETTYPE
        // is replaced by the cached one.
        info.reportInfoMap.putAll(data)
        // The Beacon call runs off the main thread. Its result is only logged, and a failed event
        // is not retried.
        doAsync {
            val event = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode(info.eventName)
                .withParams(info.reportInfoMap)
                .withType(EventType.REALTIME).build()
            val result: EventResult = BeaconReport.getInstance().report(event)
            if (result.isSuccess()) {
                LogUtils2.instance.verbose("DataReportUtils","onReportParamsEvent EventName:${info.eventName} success ${info.reportInfoMap}")
            } else {
                LogUtils2.instance.warn("DataReportUtils","onReportParamsEvent EventName:${info.eventName} failed error:${result.errMsg} ${result.errorCode} ${info.reportInfoMap}")
            }
        }
    }
}
