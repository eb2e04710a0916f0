/*
 * Holds a client's common request-header values as a mutable value object, with hand-written
 * equality, hashing and text form. The first group of constructor fields, deviceID through
 * xgToken, drives equals, hashCode and toString. The device group, guid through romVersionId,
 * takes no part in those three methods. Every field has a default (empty string, zero or false),
 * so an instance built with no arguments is complete.
 */
package com.tencent.xriversdk.model

/**
 * Constructor properties are the header fields themselves. The var ones, such as sid, index and
 * gzip, can be reassigned after construction, while the val ones keep their constructed value.
 */
class CommHeaderParams(var deviceID: String = "", var protocolVersion: String = "", var appVersion: String = "",
                       var locale: String = "", var sid: String = "",var manufacturer:String = "",val model:String="",
                       var resolution:String = "",val rom:String = "" ,val root:Boolean=false,
                       val screenDpi:String = "",val screenSize:String="",val systemVersion:String="",
                       val apiLevel:String="",
                       val systemType:String="",val systemDebug:Boolean=false,
                       var operator:String="",var net:String="",var index:Int=0,val imei:String="",
                       val androidId:String="",val qimei:String="",var gzip:Int=0,val xgToken:String="",
                       // Device fields of the request's CommHeader.
                       val guid: String = "", val cpuType: String = "", val cpuNum: Int = 0, val totalMem: Long = 0L,
                       val mnc: String = "", val screenHeight: Int = 0, val screenWidth: Int = 0, val nDpi: Int = 0,
                       val osVer: String = "", val gpu: String = "", val clientIp: String = "", val roId: String = "",
                       val romVer: String = "", val romVersionName: String = "", val romVersionId: String = ""){

    /**
     * Compares the 24 first-group fields in declaration order and stops at the first mismatch. Two
     * instances that differ only in a device field such as guid or totalMem compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommHeaderParams
                && deviceID == other.deviceID
                && protocolVersion == other.protocolVersion
                && appVersion == other.appVersion
                && locale == other.locale
                && sid == other.sid
                && manufacturer == other.manufacturer
                && model == other.model
                && resolution == other.resolution
                && rom == other.rom
                && root == other.root
                && screenDpi == other.screenDpi
                && screenSize == other.screenSize
                && systemVersion == other.systemVersion
                && apiLevel == other.apiLevel
                && systemType == other.systemType
                && systemDebug == other.systemDebug
                && operator ==other.operator
                && net == other.net
                && index == other.index
                && imei == other.imei
                && androidId == other.androidId
                && qimei == other.qimei
                && gzip == other.gzip
                && xgToken == other.xgToken)
    }

    /**
     * Folds the same 24 fields as equals with the 31-multiplier, so equal objects hash alike, and
     * Int overflow simply wraps. Several of these fields, such as sid and index, are var. Changing
     * one while the object is a HashSet element or HashMap key leaves it under its old hash, and
     * lookups miss it.
     */
    override fun hashCode(): Int {
        var result = deviceID.hashCode()
        result = 31 * result + protocolVersion.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + locale.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + resolution.hashCode()
        result = 31 * result + rom.hashCode()
        // Booleans contribute 1 or 0; with root true this step is 31 * result + 1.
        result = 31 * result + if (root) 1 else 0
        result = 31 * result + screenDpi.hashCode()
        result = 31 * result + screenSize.hashCode()
        result = 31 * result + systemVersion.hashCode()
        result = 31 * result + apiLevel.hashCode()
        result = 31 * result + systemType.hashCode()
        result = 31 * result + if (systemDebug) 1 else 0
        result = 31 * result + operator.hashCode()
        result = 31 * result + net.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + imei.hashCode()
        result = 31 * result + androidId.hashCode()
        result = 31 * result + qimei.hashCode()
        result = 31 * result + gzip.hashCode()
        result = 31 * result + xgToken.hashCode()
        return result
    }

    /**
     * Lists the same 24 fields as equals, so device-group values never appear in the text.
     */
    override fun toString(): String {
        return "ConfigHeader(deviceID=$deviceID, protocolVersion=$protocolVersion, appVersion=$appVersion" +
                ", locale=$locale, sid=$sid, manufacturer=$manufacturer, model=$model" +
                ", resolution=$resolution, rom=$rom, root=$root" +
                ", screenDpi=$screenDpi, screenSize=$screenSize, systemVersion=$systemVersion" +
                ", apiLevel=$apiLevel, systemType=$systemType, systemDebug=$systemDebug, operator=$operator" +
                ", net=$net, index=$index, imei=$imei, androidId=$androidId" +
                ", qimei=$qimei, gzip=$gzip, xgToken=$xgToken)"
    }
}
