package com.tencent.xriversdk

import com.tencent.xriversdk.http.OkHttpClientFactory
import com.tencent.xriversdk.http.OkHttpClientFactoryImpl
import okhttp3.OkHttpClient

/**
 * Holds the OkHttp client factory that the engine's requests build their clients from.
 */
class AssetHelperHolder private constructor(private val factory: OkHttpClientFactory) {
    fun okHttpClientBuilder(): OkHttpClient.Builder = factory.createBuilder()

    companion object {
        @JvmStatic
        val instance = AssetHelperHolder(OkHttpClientFactoryImpl())
    }
}
