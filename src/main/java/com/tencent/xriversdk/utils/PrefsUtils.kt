/*
 * Reads and writes single typed values in the app's private SharedPreferences file named
 * com.tencent.xriversdk, reaching the Application through AccInterfaceImpl on each call. Getters
 * pass their default straight to SharedPreferences. Setters open an editor, change one key and
 * write with apply(), so a read in the same process sees the new value at once while the disk
 * write may still be pending.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.accinterface.impl.AccInterfaceImpl

object PrefsUtils {
    /**
     * getString and putString only forward to the suffixed versions, unchanged.
     */
    fun getString(key: String, defValue: String?) = getString2(key, defValue)
    fun putString(key: String, value: String?) = putString2(key, value)


    /**
     * Mode 0 is the private mode; AccInterfaceImpl must already hold the Application, since every
     * method here dereferences it.
     */
    fun getString2(key: String, defValue: String?): String? {
        return AccInterfaceImpl.getInstance().getApplication()
            .getSharedPreferences("com.tencent.xriversdk", 0)
            .getString(key, defValue)
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return AccInterfaceImpl.getInstance().getApplication()
            .getSharedPreferences("com.tencent.xriversdk", 0)
            .getBoolean(key, defValue)
    }

    fun getInt2(key: String, defValue: Int): Int {
        return AccInterfaceImpl.getInstance().getApplication()
            .getSharedPreferences("com.tencent.xriversdk", 0)
            .getInt(key, defValue)
    }

    fun getLong2(key: String, defValue: Long): Long {
        return AccInterfaceImpl.getInstance().getApplication()
            .getSharedPreferences("com.tencent.xriversdk", 0)
            .getLong(key, defValue)
    }

    /**
     * A null value removes the key, because SharedPreferences.Editor.putString treats null like
     * remove.
     */
    fun putString2(key: String, value: String?) {
        AccInterfaceImpl.getInstance().getApplication().getSharedPreferences(
            "com.tencent.xriversdk", 0
        ).edit().putString(key, value).apply()
    }

    fun putBoolean2(key: String, value: Boolean) {
        AccInterfaceImpl.getInstance().getApplication().getSharedPreferences(
            "com.tencent.xriversdk", 0
        ).edit().putBoolean(key, value).apply()
    }

    fun putInt2(key: String, value: Int) {
        AccInterfaceImpl.getInstance().getApplication().getSharedPreferences(
            "com.tencent.xriversdk", 0
        ).edit().putInt(key, value).apply()
    }

    fun putLong2(key: String, value: Long) {
        AccInterfaceImpl.getInstance().getApplication().getSharedPreferences(
            "com.tencent.xriversdk", 0
        ).edit().putLong(key, value).apply()
    }

    fun remove2(key: String) {
        AccInterfaceImpl.getInstance().getApplication().getSharedPreferences(
            "com.tencent.xriversdk", 0
        ).edit().remove(key).apply()
    }
}
