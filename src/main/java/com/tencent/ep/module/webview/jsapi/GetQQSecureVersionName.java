/*
 * Reports the app's versionName string to the page. The package name comes from the constructor's
 * Context, and the lookup uses AppContextHolder2.appContext's PackageManager.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.protocol.AppContextHolder2;
import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class GetQQSecureVersionName extends BaseJsApi {
    Context context;

    public GetQQSecureVersionName(Context context, String jsInterface) {
        super(jsInterface);
        this.context = context;
        mMethodName = "getQQSecureVersionName";
    }

    @Override
    public Object handle(JsCallParams js_call_params, JsApiBridge bridge) throws PackageManager.NameNotFoundException {
        String versionName = "";
        final String packageName = context.getPackageName();

        PackageInfo packageInfo = AppContextHolder2.appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null)
            versionName = packageInfo.versionName;
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, versionName);
        return versionName;
    }
}
