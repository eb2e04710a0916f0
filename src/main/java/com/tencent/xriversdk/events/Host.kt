/*
 * Gson fills this host entry from JSON keys, mapping user_data to userData and keeping a pings
 * list beside a single ping.
 */
package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

data class Host(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("host") val host: String,
    @field:SerializedName("port") val port: Int,
    @field:SerializedName("user_data") val userData: String,
    @field:SerializedName("pings") val pings: List<Int>,
    @field:SerializedName("ping") val ping: Int
)
