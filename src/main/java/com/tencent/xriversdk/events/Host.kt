package com.tencent.xriversdk.events

import com.google.gson.annotations.SerializedName

/**
 * The fi annotation names give the snake_case keys used for the fields, such as user_data for
 * userData.
 */
data class Host(
    @field:fi(a = "id") val id: Int,
    @field:fi(a = "host") val host: String,
    @field:fi(a = "port") val port: Int,
    @field:fi(a = "user_data") val userData: String,
    @field:fi(a = "pings") val pings: List<Int>,
    @field:fi(a = "ping") val ping: Int
)
