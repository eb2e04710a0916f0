/*
 * Holds one ProtocolRequest per data source and acts as an OkHttp Callback whose failure and
 * response handlers only log. The extra accessors are aliases that return that same instance.
 */
package com.tencent.xriversdk.protocol

import com.tencent.xriversdk.utils.LogUtils2

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

open class BaseDataSource : Callback {

    /**
     * JvmName renames the property getter so that it does not clash on the JVM with
     * getProtocolRequest().
     */
    @get:JvmName("protocolRequestProp")
    protected val protocolRequest = ProtocolRequest()

    protected fun getProtocolRequest() = protocolRequest

    // Other names that the data sources use for their ProtocolRequest.
    protected fun session() = protocolRequest
    protected val protocolHandler get() = protocolRequest
    protected val requestHelper get() = protocolRequest
    protected val indexId get() = protocolRequest

    override fun onFailure(call: Call, e: IOException) {
        LogUtils2.error("ProtocolHandler", "onFailure")
    }

    override fun onResponse(call: Call, response: Response) {
        LogUtils2.info("ProtocolHandler", "onResponse")
    }

    companion object
}
