/*
 * Stand-in for the Weibo share SDK (not served by any registry): there is no Weibo app on this
 * host, so a share message is not sent anywhere; a result intent handed back to the share handler
 * is read as the SDK reads it (_weibo_resp_errcode: 0 success, 1 cancel, 2 failure).
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return;
        }
        switch (intent.getIntExtra("_weibo_resp_errcode", 2)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
