/*
 * Returns a fresh, unconfigured OkHttpClient.Builder on each call, leaving every setting to the
 * caller.
 */
package com.tencent.xriversdk.http

import okhttp3.OkHttpClient

/**
 * OkHttpClientFactory接口的实现类
 *
 */
class OkHttpClientFactoryImpl : OkHttpClientFactory {
    override fun createBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
