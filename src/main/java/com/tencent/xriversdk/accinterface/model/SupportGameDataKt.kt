package com.tencent.xriversdk.accinterface.model

import com.tencent.xriversdk.model.GamesData

fun SupportGameData.toGamesData(): GamesData{
    // Positional arguments must follow GamesData's parameter order; the empty strings and zeros fill
    // fields this class lacks. deviceType, groupId, installType and needUpdate are not carried
    // over.
    return GamesData(gameId, gameName, gameType, packages, iconUrl, pkgUrl, order, category, "", area, keywords, "", apkSize,
            apkMd5, 0, thirdPartyApkUrl, apkVerCode, updatePackages, freeLimit, extraPackages, "", 0, srvGameID,
            operate = operate, upTime = upTime)
}

fun SupportGameData.getDeviceType(){

}
