/*
 * Stand-in for the QQ connect SDK (a sign-in service that cannot be had). There is no QQ app on
 * this machine: login plays QQ's return, handing the calling activity the result of request 11101
 * on the main thread with this device's QQ open id and a fresh access token, and
 * onActivityResultData passes that answer to the listener. A share to QQ answers that QQ is missing.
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

import java.lang.reflect.Method;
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

    /** The request code of login's activity result, and the extra that carries QQ's answer. */
    private static final int REQUEST_LOGIN = 11101;
    private static final String KEY_RESPONSE = "key_response";

    public int login(final Activity activity, String scope, IUiListener listener) {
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
        final Intent data = new Intent().putExtra(KEY_RESPONSE, response.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // QQ returns to the activity that started it, through its onActivityResult.
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, REQUEST_LOGIN, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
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

    /**
     * Reads QQ's answer from login's activity result and hands it to the listener: a result other
     * than OK is a cancel, an unreadable answer an error. Other requests are not this SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "unreadable answer", null));
        }
        return true;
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
