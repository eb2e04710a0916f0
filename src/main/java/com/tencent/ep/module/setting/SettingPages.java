/*
 * Entry points for the settings module. createPage turns a numeric page id into one of three
 * pages, and any other id gives null. startSettingPage points an intent at CommonSettingActivity,
 * which reads the id and asks createPage for its page. openWebViewPage copies the intent's extras,
 * adds a style value and routes them to the web view screen.
 */
package com.tencent.ep.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.setting.ui.AboutPage;
import com.tencent.ep.module.setting.ui.CommonSettingActivity;
import com.tencent.ep.module.setting.ui.NotificationSettingPage;
import com.tencent.ep.module.setting.ui.SettingMainPage;

import app.protocol.BasePage;
import app.protocol.Router;

public class SettingPages {

    public static BasePage createPage(int pivId, Activity context) {
        BasePage page = null;
        switch (pivId) {
            case 7799301:
                page = new SettingMainPage(context);
                break;
            case 7803157:
                page = new NotificationSettingPage(context);
                break;
            case 7803141:
                page = new AboutPage(context);
                break;
            default:
                break;
        }
        return page;
    }

    public static void startSettingPage(Context act, Intent intent, boolean bAnimationEnable) {
        intent.setClass(act.getApplicationContext(), CommonSettingActivity.class);
        act.startActivity(intent);
    }

    public static void openWebViewPage(Context act, Intent intent, boolean bAnimationEnable) {
        // getExtras returns null when the intent carries no extras, so callers must put at least
        // one extra in it or putInt fails.
        Bundle bundle = intent.getExtras();
        //直接传入KEY_STYLE
        bundle.putInt("key_style", 101);
        // NEW_TASK lets this start from any context, not only an Activity.
        Router.pathHandler("/webview", "webview")
                .toActivity()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setBundle(bundle)
                .navigateToActivity();

    }

}
