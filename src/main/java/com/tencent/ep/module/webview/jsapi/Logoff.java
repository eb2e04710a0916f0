/*
 * Handles logoff by broadcasting the page's raw params string under "req_param", tagged with a
 * SessionUtil session id that records apiId and callType. doCallback replies {"ret":0} whatever
 * the result Bundle holds.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

public class Logoff extends CallbackJsApi {
    public Logoff(String jsInterface) {
        super(jsInterface);
        mMethodName = "logoff";
    }

    @Override
    public void doCallback(JsCallParams js_call_params, Bundle resultBundle, JsApiBridge bridge) {
        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("ret", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridge.respondObject(js_call_params.apiId, js_call_params.callType, resultJSON);
    }

    @Override
    public Object handle(JsCallParams js_call_params, final JsApiBridge bridge) {
        Bundle param = new Bundle();
        param.putString("req_param", js_call_params.params);
        Intent intent = new Intent("action.js.req.invoke.workerProcess.4get.data");
        intent.putExtra("sessionId", SessionUtil.createMixSessionId(js_call_params.methodName, js_call_params.apiId, js_call_params.callType));
        intent.putExtra("in_bundle", param);
        // There is no try here, so an exception from sendBroadcast propagates out of handle and no
        // error response is sent.
        ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
        return null;
    }

}
