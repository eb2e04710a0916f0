/*
 * Describes one game entry that Gson reads from or writes to JSON, with each key mapped by
 * @SerializedName to a property of the same name. Many numeric properties carry coded values
 * described beside them, and as a data class it gets value equality and copy over the constructor
 * properties.
 */
package com.tencent.xriversdk.model

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class GamesData(
    @SerializedName("gameID")
    var gameID: String = "",                    //游戏id
    @SerializedName("gameName")
    var gameName: String = "",                  //游戏名称
    @SerializedName("type")
    var type: Int = 0,                          //是否可以加速
    @SerializedName("packages")
    var packages: String = "",                  //游戏包名
    @SerializedName("iconUrl")
    var iconUrl: String = "",                   //游戏Icon地址
    @Expose(serialize = false, deserialize = false)
    var apkUrl: String = "",                    //游戏下载地址
    @SerializedName("order")
    var order: Int = 0,                         //游戏排序号
    @SerializedName("category")
    var category: Int = 0,                      //游戏种类
    @SerializedName("description")
    var description: String = "",               //游戏描述
    @SerializedName("area")
    var area: String = "",                      //游戏版本 （cn/global）
    @SerializedName("keywords")
    var keywords: String = "",                  //关键词 （多个竖线区分）
    @SerializedName("version")
    var version: String = "",                   //游戏版本（更新时提示用户升级到XX版本以支持加速某游戏）
    @SerializedName("apkSize")
    var apkSize: Long = 0L,                     //apk大小
    @SerializedName("apkMD5")
    var apkMD5: String = "",                    //apk md5值
    @SerializedName("dualVpn")
    var dualVpn: Int = 1,                       //是否双VPN下是否需要关闭VPN （1表示需要关闭，其他表示不需要）
    @SerializedName("thirdPartyApkUrl")
    var thirdPartyApkUrl: String = "",          //游戏第三方下载地址
    @SerializedName("apkVerCode")
    var apkVerCode: Int = 0,                    //游戏版本号
    @SerializedName("updatePackages")
    var updatePackages: String = "",            //游戏升级包名（对当前版本生效）俺升级包名都支持，不按照升级包名加速不起
    @SerializedName("freeLimit")
    var freeLimit: Int = 0,                     //游戏免费时长
    @SerializedName("extraPackages")
    var extraPackages: String = "",             //该游戏还有其他加速的包名
    @SerializedName("extraInfo")
    var extraInfo: String = "",                 //游戏额外信息
    @SerializedName("installType")
    var installType: Int = 0,                   //游戏安装方式 0:表示安装包方式 1：微信跳转方式
    @SerializedName("srvGameID")
    var srvGameID: Int = 0,                     //游戏类别 用于区分独立游戏，地编游戏等，无用字段
    @SerializedName("deviceType")
    var deviceType: Int = 0,                    //设备类型（平板or手机）0：不区分 1：手机，2：pad
    @SerializedName("groupId")
    var groupId: String = "",                   //CDN分类id
    @SerializedName("operate")
    var operate: Int = 0,                       //0 - 正常  1- 删 2- 加
    @SerializedName("upTime")
    var upTime: Int = 0                         //最后更新时间
)
