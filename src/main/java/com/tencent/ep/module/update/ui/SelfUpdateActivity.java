/*
 * Routed update activity that shows an UpdateSettingPage delegate and, after the base onCreate,
 * stores the application from ServiceLocator in the static ContextHolder.context.
 */
package com.tencent.ep.module.update.ui;

import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;
import app.protocol.ServiceLocator;

@RoutePage(group = "update", path = "/update")
public class SelfUpdateActivity extends BasePageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHolder.context = ServiceLocator.getApplication();
    }

    @Override
    public BasePage createDelegate() {
        return new UpdateSettingPage(this);
    }
}
