/*
 * Builds the ping targets for a network diagnosis. T0 is the local gateway: on Wi-Fi it comes from
 * the DHCP info, and otherwise from the default route in the `ip route` output that uses a
 * mobile-looking interface. T1 and T2 point at the acceleration node. They come from the node the
 * caller passes in, or, when any argument is missing, from the last acceleration info stored in
 * MultiProcessConfig. A netType of 0 selects the "_mobile" stored keys. All logic sits in
 * stateless companion functions, so callers can use them in any order.
 */
package com.tencent.xriversdk.core.network.diagnoser

import android.content.Context
import android.net.wifi.WifiManager
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import com.tencent.xriversdk.data.AccPingNode
import com.tencent.xriversdk.utils.GameType
import com.tencent.xriversdk.utils.LineType
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.MultiProcessConfig
import com.tencent.xriversdk.utils.PingHost
import com.tencent.xriversdk.utils.XlogManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.util.regex.Pattern

class NetworkDiagnoser {
    companion object {
        private const val TAG = "HostHelper"

        /**
         * Fills the map only when game id, node IP and node port are all stored, and then returns
         * true. An internal game type also needs a stored fake IP and port, or it returns false
         * with the map partly filled. Only netType 0 adds the "_mobile" key suffix; every other
         * value reads the unsuffixed keys.
         */
        private fun loadLastAccInfo(nameValueMap: MutableMap<String, String>, netType: Int): Boolean {
            val type: String = if (netType == 0) "_mobile" else ""
            val gameId: String = MultiProcessConfig.instance.getString("last_acc_game_id$type", "")
            val nodeIp: String = MultiProcessConfig.instance.getString("last_acc_node_ip$type", "")
            val nodePort: String = MultiProcessConfig.instance.getString("last_acc_node_port$type", "")
            val fakeIp: String = MultiProcessConfig.instance.getString("last_acc_node_ips5$type", "")
            val fakePort: String = MultiProcessConfig.instance.getString("last_acc_node_ports5$type", "")
            // A missing type counts as external, so no fake address is required.
            val nodeType: Int = MultiProcessConfig.instance.getInt("last_acc_game_type$type", GameType.GAMETYPE_EXTERNAL.value)
            if (gameId.isNotEmpty() && nodeIp.isNotEmpty() && nodePort.isNotEmpty()) {
                nameValueMap["gameId"] = gameId
                nameValueMap["nodeIp"] = nodeIp
                nameValueMap["nodePort"] = nodePort
                if (nodeType == GameType.GAMETYPE_INTERNAL.value) {
                    if (fakeIp.isNotEmpty() && fakePort.isNotEmpty()) {
                        nameValueMap["fakeGameIP"] = fakeIp
                        nameValueMap["fakeGamePort"] = fakePort
                    } else {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * 获取T0设备出口PingHost
         *
         * @param netType 网络类型
         *
         * @return PingHost Ping的Host主机，获取不到时返回NULL
         */
        fun getT0Host(netType: Int): PingHost? {
            // Stays null when no gateway is found or reading the route table fails.
            var pingHost: PingHost? = null
            LogUtils2.instance.info(TAG, "getT0Host, netType: $netType")
            // Only netType 1 uses the Wi-Fi DHCP gateway; every other value goes through the route
            // table.
            if (netType == 1) {
                val application = AccInterfaceImpl.instance.application
                val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                @Suppress("DEPRECATION")
                val dhcpInfo = wifiManager.dhcpInfo
                val bytes = ByteArray(4)
                for (i in bytes.indices) {
                    // The gateway int holds the address with its first octet in the lowest byte,
                    // and byte i is bits 8i to 8i+7. For example, 0x0101A8C0 gives C0, A8, 01, 01,
                    // which is 192.168.1.1.
                    bytes[i] = ((dhcpInfo.gateway shr i * 8) and 0xff).toByte()
                }
                // Port 0 with ICMP, because T0 is a plain reachability ping of the gateway.
                pingHost = PingHost(InetAddress.getByAddress(bytes).hostAddress, 0, 0, "icmp", name = "T0")
            } else {
                try {
                    val gateway = "default via (\\S+) dev (\\S+)"
                    val pattern = Pattern.compile(gateway)
                    val process = ProcessBuilder(emptyList<String>())
                        .command(listOf("ip", "route", "show", "table", "all"))
                        .start()
                    val reader = BufferedReader(InputStreamReader(process.inputStream))
                    // Every line is read, so a later matching mobile route replaces an earlier one
                    // and the last one wins.
                    while (true) {
                        val line = reader.readLine() ?: break

                        val matcher = pattern.matcher(line)
                        if (matcher.find()) {
                            val ipStr = matcher.group(1)
                            val netInterface = matcher.group(2)
                            // Returns null for anything that does not split into four dotted
                            // parts, such as an IPv6 gateway, and those routes are skipped.
                            val ipBytes: ByteArray? = ipToBytes(ipStr!!)
                            if (ipBytes != null) {
                                if (isMobileInterface(netInterface!!)) {
                                    pingHost = PingHost(
                                        InetAddress.getByAddress(ipBytes).hostAddress,
                                        0,
                                        0,
                                        "icmp",
                                        name = "T0"
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, from starting the process to parsing, is only logged, and
                    // pingHost keeps whatever was set before the failure.
                    XlogManager.instance.error(TAG, "getT0Host error, TYPE_MOBILE, error: $e")
                }
            }
            LogUtils2.instance.info(TAG, "getT0Host, pingHost: $pingHost")
            return pingHost
        }

        /**
         * 创建T1T2探测PingHost
         *
         * @param gameId 游戏ID
         * @param gameType 游戏类型
         * @param tunType 线路类型
         * @param accPingNode 节点
         * @param netType 网络类型
         *
         * @return 探测PingHost信息
         */
        fun createDiagnoseTarget(
            gameId: String?,
            gameType: Int?,
            tunType: Int?,
            accPingNode: AccPingNode?,
            netType: Int
        ): T1T2PingHost? {
            val localgameId: String
            val nodeIp: String
            val nodePort: Int
            val fakeGameIP: String
            val fakeGamePort: Int
            val localGameType: Int
            val localTunType: Int
            // The caller's values are used only when all four are non-null; otherwise the stored
            // last-acceleration info is used.
            if (gameId != null && gameType != null && accPingNode != null && tunType != null) {
                nodeIp = accPingNode.pingNode.ipServer
                // The port comes from status when it is present and non-zero, and from age
                // otherwise.
                nodePort = if (accPingNode.pingNode.hasStatus() && accPingNode.pingNode.status != 0) {
                    accPingNode.pingNode.status
                } else {
                    accPingNode.pingNode.age
                }

                // For an internal game the fake game address comes from fakeNode's ipServer and
                // age; other types leave it empty with port 0.
                fakeGameIP =
                    if (gameType == GameType.GAMETYPE_INTERNAL.value) accPingNode.fakeNode!!.ipServer else ""
                fakeGamePort =
                    if (gameType == GameType.GAMETYPE_INTERNAL.value) accPingNode.fakeNode!!.age else 0

                localgameId = gameId
                localGameType = gameType
                localTunType = tunType
            } else {
                val nameValueMap: MutableMap<String, String> = mutableMapOf()
                // Without complete stored info there is nothing to probe, so no target is
                // returned.
                if (!loadLastAccInfo(nameValueMap, netType)) {
                    return null
                }

                localgameId = nameValueMap["gameId"] ?: ""
                nodeIp = nameValueMap["nodeIp"] ?: ""
                nodePort = nameValueMap["nodePort"]?.toInt() ?: 0
                // The game type read uses the same key suffix as loadLastAccInfo; the tun type read
                // uses the unsuffixed key even for mobile data.
                localGameType = MultiProcessConfig.instance.getInt("last_acc_game_type" + if (netType == 0) "_mobile" else "", GameType.GAMETYPE_EXTERNAL.value)
                localTunType = MultiProcessConfig.instance.getInt("last_acc_tun_type", LineType.STATIC_LINE.value)
                fakeGameIP =
                    if (localGameType == GameType.GAMETYPE_INTERNAL.value) nameValueMap["fakeGameIP"] ?: "" else ""
                fakeGamePort =
                    if (localGameType == GameType.GAMETYPE_INTERNAL.value) nameValueMap["fakeGamePort"]?.toInt() ?: 0 else 0
            }

            return if (localGameType == GameType.GAMETYPE_EXTERNAL.value && localTunType != LineType.DYNAMIC_LINE.value) {
                val pingHost1 = PingHost(nodeIp, 0, 0, "icmp", name = "T1")
                LogUtils2.instance.info(TAG, "NetworkDiagnose::startDiagnose EXTERNAL_SERVER pingHost T1:$pingHost1")
                val pingHost2 = PingHost(nodeIp, nodePort, 0, "udp", name = "T2")
                LogUtils2.instance.info(TAG, "NetworkDiagnose::startDiagnose EXTERNAL_SERVER pingHost T2:$pingHost2")
                T1T2PingHost(localgameId, pingHost1, pingHost2)
            } else {
                val pingHost3 = PingHost(nodeIp, nodePort, 0, "udp", name = "T1")
                LogUtils2.instance.info("NetworkDiagnose", "NetworkDiagnose::startDiagnose INTERNAL_SERVER pingHost T1:$pingHost3")
                val pingHost4 = PingHost(nodeIp, nodePort, 0, "udp", fakeGameIP, fakeGamePort, "T2")
                LogUtils2.instance.info("NetworkDiagnose", "NetworkDiagnose::startDiagnose INTERNAL_SERVER pingHost T2:$pingHost4")
                T1T2PingHost(localgameId, pingHost3, pingHost4)
            }
        }

        private fun ipToBytes(ip: String): ByteArray? {
            return try {
                val parts = ip.split(".")
                if (parts.size == 4) {
                    // toByte keeps the low 8 bits, so "192" becomes -64, which getByAddress reads
                    // as the same octet.
                    byteArrayOf(parts[0].toInt().toByte(), parts[1].toInt().toByte(), parts[2].toInt().toByte(), parts[3].toInt().toByte())
                } else null
            } catch (e: Throwable) {
                XlogManager.instance.error(TAG, "getBytesIPFromStr error, strIP: $ip, error: $e")
                null
            }
        }

        private fun isMobileInterface(interfaceName: String): Boolean {
            val prefixes = listOf("rmnet", "radio", "lte", "seth", "ccmni", "epdg")
            // Matches a prefix anywhere in the name, ignoring case, so "rmnet_data0" counts as
            // mobile and "wlan0" does not.
            return prefixes.any { interfaceName.contains(it, ignoreCase = true) }
        }
    }
}
