/*
 * Converts GamesData records into SupportGameData and reads device type and group id out of an
 * extra-info string through ExtraInfoUtil. Both conversion overloads share one mapping; the short
 * one supplies the record's own package name and version code. The parse helpers each fall back to
 * a default when the extra-info value is zero or empty.
 */
package com.tencent.xriversdk.model

import com.tencent.xriversdk.accinterface.model.DeviceType
import com.tencent.xriversdk.accinterface.model.SupportGameData
import com.tencent.xriversdk.utils.ExtraInfoUtil

/**
 * Copies fields one to one except three: pkgName replaces the record's packages, standby becomes
 * needUpdate, and the given apkVerCode overrides the record's own.
 */
fun GamesData.toSupportGameData(pkgName: String, standby: Boolean, apkVerCode: Int): SupportGameData {
    return SupportGameData(
        gameId = gameID,
        gameName = gameName,
        packages = pkgName,
        pkgUrl = apkUrl,
        iconUrl = iconUrl,
        keywords = this.keywords,
        area = area,
        gameType = type,
        order = order,
        category = category,
        thirdPartyApkUrl = thirdPartyApkUrl,
        apkVerCode = apkVerCode,
        freeLimit = freeLimit,
        updatePackages = updatePackages,
        needUpdate = standby,
        extraPackages = extraPackages,
        apkSize = apkSize,
        apkMd5 = apkMD5,
        extraInfo = extraInfo,
        installType = installType,
        srvGameID = srvGameID,
        deviceType = deviceType,
        groupId = groupId
    )
}

fun GamesData.toSupportGameData(standby: Boolean): SupportGameData {
    return toSupportGameData(packages,standby,apkVerCode)
}

// A missing (zero) device type in the extra info falls back to DEVICE_APP.
fun parseDeviceType(extraInfo: String):Int{
    // Example: a device_type of 0 yields DEVICE_APP.ordinal, while 3 is returned as 3. The result
    // is an enum position, not a DeviceType.
    val deviceTypeInt =
        ExtraInfoUtil.getExtraInfoIntValue(extraInfo, "device_type")
    val deviceType =
        if (deviceTypeInt == 0) DeviceType.DEVICE_APP.ordinal else deviceTypeInt
    return deviceType
}

fun parseGroupId(extraInfo: String, defaultGroupId: String): String {
    val extraGroupId =
        ExtraInfoUtil.getExtraInfoStringValue(extraInfo, "group_id")
    // Example: with group_id empty and defaultGroupId "g1" the result is "g1"; a non-empty
    // group_id such as "7" is returned instead.
    val realGroupId = if (extraGroupId.isEmpty()) defaultGroupId else extraGroupId
    return realGroupId
}
