/*
 * Writes fixed global AppConfig values for the account module. It also registers an IntentProvider
 * with AccountManager that turns a caller's Bundle into an intent for the login screen and
 * supplies a route key.
 */
package com.tencent.ep.module.account;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.account.activity.EduLoginActivity;

import app.protocol.AccountManager;
import app.protocol.AppConfig;
import app.protocol.AppContextHolder2;
import app.protocol.IntentProvider;
import app.protocol.ProtocolUtils;
import app.protocol.ServiceLocator;

public class AccountConfigurator {

    public static void configure() {

        AppConfig.appFlavor = "";
        // 是否开启登录
        AppConfig.sdkDisable = false;
        AppConfig.featureFlag = false;
        AppConfig.sdkVersion = "130";
        // sdkVersion was just set to "130", so this evaluates to false; it would be true only for
        // "1".
        AppConfig.debugEnabled = AppConfig.sdkVersion.equalsIgnoreCase("1");
        AppConfig.extraInfo = "";
        AppConfig.enabled = true;


        // 平台号
        AppConfig.platformId = "130";
        // QQ AppId
        AppConfig.qqAppId = "YOUR_QQ_APP_ID";
        AppConfig.wxAppId = "YOUR_WX_APP_ID";
        // 编译目标 SDK
        AppConfig.targetSdk = 17;

        // The provider builds its intent on the application context from AppContextHolder2, which
        // lets it be used without an activity.
        AccountManager.addListener(new IntentProvider() {
            @Override
            public Intent createIntent(Bundle data) {
                Intent intent = new Intent(AppContextHolder2.getAppContext(), EduLoginActivity.class);
                intent.putExtras(data);
                return intent;
            }

            @Override
            public String getRouteKey() {
                // The route key comes from the ServiceLocator context, not the AppContextHolder2
                // context used for the intent.
                return ProtocolUtils.getKey(ServiceLocator.getContext());
            }
        });
    }
}
