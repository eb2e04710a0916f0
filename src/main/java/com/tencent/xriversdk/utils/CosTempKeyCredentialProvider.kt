/*
 * Turns the temporary-key JSON string held by the provider into session credentials for the COS
 * SDK whenever its lifecycle provider asks for fresh ones. Id, key and token come from
 * Response.Credentials and expiry from Response.ExpiredTime; a missing field is logged and yields
 * null.
 */
package com.tencent.xriversdk.utils

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import org.json.JSONObject

class CosTempKeyCredentialProvider(private val cosTempKey: String) : BasicLifecycleCredentialProvider() {
    override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
        // Parsing sits outside the try, so a string that is not JSON throws out of this method
        // instead of returning null.
        val tempKeyJo = JSONObject(cosTempKey)
        try {
            val tempKey = tempKeyJo.getJSONObject("Response").getJSONObject("Credentials")
            val cosSecretId = tempKey.getString("TmpSecretId")
            val cosSecretKey = tempKey.getString("TmpSecretKey")
            val cosToken = tempKey.getString("Token")
            val expiredTime = tempKeyJo.getJSONObject("Response").getLong("ExpiredTime")

            LogUtils2.instance.info(TAG, "fetchNewCredentials: " +
                    "cosSecretId: $cosSecretId\n" +
                    "expiredTime: $expiredTime")
            return SessionQCloudCredentials(cosSecretId, cosSecretKey, cosToken, expiredTime)
        } catch (e: Throwable) {
            // Rethrowing inside runCatching only captures e again, so ex is e and the log gets its
            // message and stack.
            val ex = runCatching {
                throw(e)
            }.exceptionOrNull()
            ex?.let {
                LogUtils2.instance.errorWithThrowable(TAG, it.message, it)
            }
            return null
        }
    }

    companion object {
        private const val TAG = "CosUtils"
    }
}
