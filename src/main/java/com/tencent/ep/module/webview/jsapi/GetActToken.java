/*
 * Requests a token for a page-given id from the worker process. handle checks that params hold a
 * non-empty id, packs id, biz_data and the raw params into the request bundle, and broadcasts it.
 * AsyncCallbackProxy later hands the worker's bundle to doCallback. doCallback replies with the
 * token when extra_result_code is 0, or with ret -1 and state none otherwise.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.webview.ArgumentChecker;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

public class GetActToken extends CallbackJsApi {
    public GetActToken(String methodName) {
        super(methodName);
        this.mMethodName = "getActToken";
    }

    @Override
    public void doCallback(JsCallParams session, Bundle outBundle, JsApiBridge callback) {
        // A missing code reads as 0 and takes the success path with a possibly null token.
        int result = outBundle.getInt("extra_result_code");
        JSONObject json = new JSONObject();
        if(result == 0){
            String token = outBundle.getString("extra_token");
            try {
                json.put("token", token);
                // On success ret is the string "0", while the failure branch puts the integer -1.
                json.put("ret", "0");
            }catch (Exception e){}
        }else{
            try {
                json.put("ret", -1);
                json.put("state", "none");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

            callback.respondObject(session.apiId, session.callType, json);
    }

    @Override
    public Object handle(JsCallParams jsCallObject, JsApiBridge apiBridge) {
        String id = null;
        String bizData = null;
        // Malformed JSON is swallowed and leaves id null, which then falls into the bad-argument
        // reply.
        if(!ArgumentChecker.isEmptyOrNullString(jsCallObject.params)){
            try {
                JSONObject jsonObject = new JSONObject(jsCallObject.params);
                id = jsonObject.optString("id");
                bizData = jsonObject.optString("biz_data");
            } catch (JSONException e) {
            }
        }

        // The error text is both sent through the bridge and returned.
        if(ArgumentChecker.isEmptyOrNullString(id)) {
            final String err = "bad argument, id must be set";
            apiBridge.respondString(jsCallObject.apiId, jsCallObject.callType,err);
            return err;
        }
        Bundle reqBundle = new Bundle();
        // The raw params travel under req_param alongside the separately extracted id and
        // biz_data.
        reqBundle.putString("req_param", jsCallObject.params);

        Intent intent = new Intent(AsyncCallbackProxy.ACTION_JS_INVOKE_WORKER_PROCESS);
        String sessionId = SessionUtil.createMixSessionId(jsCallObject.methodName, jsCallObject.apiId, jsCallObject.callType);

        reqBundle.putString("id4token", id);
        reqBundle.putString("biz_data", bizData);
        intent.putExtra(AsyncCallbackProxy.KEY_SESSION_ID, sessionId);
        intent.putExtra(AsyncCallbackProxy.KEY_IN_REQ_BUNDLE, reqBundle);
        // Exceptions from the broadcast are not caught here. On success handle returns null, and
        // the reply arrives later via doCallback.
        ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");

        return null;
    }

}
