/*
 * Hosts the ProfileInfoView page. createDelegate returns it to the BasePageActivity base, onCreate
 * adds nothing to base setup, and every activity result is passed to the account manager after the
 * base class handles it.
 */
package com.tencent.ep.module.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.account.view.ProfileInfoView;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.AccountManager;
import app.protocol.ServiceLocator;

public class ProfileInfoActivity
        extends BasePageActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate()
    {
        return new ProfileInfoView(this);
    }

    // 注意首先回调当前Activity的onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // No request-code filtering happens before forwarding.
        ServiceLocator.getService(AccountManager.class).onActivityResult(requestCode, resultCode, data);
    }
}
