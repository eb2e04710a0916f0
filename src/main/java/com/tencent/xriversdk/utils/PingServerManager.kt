/*
 * Keeps ping listeners grouped by an integer listener type, sends ping requests through a
 * MsgTransceiver, and turns ping-finish events from EventBus into statistics for the listeners of
 * the event's type. Requests go out through sendPingRequest. Results come back later as
 * MsgTransPingFinishEvent, and onPingServerResult reduces them with calculateStats into a
 * PingResult. The listener map is the shared state, and registration, unregistration and dispatch
 * all lock on the object itself.
 */
package com.tencent.xriversdk.utils

import com.google.gson.Gson
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.events.MsgTransPingFinishEvent
import com.tencent.xriversdk.utils.ipc.MsgTransceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.protocol.TcsMessages.UserState
import kotlin.math.sqrt

/**
 * ping管理类，负责管理多路ping的状态、结果分发
 *
 * 外部接口列表：
 * - [registerListener]: 注册ping数据监听者
 * - [unregisterListener]: 解注册ping数据监听者
 * - [sendPingRequest]: 发送多路ping请求
 * - [onPingServerResult]: 收到Native层ping数据
 */
object PingServerManager {
    /**
     * Both accessors return the object itself; the JvmName keeps the function from clashing with
     * the getInstance getter generated for the property.
     */
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this


    /**
     * Read once when the object is initialised, so later config changes are not seen; the default
     * gives 999.
     */
    private val pingTimeout = UniversalConfig.instance.getInt(UniversalConfig.SwitchKey.PingTimeOut, 1000) - 1

    /**
     * 按监听类型保存的监听器列表
     */
    private val listenersByType =
        linkedMapOf<Int, MutableList<PingServersListener>>()

    /**
     * Subscribing in init means the first access to the object is enough for onPingServerResult to
     * start receiving events.
     */
    init {
        register()
    }

    /**
     * The isRegistered check makes repeated calls harmless, since EventBus rejects a second
     * registration of the same subscriber.
     */
    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 检查返回的数据是否有效
     */
    fun isValidPingData(pingData: UserState) = pingData.run {
        // 小于等于0的值不可用
        level > 0 &&
            // 未收到包的结果不可用
            this.count != pingTimeout &&
            // 100%丢包不可用
            this.ratio != 1f
    }

    /**
     * 注册ping数据监听类，client需要实现[PingServersListener]接口<br>
     * 用于解析ping的数据，ping后的数据会经此方法分发出去<br>
     * **注意执行[PingServerManager.unregisterListener]取消注册**
     *
     * @param listener 需要定位的回调
     * @see PingServerManager.unregisterListener
     */
    fun registerListener(listenerType: Int, listener: PingServersListener) {
        // Same monitor as unregisterListener and the dispatch in onPingServerResult.
        synchronized(this) {
            if (listenersByType[listenerType] == null) {
                // The first listener of a type creates the list without logging; later listeners
                // are added only if not already present, so duplicates are ignored.
                listenersByType[listenerType] = mutableListOf(listener)
            } else {
                listenersByType[listenerType]?.run {
                    if (!contains(listener)) {
                        listenersByType[listenerType]?.add(listener)
                        LogUtils2.instance.info(
                            "PingServerUtils", "registerPingListener" +
                                ", listenerType : $listenerType" +
                                ", listener : $listener")
                    }
                }
            }
        }
    }

    /**
     * 解除注册监听者，注册和解注册需要配对
     *
     * @param listener 之前注册的监听者
     */
    fun unregisterListener(listenerType: Int,  listener: PingServersListener) {
        synchronized(this) {
            // An unknown type or a listener that was never registered is a no-op; a list emptied
            // here stays in the map.
            listenersByType[listenerType]?.run {
                if (contains(listener)) {
                    listenersByType[listenerType]?.remove(listener)
                    LogUtils2.instance.info(
                        "PingServerUtils", "unregisterPingListener" +
                            ", listenerType : $listenerType" +
                            ", listener : $listener")
                }
            }
        }
    }

    /**
     * 发送ping请求<br>
     * 同时发送是多路ping
     *
     * @param msgPath 指定的Msg路径
     * @param pingParam ping参数封装
     *
     */
    fun sendPingRequest(
        msgTransceiver: MsgTransceiver,
        msgPath: String,
        pingParam: PingParam
    ) {
        pingParam.run {
            kotlin.runCatching {
                // Any failure in serialisation or sending is logged and swallowed, so the caller
                // gets no error.
                msgTransceiver.sendMessage(
                    msgPath,
                    "ping_server",
                    JSONObject(Gson().toJson(pingParam))
                )
            }.onFailure {
                LogUtils2.instance.errorWithThrowable("PingServerUtils", it.message, it)
            }
        }
    }

    /**
     * 逐个比较两组ping值，取其中有效的较小值后计算统计结果
     *
     * @return [ItemSimplePingResult]，两组长度不同或为空时返回null
     */
    fun mergePingResult(itemLeft: ItemDetailPingResult, itemRight: ItemDetailPingResult): ItemSimplePingResult? {
        // Values are paired by index, so both lists must have the same, non-zero length; otherwise
        // the result is null.
        if (itemLeft.pings.size == itemRight.pings.size && itemLeft.pings.size != 0) {
            val mergedPings = mutableListOf<Int>()
            for (i in itemLeft.pings.indices) {
                // Takes the smaller value unless it is not positive, and then the other one: (20,
                // 30) gives 20, (-1, 30) gives 30, (30, -1) gives 30 and (-1, -2) gives -1, so a
                // slot is lost only when both sides failed.
                if (itemLeft.pings[i] < itemRight.pings[i]) {
                    mergedPings.add((if (itemLeft.pings[i] <= 0) itemRight.pings else itemLeft.pings)[i])
                } else {
                    mergedPings.add((if (itemRight.pings[i] <= 0) itemLeft.pings else itemRight.pings)[i])
                }
            }
            return calculateStats(mergedPings)
        }
        return null
    }

    /**
     * 计算ping的统计结果
     *
     * @param itemLeft 单次ping结果列表，小于0的值计为丢包
     * @return [ItemSimplePingResult]，如果列表为空，将返回null
     */
    private fun calculateStats(itemLeft: List<Int>): ItemSimplePingResult? {
        // Zeros are neither samples nor losses but still count in the total. Example: [10, 20, 30,
        // -1] gives a loss of 0.25, an average of 20, a trimmed average of (60-30-10)/1 = 20 and a
        // variance of (200-100-100)/1 = 0.
        val totalPacketNum = itemLeft.size
        return if (totalPacketNum > 0) {
            // 提取出大于0的值（正常ping值）
            val normalizedList = itemLeft.filter {
                it > 0
            }

            // pingLost：丢包统计
            val pingLost = itemLeft.count {
                it < 0
            }.toDouble() / totalPacketNum
            val pingSum = normalizedList.sum()
            val pingMin = normalizedList.minOrNull()
            val pingMax = normalizedList.maxOrNull()

            val pingSTotalPacketNum = normalizedList.size
            val pingAvg: Int
            val pingTestAvg: Int // 去掉左右极限值后的平均值
            val pingVariance: Double
            if (pingSTotalPacketNum > 0) {
                // Integer division, so the averages are truncated.
                pingAvg = pingSum / normalizedList.size
                // 如果有效的包不少于3个，那么去掉左右极限值
                if (pingSTotalPacketNum >= 3 && pingMax != null && pingMin != null) {
                    // One max and one min are dropped, but the deviations still use the untrimmed
                    // average.
                    pingTestAvg = (pingSum - pingMax - pingMin) / (pingSTotalPacketNum - 2)
                    pingVariance =
                        (normalizedList.sumBy {
                            (it - pingAvg) * (it - pingAvg)
                        } - (pingMax - pingAvg) * (pingMax - pingAvg) - (pingMin - pingAvg) * (pingMin - pingAvg))
                            .toDouble() / (pingSTotalPacketNum - 2)
                } else {
                    pingTestAvg = pingAvg
                    pingVariance =
                        normalizedList.sumBy {
                            (it - pingAvg) * (it - pingAvg)
                        }.toDouble() / pingSTotalPacketNum
                }
            } else {
                // With no valid sample, 1000 is reported as the average and the variance is zero.
                pingTestAvg = 1000
                pingAvg = 0
                pingVariance = 0.0
            }

            LogUtils2.instance.debug("PingServerUtils", "Raw:        ${itemLeft.joinToString()}")
            LogUtils2.instance.debug("PingServerUtils", "Normalized: ${normalizedList.joinToString()}")
            LogUtils2.instance.debug("PingServerUtils",
                "Calculated: $pingSum - $pingMin - $pingMax - $pingAvg - $pingTestAvg - $pingVariance")
            // The first argument is the trimmed average; pingAvg only feeds the variance and the
            // log.
            ItemSimplePingResult(pingTestAvg, pingLost, pingVariance, sqrt(pingVariance))
        } else {
            null
        }
    }

    /**
     * 收到Native层ping数据，在主线中分发给listeners
     *
     * @param pingFinishData Native层ping数据的封装
     */
    @Throws(JSONException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPingServerResult(pingFinishData: MsgTransPingFinishEvent) {
        // Each event gives at most one item, taken from its hosts entry; with empty pings the
        // listeners still get a PingResult with an empty list.
        val itemPingResultList = mutableListOf<ItemDetailPingResult>()
        pingFinishData.hosts.run {

            calculateStats(pings)?.run {
                itemPingResultList.add(
                    ItemDetailPingResult(
                        pingFinishData.networkType,
                        host,
                        port,
                        id,
                        userData,
                        pingAvg,
                        pingLoss,
                        pingVariance,
                        sqrt(pingVariance),
                        pings
                    )
                )
            }

            val pingResult = PingResult(
                pingFinishData.networkType,
                pingFinishData.userData,
                itemPingResultList
            )
            // The list is copied under the lock and the callbacks run outside it on the main
            // thread, so a listener may unregister during its callback; a type with no listeners
            // drops the result.
            synchronized(this@PingServerManager) {
                listenersByType[pingFinishData.listenerType]?.toList()
            }?.forEach {
                it.onPingServersResult(pingResult)
            }
        }
    }
}
