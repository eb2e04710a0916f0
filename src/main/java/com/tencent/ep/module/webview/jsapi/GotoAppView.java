/*
 * Lets the page open another app view and optionally close the current Activity. handle parses
 * viewId and optional strings, ints, pkg and finishSelf, then calls openView to launch through
 * AppLauncher. callbackThenFinish and sendCallback post the reply as a JavaScript call on the
 * WebView via a main-thread Handler. The finish is scheduled only after that script has been
 * loaded.
 */
package com.tencent.ep.module.webview.jsapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import app.protocol.AppLauncher;
import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoAppView extends CallbackJsApi {
    private final Activity activity;
    private final WebView webView;
    /**
     * Tied to the main Looper, so loadUrl and activity.finish both run on the UI thread whatever
     * thread handle is called on.
     */
    private final android.os.Handler handler;

    private class GotoViewKey {
    }


    /**
     * Run after the callback script has been loaded, so any finish comes after the page is
     * answered.
     */
    private interface IDoCallbackListener {
        public void onCallback(int err);
    }

    public GotoAppView(String apiname, Activity activity, WebView webView) {
        super(apiname);
        mMethodName = "gotoAppView";
        this.activity = activity;
        this.webView = webView;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Object handle(JsCallParams js_call_params, JsApiBridge bridge) {
        JSONObject jsonObject = null;
        String string1 = "";
        String string2 = "";
        int int1_reserve = 0;
        int int2_reserve = 0;
        boolean finishSelf = false;
        int viewid = 0;
        String pkg = "";
        long delay = 0;
        try {
            // Invalid JSON or a missing viewId jumps to the outer catch, leaving every field at
            // its default: viewId 0, empty strings, zero ints, finishSelf false and delay 0.
            jsonObject = new JSONObject(js_call_params.params);
            viewid = jsonObject.getInt("viewId");
            // Each optional key has its own try, so a missing one keeps its default without
            // skipping the keys after it.
            try {
                string1 = jsonObject.getString("str1");
            } catch (JSONException e) {

            }
            try {
                string2 = jsonObject.getString("str2");
            } catch (JSONException e) {

            }
            try {
                int1_reserve = jsonObject.getInt("int1");
            } catch (JSONException e) {

            }
            try {
                int2_reserve = jsonObject.getInt("int2");
            } catch (JSONException e) {

            }
            try {
                pkg = jsonObject.getString("pkg");
            } catch (JSONException e) {

            }
            try {
                finishSelf = jsonObject.getBoolean("finishSelf");
            } catch (JSONException e) {
                finishSelf = false;
            }

            // 打开了页面时，延迟2000ms再关闭当前页面
            if (viewid != -1) {
                delay = 2000;
            }
        } catch (JSONException e) {

        }

        // openView runs on the calling thread before the callback is posted.
        callbackThenFinish(js_call_params, bridge, openView(viewid, string1, string2, int1_reserve, int2_reserve, pkg), finishSelf, delay);
        return null;
    }

    /**
     * Left empty; this API answers through sendCallback rather than a result Bundle.
     */
    @Override
    public void doCallback(JsCallParams js_call_params, Bundle resultBundle, JsApiBridge bridge) {
    }

    /**
     * Finishes the Activity only when finish is true, after delay ms: 2000 when a view was opened
     * and 0 when viewId is -1.
     */
    private void callbackThenFinish(final JsCallParams js_call_params, final JsApiBridge bridge, final int err, final boolean finish, final long delay) {
        sendCallback(js_call_params, bridge, err, new IDoCallbackListener() {
            @Override
            public void onCallback(int err) {
                if (finish) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, delay);
                }
            }
        });
    }

    /**
     * Does not use the bridge. It builds {"err_msg":"ok","ret":"<result>"} with ret as a string
     * (result 0 gives "0"), puts the JSON inside single quotes in a handleMessageFromTcs call, and
     * loads that as a javascript: URL.
     */
    private void sendCallback(final JsCallParams js_call_params, final JsApiBridge bridge, final Object result, final IDoCallbackListener listener) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result01 = new JSONObject();
                try {
                    result01.put("err_msg", "ok");
                    result01.put("ret", "" + result);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                String notifyJS = String.format("javascript:handleMessageFromTcs('onCallback', '%s')", result01.toString());
                webView.loadUrl(notifyJS);

                IDoCallbackListener listenerLocal = listener;
                // The listener is passed 0 whatever result was.
                if (listenerLocal != null)
                    listenerLocal.onCallback(0);
            }
        });
    }

    /**
     * viewId -1 returns 0 without launching anything. Otherwise the strings and ints go into the
     * Bundle, and an empty pkg selects the launch overload without a package. Both paths return 0.
     */
    private int openView(int viewId, String str1, String str2, int int1_reserve, int int2_reserve, String pkg) {
        int err = 0;
        if (viewId == -1)
            return err;


        Bundle gotoBundle = new Bundle();
        gotoBundle.putString("arg_str1", str1);
        gotoBundle.putString("arg_str2", str2);
        gotoBundle.putInt("arg_int1", int1_reserve);
        gotoBundle.putInt("arg_int2", int2_reserve);
        if (TextUtils.isEmpty(pkg)) {
            AppLauncher.launch(activity, "qqsecureWebview", viewId, gotoBundle);
        } else {
            AppLauncher.launch(activity, "qqsecureWebview", pkg, viewId, gotoBundle);
        }

        return err;
    }
}
