/*
 * Reports the app's integer versionCode to the page. The package name comes from the Context given
 * to the constructor, while the lookup uses the PackageManager of AppContextHolder2.appContext.
 */
package com.tencent.ep.module.webview.jsapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.protocol.AppContextHolder2;
import app.protocol.BaseJsApi;
import app.protocol.JsApiBridge;
import app.protocol.JsCallParams;

public class GetQQSecureVersionCode extends BaseJsApi {
    Context context;

    public GetQQSecureVersionCode(Context context, String jsInterface) {
        super(jsInterface);
        this.context = context;
        mMethodName = "getQQSecureVersionCode";
    }

    @Override
    public Object handle(JsCallParams js_call_params, JsApiBridge bridge) throws PackageManager.NameNotFoundException {
        int versionCode = -1;
        final String packageName = context.getPackageName();

        PackageInfo packageInfo = AppContextHolder2.appContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null)
            versionCode = packageInfo.versionCode;
        bridge.respondObject(js_call_params.apiId, js_call_params.callType, versionCode);
        return versionCode;
    }
}
