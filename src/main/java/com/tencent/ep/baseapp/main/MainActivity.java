package com.tencent.ep.baseapp.main;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

import app.protocol.Router;

/**
 * The app module's main page (/main in group main): it hands over to the education main screen
 * (/main eduaccmain in group eduaccelerator), passing its extras on, and closes.
 */
@RoutePage(group = "main", path = "/main")
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Router.pathHandler("/main", "eduaccelerator", "eduaccmain").toActivity()
                .setBundle(extras)
                .navigateToActivity(this);
        finish();
    }
}
