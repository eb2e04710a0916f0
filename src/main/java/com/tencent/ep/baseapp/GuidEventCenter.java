/*
 * Handles the router event for the guid group. Every event first calls a() on the shark service.
 * When the event's key_param value equals "refresh_guid", it then calls c() and a() again, in that
 * order.
 */
package com.tencent.ep.baseapp;

import androidx.annotation.Keep;

import com.tencent.ep.baseapp.common.SharkServiceProxy;
import com.tencent.ep.router.annotation.RouteEvent;
import com.tencent.ep.router.annotation.RouteEventCenter;

import app.protocol.RouteEvent2;

@RouteEventCenter(
        group = "guid",
        name = "newGuid",
        description = "about_guid"
)
@Keep
public class GuidEventCenter {
    public static final String KEY_PARAM = "key_param";
    public static final String VALUE_PARAM = "refresh_guid";

    @RouteEvent(name = VALUE_PARAM, description = "refresh_ID")
    public void onEvent(RouteEvent2 event) {
        SharkServiceProxy.getSharkService().a();
        String refresh = (String) event.getValue(KEY_PARAM);
        if (refresh.equals(VALUE_PARAM)) {
            SharkServiceProxy.getSharkService().c();
            SharkServiceProxy.getSharkService().a();
        }
    }
}
