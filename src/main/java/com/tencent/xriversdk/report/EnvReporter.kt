/*
 * Sends environment telemetry through EventReporter from a background Timer. init stores the
 * context and source, computes the bitmask of installed apps, then starts the timer. The first
 * timer run sends the env, install/update and third-party package events. Every run, the first
 * included, sends a heartbeat. The env and heartbeat events get their shared COMPE, FROM and PEN
 * values from reportEvent, so competitionFlag must be set before the timer starts, which init
 * does.
 */
package com.tencent.xriversdk.report

import android.content.Context
import com.tencent.xriversdk.core.UniversalConfig
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.PrefsUtils
import com.tencent.xriversdk.utils.SecurityUtils
import com.tencent.xriversdk.utils.XlogManager
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class EnvReporter {
    private lateinit var appContext: Context
    private var reportTimer: Timer? = null
    /**
     * Bitmask from getCompetition, from 0 to 7. It is fixed at init and sent as COMPE.
     */
    private var competitionFlag = 0
    /**
     * True until the first timer run clears it. Nothing sets it back, so the one-time reports run
     * at most once per instance.
     */
    private var pendingReport = true
    private var envSource = EnvSource.TYPE_NULL
    /**
     * -1 means not checked yet. reportEvent then caches 1 or 0 for the life of the instance.
     */
    private var phoneStateFlag = -1

    /**
     * Must run before any report, because the timer task reads appContext, envSource and
     * competitionFlag. Always returns true.
     */
    fun init(applicationContext: Context, from: EnvSource): Boolean {
        appContext = applicationContext
        envSource = from
        LogUtils2.instance.warn(TAG, "init $envSource")
        competitionFlag = getCompetition()
        startTimer()
        return true
    }

    private fun startTimer() {
        reportTimer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                if (pendingReport) {
                    pendingReport = false
                    reportEnv()
                    reportInstallOrUpdate()
                    reportThirdPartyPackages()
                }
                reportHeartbeat()
            }
        }
        // The first run comes after START_DELAY_MS (3000 ms), then every HEARTBEAT_INTERVAL
        // (3,600,000 ms, one hour), on the Timer's own thread rather than the caller's.
        reportTimer!!.schedule(timerTask, START_DELAY_MS.toLong(), HEARTBEAT_INTERVAL)
        LogUtils2.instance.verbose(TAG, "starTimer $envSource")
    }

    private fun reportEnv() {
        LogUtils2.instance.verbose(TAG, "reportEnv $envSource")
        // Only TYPE_SERVER picks the server event name; TYPE_MAIN and TYPE_NULL share the other
        // one.
        reportEvent(if (envSource === EnvSource.TYPE_SERVER) "EVENT_ENV_SETUP_REPORT_SERVER" else "EVENT_ENV_SETUP_EPORT")
    }

    private fun reportInstallOrUpdate() {
        val LAST_VERSION = "LASTVERSION"
        // The version stored at the last change, with an empty default, so a first install is
        // reported with an empty OLDVERSION.
        val oldVersion = PrefsUtils.getString2(LAST_VERSION, "")
        val newVersion = AppUtils.instance.getAppVersion()
        LogUtils2.instance.info(TAG, "reportInstallOrUpdate $oldVersion $newVersion")
        // Equal stored and current versions mean nothing changed, so no event is sent.
        if (oldVersion == newVersion) {
            LogUtils2.instance.verbose(TAG, "reportInstallOrUpdate not change")
            return
        }
        // The version is stored before sending, so a later run sees it as unchanged and does not
        // report it again.
        PrefsUtils.putString2(LAST_VERSION, newVersion)
        val params = HashMap<String, String>()
        params["COMPE"] = competitionFlag.toString()
        params["OLDVERSION"] = oldVersion ?: ""
        params["NEWVERSION"] = newVersion
        EventReporter.report("EVENT_ENV_INSTALL_UPDATE_REPORT", params)
    }

    /**
     * Each of the three decrypted package names sets its own bit when that app is installed. For
     * example, if the first and third are present, the result is 0x1 | 0x4 = 5.
     */
    private fun getCompetition(): Int {
        var competitionFalg = 0
        if (AppUtils.instance.isAppInstalled(
                appContext,
                SecurityUtils.getInstance().decrypt("Q8cRmzbi9psDy0+3bDyYd9OiXUm081rl")
            )
        ) {
            competitionFalg = competitionFalg or 0x1
        }
        if (AppUtils.instance.isAppInstalled(appContext, SecurityUtils.getInstance().decrypt("986x3D1EqnBs5q7qG9MsBp70Cp6xkYfMLaUIPmXozA4="))) {
            competitionFalg = competitionFalg or 0x2
        }
        if (AppUtils.instance.isAppInstalled(appContext, SecurityUtils.getInstance().decrypt("ITXlh32qnW05AfCM8cDmm1HxQ7ZwSqjh"))) {
            competitionFalg = competitionFalg or 0x4
        }
        LogUtils2.instance.warn(TAG, "getCompetition $competitionFalg")
        return competitionFalg
    }

    private fun reportHeartbeat() {
        reportEvent(if (envSource === EnvSource.TYPE_SERVER) "EVENT_ENV_HEARTBEAT_REPORT_SERVER" else "EVENT_ENV_HEARTBEAT_EPORT")
        LogUtils2.instance.verbose(TAG, "reportHeartbeat $envSource")
    }

    /**
     * Builds the parameters shared by env and heartbeat events. FROM is the EnvSource ordinal: 0
     * for TYPE_NULL, 1 for TYPE_MAIN, 2 for TYPE_SERVER.
     */
    private fun reportEvent(eventName: String) {
        val params: HashMap<String, String> = HashMap()
        params["COMPE"] = competitionFlag.toString()
        params["FROM"] = envSource.ordinal.toString()
        // Checked only on the first call, so a permission granted or revoked later is not
        // reflected in PEN.
        if (phoneStateFlag < 0) {
            phoneStateFlag =
                if (AppUtils.instance.hasPermission(appContext, "android.permission.READ_PHONE_STATE")) 1 else 0
        }
        params["PEN"] = phoneStateFlag.toString()
        EventReporter.report(eventName, params)
    }

    /**
     * Reads a semicolon-separated package list from config, or a built-in default. It sends one
     * event for each installed package with its version code, then one summary event carrying a
     * bitmask of the installed positions.
     */
    private fun reportThirdPartyPackages() {
        val thirdPartyPackages =
            UniversalConfig.instance.getString(UniversalConfig.SwitchKey.ThirdPartyPackages, "com.google.android.gms;com.android.vending;com.google.android.play.games;com.wssyncmldm")
        LogUtils2.instance.info(TAG, "thirdPartyPackages $thirdPartyPackages")
        val separatePackages: List<String> =
            thirdPartyPackages.split(";")
        LogUtils2.instance.info(TAG, "separatePackages $separatePackages")
        var nFlag = 0
        // Bit for the current list position: 1, 2, 4, 8 and so on. It doubles for every entry,
        // installed or not, so each position keeps a fixed bit. With four entries where only the
        // second and fourth are installed, nFlag is 2 | 8 = 10.
        var i = 1
        separatePackages.forEach {
            if (AppUtils.instance.isAppInstalled(appContext, it)) {
                val packageVersion = AppUtils.instance.getVersionCode(appContext, it)
                XlogManager.instance.info(
                    TAG,
                    "third party package name:$it version:$packageVersion"
                )
                val params = HashMap<String, String>()
                params[KEY_THIRD_PARTY_PACKAGE_NAME] = it
                params[KEY_THIRD_PARTY_PACKAGE_VERSION] = packageVersion.toString()
                EventReporter.report(EVENT_ENV_THIRD_PARTY_PACKAGE, params)

                nFlag = nFlag or i
            }
            i *= 2
        }
        XlogManager.instance.info(TAG, "third party packages nFlag: $nFlag")
        val params = HashMap<String, String>()
        params[KEY_THIRD_PARTY_PACKAGES] = nFlag.toString()
        runCatching {
            // KEY_THIRD_PARTY_API_AVAILABLE is set to 0 here.
            params[KEY_THIRD_PARTY_API_AVAILABLE] = 0.toString()
        }.onFailure {
            LogUtils2.instance.errorWithThrowable(TAG, "reportThirdPartyPackages failed: $it", it)
        }
        EventReporter.report(EVENT_ENV_THIRD_PARTY_PACKAGES, params)
    }

    companion object {
        private const val TAG = "EnvReport"
        private const val START_DELAY_MS = 3 * 1000
        private const val HEARTBEAT_INTERVAL = 60L * 60L * 1000L

        const val EVENT_ENV_THIRD_PARTY_PACKAGES = "EVENT_ENV_THIRD_PARTY_PACKAGES"
        private const val EVENT_ENV_THIRD_PARTY_PACKAGE = "EVENT_ENV_THIRD_PARTY_PACKAGE"
        const val KEY_THIRD_PARTY_PACKAGES = "KEY_THIRD_PARTY_PACKAGES"
        private const val KEY_THIRD_PARTY_PACKAGE_NAME = "KEY_THIRD_PARTY_PACKAGE_NAME"
        private const val KEY_THIRD_PARTY_PACKAGE_VERSION = "KEY_THIRD_PARTY_PACKAGE_VERSION"
        private const val KEY_THIRD_PARTY_API_AVAILABLE = "KEY_THIRD_PARTY_API_AVAILABLE"
    }
}
