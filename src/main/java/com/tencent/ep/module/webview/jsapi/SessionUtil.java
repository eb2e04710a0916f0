/*
 * Builds and parses the pipe-separated session ids that tag broadcast requests, so a reply can be
 * matched back to its method, apiId and callType. A global counter makes each id distinct within
 * one run.
 */
package com.tencent.ep.module.webview.jsapi;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import app.protocol.JsCallParams;

public class SessionUtil {
    /**
     * Set once when the class loads, so every id created in one process run shares it.
     */
    private final static String sessionPrefix = "WVSession_" + System.currentTimeMillis();

    private static int callbackCounter = 0;

    public static String createMixSessionId(String methodName, String apiId, int callType) {
        // For example createMixSessionId("logoff", "7", 1) gives
        // "logoff|1|WVSession_<millis>|7|1".
        return methodName + "|" + createCallbackId() + "|" + sessionPrefix + "|" + apiId + "|" + callType;
    }

    public static JsCallParams parseMixSessionId(String mixSessionId) {
        if (TextUtils.isEmpty(mixSessionId)) {
            return null;
        }
        // A methodName or apiId that contains '|' changes the piece count, and parsing then
        // returns null. A non-numeric fifth piece throws NumberFormatException.
        String[] params = mixSessionId.split("\\|");
        if (5 != params.length) {
            return null;
        }

        JsCallParams jsCallParams = new JsCallParams();
        jsCallParams.methodName = params[0];
        jsCallParams.callType = Integer.valueOf(params[4]);
        jsCallParams.apiId = params[3];

        return jsCallParams;
    }


    public static int createCallbackId() {
        // The lock on WebView.class serialises counter updates across threads. When the counter
        // reaches MAX_VALUE-1, the next call resets it and returns 1, so ids run from 1 to
        // MAX_VALUE-1.
        synchronized (WebView.class) {
            if (callbackCounter + 1 == Integer.MAX_VALUE) {
                callbackCounter = 0;
            }
            return ++callbackCounter;
        }
    }
}
