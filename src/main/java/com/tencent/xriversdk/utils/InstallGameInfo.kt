/*
 * Holds a game id paired with its package name as an immutable value; equals and hashCode both use
 * the two fields, so two instances with the same strings match each other as set elements or map
 * keys.
 */
package com.tencent.xriversdk.utils

class InstallGameInfo(
    val gameId: String,
    val packageName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallGameInfo) return false
        if (gameId != other.gameId) {
            return false
        }
        if (packageName != other.packageName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = gameId.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "InstallGameCacheInfo(gameId=$gameId, packageName=$packageName)"
    }
}
