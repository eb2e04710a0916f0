/*
 * Answers the page's getPhoneLoginState call in two steps. handle reads an optional openid (or
 * uin) from the JSON params, puts it with fixed request values into a Bundle, and broadcasts that
 * Bundle under a session id built by SessionUtil; it responds itself only when the broadcast
 * throws. doCallback turns the SessionInfo in a result Bundle into a JSON reply with ret, state
 * and, when present, accountid, token and a masked phone number. removePrex and fixMobilePhone do
 * the number cleanup for that reply.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ep.module.webview.TextUtil;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;
import app.protocol.SessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneLoginState extends CallbackJsApi {

    /**
     * Checked in array order, and only the first matching prefix is stripped, so the order decides
     * which one wins when several could match.
     */
    static final String[] phonePrefixes = new String[]{"-", "+86", "0086", "12593", "17909",
            "17951", "17911", "10193", "12583", "12520", "96688"};

    public GetPhoneLoginState(String jsInterface) {
        super(jsInterface);
        mMethodName = "getPhoneLoginState";
    }

    /**
     * Returns "" for null, empty or under-7-character input; otherwise strips one prefix and
     * replaces characters 4 to 7 with four stars. For example "+8613812345678" becomes
     * "13812345678" and then "138****5678". If the stripped string is shorter than 7 characters,
     * substring throws and the catch returns null, which doCallback treats as having no phone.
     */
    public static String fixMobilePhone(String mobileNumStr) {
        try {
            if (TextUtils.isEmpty(mobileNumStr) || mobileNumStr.length() < 7) {
                return "";
            }

            // 先去前缀
            mobileNumStr = removePrex(mobileNumStr);

            // 保留前三位，第4到7位用****遮住
            String prefix = mobileNumStr.substring(0, 3);
            String appendix = mobileNumStr.substring(7);
            return prefix + "****" + appendix;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Null, and strings of two characters or fewer, come back unchanged.
     */
    public static String removePrex(String mobilePhoneNum) {
        if (null == mobilePhoneNum || mobilePhoneNum.length() <= 2) {
            return mobilePhoneNum;
        }
        for (String prefix : phonePrefixes) {
            if (mobilePhoneNum.startsWith(prefix)) {
                mobilePhoneNum = mobilePhoneNum.substring(prefix.length());
                break;
            }
        }
        return mobilePhoneNum;
    }

    /**
     * Backslashes are doubled first, so the backslashes added for the quotes afterwards are not
     * doubled again; for example a'b becomes a\'b. A null argument throws NullPointerException.
     */
    public static String dealSpecialChar(String strWithSpecialChar) {
        strWithSpecialChar = strWithSpecialChar.replaceAll("\\\\", "\\\\\\\\");
        strWithSpecialChar = strWithSpecialChar.replaceAll("'", "\\\\'");
        strWithSpecialChar = strWithSpecialChar.replaceAll("\"", "\\\\\"");

        return strWithSpecialChar;
    }

    @Override
    public void doCallback(JsCallParams js_call_params, Bundle resultBundle, JsApiBridge bridge) {
        // Without a SessionInfo the reply holds only ret 0 and state "none".
        SessionInfo sessionInfo = resultBundle.getParcelable("main_account_info");

        JSONObject resultJSON = new JSONObject();
        try {
            resultJSON.put("ret", 0);

            String string_accountid = null;
            String string_phone_number = null;
            String string_token = null;
            String string_state = "none";

            if (sessionInfo != null) {
                // accountid comes from the session timestamp, phone from the masked openId, and
                // token from nickName.
                string_accountid = String.valueOf(sessionInfo.timestamp);
                string_phone_number = fixMobilePhone(sessionInfo.openId);
                string_token = sessionInfo.nickName;
                string_state = "online";
            }

            if (string_accountid != null)
                resultJSON.put("accountid", string_accountid);
            if (string_token != null)
                resultJSON.put("token", string_token);
            if (string_phone_number != null)
                resultJSON.put("phone", string_phone_number);

            resultJSON.put("state", string_state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply goes out even if a put failed, carrying whatever keys were added before the
        // exception.
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, resultJSON);
    }

    @Override
    public Object handle(JsCallParams js_call_params, final JsApiBridge bridge) {
        final String jsParam = js_call_params.params;
        String openid = null;
        // optString returns "" for an absent key, so the uin fallback covers both a missing and an
        // empty openid. Empty or invalid params leave openid null, and the Bundle's account is
        // then null.
        if (!TextUtil.isEmpty(jsParam)) {

            try {

                JSONObject paramsJSON = new JSONObject(jsParam);
                openid = paramsJSON.optString("openid");


                if (TextUtils.isEmpty(openid))
                    openid = paramsJSON.optString("uin");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Bundle param = new Bundle();
        param.putInt("todo", 17498418);
        param.putInt("account_type", 3);
        param.putString("account", openid);

        int err = -1;
        Intent intent = new Intent("action.js.req.invoke.workerProcess.4get.data");
        // The session id packs methodName, apiId and callType, so SessionUtil.parseMixSessionId
        // can recover where a reply belongs.
        intent.putExtra("sessionId", SessionUtil.createMixSessionId(js_call_params.methodName, js_call_params.apiId, js_call_params.callType));
        intent.putExtra("in_bundle", param);
        try {
            // Only receivers that hold this permission get the broadcast.
            ServiceLocator.getContext().sendBroadcast(intent, "com.tencent.eduaccelerator.INNER_BROADCASTER");
            err = 0;
        } catch (Exception e) {

        }
        // Nothing is sent here on success. If sendBroadcast threw, the page gets -1 at once.
        if (err != 0) {
            bridge.respondObject(js_call_params.apiId, js_call_params.callType, err);
        }

        return null;
    }

}
