/*
 * Routed settings activity whose only behaviour is to supply an UpdateSettingPage as the
 * BasePageActivity delegate.
 */
package com.tencent.ep.module.update.ui;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

@RoutePage(group = "update", path = "/setting")
public class UpdateSettingActivity extends BasePageActivity {
    @Override
    public BasePage createDelegate() {
        return new UpdateSettingPage(this);
    }
}
