/*
 * Answers getWXLoginState like the QQ variant. handle broadcasts a request Bundle with
 * account_type 2 and the page's openid or uin under a SessionUtil session id. doCallback reads the
 * account details from the session's refreshTicket and maps expireTime to a state. The JSON reply
 * then carries ret, state, accountid, token and, when an account exists, its ids and escaped name.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ep.module.webview.TextUtil;

import app.protocol.AccountInfo;
import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWXLoginState extends CallbackJsApi {


    public GetWXLoginState(String apiname) {
        super(apiname);
        mMethodName = "getWXLoginState";
    }

    @Override
    public void doCallback(JsCallParams js_call_params, Bundle resultBundle, JsApiBridge bridge) {
        SessionInfo sessionInfo = (SessionInfo) resultBundle.getParcelable("main_account_info");
        AccountInfo accountInfo = null;

        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("ret", 0);

            String string_state = "none";
            String sessionState = "none";
            if (sessionInfo != null) {
                // Account details come from refreshTicket here, where the QQ variant reads ticket.
                accountInfo = sessionInfo.refreshTicket;
                sessionState = "online";

                resultJSON.put("accountid", String.valueOf(sessionInfo.timestamp));
                resultJSON.put("token", sessionInfo.nickName);
            }
            if (accountInfo != null) {
                String userid = accountInfo.account;
                String uin = accountInfo.token;
                String openid = accountInfo.openId;
                String nickname = accountInfo.nickname;
                int expireType = accountInfo.expireTime;

                // expireTime 0 gives "online", and 1 or 2 stay "offline"; for example expireTime 1
                // reports "offline". Any other value takes sessionState, which is always "online"
                // at this point because accountInfo is only set from a present session.
                string_state = "offline";

                if (expireType == 0)
                    string_state = "online";
                else {
                    if (accountInfo.expireTime != 1 && accountInfo.expireTime != 2)
                        string_state = sessionState;
                }

                resultJSON.put("userid", userid);
                resultJSON.put("uin", uin);
                resultJSON.put("unionid", uin);
                // The nickname is escaped with the same backslash rules as the QQ reply.
                resultJSON.put("name", GetQQLoginState.dealSpecialChar(nickname));
                resultJSON.put("openid", openid);
            }

            resultJSON.put("state", string_state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ret stays 0 even when a put threw part way through.
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, resultJSON);
    }

    @Override
    public Object handle(JsCallParams js_call_params, final JsApiBridge bridge) {
        final String jsParam = js_call_params.params;
        String openid = null;
        if (!TextUtil.isEmpty(jsParam)) {

            try {

                JSONObject paramsJSON = new JSONObject(jsParam);
                openid = paramsJSON.optString("openid");


                // An empty or missing openid falls back to uin. Unparseable params leave openid
                // null.
                if (TextUtils.isEmpty(openid))
                    openid = paramsJSON.optString("uin");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Bundle param = new Bundle();
        param.putInt("account_type", 2);
        param.putString("account", openid);

        int err = -1;
        Intent intent = new Intent("action.js.req.invoke.workerProcess.4get.data");
        intent.putExtra("sessionId", SessionUtil.createMixSessionId(js_call_params.methodName, js_call_params.apiId, js_call_params.callType));
        intent.putExtra("in_bundle", param);
        try {
            ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            err = 0;
        } catch (Exception e) {

        }
        // Only a thrown broadcast answers here, with -1.
        if (err != 0) {
            bridge.respondObject(js_call_params.apiId, js_call_params.callType, err);
        }

        return null;
    }


}
