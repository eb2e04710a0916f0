/*
 * Copies the page's info_value string to the system clipboard and answers "1" whether or not a
 * clipboard service was available.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

/**
 * 对应 js中 copy2Clipboard 函数
 * <p/>
 * 只接受字符串，返回 "1"
 */
public class Copy2Clipboard extends BaseJsApi {

    public Copy2Clipboard(String methodName) {
        super(methodName);
        mMethodName = "copy2Clipboard";
    }

    @Override
    public Object handle(JsCallParams jsCallObject, JsApiBridge apiBridge) throws JSONException {
        // params must be a JSON object string; otherwise JSONException propagates to the caller
        // through the throws clause.
        JSONObject paramObject = new JSONObject(jsCallObject.params);
        // optString gives an empty string for a missing key, so a call without info_value sets the
        // clipboard to empty text.
        String infoValue = paramObject.optString("info_value");

        if (infoValue == null) {
            infoValue = "";
        }
        ClipboardManager cmb = (ClipboardManager) ServiceLocator.getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied, but the reply is still "1".
        if (cmb != null) {
            cmb.setText(infoValue);
        }
        apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object) "1");
        return "1";
    }
}
