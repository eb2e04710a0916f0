/*
 * Fetches an account's avatar in two steps. handle parses openid or uin, accountType and faceType
 * from the page's params and broadcasts a request to the worker process under a mixed session id.
 * AsyncCallbackProxy later passes the worker's result bundle to doCallback. doCallback answers
 * with JSON carrying ret plus, when present, a Base64 avatar and a face URL.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ep.module.webview.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

public class GetAccountFace extends CallbackJsApi {
    public GetAccountFace(String methodName) {
        super(methodName);
        mMethodName = "getAccountFace";
    }

    @Override
    public Object handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge) {
        invokeAccountFace(jsCallObject.apiId, jsCallObject.callType, jsCallObject.methodName, jsCallObject.params, apiBridge);
        return null;
    }

    @Override
    public void doCallback(JsCallParams jsCallObject, Bundle resultBundle, JsApiBridge apiBridge) {
        // Only a ret of 0 fills the object; any other value replies with an empty JSON object.
        int ret = resultBundle.getInt("result");

        byte[] faceBuf = resultBundle.getByteArray("face");
        String faceUrl = resultBundle.getString("face_url");

        JSONObject jsonObject = new JSONObject();
        if (ret == 0) {
            try {
                jsonObject.put("ret", ret);
                if (faceBuf != null) {
                    // Flag 2 is Base64.NO_WRAP, so the encoded avatar has no line breaks.
                    String avatar = Base64.encodeToString(faceBuf, 2);
                    jsonObject.put("avatar", avatar);
                }

                if (!TextUtils.isEmpty(faceUrl)) {
                    jsonObject.put("faceUrl", faceUrl);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, jsonObject);
    }

    private void invokeAccountFace(String sessionId, int callType, String methodName, String arg, JsApiBridge callbackHandler) {
        int errorCode = 0;
        int faceType = 0;
        // Stays -1 only when params are empty or unparsable, because optInt returns 0 for a
        // missing key after a successful parse.
        int accountType = -1;
        String uin = null;
        boolean bHasError = false;

        if (!TextUtil.isEmpty(arg)) {
            try {
                JSONObject jsonArg = new JSONObject(arg);
                // openid is preferred, and uin is read only when openid is empty.
                uin = jsonArg.optString("openid");
                if (TextUtils.isEmpty(uin)) {
                    uin = jsonArg.optString("uin");
                }
                accountType = jsonArg.optInt("accountType");
                faceType = jsonArg.optInt("faceType");

            } catch (JSONException e) {
                bHasError = true;
            }
        } else {
            // Empty params count as an error, but that only blocks the call when faceType is 1.
            // Here faceType stays 0, so the request is sent without an account.
            bHasError = true;
        }

        // Validation applies to faceType 1 only. For example, faceType 1 with neither openid nor
        // uin gets an error string, and no broadcast is sent.
        if (faceType == 1 && (bHasError || accountType == -1 || TextUtils.isEmpty(uin))) {
            callbackHandler.respondString(sessionId, callType, "invoke " + methodName +
                    ", params is not valid");
            return;
        }

        Bundle inBundle = new Bundle();

        if (faceType == 0) {
            inBundle.putInt(AsyncCallbackProxy.RequestArgKey.TodoKey, 17498417);
        } else {
            inBundle.putInt(AsyncCallbackProxy.RequestArgKey.TodoKey, 17498426);
        }

        // Account fields are sent only when a uin or openid was found.
        if (!TextUtil.isEmpty(uin)) {
            inBundle.putInt("account_type", accountType);
            inBundle.putString("account", uin);
        }

        Intent intent = new Intent(AsyncCallbackProxy.ACTION_JS_INVOKE_WORKER_PROCESS);
        // The mixed id packs method name, apiId and callType, so the result receiver can route the
        // reply back to this API and caller.
        intent.putExtra(AsyncCallbackProxy.KEY_SESSION_ID, SessionUtil.createMixSessionId(methodName, sessionId, callType));
        intent.putExtra(AsyncCallbackProxy.KEY_IN_REQ_BUNDLE, inBundle);

        try {
            ServiceLocator.getContext().sendBroadcast(intent,
                    "com.tencent.eduaccelerator.INNER_BROADCASTER");
        } catch (Exception e) {
            errorCode = -1;
        }

        // 只有任务处理失败了才走这里
        // 失败的时候，必然再也不会采取回调了
        if (errorCode != 0) {
            callbackHandler.respondObject(sessionId, callType, errorCode);
        }
    }
}
