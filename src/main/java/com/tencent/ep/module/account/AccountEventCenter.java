/*
 * Handles the "start_account" route event of the account group. If AccountManager has a session,
 * it opens the account info screen; otherwise it starts login for a result. The starting activity
 * is taken from the event's "key_context" value.
 */
package com.tencent.ep.module.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.tencent.ep.module.account.activity.EduAccountInfoActivity;
import com.tencent.ep.module.mbase.CurrentActivityHolder;
import com.tencent.ep.router.annotation.RouteEvent;
import com.tencent.ep.router.annotation.RouteEventCenter;

import app.protocol.AccountManager;
import app.protocol.ActivityResultCallback;
import app.protocol.RouteEvent2;
import app.protocol.ServiceLocator;

@RouteEventCenter(group = "account", name = "account")
@Keep
public class AccountEventCenter {

    public static final String TAG = "AccountEventCenter";

    @RouteEvent(name = "start_account")
    public void onEvent(RouteEvent2 event) {
        // The cast requires "key_context" to hold an Activity; any other object type throws
        // ClassCastException.
        Activity activity = (Activity) event.getValue("key_context");
        if (ServiceLocator.getService(AccountManager.class).getSessionInfo() != null) {
            // The intent is built on CurrentActivityHolder's context but started from the event's
            // activity.
            activity.startActivity(new Intent(CurrentActivityHolder.getContext(), EduAccountInfoActivity.class));
        } else {
            // With no session, login is started through startForResult with null as the first
            // argument.
            ServiceLocator.getService(AccountManager.class).startForResult(null, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Bundle data) {
                    if(data != null){
                        data.getString("RESULT");
                    }
                }
            });
        }
    }
}
