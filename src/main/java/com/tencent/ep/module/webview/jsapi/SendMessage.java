/*
 * Registers "sendMessage", but both methods are empty. handle returns null without responding or
 * broadcasting, and doCallback ignores its result Bundle.
 */
package com.tencent.ep.module.webview.jsapi;

import android.os.Bundle;

import app.protocol.CallbackJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class SendMessage extends CallbackJsApi {
    public SendMessage(String jsInterface) {
        super(jsInterface);
        mMethodName = "sendMessage";
    }

    @Override
    public void doCallback(JsCallParams js_call_params, Bundle resultBundle, JsApiBridge bridge) {
    }

    @Override
    public Object handle(JsCallParams js_call_params, final JsApiBridge bridge) {
        return null;
    }

}
