/*
 * Replies with the config's versionCode as a string, both through the bridge and as handle's
 * return value; the config is read once for each.
 */
package com.tencent.ep.module.webview.jsapi;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

public class GetQQSecureBuildNo extends BaseJsApi {
    public GetQQSecureBuildNo(String jsInterface) {
        super(jsInterface);
        mMethodName = "getQQSecureBuildNo";
    }

    @Override
    public String handle(JsCallParams js_call_params, JsApiBridge bridge) {
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, String.valueOf(ServiceLocator.getConfig().versionCode));
        return String.valueOf(ServiceLocator.getConfig().versionCode);
    }
}
