/*
 * Stand-in for the maker's account module relay screen (the module itself is not available): it
 * opens the login screen that the app's IntentProvider (epac.DelegateProxy) gives for its extras
 * and hands that screen's result to the ActivityResponse it was started with.
 */
package com.tencent.ep.account.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import epac.DelegateProxy;

public class AccountTmpActivity extends Activity {
    private static final int REQUEST_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Intent login = DelegateProxy.getInstance().createIntent(extras);
        if (login == null) {
            answer(RESULT_CANCELED, null);
            return;
        }
        login.setFlags(0);
        startActivityForResult(login, REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        answer(resultCode, data != null ? data.getExtras() : null);
    }

    private void answer(int resultCode, Bundle result) {
        ActivityResponse response = getIntent().getParcelableExtra("ActivityResponse");
        if (response != null) {
            response.onResult(resultCode, result);
        }
        finish();
    }
}
