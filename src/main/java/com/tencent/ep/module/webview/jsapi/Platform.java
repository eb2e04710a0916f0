/*
 * Always answers with the string "android", both sending it through the bridge and returning it.
 * This constructor sets no mMethodName.
 */
package com.tencent.ep.module.webview.jsapi;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class Platform extends BaseJsApi {
    public Platform(String js_interface) {
        super(js_interface);
    }

    @Override
    public Object handle(JsCallParams js_call_params, JsApiBridge bridge) {
        String rlt = "android";
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, rlt);
        return rlt;
    }
}
