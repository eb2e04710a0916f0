/*
 * Keeps a set of named configuration switches as strings in preferences and reads them back as
 * typed values. A server-delivered list of name/value entries (nickname as the name, token as the
 * value) enters through updateSwitches. That path compares the previous list, saved in an
 * app-private file, with the new one to delete stale non-enum keys, replaces the file, stores each
 * new value, and writes the built-in default for every enum key the list lacks. The typed getters
 * parse the stored string and fall back to the caller's default when nothing is stored or parsing
 * fails.
 */
package com.tencent.xriversdk.core

import android.content.Context
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import app.protocol.TcsMessages
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * One shared instance; all switch state lives in preferences and the saved file, and the object
 * itself holds only the file name.
 */
object UniversalConfig {
    /**
     * Returns the object itself, so callers can write UniversalConfig.instance.
     */
    val instance get() = this
    /**
     * The JvmName is needed because the property getter above compiles to getInstance on the JVM;
     * renaming avoids the clash, so Java sees getInstance() for the property and instanceFn() for
     * this function, and both return the same object.
     */
    @JvmName("instanceFn") fun getInstance() = this


    /**
     * Each entry's key is both the preference name and the name matched against entries in the
     * online list. The defaultValue is a string that fillMissingDefaults writes to preferences
     * whenever an update lacks that key. The typed getters never read defaultValue and take their
     * own instead, so a default like "400.0" or "0.1" only parses through getFloat; getInt or
     * getLong on it return the caller's default.
     */
    enum class SwitchKey (val key:String, val defaultValue:String) {
        WhiteUser("tiyan_white_user", "0"),
        DebugMode("debug_mode", "false"),
        LogSizeLimit("log_size", "50"),
        LogDebugOutputControl("log_debug_mode" , "false"),
        LogCatPrintLevel("logcat_print_level", "3"),
        ShowWifi4GAutoSwitch("show_wifi_4g_auto_switch", "1"),
        DualPingDetectInterval("dual_ping_detect_interval", "20000"),
        LockScreenPingDetectInterval("lock_screen_ping_detect_interval", "300000"),
        PingTimeOut("ping_time_out", "1000"),
        TotalPingTimeOut("total_ping_count", "10000"),
        PingCount("ping_count", "10"),
        PacketTimeOut("packet_time_out", "600"),
        KeepaliveTimeOut("keepalive_timeout", "60"),
        FlowRouteOverVpn("flow_route_over_vpn", "true"),
        LowWifiSignalStrength("low_wifi_signal_strength", "-75"),
        PingAverageThreshold("ping_average_threshold", "1001"),
        PingVarianceThreshold("ping_variance_threshold", "250001"),
        PingLossThreshold("ping_loss_threshold", "1.1"),
        PingCoAverageThreshold("ping_co_average_threshold", "1001"),
        PingCoVarianceThreshold("ping_co_variance_threshold", "250001"),
        PingCoLossThreshold("ping_co_loss_threshold", "1.1"),
        PingDiagnoseAverageThreshold("ping_diagnose_average_threshold", "500"),
        PingDiagnoseVarianceThreshold("ping_diagnose_variance_threshold", "40000"),
        PingDiagnoseLossThreshold("ping_diagnose_loss_threshold", "0.5"),
        PingDiagnoseCoAverageThreshold("ping_diagnose_co_average_threshold", "200"),
        PingDiagnoseCoVarianceThreshold("ping_diagnose_co_variance_threshold", "20000"),
        PingDiagnoseCoLossThreshold("ping_diagnose_co_loss_threshold", "0.3"),
        WifiCellularMaxDiff4PingAverage("wificellular_maxdiff_ping_average", "300"),
        WifiCellularMaxDiff4PingVariance("wificellular_maxdiff_ping_variance", "90000"),
        WifiCellularMaxDiff4PingLoss("wificellular_maxdiff_ping_loss", "0.6"),
        WifiCellularDiff4PingAverage("wificellular_diff_ping_average", "100"),
        WifiCellularDiff4PingVariance("wificellular_diff_ping_variance", "10000"),
        WifiCellularDiff4PingLoss("wificellular_diff_ping_loss", "0.2"),
        MinCompImprove("min_comp_improve", "40"),
        MaxCompImprove("max_comp_improve", "90"),
        AvgCompImproveWeight("avg_comp_improve_weiht", "40"),
        LossCompImproveWeight("loss_comp_improve_weiht", "60"),
        DebugInfoForLinkDiagnosis("debug_info_for_link_diagnosis",";;"),
        AutoDiagnoseTimeCycle("auto_diagnose_time_cycle", "60000"),
        PrintTrafficDataTxSwitch("print_traffic_data_tx_switch", "0"),
        AccSDKSupportGames("accsdk_support_gameid", ""),
        PingLogMaxInternal("ping_log_max_internal", "300000"),
        PingLogAvgDiff("ping_log_avg_diff", "20"),
        PingLogLossDiff("ping_log_loss_diff", "0.1"),
        PingLogVarianceDiff("ping_log_variance_diff", "400.0"),
        EarlyPingReportCount("early_ping_report_count", "5"),
        XlogUploadMainSwitch("xlog_upload_main_switch", "0"),
        XlogUploadUserSwitch("xlog_upload_user_switch", "0"),
        LogcatUploadUserSwitch("logcat_upload_user_switch", "0"),
        XlogUploadCosRegin("xlog_upload_cos_regin", "ap-guangzhou"),
        XlogUploadCosBucket("xlog_upload_cos_bucket", "YOUR_COS_BUCKET"),
        XlogUploadAppID("xlog_upload_app_id", "YOUR_COS_APP_ID"),
        XlogUploadMaxTimes("xlog_upload_max_times", "3"),
        XlogUploadFeedback("xlog_upload_feedback", "1"),
        XlogUploadAccMainSwitch("xlog_upload_acc_main_switch", "1"),
        XlogUploadAccStarSwitch("xlog_upload_acc_star_switch", "2"),
        XlogUploadManual("xlog_upload_manual", "1"),
        MaxUdpCacheSize("max_udp_cache_size", "128"),
        TcpMaxSendCacheSize("tcp_send_max_cache_size", "1048576"),
        NeedShowOperatingView("need_show_operating_view", "0"),
        PkgNameReportUrl("pkg_name_report_url","https://gateway.example/release/gamepkgreport"),
        FlowDnsReportInterval("flow_dns_report_interval", "300000"),
        FlowDnsReportMaxCount("flow_dns_report_max_cout","2"),//当FlowDnsReport太多时，只上报 前面的两个数据
        FilterRuleWhiteAll("filter_rule_white_all","0"),
        GlobalProxy("global_proxy_switch","false"),
        ForceAccOpt("force_acc_opt", "0"),
        QosAccPingThreshold("qos_acc_ping_threshold","80"),
        QosAccSignalThreshold("qos_acc_signal_threshold","3"),
        QosAccPingDeviationThreshold("qos_acc_ping_deviation_threshold","60"),
        QosAccLossThreshold("qos_acc_loss_threshold","50"),
        QosCalcPingDataCount("qos_acc_calc_ping_data_count","30"),
        QosAccTimeInSingle("qos_acc_time_single", "-1"),
        QosAccCompareResultReportCount("qos_acc_compare_result_report_count", "1"),
        QosAccQueryInterval("qos_acc_query_timer_interval", "300"),
        QosAccRetryInterval("qos_acc_retry_interval", "600"),
        QosPingDetectInterval("qos_ping_detect_interval", "10000"),
        QosPingDetectIntervalMax("qos_ping_detect_interval_max", "60000"),
        QosIncreaseIntervalAfterPingTime("qos_increase_interval_after_ping_time", "5"),        //检测qos线路中，ping包的递增时长（秒）
        DownloadNeedCheckMd5("Download_NeedCheckMd5", "0"),
        DownloadSupportBlackList("download_channel_black_list", "-1"),
        OfficialPkgUrl("official_package_url", "https://download.example/mobile/downloadurl.html"),
        OfficeDownloadBlackList("OfficeDownloadBlackList","0.0.0.0"),
        DebugProtocolModeList("DebugProtocolModeList", ""),
        DefaultHostForMAccDomain("default_host_for_m_acc_domain", "203.0.113.44"),
        DeviceSupportApksBlackList("device_support_apks_back_list", ""),
        SwitchNewUserTip("switch_new_user_tip", "1"),
        BlockGameButton("block_game_button", "0.0.0.0"),
        RouterMainSwitch("router_main_switch", "1"),    //路由器开关
        ThirdPartyPackages("third_party_packages", "com.google.android.gms;com.android.vending;com.google.android.play.games;com.wssyncmldm"),//第三方包名列表(包名;分割)
        ProtectFdSwitch("protect_fd_switch", "1"),
        MaxWaitLoadingSeconds("max_wait_loading_seconds", "60"),
        MaxLocalConnectorTimeOutCount("max_local_connector_timeout", "60"),
        MaxRouteTimeOutCount("max_route_timeout", "60"),
        ProtocolConnectTimeOut("protocol_connect_timeout", "5"),
        ProtocolReadTimeOut("protocol_read_timeout", "10"),
        ProtocolWriteTimeOut("protocol_write_timeout", "10"),
        CommonConfigDownload("common_config_download", ""),         //S2配置 通配符
        CommonConfigSwitch("CommonConfigSwitch", "1"),
        InstallFromWebHosts("InstallFromWebHosts","download.example"),
        SpeedLimitEnable("speed_limit_enable", "0"),
        SpeedLimitConfig("speed_limit_config", ""),
        SpeedLimitSpeedEstimateDuration("speed_limit_speed_estimate_duration","0.1"),
        SpeedLimitSlidingWndSize("speed_limit_sliding_wnd_size","10"),
        SpeedLimitConnectionRemovingTimeout("speed_limit_connection_removing_timeout","60000"),
        SpeedMonitorEnable("speed_monitor_enable", "0"),
        SpeedMonitorSpeedEstimateDuration("speed_monitor_speed_estimate_duration","0.1"),
        SpeedMonitorSlidingWndSize("speed_monitor_sliding_wnd_size","10"),
        SpeedMonitorConnectionRemovingTimeout("speed_monitor_connection_removing_timeout","60000"),
        DownloadDetectionCalTime("download_detection_cal_time","5000"),                             //测速时间，单位ms；
        DownloadDetectionValSpeed("download_detection_val_speed", "256"),                           //有效计算速度阈值，单位kB/s；
        DownloadDetectionReportInterval("download_detection_report_interval", "30000"),             //上报速度间隔，单位ms；
        DownloadDetectionReportCount("download_detection_report_count", "5"),                       //多少次无效测速之后，开始上报最大速度；
        DownloadDetectionDlsepValSpeed("download_detection_dlsep_val_speed", "256"),                //关闭分流时的有效计算速度阈值，单位kB/s
        SuspensionWarnText("suspension_warn_Text", ""),
        GdtADShowControl("gdt_ad_show_control", "3"),                               //gdt广告在迅游助手中对应的控制策略: 第0位代表主弹框，第1位代表右下弹框第2为代表banner
        DualGuideGameSwitch("dual_guide_game_switch", ""),                          //在gameid列表里面去掉这些id来做切换
        AccFeedbackScoreGuideMainText("acc_feedback_score_guide_main_text", ""),    //加速结束评论引导界面主题文案
        AccFeedbackScoreGuideSubText("acc_feedback_score_guide_sub_text", ""),      //加速结束评论引导界面副标题文案
        AccFeedbackScoreMainText("acc_feedback_score_main_text", ""),               //加速结束评论界面主题文案
        AccFeedbackScoreSubText("acc_feedback_score_sub_text", ""),                 //加速结束评论界面副标题文案
        AccFeedbackOneStarDetailText("acc_feedback_one_star_detail_text", ""),      //一星加速评论引导细分文案
        AccFeedbackTwoStarDetailText("acc_feedback_two_star_detail_text", ""),      //二星加速评论引导细分文案
        AccFeedbackThreeStarDetailText("acc_feedback_three_star_detail_text", ""),  //三星加速评论引导细分文案
        AccFeedbackFourStarDetailText("acc_feedback_four_star_detail_text", ""),    //四星加速评论引导细分文案
        AccFeedbackFiveStarDetailText("acc_feedback_five_star_detail_text", ""),    //五星加速评论引导细分文案
        AccFeedbackMainSwitch("acc_feedback_main_switch", "true"),                  //加速评论总开关
        AccFeedbackGameAccCount("acc_feedback_game_acc_count", "2"),                //加速评论同一游戏同时加速超过几个游戏不显示
        AccFeedbackTimePeriod("acc_feedback_time_period", "2"),                     //每隔2天id不弹
        AccFeedbackSingleGame("acc_feedback_single_game", "false"),                 //单游戏情况下，开启评论引导的开关
        PersonalCenterOperateTips("personal_center_operate_tips", ""),              //个人中心小喇叭文案
        GdtSplashADShowTimeControl("gdt_splash_ad_show_time_control", "24"),        //[24,24]--不展现 [0,24]--一直展现
        GdtBannerADShowTimeControl("gdt_banner_ad_show_time_control", "24"),        //[24,24]--不展现 [0,24]--一直展现
        GdtBannerADPosControl("gdt_banner_ad_pos_control", "2"),                    //0--浮层中，1--列表中，2--顶部
        SearchHotKeyList("search_hot_key_list", ""),                                //热门搜索列表
        RemoveGrayDomain("remove_gray_domain", ""),
        SwitchVipRouteDialog("switch_vip_route_dialog", "false"),                   //调度路线切换弹窗开关
        SwitchVipRouteDialogIntervalForVip("switch_vip_route_dialog_interval_for_vip", "24"),               //调度路线切换弹窗频率（单位：小时，默认24小时）-VIP用户
        SwitchVipRouteDialogIntervalForNone("switch_vip_route_dialog_interval_for_none", "24"),             //调度路线切换弹窗频率（单位：小时，默认24小时）-非VIP用户
        AutoSwitchVipRoute("auto_switch_vip_route", "false"),                        //侦测到VIP加速掉线时自动切换调度线路（默认关）
        SpecialOpenVipPower("special_open_vip_power", ""),                          //开通VIP权益文案
        AccSpeedPromoteScale("acc_speed_promote_scale", "0.5"),                     //(最大速度-平均速度)/平均速度
        AccListMemberOperateInfo("acc_list_member_operate_info", ""),
        RemoveAppWord("remove_app_word", ""),
        CheckTokenTimeOut("check_token_time_out", "1"),                             //检测通道过期时间
        ShowSVipInfo("show_svip_info", "0"),                                        // 区分用户展示svip为非0 vip为0
        SpecialShowWeb("special_show_web", "0"),                                    // 特殊控制webview开关
        HackNativeToast("hack_native_toast", "true"),                               // 是否开启拦截toast功能
        SearchConfigWord("search_config_word", ""),                                 // 加速管理搜索结果页配置词，用”;”分割
        CatchGCCrash("catch_gc_crash", "true"),                                     // 是否开启GC异常崩溃捕获
        ShowBindPhoneNumber("show_bind_phone_number", "true"),                      //绑定手机号开关
        GameListProtocolIncrement("game_list_protocol_increment", "false"),
        ProtocelUseGzip("protocol_use_gzip", "false"),
        CheckMultipleLogin("check_multiple_login", "true"),
        UploadLogToBugly("upload_log_to_bugly", "true"),
        UploadLogMaxCount("upload_log_max_count", "1000"),
        CheckSSL("check_ssl", "true"),
        AllTextToAcc("all_text_to_acc", "0.0.0.0"),
        GameRechargeShopInfo("game_recharge_shop_info", ""),
        RefererWebConfig("referer_web_config", ""),
        LocalGameIconEmbUrl("local_game_icon_emb_url", "http://static.example/pcmgr/local_game_item_emb.png"),
        FirstPayOperate("first_pay_operate", ""),
        KingCardMenuText("king_card_menu_text", ""),
        SwitchNoAccSpeedMax("switch_no_acc_speed_max", "256000"),
        DownloadOption("download_option", ""),
        AccountCancellation("account_cancellation", ""),
        AccRecordDataRange("acc_record_data_range", "10"),
        AccRecordDualPingReduceCount("acc_record_dual_ping_reduce_count", "6"),
        AccRecordQosAccCount("acc_record_qos_acc_count", "5"),
        ShowSettingsAccReport("show_settings_acc_report", "false"),
        RandomConfig("random_config", ""),
        AccReportMinShowTime("acc_report_min_show_time", "300"),
        AccReportLossPackThreshold("acc_report_loss_pack_threshold", "10"),
        AccReportHighLossPackThreshold("acc_report_high_loss_pack_threshold", "10"),
        ContinuousWhiteList("continuous_white_list", ""),
        AppSignConfig("app_sign_config", "1"),
        LocalConnectorIPCacheSize("localconnector_ip_cache_size", "1000"),
        EmulatorDisabledSysVersionText("emulator_disabled_sys_version_text", ""),
        EmulatorCheck("emulator_check", "0"),
        NoCheckGameMemberInfo("no_check_game_member_info", "0.0.0.0"),
        ControlShowGame("control_show_game", "")
        ;
    }

    /**
     * Only the exact lowercase strings "true" and "false" change the result; "1", "TRUE" or an
     * empty string leave defaultValue. runCatching swallows any exception from the read.
     */
    fun getBoolean(switchKey: SwitchKey, defaultValue: Boolean): Boolean {
        var ret = defaultValue
        runCatching {
            // return@runCatching leaves only the lambda, so ret keeps the default when nothing is
            // stored.
            val str = getStoredValue(switchKey.key) ?: return@runCatching
            if (str == "false") {
                ret = false
            } else if (str == "true") {
                ret = true
            }
        }
        return ret
    }

    /**
     * The plain return inside the inlined runCatching lambda exits getInt itself when no value is
     * stored. A value that doesn't parse, such as "1.1" or "", throws NumberFormatException, which
     * getOrElse turns into defaultValue.
     */
    fun getInt(switchKey: SwitchKey, defaultValue: Int): Int {
        return runCatching {
            val str = getStoredValue(switchKey.key) ?: return defaultValue
            str.toInt()
        }.getOrElse { defaultValue }
    }

    /**
     * Same pattern as getInt: "400.0" gives 400.0f, while "abc" or "" gives defaultValue.
     */
    fun getFloat(switchKey: SwitchKey, defaultValue: Float): Float {
        return runCatching {
            val str = getStoredValue(switchKey.key) ?: return defaultValue
            str.toFloat()
        }.getOrElse { defaultValue }
    }

    /**
     * Same pattern as getInt: "1048576" parses, while "60000.0" falls back to defaultValue.
     */
    fun getLong(switchKey: SwitchKey, defaultValue: Long): Long {
        return runCatching {
            val str = getStoredValue(switchKey.key) ?: return defaultValue
            str.toLong()
        }.getOrElse { defaultValue }
    }

    /**
     * Returns the stored string as is, empty string included. Unlike the numeric getters, nothing
     * here catches an exception from the read.
     */
    fun getString(switchKey: SwitchKey, defaultValue: String): String {
        return getStoredValue(switchKey.key) ?: return defaultValue
    }

    /**
     * The order matters. syncSwitches must read the previous file before it is overwritten, and
     * fillMissingDefaults runs last so it only touches enum keys this list doesn't carry. Example:
     * the old file holds foo$1 and debug_mode$true and the new list holds log_size$80. Then foo is
     * removed from preferences, log_size becomes "80", debug_mode is reset to "false", and the
     * file afterwards holds only log_size$80.
     */
    fun updateSwitches(switches: List<TcsMessages.AccountInfo2>) {
        syncSwitches(switches)
        // When the list has duplicate names, the last entry's value is the one left stored.
        switches.forEach {
            storeValue(it.nickname, it.token)
            LogUtils2.info("UniversalConfigData", "updateSwitch key:${it.nickname} value:${it.token}")
        }
        fillMissingDefaults(switches)
    }

    /**
     * Any enum key absent from the list is overwritten with its default, even if an earlier update
     * stored another value for it, so dropping a key from the server list reverts it. An empty
     * list writes every default.
     */
    fun fillMissingDefaults(switches: List<TcsMessages.AccountInfo2>) {
        SwitchKey.values().forEach {
            val isFinded = switches.any { info ->
                info.nickname == it.key
            }
            // Matching is by key string, so two entries sharing a key both count as found once
            // that key arrives.
            if(!isFinded){
                // Stored as the raw default string; the getters parse it later against their own
                // fallback.
                storeValue(it.key, it.defaultValue)
            }
        }
    }

    /**
     * Every getter treats a null result here as no stored value and returns its caller's default.
     */
    private fun getStoredValue(key: String):String?{
        return PrefsUtils.getString2(key,null)
    }

    /**
     * The only write path for values, used by both updateSwitches and fillMissingDefaults;
     * deletions go through PrefsUtils.remove2 in syncSwitches instead.
     */
    private fun storeValue(key: String, value: String){
        PrefsUtils.putString2(key,value)
    }

    // one "name$value" pair per line
    private fun saveSwitchesToFile(switches: List<TcsMessages.AccountInfo2>) {
        // A "$" inside a name or value makes that line split into more than two parts when read
        // back, so loadSavedSwitches drops it.
        val buff = StringBuffer()
        switches.forEach {
            buff.append(it.nickname + "$" +it.token + "\n")
        }
        var fileOutputStream: FileOutputStream? = null
        try {
            // MODE_PRIVATE replaces any earlier content, so the file mirrors only the latest list,
            // and an empty list leaves an empty file. Only IOException is caught: the failure is
            // logged and the preference updates in updateSwitches still go ahead.
            fileOutputStream = AccInterfaceImpl.instance.application.applicationContext.openFileOutput(SwitchFileName, Context.MODE_PRIVATE)
            fileOutputStream?.write(buff.toString().toByteArray())
        } catch (e: IOException) {
            LogUtils2.error("UniversalConfigData", "saveSwitchToFile failed: ${e.message}")
        } finally {
            fileOutputStream?.close()
        }
    }

    /**
     * Parses the file written by saveSwitchesToFile into a name-to-value map. A missing file, as
     * on first run, raises FileNotFoundException, which is an IOException, so the result is an
     * empty map and syncSwitches skips removal.
     */
    private  fun loadSavedSwitches(): HashMap<String, String> {
        val map = HashMap<String, String>()
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = AccInterfaceImpl.instance.application.applicationContext.openFileInput(SwitchFileName)
            val inputStreamReader = InputStreamReader(fileInputStream)
            val reader = BufferedReader(inputStreamReader)
            while (true) {
                val a = reader.readLine() ?: break
                // "\$" is a literal dollar sign. "a$b$c" splits into three parts and "ab" into
                // one, and both are skipped; when a name repeats, the later line wins.
                val result = a.split("\$")
                if (result.size == 2) {
                    map.put(result[0], result[1])
                }
            }
            inputStreamReader.close()
        } catch (e: IOException) {
            LogUtils2.error("UniversalConfigData", "readSwitchFromFile failed: ${e.message}")
        } finally {
            fileInputStream?.close()
        }
        return map
    }

    /**
     * Removes from preferences only the keys that were in the previous saved list, are missing
     * from the new one and aren't enum keys. Enum keys are left for fillMissingDefaults to reset,
     * and keys that never appeared in a saved list are never removed here.
     */
    private fun syncSwitches(switches: List<TcsMessages.AccountInfo2>) {
        // sync switch
        val localSwitches = loadSavedSwitches()
        // When the file is empty or unreadable nothing is removed, but the new list is still saved
        // afterwards.
        if (localSwitches.size > 0) {
            // The map form of the new list lets each saved key be looked up directly; duplicate
            // names keep the last value.
            val onlineSwitches = HashMap<String, String>()
            switches.forEach {
                onlineSwitches.put(it.nickname, it.token)
            }
            localSwitches.forEach {
                LogUtils2.info("UniversalConfigData", "key:${it.key} localvalue:${it.value} onlineValue:${onlineSwitches[it.key]}")
                // A null value here means the saved key is not in the new list.
                val value = onlineSwitches[it.key]
                if(value == null){
                    var isDefaultKey = false
                    // Scans every enum entry for each stale key; the flag only ever changes from
                    // false to true.
                    SwitchKey.values().forEach {switchKey ->
                        if(switchKey.key == it.key){
                            isDefaultKey = true
                        }
                    }
                    if(!isDefaultKey){
                        PrefsUtils.remove2(it.key)
                        LogUtils2.info("UniversalConfigData", "remove switch key: ${it.key}")
                    }
                }
            }
        }

        // save switche
        saveSwitchesToFile(switches)
    }

    /**
     * Name of the app-private file holding the previous update's list; loadSavedSwitches reads it
     * and saveSwitchesToFile replaces it on every updateSwitches call.
     */
    private val SwitchFileName = "online_switches.conf"

}
