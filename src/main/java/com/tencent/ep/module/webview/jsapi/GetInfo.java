/*
 * Answers a page's request for one device or app value chosen by key: imei, guid, phone_number,
 * lc, android_os_build_model, android_os_build_version_release or imsi, each compared ignoring
 * case. The value goes to the page through the bridge and is also returned.
 */
package com.tencent.ep.module.webview.jsapi;

import android.text.TextUtils;

import com.tencent.ep.module.mbase.ImsiProvider;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.AppConfig2;
import app.protocol.AppEnv;
import app.protocol.BaseJsApi;
import app.protocol.DeviceInfo;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.ServiceLocator;

/**
 * 根据key，获取对应的信息.
 */
public class GetInfo extends BaseJsApi {
    public GetInfo(String methodName) {
        super(methodName);
        mMethodName = "getInfo";
    }

    @Override
    public Object handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge) throws JSONException {
        String value = "";
        JSONObject jsonArg = new JSONObject(jsCallObject.params);
        String key = jsonArg.getString("key");
        if (TextUtils.isEmpty(key)) {
            // An empty key only returns the message; nothing is sent through the bridge.
            value = "invoke " + jsCallObject.methodName + ", argument key must be set";
            return value;
        }

        // 依据key的不同 取不同的值
        if (key.compareToIgnoreCase("imei") == 0) // 全部小写
        {
            value = DeviceInfo.getImei(ServiceLocator.getContext());
        }
        if (key.compareToIgnoreCase("guid") == 0) {// 全部小写
            value = ServiceLocator.getService(AppConfig2.class).getGuid();
        }
        if (key.compareToIgnoreCase("phone_number") == 0) {// 全部小写
            value = DeviceInfo.getPhoneNumber(ServiceLocator.getContext());
        }
        if (key.compareToIgnoreCase("lc") == 0) {// 全部小写
            value = AppEnv.getInstance().getLc();
        }

        if (key.compareToIgnoreCase("android_os_build_model") == 0) {
            value = android.os.Build.MODEL;
        }
        if (key.compareToIgnoreCase("android_os_build_version_release") == 0) {
            value = android.os.Build.VERSION.RELEASE;
        }
        if (key.compareToIgnoreCase("imsi") == 0) {// 全部小写
            value = ImsiProvider.getSubscriberId2();
        }

        apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, (Object) value);
        return value;
    }

}
