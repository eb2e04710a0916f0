/*
 * Lets the page set the title bar color. handle passes the call to applyThemeColor, which
 * validates params and the Android version, parses the "titleBar" color string, and hands the
 * resulting int to the IntCallback. It then answers with an error code, or with a text message
 * when the checks or the JSON parse fail.
 */
package com.tencent.ep.module.webview.jsapi;

import android.graphics.Color;

import com.tencent.ep.module.webview.IntCallback;
import com.tencent.ep.module.webview.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class SetThemeColor extends BaseJsApi {
    /**
     * Receives the parsed color. When it is null the color is still parsed and 0 is still
     * returned.
     */
    IntCallback titleBar;

    public SetThemeColor(String jsInterface, IntCallback titleBar) {
        super(jsInterface);
        mMethodName = "setThemeColor";
        this.titleBar = titleBar;
    }

    @Override
    public Object handle(JsCallParams js_call_params, JsApiBridge bridge) {
        applyThemeColor(js_call_params.apiId, js_call_params.callType, js_call_params.methodName, js_call_params.params, bridge);
        // Returns "" on every path; the real result goes through the bridge.
        return "";
    }


    private void applyThemeColor(String apiid, int callType, String methodName, String params, JsApiBridge bridge) {
        // The early exits reply with text, while the parsed path replies with an int code.
        if (params == null) {
            bridge.respondString(apiid, callType, "check_arg:params is null");
            return;
        }

        if (!TextUtil.isAndroid44OrAbove()) {
            bridge.respondString(apiid, callType, "not_working_below_android4_4");
            return;
        }

        int err = -1;

        try {
            JSONObject jobject = new JSONObject(params);

            // Runs once. err ends as 0 on success, -1 when the key is missing, or -3 for any other
            // exception, such as Color.parseColor rejecting the string. For example "#FF0000"
            // calls onResult(0xFFFF0000) and replies 0.
            do {
                try {
                    // titleBar 缺失时保持 err = -1
                    int rgb = Color.parseColor(jobject.getString("titleBar"));
                    if (this.titleBar != null) {
                        this.titleBar.onResult(rgb);
                    }
                    err = 0;
                } catch (JSONException e) {
                } catch (Exception e) {
                    err = -3;
                }
            } while (false);


            bridge.respondObject(apiid, callType, err);

        } catch (JSONException e) {
            // Reached only when params is not valid JSON; the message names the method and the
            // parser's error.
            bridge.respondString(apiid, callType, "invoke " + methodName + ", parse arguments exception: " + e.getMessage());
        }
    }

}
