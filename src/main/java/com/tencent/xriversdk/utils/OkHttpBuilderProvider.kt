/*
 * Returns the OkHttpClient.Builder that AssetHelperHolder.instance produces, on every call.
 */
package com.tencent.xriversdk.utils

import com.tencent.xriversdk.AssetHelperHolder
import okhttp3.OkHttpClient

object OkHttpBuilderProvider {
    fun getHttpClientBuilder(): OkHttpClient.Builder {
        return AssetHelperHolder.instance.okHttpClientBuilder()
    }
}
