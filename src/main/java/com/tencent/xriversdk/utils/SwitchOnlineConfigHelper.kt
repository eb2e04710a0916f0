package com.tencent.xriversdk.utils

import android.util.SparseIntArray
import com.tencent.xriversdk.core.AccMaster
import org.koin.core.component.KoinComponent

class SwitchOnlineConfigHelper : KoinComponent {
    /**
     * AccMaster is looked up in Koin on the first getConfigStore call, not at construction;
     * SYNCHRONIZED makes concurrent first calls resolve it once.
     */
    private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccMaster>()
    }

    fun getIpList(key: String): List<String> {
        val configStore = getConfigStore()
        val infoVal = configStore.getExtraInfoVal(key)
        // Gives -1 for a null value or one with no bar and 0 when the IP part is empty; both cases
        // return an empty list.
        val idx = infoVal?.indexOf('|') ?: -1
        if (idx <= 0) {
            LogUtils2.instance.info(TAG, "getIpList ret: null array")
            return listOf()
        }
        val list = infoVal?.substring(0, idx)?.split(',')?.toList()
        LogUtils2.instance.info(TAG, "$list")
        return list ?: listOf()
    }

    fun getIpListV2(key: String): List<String> {
        val ipList = mutableListOf<String>()
        val configStore = getConfigStore()
        val infoVal = configStore.getExtraInfoVal(key)
        // no delimiters: the whole value is taken as a single rule
        val rules = infoVal?.split(*charArrayOf())
        // A rule with no bar or nothing before it adds nothing; IPs are not deduplicated.
        rules?.forEach {
            val idx = it.indexOf('|')
            if (idx > 0) {
                val ips = it.substring(0, idx)
                val list = ips.split(',').toList()
                ipList.addAll(list)
            }
        }
        LogUtils2.instance.info(TAG, "getIpListV2 $ipList")
        return ipList
    }

    fun getPortList(key: String): List<Int> {
        val configStore = getConfigStore()
        val infoVal = configStore.getExtraInfoVal(key)
        val idx = infoVal?.indexOf('|') ?: -1
        if (idx <= 0 || idx + 1 >= (infoVal?.length ?: 0)) {
            LogUtils2.instance.info(TAG, "getPortList ret: null array")
            return listOf()
        }
        val portList = mutableListOf<Int>()
        val substring = infoVal?.substring(idx + 1)
        val values = substring?.split(',')
        values?.forEach { value ->
            val idx = value.indexOf('-')
            // A single port such as "80" is added as is; a non-number throws NumberFormatException
            // out of the method.
            if (idx == -1) {
                portList.add(value.toInt())
            } else {
                if (idx < 0 || idx >= value.length) {
                    XlogManager.instance.warn(TAG, "getPortList failed: key: $key, val: $substring")
                } else {
                    val s = value.substring(0, idx)
                    var from = s.toInt()
                    val s1 = value.substring(idx + 1, value.length)
                    val to = s1.toInt()
                    if (from <= to) {
                        // The do-while adds from before comparing, so both ends are included:
                        // 1000-1002 adds 1000, 1001, 1002; a reversed range like 9-5 adds nothing,
                        // and "-5" splits into an empty start that throws.
                        do {
                            portList.add(from)
                        } while (from++ < to)
                    }
                }
            }
        }
        LogUtils2.instance.info(TAG, "getPortList ret: $portList")
        return portList
    }

    fun getPortNumbers(key: String): List<Int> {
        return mutableListOf<Int>().also { numList ->
            // ports
            val rst = SparseIntArray()
            val infoVal = getConfigStore().getExtraInfoVal(key)
            // no delimiters: the whole value is taken as a single rule
            val values = infoVal?.split(*charArrayOf())
            values?.forEach { value ->
                val idx = value.indexOf('|')
                if (idx > 0 && idx + 1 < value.length) {
                    val substring = value.substring(idx + 1, value.length)
                    val values1 = substring.split(',')
                    values1.forEach { value1 ->
                        val idx = value1.indexOf('-')
                        if (idx == -1) {
                            rst.put(value1.toInt(), 1)
                        } else {
                            if (idx < 0 || idx >= value1.length) {
                                return@forEach
                            }
                            val s = value1.substring(0, idx)
                            var from = s.toInt()
                            val s1 = value1.substring(idx + 1, value1.length)
                            val to = s1.toInt()
                            if (from <= to) {
                                do {
                                    rst.put(from, 1)
                                } while (from++ < to)
                            }
                        }
                    }
                }
            }
            for (i in 0 until rst.size()) {
                numList.add(rst.keyAt(i))
            }
        }
    }

    fun getSwitchConfigPairListAnyIp(key: String): List<Pair<String, Int>> {
        // Every distinct port pairs with the wildcard address, so the IP half of the rule is
        // ignored.
        return getPortNumbers(key).map { "0.0.0.0" to it }.toMutableList().also { list ->
            XlogManager.instance.warn(TAG, "getSwitchConfigPairListAnyIp ret:$list")
        }
    }

    fun getSwitchConfigPairList(key: String): List<Pair<String, Int>> {
        // Keys are ports; each inner HashMap serves as a set of IPs, its value always 1.
        return hashMapOf<Int, HashMap<String, Int>>().also { dstRules ->
            val infoVal = getConfigStore().getExtraInfoVal(key)
            // no delimiters: the whole value is taken as a single rule
            val values = infoVal?.split(*charArrayOf())
            values?.forEach { rule ->
                // ports
                val rst = SparseIntArray()
                val idx = rule.indexOf('|')
                if (idx > 0 && idx + 1 < rule.length) {
                    val substring = rule.substring(idx + 1, rule.length)
                    val values = substring.split(',')
                    values.forEach { value1 ->
                        val idx = value1.indexOf('-')
                        if (idx == -1) {
                            rst.put(value1.toInt(), 1)
                        } else {
                            if (idx < 0 || idx >= value1.length) {
                                return@forEach
                            }
                            val s = value1.substring(0, idx)
                            var from = s.toInt()
                            val s1 = value1.substring(idx + 1, value1.length)
                            val to = s1.toInt()
                            if (from <= to) {
                                do {
                                    rst.put(from, 1)
                                } while (from++ < to)
                            }
                        }
                    }
                }
                LogUtils2.instance.info(TAG, "getSwitchConfigPairList $key, port size: ${rst.size()}")

                // ip
                val ipList = HashMap<String, Int>()
                // IPs are gathered even when the rule has no valid ports; with no ports the loop
                // below adds nothing for this rule.
                if (idx > 0) {
                    val substring = rule.substring(0, idx)
                    substring.split(',').toList().forEach { ip ->
                        ipList[ip] = 1
                    }
                }
                for (i in 0 until rst.size()) {
                    val port = rst.keyAt(i)
                    if (dstRules.containsKey(port)) {
                        ipList.forEach { (ip, v) -> dstRules[port]!![ip] = 1 }
                    } else {
                        // Cloning gives each port its own set; sharing ipList would let a later
                        // rule's IPs merged into one port show up under every port of this rule.
                        dstRules[port] = ipList.clone() as HashMap<String, Int>
                    }
                }
                LogUtils2.instance.info(TAG, "getSwitchConfigPairList $key, ip size: ${ipList.size}")
            }
        }.let { dstRules ->
            mutableListOf<Pair<String, Int>>().apply {
                dstRules.forEach { (port, ipList) ->
                    LogUtils2.instance.info(TAG, "getSwitchConfigPairList $key result, port: $port, ip size: ${ipList.size}")
                    ipList.forEach { (ip, a) ->
                        add(ip to port)
                    }
                }
                LogUtils2.instance.info(TAG, "getSwitchConfigPairList size: $size$this")
            }
        }
    }

    private fun getConfigStore() = configLazy.value

    companion object {
        private const val TAG = "SwitchOnlineConfigHelper"
    }
}
