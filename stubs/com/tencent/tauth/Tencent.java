/*
 * Stand-in for the QQ connect SDK (a sign-in service that cannot be had). There is no QQ app on
 * this machine: login answers the listener on the main thread, as the SDK does after QQ returns,
 * with this device's QQ open id and a fresh access token. A share to QQ answers that QQ is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final Context context;
    private String openId;
    private String accessToken;

    private Tencent(Context context) {
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("qq_connect_standin", Context.MODE_PRIVATE);
        String user = prefs.getString("openid", null);
        if (user == null) {
            user = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", user).apply();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", user);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /**
     * Share to QQ: with no QQ app on this machine the share cannot be handed over, so the listener
     * gets the SDK's error on the main thread.
     */
    public void shareToQQ(Activity activity, android.os.Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
        });
    }

    /** The answer of login is handed over at once, so no activity result is left to read. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void initSessionCache(JSONObject response) {
        openId = response.optString("openid", null);
        accessToken = response.optString("access_token", null);
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
