/*
 * Hosts the LoginMobileView page inside a BasePageActivity. createDelegate supplies the page,
 * onCreate lets LoginMobileView.redirectIfBound act on this activity right after base setup, and
 * activity results reach the account manager after the base class handles them.
 */
package com.tencent.ep.module.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.account.view.LoginMobileView;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.AccountManager;
import app.protocol.ServiceLocator;

public class MainActivity
        extends BasePageActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LoginMobileView.redirectIfBound(this);
    }

    @Override
    public BasePage createDelegate()
    {
        return new LoginMobileView(this);
    }

    // 注意首先回调当前Activity的onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded without filtering.
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, data);
    }
}
