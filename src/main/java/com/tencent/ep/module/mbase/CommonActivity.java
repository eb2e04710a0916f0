/*
 * Hosts a page whose class is chosen at run time. createDelegate reads a class name from the
 * launching intent's req_pageview extra and builds that page by reflection, passing this activity
 * as its Context. When the extra is empty or construction fails, the activity finishes itself;
 * with no intent at all it only returns null.
 */
package com.tencent.ep.module.mbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

import app.protocol.BasePage;
import app.protocol.BasePageActivity;

public class CommonActivity extends BasePageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BasePage createDelegate() {
        Intent intent = getIntent();
        if (intent != null) {
            String intentString = intent.getStringExtra("req_pageview");
            if (!TextUtils.isEmpty(intentString)) {
                try {
                    Class classObj = Class.forName(intentString);
                    // The page class needs a public constructor taking a single Context. A missing
                    // class, a missing constructor, a failed cast or a throwing constructor all
                    // land in the catch.
                    Constructor constructor = classObj.getConstructor(Context.class);
                    return (BasePage) constructor.newInstance(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
