/*
 * Supplies a MobileBindView as the page delegate for the BasePageActivity base class; onCreate
 * adds nothing beyond the base behaviour.
 */
package com.tencent.ep.module.account.activity;

import android.os.Bundle;

import com.tencent.ep.module.account.view.MobileBindView;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

public class BindPhoneActivity extends BasePageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate() {
        return new MobileBindView(this);
    }
}
