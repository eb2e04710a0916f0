/*
 * Answers a page's call with the host app's package name, sending it through the bridge and also
 * returning it.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Context;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

/**
 * Api名称，即package name
 */
public class AppKey extends BaseJsApi {
    Context context;

    public AppKey(Context context, String methodName) {
        super(methodName);
        this.context = context;
    }

    @Override
    public Object handle(JsCallParams jsCallObject, JsApiBridge apiBridge) {
        String packageName = context.getPackageName();
        apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object) packageName);
        return packageName;
    }
}
