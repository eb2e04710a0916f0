/*
 * Hosts the SmsCheckView page through BasePageActivity; createDelegate supplies the page and
 * onCreate adds nothing to base setup.
 */
package com.tencent.ep.module.account.activity;

import android.os.Bundle;

import com.tencent.ep.module.account.view.SmsCheckView;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

public class SmsCheckActivity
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
        return new SmsCheckView(this);
    }
}
