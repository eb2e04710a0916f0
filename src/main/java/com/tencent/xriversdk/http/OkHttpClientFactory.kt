package com.tencent.xriversdk.http

import okhttp3.OkHttpClient

/**
 * OkHttpClient工厂
 *
 */
interface OkHttpClientFactory {
    /**
     * 创建OkhttpClientBuilder
     *
     */
    fun createBuilder(): OkHttpClient.Builder
}
