/*
 * Returns device info for a key from the page. Only android_os_build_model, matched ignoring case,
 * yields a real value (Build.MODEL); any other key gets a fixed default text.
 */
package com.tencent.ep.module.webview.jsapi;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

/**
 * 根据key，获取对应的信息.
 *
 */
public class GetCustomInfo extends BaseJsApi {

    public GetCustomInfo(String methodName) {
        super(methodName);
        mMethodName = "getCustomInfo";
    }

    @Override
    public Object handle(JsCallParams jsCallObject, JsApiBridge apiBridge) throws JSONException {
        String value = "";
        JSONObject jsonArg = new JSONObject(jsCallObject.params);
        // getString throws JSONException when key is absent, and that exception propagates out of
        // handle.
        String key = jsonArg.getString("key");
        // An empty key only returns the message; nothing is sent through the bridge.
        if (TextUtils.isEmpty(key)) {
            value = "invoke " + jsCallObject.methodName + ", argument key must be set";
            return value;
        }

        // 依据key的不同 取不同的值
        if (key.compareToIgnoreCase("android_os_build_model") == 0) {
            value = android.os.Build.MODEL;
        } else {
            value = "other case: default msg.";
        }

        apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object) value);
        return value;
    }

}
