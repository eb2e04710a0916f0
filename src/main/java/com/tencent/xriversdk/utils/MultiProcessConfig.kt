/*
 * Persists small key-value settings in one MMKV store opened in multi-process mode, so separate
 * processes of the app read and write the same values. Every value, booleans, ints and longs
 * included, is stored as a string and parsed back on read. Each accessor first calls initStorage,
 * which opens the store once and, outside the VPN process, copies a legacy appConfig.ini
 * properties file into it on a background thread. If the store cannot be opened, getters return
 * their defaults and setters do nothing.
 */
package com.tencent.xriversdk.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.FileInputStream
import java.util.Properties

/**
 * 保存多进程SP数据
 */
object MultiProcessConfig {
    val instance get() = this
    /**
     * The instance property's getter already compiles to getInstance on the JVM, so this function
     * is renamed to instanceFn for Java callers to avoid a clashing signature.
     */
    @JvmName("instanceFn") fun getInstance() = this
    fun instance() = this

    private val properties = Properties()
    private var configPath = ""

    /**
     * Stays null until the application's filesDir is available, and every accessor checks it
     * before use.
     */
    private var mmkv: MMKV? = null

    /**
     * Runs on first access to the object and reads AccInterfaceImpl.instance.application, so that
     * application has to be available before this object is first touched.
     */
    init {
        initStorage()
    }

    /**
     * Returns at once once the store is open; otherwise it tries again, so an attempt that failed
     * during init is repeated on the next get or set.
     */
    private fun initStorage() {
        if (mmkv != null) {
            return
        }

        if (AccInterfaceImpl.instance.application.filesDir != null) {
            val fileDir = AccInterfaceImpl.instance.application.filesDir
            // configPath is set before initMmkv because the migration it may start reads this
            // path.
            configPath = fileDir.path + "/appConfig.ini"
            initMmkv(AccInterfaceImpl.instance.application)
        } else {
            LogUtils.error("MultiProcessConfig",
                "MultiProcessConfig init, fileDir is null, will stop initMMKV")
        }
    }

    private fun initMmkv(context: Context) {
        // MMKV has to be initialized with a context before any instance is opened by ID.
        val rootDir = MMKV.initialize(context)
        LogUtils.info("MultiProcessConfig", "MMKV dir: $rootDir")
        mmkv = MMKV.mmkvWithID("com.tencent.xriver.mmkv", MMKV.MULTI_PROCESS_MODE)
        // Migration runs only when ProcessUtils.isNotInVpnProcess() is true, so the VPN process
        // never reads or deletes the legacy file.
        if (ProcessUtils.isNotInVpnProcess()){
            migrateLegacyConfig()
        }
    }

    private fun migrateLegacyConfig() {
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig", "_mmkv is null!")
            return
        }

        // Runs off the calling thread, so a getter called right after startup may read a migrated
        // key before it is copied and get its default.
        doAsync {
            val configPath = configPath
            try {
                val file = File(configPath)
                if (!file.exists()) {
                    LogUtils.info("MultiProcessConfig", "file not exist! path:$configPath")
                    return@doAsync
                }

                val fis = FileInputStream(file)
                val props = Properties()
                props.load(fis)
                fis.close()
                LogUtils.info("MultiProcessConfig", "Load multiProcess config: $properties")
                // 读取完后删除已有文件
                file.delete()

                // Values are copied as strings, matching how the typed getters parse them; a
                // legacy entry flag=true reads back as true from getBoolean.
                val keys = props.stringPropertyNames()
                for (key in keys) {
                    val value = props.getProperty(key)
                    mmkv?.encode(key, value)
                    LogUtils.info("MultiProcessConfig",
                        "migrate from appConfig.ini key:$key, value:$value")
                }
            } catch (t: Throwable) {
                // Any error while reading or copying is only logged; keys already copied stay in
                // the store.
                LogUtils.errorWithThrowable("MultiProcessConfig", "open Property failed！", t)
            }
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig",
                "getBoolen _mmkv is null! will return default value, key:$key")
            return defaultValue
        }
        // With the key absent and defaultValue false, decodeString returns "false", which yields
        // false below.
        val value = mmkv.decodeString(key, defaultValue.toString())
        LogUtils.info("MultiProcessConfig",
            "getBoolen key:$key value:$value, defaultValue:$defaultValue")
        // Only the exact string "true" counts; "TRUE" or any other text returns false.
        return value == "true"
    }

    fun setBoolean(key: String, value: Boolean) {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig", "setBoolen _mmkv is null!key:$key value:$value")
            return
        }
        mmkv.encode(key, value.toString())
        LogUtils.info("MultiProcessConfig", "setBoolen key:$key value:$value")
    }

    fun setString(key: String, value: String) {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig", "setString _mmkv is null!key:$key value:$value")
            return
        }
        mmkv.encode(key, value)
        LogUtils.info("MultiProcessConfig", "setString key:$key value:$value")
    }

    fun getString(key: String, defaultValue: String): String {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig",
                "getString _mmkv is null! will return default value, key:$key")
            return defaultValue
        }
        val value = mmkv.decodeString(key, defaultValue)
        LogUtils.info("MultiProcessConfig", "getString key:$key value:$value")
        // decodeString's result is nullable on the Kotlin side, so a null falls back to
        // defaultValue.
        return value ?: defaultValue
    }

    fun setInt(key: String, value: Int) {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig", "setInt _mmkv is null!key:$key value:$value")
            return
        }
        mmkv.encode(key, value.toString())
        LogUtils.info("MultiProcessConfig", "setInt key:$key value:$value")
    }

    fun getInt(key: String, defaultValue: Int): Int {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig",
                "getInt _mmkv is null! will return default value, key:$key")
            return defaultValue
        }
        // toInt throws NumberFormatException when the stored text is not a decimal integer, for
        // example "true" written by setBoolean under the same key; nothing here catches it.
        val value = mmkv.decodeString(key, defaultValue.toString())?.toInt()
        LogUtils.info("MultiProcessConfig", "getInt key:$key value:$value")
        return value ?: defaultValue
    }

    fun setLong(key: String, value: Long) {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig", "setLong _mmkv is null!key:$key value:$value")
            return
        }
        mmkv.encode(key, value.toString())
        LogUtils.info("MultiProcessConfig", "setLong key:$key value:$value")
    }

    fun getLong(key: String, defaultValue: Long): Long {
        initStorage()
        val mmkv = mmkv
        if (mmkv == null) {
            LogUtils.error("MultiProcessConfig",
                "getLong _mmkv is null! will return default value, key:$key")
            return defaultValue
        }
        // Parsed the same way as getInt, so non-numeric stored text throws from toLong.
        val value = mmkv.decodeString(key, defaultValue.toString())?.toLong()
        LogUtils.info("MultiProcessConfig", "getLong key:$key value:$value")
        return value ?: defaultValue
    }
}
