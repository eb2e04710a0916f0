/*
 * Hosts the account information screen: createDelegate builds an AccountInfoPage and keeps a
 * reference to it, onResume forwards the resume to that page, and activity results are passed on
 * to the AccountManager service.
 */
package com.tencent.ep.module.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.account.view.AccountInfoPage;

import app.protocol.AccountManager;
import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.ServiceLocator;

public class AccountInfoActivity extends BasePageActivity {

    private AccountInfoPage accountInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate() {
        accountInfoView = new AccountInfoPage(this);
        return accountInfoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // createDelegate is the only place that sets the field, so this check skips forwarding if
        // it has not run yet.
        if (null != accountInfoView) {
            accountInfoView.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 传递onActivityResult至AccountManager
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, data);
    }
}
