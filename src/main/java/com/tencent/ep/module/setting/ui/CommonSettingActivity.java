/*
 * Hosts one settings page chosen by an id taken from the launching intent, with the page itself
 * built by SettingPages.createPage.
 */
package com.tencent.ep.module.setting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.ep.module.setting.SettingPages;
import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(group = "setting", path = "/setting")
public class CommonSettingActivity extends BasePageActivity {

    int pageId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        try {
            // A missing or non-numeric string extra throws here, and the int extra is read
            // instead, defaulting to the main settings page id.
            pageId = Integer.parseInt(intent.getStringExtra("pivid"));
        } catch (Exception e) {
            try {
                pageId = intent.getIntExtra("pivid", 7799301);
            } catch (Exception ee) {

            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate() {
        // An id that createPage doesn't know gives a null delegate.
        return SettingPages.createPage(pageId, this);
    }

}
