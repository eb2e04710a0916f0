/*
 * Base for login JS APIs. handle starts the auth flow through AuthClient with an empty request
 * bundle. When the result activity returns, it replies with a JSON object holding ret and, on
 * success, account fields. The reply comes from that activity callback rather than from the
 * worker-process broadcast path, so doCallback does nothing.
 */
package com.tencent.ep.module.webview.jsapi;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.AccountInfo;
import app.protocol.ActivityResultCallback;
import app.protocol.AuthClient;
import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

public abstract class BaseLogin extends CallbackJsApi {
    /**
     * Escapes backslashes first, so the backslashes added before quotes are not doubled again. For
     * example, a'b\ becomes a'b\\ after the first step and a\'b\\ after the second.
     */
    public static String dealSpecialChar(String name) {
        name = name.replaceAll("\\\\", "\\\\\\\\");
        name = name.replaceAll("'", "\\\\'");
        name = name.replaceAll("\"", "\\\\\"");
        return name;
    }

    protected BaseLogin(String methodName, String todo) {
        super(methodName);
        mMethodName = todo;
    }

    @Override
    public Object handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge) {
        Bundle reqBundle = new Bundle();
        AuthClient authClient = ServiceLocator.getService(AuthClient.class);
        authClient.startForResult(reqBundle, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Bundle resultBundle) {
                JSONObject jsonObject = new JSONObject();
                // Bundle.getInt yields 0 for a missing key, so a result bundle without "result" is
                // handled as success.
                int ret = resultBundle.getInt("result");
                try {
                    jsonObject.put("ret", ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 需要读取账号信息
                if (ret == 0) {
                    AccountInfo accountInfo = resultBundle.getParcelable("account_info");
                    if (accountInfo != null) {
                        try {
                            // For account type 1, uin is left out, while the token still goes into
                            // unionid for every type.
                            boolean isWx = accountInfo.type == 1;

                            if (!isWx)
                                jsonObject.put("uin", accountInfo.token);

                            jsonObject.put("unionid", accountInfo.token);
                            jsonObject.put("openid", accountInfo.openId);
                            jsonObject.put("userid", accountInfo.account);
                            if (accountInfo.nickname != null) {
                                // The nickname is escaped so quotes and backslashes survive being
                                // embedded in script text.
                                jsonObject.put("name", dealSpecialChar(accountInfo.nickname));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Replies on every path, including nonzero ret or missing account info, with at
                // least ret when the put succeeded.
                apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, jsonObject);
            }
        });
        return null;
    }


    @Override
    public void doCallback(JsCallParams session, Bundle outBundle, JsApiBridge callback) {
        //do nothing...
    }
}
