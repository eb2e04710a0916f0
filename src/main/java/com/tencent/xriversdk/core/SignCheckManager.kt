/*
 * Records signature digests for a game's installed packages and compares them again on a
 * five-minute timer. startAccGame resolves the game's comma-separated package lists against
 * installed apps, gets a digest per package from SecurityUtils, publishes the map on the UI thread
 * and reports each entry in the background. startCheckSign then schedules runCheck, which takes
 * fresh digests off the UI thread and compares them on it; any mismatch posts
 * AccCheckSignEvent(false) and reports that package. updateAccCheckResult switches individual
 * packages in or out of rechecking, and stop cancels the timer and empties the map.
 */
package com.tencent.xriversdk.core

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl as XRiverAccAdapter
import com.tencent.xriversdk.events.AccCheckSignEvent
import com.tencent.xriversdk.model.GamesData
import com.tencent.xriversdk.report.EventReporter
import com.tencent.xriversdk.utils.AppUtils
import com.tencent.xriversdk.utils.LogUtils2
import com.tencent.xriversdk.utils.SecurityUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the signature digests of a game's installed packages and rechecks them on a timer;
 * signList is only replaced or changed inside runOnUiThread blocks.
 */
class SignCheckManager {
    /**
     * Created by startTimer and set back to null by stopTimer.
     */
    private var timer: Timer? = null
    /**
     * Keyed by package name; the values are the same SignCheckInfo objects that getSignMap hands
     * out.
     */
    private var signList = HashMap<String, SignCheckInfo>()
    /**
     * Set only in startAccGame, and sent as KEY_ACC_SIGN_FLAG in every report.
     */
    private var lastCheckTime = 0L
    /**
     * Gates startCheckSign, stop and each timer run.
     */
    private var running = false

    fun startAccGame(accGame: GamesData) {
        // Only type 0 games are tracked; any other type returns early and leaves the previous map
        // and timer as they were.
        if (accGame.type != 0) {
            LogUtils2.instance.info(TAG, "start no foreign accGame=$accGame")
            return
        }
        LogUtils2.instance.info(TAG, "start accGame=$accGame")
        // Runs on the caller's thread, because it queries installed packages and computes digests
        // before anything is published.
        val packagesSignInfo = buildSignMap(accGame)
        // signList, running and lastCheckTime are set inside runOnUiThread, so they may not yet be updated
        // when this method returns.
        XRiverAccAdapter.instance.app.applicationContext.runOnUiThread {
            LogUtils2.instance.info(TAG, "start add _signList")
            lastCheckTime = System.currentTimeMillis()
            running = true
            signList = packagesSignInfo
        }
        // Starts without waiting for the UI block above, and reports one event per package found.
        reportSignEvents(accGame.gameID, packagesSignInfo)
    }

    fun startCheckSign() {
        // running becomes true only after startAccGame's UI block has run, so calling this before
        // then only logs.
        if (!running) {
            LogUtils2.instance.info(TAG, "have stop")
            return
        }
        startTimer()
        LogUtils2.instance.info(TAG, "startCheckSign")
    }

    fun stop() {
        if (!running) {
            LogUtils2.instance.info(TAG, "have stop")
            return
        }
        // Cleared first, so a runCheck already posted to the UI thread returns without comparing.
        running = false
        stopTimer()
        XRiverAccAdapter.instance.app.applicationContext.runOnUiThread {
            // Posted to the UI thread so that the clear is ordered with the other map writes.
            signList.clear()
        }
        LogUtils2.instance.info(TAG, "stop")
    }

    fun getSignMap(): Map<String, SignCheckInfo> {
        LogUtils2.instance.info(TAG, "getSignList size=${signList.size}")
        // toMap copies the map but not its values, so a caller sees later checkSuccess changes.
        return signList.toMap()
    }

    fun getLastCheckTime(): Long {
        return lastCheckTime
    }

    /**
     * Only update signInfo.checkSuccess where key is equal
     */
    fun updateAccCheckResult(signInfoMap :Map<String, SignCheckInfo>?) {
        // A null map changes nothing; an empty one also changes nothing, because no key matches.
        if (signInfoMap == null){
            LogUtils2.instance.info(TAG, "updateAccCheckResult empty")
            return
        }
        // Copied on the calling thread before the UI post. Example: signList {a, b} with argument
        // {b=false, c=true} only sets b.checkSuccess to false, so runCheck then skips b.
        val refSignMap = signInfoMap.toMap()
        XRiverAccAdapter.instance.app.applicationContext.runOnUiThread {
            signList.forEach { (k, v) ->
                refSignMap.forEach{(pk, pv) ->
                    if (k == pk) {
                        LogUtils2.instance.info(TAG, "updateAccCheckResult $k ${v.checkSuccess} ${pv.checkSuccess}")
                        v.checkSuccess = pv.checkSuccess
                    }
                }
            }
        }
    }

    private fun buildSignMap(data: GamesData): HashMap<String, SignCheckInfo> {
        val signCheckInfoMap = HashMap<String, SignCheckInfo>()
        // Holds installed names and regex match results from the main list.
        val packagesSignInfo = getAllowedPkg(data.packages)
        SecurityUtils.getInstance().getSignDigestMap(packagesSignInfo).forEach { (key, value) ->
            SignCheckInfo(key, data.gameID, value, PackageType.E_MAIN_PKG).let {
                signCheckInfoMap[key] = it
                LogUtils2.instance.info(TAG, "getSignPkgList packagesSignInfo add $it")
            }
        }
        // Extra packages are added after the main ones, so a name in both lists ends up as
        // E_EXTRA_PKG.
        val extraPackagesSignInfo = getAllowedExtraPkg(data.extraPackages)
        SecurityUtils.getInstance().getSignDigestMap(extraPackagesSignInfo).forEach { (key, value) ->
            SignCheckInfo(key, data.gameID, value, PackageType.E_EXTRA_PKG).let {
                signCheckInfoMap[key] = it
                LogUtils2.instance.info(TAG, "getSignPkgList extraPackagesSignInfo add $it")
            }
        }
        LogUtils2.instance.info(TAG, "getSignPkgList signList size=${signCheckInfoMap.size}")
        return signCheckInfoMap
    }

    private fun getAllowedPkg(pkgList: String): List<String> {
        val list = ArrayList<String>()
        if (pkgList.isEmpty()) {
            LogUtils2.instance.info(TAG, "getPackagesInstallApp pkgList empty")
            return list
        }
        // Entries are split on commas and not trimmed.
        val packageArray = pkgList.split(",")
        var error: Throwable? = null
        try {
            val installApps = AppUtils.instance.getInstalledPackages(XRiverAccAdapter.instance.app)
            for (pkg in packageArray) {
                // A regex entry adds matchPackageRegex's single result if it is non-empty, and
                // never reaches the isInstalled check.
                if (AppUtils.instance.isRegex(pkg)) {
                    val regex = AppUtils.instance.matchPackageRegex(installApps, pkg)
                    if (regex.isNotEmpty()) {
                        LogUtils2.instance.info(TAG, "getPackagesInstallApp add Regex $pkg")
                        list.add(regex)
                    }
                    continue
                }
                if (AppUtils.instance.isInstalled(XRiverAccAdapter.instance.app, pkg)) {
                    list.add(pkg)
                    LogUtils2.instance.info(TAG, "getPackagesInstallApp add install $pkg")
                } else {
                    LogUtils2.instance.info(TAG, "getPackagesInstallApp no install $pkg")
                }
            }
        } catch (e: Throwable) {
            // Any throwable ends the loop; names added before it are still returned.
            error = e
        }
        error?.also {
            LogUtils2.instance.errorWithThrowable(TAG, "prepareAllowedPkg package error: $it", it)
        }
        LogUtils2.instance.info(TAG, "getPackagesInstallApp pkgList=${list.size}")
        return list
    }

    private fun getAllowedExtraPkg(pkgList: String): List<String> {
        val list = ArrayList<String>()
        if (pkgList.isEmpty()) {
            LogUtils2.instance.info(TAG, "getExtraPackagesInstallApp pkgList empty")
            return list
        }
        val packageArray = pkgList.split(",")
        packageArray.forEach {
            // Empty entries from a trailing or doubled comma are skipped; this list has no regex
            // handling.
            if (it.isNotEmpty() && AppUtils.instance.isInstalled(XRiverAccAdapter.instance.app, it)) {
                LogUtils2.instance.info(TAG, "getExtraPackagesInstallApp extraPackages add=$it")
                list.add(it)
            } else {
                LogUtils2.instance.info(TAG, "getExtraPackagesInstallApp extraPackages no install=$it")
            }
        }
        LogUtils2.instance.info(TAG, "getExtraPackagesInstallApp pkgList=${list.size}")
        return list
    }

    private fun startTimer() {
        timer = Timer()
        // TimerTask.run executes on the Timer's own thread, so it posts runCheck to the UI thread
        // where signList is read.
        val task = object : TimerTask() {
            override fun run() {
                XRiverAccAdapter.instance.app.applicationContext.runOnUiThread {
                    runCheck()
                }
            }
        }
        // check every 5 minutes
        timer!!.schedule(task, 300000L, 300000L)
        LogUtils2.instance.error(TAG, "starTimer")
    }

    private fun stopTimer() {
        // Cancelling does not withdraw a runCheck already posted; that call returns because
        // running is false.
        timer?.cancel()
        timer = null
    }

    private fun runCheck() {
        LogUtils2.instance.info(TAG, "runCheck")
        if (!running) {
            LogUtils2.instance.info(TAG, "runCheck have stop")
            return
        }
        val arrayList = ArrayList<String>()
        // Only entries whose checkSuccess is true are rechecked.
        signList.forEach {
            if (it.value.checkSuccess) {
                arrayList.add(it.key)
                LogUtils2.instance.info(TAG, "runCheck need check ${it.key}")
            } else {
                LogUtils2.instance.info(TAG, "runCheck no need check ${it.key}")
            }
        }
        // Digests are computed inside doAsync; the comparison then runs inside runOnUiThread,
        // like the other signList accesses.
        doAsync {
            val signMap = SecurityUtils.getInstance().getSignDigestMap(arrayList)
            XRiverAccAdapter.instance.app.applicationContext.runOnUiThread {
                // A passing check posts nothing; only a failure sends the event.
                if (!checkSignList(signMap)) {
                    LogUtils2.instance.info(TAG, "runCheck fail")
                    EventBus.getDefault().post(AccCheckSignEvent(false))
                }
            }
        }
    }

    private fun checkSignList(keySigns: Map<String, String>): Boolean {
        // When checking is disabled the result is always true, so no event is posted.
        if (AppUtils.instance.isSignCheckEnabled()) {
            var checkResult = true
            if (signList.isEmpty()) {
                LogUtils2.instance.info(TAG, "checkSignList _signList empty")
                // An empty map passes.
                return true
            }
            signList.forEach { signInfo ->
                keySigns.forEach {
                    // An empty fresh digest is never a mismatch. Example: stored "x" with fresh ""
                    // passes, and with fresh "y" fails. return@forEach only exits this inner
                    // lambda, so the outer loop still visits every entry and each mismatching
                    // package is reported once.
                    if (it.key == signInfo.key && it.value.isNotEmpty() && it.value != signInfo.value.sign) {
                        LogUtils2.instance.info(TAG, "checkSignList pkg=${signInfo.key} diff ${signInfo.value} ${it.key}")
                        checkResult = false
                        doAsync {
                            reportItem(signInfo.value, lastCheckTime, "EVENT_REPORT_ACC_SIGN_CHECK_BY_TIME")
                        }
                        return@forEach
                    }
                }
            }
            // False if at least one package mismatched.
            LogUtils2.instance.info(TAG, "checkSignList ret=$checkResult")
            return checkResult
        } else {
            LogUtils2.instance.info(TAG, "checkSignList close")
            return true
        }
    }

    private fun reportSignEvents(appId: String, packagesSignInfo: Map<String, SignCheckInfo>) {
        // Copied before the async block, so later changes to the map do not affect the loop; a
        // throwable stops the remaining reports and is logged.
        val ref = packagesSignInfo.toMap()
        doAsync {
            var error: Throwable? = null
            try {
                ref.forEach {
                    reportItem(it.value, lastCheckTime, "EVENT_REPORT_ACC_SIGN_CHECK")
                }
            } catch (e: Throwable) {
                error = e
            }
            error?.also {
                LogUtils2.instance.errorWithThrowable(TAG, it.message, it)
            }
        }
    }

    private fun reportItem(signInfo: SignCheckInfo, checkTime: Long, event: String) {
        // Both callers invoke this from doAsync, so the per-package lookups below run off the UI
        // thread.
        val map: HashMap<String, String> = HashMap()
        map["GEID"] = signInfo.gameId
        map["KEY_ACC_SIGN_PKG_NAME"] = signInfo.pkgName
        map["KEY_ACC_SIGN_APP_SIGN"] = signInfo.sign
        map["KEY_ACC_SIGN_FLAG"] = checkTime.toString()
        map["KEY_ACC_SIGN_APP_SIZE"] = AppUtils.instance.getAppSize(XRiverAccAdapter.instance.app, signInfo.pkgName).toString()
        map["KEY_ACC_SIGN_FLAG"] = checkTime.toString()
        map["KEY_ACC_SIGN_APP_VERSION"] = AppUtils.instance.getAppVersion(XRiverAccAdapter.instance.app, signInfo.pkgName)
        map["KEY_ACC_SIGN_APP_NAME"] = AppUtils.instance.getAppName(XRiverAccAdapter.instance.app, signInfo.pkgName)
        map["KEY_ACC_SIGN_APP_MAIN_ACTIVITY_NAME"] = AppUtils.instance.getMainActivityName(XRiverAccAdapter.instance.app, signInfo.pkgName)
        // Sends the enum constant's name, for example E_MAIN_PKG.
        map["KEY_ACC_SIGN_APP_PKG_TYPE"] = signInfo.type.toString()
        EventReporter.report(event, map)
        LogUtils2.instance.info(TAG, "reportItem eventName=$event map=$map")
    }

    companion object {
        private const val TAG: String = "AccGameSignCheck"
    }
}
