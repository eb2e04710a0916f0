package com.tencent.xriversdk.accinterface.callbacks

import android.app.Notification
import android.content.pm.PackageInfo
import com.tencent.xriversdk.accinterface.model.MemberInfoResult
import com.tencent.xriversdk.accinterface.model.PackageOprData
import com.tencent.xriversdk.accinterface.model.SupportGameData

/** Result of a game-list pull handed to the host. */
enum class GameDataResult {
    RESULT_SUCCESS,
    RESULT_FAIL
}

/** Receives the supported games after a game-list pull. */
interface AccGamesCallback {
    fun onGamesResult(result: GameDataResult, games: List<SupportGameData>)
}

/** Receives the result of a common-config pull. */
interface CommonConfigPullResultCallback {
    fun onPullResult(success: Boolean)
}

/** Receives the engine's broadcasts (action) with their JSON payload. */
interface AcceleratingCallback {
    fun onAccUpdate(action: String, json: String)
}

/** Receives the notification that the VPN service shows when it is rebound. */
interface AccRebindCallback {
    fun onRebind(notification: Notification?)
}

/** Receives the member state after reqMemberInfo. */
interface MemberInfoCallback {
    fun onMemberInfo(result: MemberInfoResult)
}

/** Receives package install, uninstall and replace events. */
interface PackageIntasllAndUninstallCallback {
    fun onPackageChanged(data: PackageOprData)
}

/** Receives the direct (T0) ping results. */
interface T0PingResultCallback {
    fun onT0PingResult(avg: Int, loss: Int, stand: Int)
}

/** Supplies installed packages in place of PackageManager. */
interface PackageInfoHelper {
    fun getInstalledPackages(flags: Int): List<PackageInfo>
    fun getPackageInfo(packageName: String, flags: Int): PackageInfo
}
