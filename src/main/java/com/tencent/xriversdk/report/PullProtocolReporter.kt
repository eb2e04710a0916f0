/*
 * Builds and sends EVENT_ACC_PULL_PROTOCOL analytics for a protocol request. Each report combines
 * the caller's outcome with the request record data and the current device signal values. Both
 * report functions go through buildReportMap, which fills the shared keys. On success it also
 * saves the host IP as the last valid IP for the current network kind. reportProtocolWithStats
 * then adds game-list pull statistics to that map before sending.
 */
package com.tencent.xriversdk.report

import com.tencent.xriversdk.protocol.RequestRecordData
import com.tencent.xriversdk.utils.DeviceInfo
import com.tencent.xriversdk.utils.DeviceInfo2
import com.tencent.xriversdk.utils.PrefsUtils

/**
 * 拉取协议上报
 */
public class PullProtocolReporter {

    companion object {

        /**
         * 拉取协议上报
         *
         * @param type      协议类型
         * @param hasResult 协议执行结果，true or false
         * @param detail 协议错误描述
         * @param recordData 基础记录数据
         * @param gameId 具体上报某请求的gameID
         */
        public fun reportProtocol(
            type: String,
            hasResult: Boolean,
            detail: String, //错误信息
            recordData: RequestRecordData,
            gameId: String = ""
        ) {
            //内部构建
            val protocolEventMap = buildReportMap(type, hasResult, detail,recordData,gameId)

            EventReporter.report(
                "EVENT_ACC_PULL_PROTOCOL",
                protocolEventMap,
            )
        }

        /**
         * 拉取协议上报--游戏列表
         *
         * @param type      协议类型
         * @param hasResult 协议执行结果，true or false
         * @param detail 协议错误描述
         * @param recordData 基础记录数据
         * @param gameId 具体上报某请求的gameID
         */
        public fun reportProtocolWithStats(
            type: String,
            hasResult: Boolean,
            detail: String, //错误信息
            recordData: RequestRecordData,
            gameId: String,
            pullType: Int,
            isNewUser: Int,
            pullResultSize: Int,
        ) {
            //内部构建
            val protocolEventMap = buildReportMap(type, hasResult, detail,recordData,gameId)
            // These four keys are added after buildReportMap, so the game-list report carries the
            // shared fields plus the pull statistics. TIMETAG holds the isNewUser value exactly as
            // passed in.
            protocolEventMap["PULLTYPE"] = pullType.toString()
            protocolEventMap["TIMETAG"] = isNewUser.toString()
            // LOCALSIZE is read from the stored last_game_list_size preference and falls back to 0
            // when nothing has been saved.
            protocolEventMap["LOCALSIZE"] = PrefsUtils.getInt2("last_game_list_size", 0).toString()
            protocolEventMap["PULLSIZE"] = pullResultSize.toString()

            EventReporter.report(
                "EVENT_ACC_PULL_PROTOCOL",
                protocolEventMap,
            )
        }

        /**
         * Returns a new mutable map on each call so callers can add their own keys before
         * reporting. Every value is stored as a string. When hasResult is true it also writes to
         * preferences, so calling it has a side effect beyond building the map.
         */
        fun buildReportMap(
            type: String,
            hasResult: Boolean,
            detail: String,
            recordData: RequestRecordData,
            gameId: String
        ): HashMap<String, String> {
            val protocolEventMap = HashMap<String, String>()
            protocolEventMap["PROTYPE"] = type
            protocolEventMap["RESULT"] = hasResult.toString()
            protocolEventMap["DETAILDESC"] = detail
            protocolEventMap["RSPDESC"] = recordData.rspDesc

            protocolEventMap["SYSHOST"] = recordData.useSysDNS.toString()
            protocolEventMap["CURNETTYPE"] = recordData.netType.toString()
            protocolEventMap["HOSTNAME"] = recordData.hostURL
            protocolEventMap["HOSTADDR"] = recordData.hostIP
            // Elapsed time of the request in milliseconds, measured from recordData.startTime to
            // the moment the map is built. For example, a start 350 ms earlier gives "350".
            protocolEventMap["PROTIME"] =
                (System.currentTimeMillis() - recordData.startTime).toString()
            protocolEventMap["WSGL"] = DeviceInfo2.getInstance().wsgl.toString()//wifi信号值
            protocolEventMap["CELLTYPE"] = DeviceInfo2.getInstance().cellType.toString()//蜂窝类型
            protocolEventMap["PSGL"] = DeviceInfo2.getInstance().psgl.toString()//强度等级
            protocolEventMap["PSGD"] = DeviceInfo2.getInstance().psgd.toString()//信号强度
            protocolEventMap["GEID"] = gameId
            protocolEventMap["DNSIPS"] = recordData.dnsIPSize.toString()
            protocolEventMap["DNSTIMES"] = recordData.curReqTime.toString()
            protocolEventMap["PROVER"] = "3"//协议版本
            protocolEventMap["ERRCODE"] = recordData.errCode.toString()
            protocolEventMap["ERRMSG"] = recordData.errMsg

            // Only successful requests save their host IP, keyed by whether the device is
            // currently on WIFI. Any other network type goes to the 4g_last_valid_ip key.
            if (hasResult) {//成功后记录对应IP
                if (DeviceInfo.getNetworkType() == "WIFI") {
                    PrefsUtils.putString2("wifi_last_valid_ip", recordData.hostIP)
                } else {
                    PrefsUtils.putString2("4g_last_valid_ip", recordData.hostIP)
                }
            }

            return protocolEventMap
        }
    }
}
