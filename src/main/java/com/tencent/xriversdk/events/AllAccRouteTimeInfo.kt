/*
 * Pairs the wifi route's time info with the cellular route's.
 */
package com.tencent.xriversdk.events

data class AllAccRouteTimeInfo(val wifiAccRouteTimeInfo:AccRouteTimeInfo,
                               val cellAccRouteTimeInfo:AccRouteTimeInfo){

}
