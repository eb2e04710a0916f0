/*
 * Answers network debug switches and host settings, and supplies fixed rule JSON that either
 * blocks or allows all traffic. Boolean switches go through readConfigBoolean and host fields
 * through readConfigString, while the force options read string prefs with "none" as the default.
 * Host IP and port come from the first comma-separated entry; the tag getters use the second
 * entry.
 */
package com.tencent.xriversdk.utils

object NetConfigUtils {
    val instance get() = this
    @JvmName("instanceFn") fun getInstance() = this


    fun isGlobalProxyEnabled(): Boolean {
        val flag = readConfigBoolean("key_global_proxy")
        LogUtils2.info("DebugUtils", "$flag")
        return flag
    }

    fun isFrAllWhite(): Boolean {
        return readConfigBoolean("key_fr_all_white")
    }

    fun isFrAllPorts(): Boolean {
        return readConfigBoolean("key_fr_all_ports", false)
    }

    fun isForceAccOptionalNone(): Boolean {
        return PrefsUtils.getString2("key_force_acc_optional", "none") == ""
    }

    fun isForceAccFaceAcc(): Boolean {
        return PrefsUtils.getString2("key_force_acc_optional", "none") == "faceacc"
    }

    fun isForceTunDefTun(): Boolean {
        return PrefsUtils.getString2("key_force_tun_type_optional", "none") == "deftun"
    }

    fun isForceTunDynTun(): Boolean {
        return PrefsUtils.getString2("key_force_tun_type_optional", "none") == "dyntun"
    }

    fun getDownloadHostIp(): String {
        // When readConfigString gives null, the safe-call chain short-circuits and the elvis turns
        // the result into "".
        return readConfigString("key_download_host_ip")?.split(',')?.get(0)?.split(*charArrayOf())?.get(0)?.split(*charArrayOf())?.get(0) ?: ""
    }

    fun getDownloadHostPort(): String {
        // The port is the second field of the first entry, or "" when that entry has only one
        // field.
        return readConfigString("key_download_host_ip")?.split(',')?.get(0)?.split(*charArrayOf())?.let { if (it.size > 1) it[1] else "" } ?: ""
    }

    fun getDefaultHostPort(): String {
        return readConfigString("")?.split(',')?.get(0)?.split(*charArrayOf())?.let { if (it.size > 1) it[1] else "" } ?: ""
    }

    fun getDefaultHostIp(): String {
        return readConfigString("")?.split(',')?.get(0)?.split(*charArrayOf())?.get(0)?.split(*charArrayOf())?.get(0) ?: ""
    }

    fun getDefaultHostTag(): String {
        return readConfigString("")?.split(',')?.let { if (it.size > 1) it[1].split(*charArrayOf())[0] else "" } ?: ""
    }

    fun getDefaultHostTagPort(): String {
        return readConfigString("")?.split(',')?.let { parts ->
            if (parts.size <= 1) return ""
            val fields = parts[1].split(*charArrayOf())
            if (fields.size > 1) fields[1] else ""
        } ?: ""
    }

    fun tryNoop(): Int {
        runCatching { }
        return 0
    }

    // 当前实现不读取配置，固定返回 null
    private fun readConfigString(switchKey: String): String? {
        return null
    }

    // 当前实现不读取配置，固定返回 false
    private fun readConfigBoolean(switchKey: String, def: Boolean = false): Boolean {
        return false
    }

    fun getBlockRulesJson(): String {
        return """
    {
         "host_rule": [{
             "ip": "0.0.0.0",
             "mask": "0.0.0.0",
             "file_type": 2
         }],
         "domain_rule": [{
             "domain_regex": ".+",
             "resolve_filter_type": 2,
             "traffic_filter_type": 2
         }]
     }
""".trimIndent()
    }

    /**
     * Same all-matching rules as getBlockRulesJson, differing only in the type values 1 instead of
     * 2.
     */
    fun getAllowRulesJson(): String {
        return """
    {
         "host_rule": [{
             "ip": "0.0.0.0",
             "mask": "0.0.0.0",
             "file_type": 1
         }],
         "domain_rule": [{
             "domain_regex": ".+",
             "resolve_filter_type": 1,
             "traffic_filter_type": 1
         }]
     }
""".trimIndent()
    }

}
