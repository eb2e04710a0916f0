/*
 * A candidate retry IP with its operator name and a mutable used flag. Equality and hash cover all
 * three fields, so setting ipSelected changes the hash and must not happen while the object is
 * held in a hashed collection.
 */
package com.tencent.xriversdk.protocol

class RetryIPInfo(val strIP: String, //IP
             val operatorName: String, //运营商
    	     var ipSelected: Boolean   //是否已经使用了
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is RetryIPInfo && strIP == other.strIP && operatorName == other.operatorName && ipSelected == other.ipSelected
    }

    override fun hashCode(): Int {
        var result = strIP.hashCode()
        result = result * 31 + operatorName.hashCode()
        result = result * 31 + (if (ipSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RetryIPInfo(strIP=$strIP, operatorName=$operatorName, ipSelected=$ipSelected)"
    }
}
