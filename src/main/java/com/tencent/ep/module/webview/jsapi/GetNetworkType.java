/*
 * Reports the current network type to the page as a JSON object with one networkType field,
 * mapping NetStateHolder's integer code to a text name.
 */
package com.tencent.ep.module.webview.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;
import app.protocol.NetStateHolder;

/**
 * 获取网络类型. 方便js接口的调用
 */
public class GetNetworkType extends BaseJsApi {

    public GetNetworkType(String methodName) {
        super(methodName);
        mMethodName = "getNetworkType";
    }

    @Override
    public Object handle(final JsCallParams jsCallObject, final JsApiBridge apiBridge) {
        String netTypeName = getNetworkTypeName(NetStateHolder.getNetworkType());
        try {
            JSONObject info = new JSONObject();
            info.put("networkType", netTypeName);
            // The reply is sent inside the try block; on JSONException the exception message is
            // sent as a string instead.
            apiBridge.respondObject(jsCallObject.apiId, jsCallObject.callType, info);
        } catch (JSONException e) {
            apiBridge
                    .respondString(jsCallObject.apiId, jsCallObject.callType, e.getMessage());
        }
        return null;
    }

    /**
     * 获取指定参数的文本信息
     *
     * @return
     */
    public static String getNetworkTypeName(int type) {

        // Code 1 maps to wifi, 2 to 2g, 3 to 3g, 4 to 4g and -1 to none. Code 0 gives lowercase
        // "unknown", while any other code, such as 5, gives capitalized "Unknown".
        String value = "Unknown";
            switch (type) {
                case 1:
                    value = "wifi";
                    break;
                case 2:
                    value = "2g";
                    break;
                case 3:
                    value = "3g";
                    break;
                case 4:
                    value = "4g";
                    break;
                case -1:
                    value = "none";
                    break;
                case 0:
                    value = "unknown";
                    break;
                default:
                    value = "Unknown";
                    break;
            }

        return value;
    }

}
