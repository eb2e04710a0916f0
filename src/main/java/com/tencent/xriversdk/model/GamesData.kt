package com.tencent.xriversdk.model

import app.protocol.ProtocolField
import app.protocol.ProtocolIgnore

/**
 * Every property has a default, so a payload missing any field still deserializes to a complete
 * object. apkUrl is excluded from protocol serialization and deserialization in both directions,
 * so it stays "" unless set in code, yet as a constructor property it still counts in data-class
 * equals, hashCode and copy. dualVpn defaults to 1, not 0, so a game whose payload omits the field
 * is treated as needing VPN shutdown under dual VPN. keywords and similar package fields are plain
 * strings; any splitting is left to callers.
 */
data class GamesData(
    @ProtocolField(name = "gameID")
    var gameID: String = "",                    //游戏id
    @ProtocolField(name = "gameName")
    var gameName: String = "",                  //游戏名称
    @ProtocolField(name = "type")
    var type: Int = 0,                          //是否可以加速
    @ProtocolField(name = "packages")
    var packages: String = "",                  //游戏包名
    @ProtocolField(name = "iconUrl")
    var iconUrl: String = "",                   //游戏Icon地址
    @ProtocolIgnore(serialize = false, deserialize = false)
    var apkUrl: String = "",                    //游戏下载地址
    @ProtocolField(name = "order")
    var order: Int = 0,                         //游戏排序号
    @ProtocolField(name = "category")
    var category: Int = 0,                      //游戏种类
    @ProtocolField(name = "description")
    var description: String = "",               //游戏描述
    @ProtocolField(name = "area")
    var area: String = "",                      //游戏版本 （cn/global）
    @ProtocolField(name = "keywords")
    var keywords: String = "",                  //关键词 （多个竖线区分）
    @ProtocolField(name = "version")
    var version: String = "",                   //游戏版本（更新时提示用户升级到XX版本以支持加速某游戏）
    @ProtocolField(name = "apkSize")
    var apkSize: Long = 0L,                     //apk大小
    @ProtocolField(name = "apkMD5")
    var apkMD5: String = "",                    //apk md5值
    @ProtocolField(name = "dualVpn")
    var dualVpn: Int = 1,                       //是否双VPN下是否需要关闭VPN （1表示需要关闭，其他表示不需要）
    @ProtocolField(name = "thirdPartyApkUrl")
    var thirdPartyApkUrl: String = "",          //游戏第三方下载地址
    @ProtocolField(name = "apkVerCode")
    var apkVerCode: Int = 0,                    //游戏版本号
    @ProtocolField(name = "updatePackages")
    var updatePackages: String = "",            //游戏升级包名（对当前版本生效）俺升级包名都支持，不按照升级包名加速不起
    @ProtocolField(name = "freeLimit")
    var freeLimit: Int = 0,                     //游戏免费时长
    @ProtocolField(name = "extraPackages")
    var extraPackages: String = "",             //该游戏还有其他加速的包名
    @ProtocolField(name = "extraInfo")
    var extraInfo: String = "",                 //游戏额外信息
    @ProtocolField(name = "installType")
    var installType: Int = 0,                   //游戏安装方式 0:表示安装包方式 1：微信跳转方式
    @ProtocolField(name = "srvGameID")
    var srvGameID: Int = 0,                     //游戏类别 用于区分独立游戏，地编游戏等，无用字段
    @ProtocolField(name = "deviceType")
    var deviceType: Int = 0,                    //设备类型（平板or手机）0：不区分 1：手机，2：pad
    @ProtocolField(name = "groupId")
    var groupId: String = "",                   //CDN分类id
    @ProtocolField(name = "operate")
    var operate: Int = 0,                       //0 - 正常  1- 删 2- 加
    @ProtocolField(name = "upTime")
    var upTime: Int = 0                         //最后更新时间
)
