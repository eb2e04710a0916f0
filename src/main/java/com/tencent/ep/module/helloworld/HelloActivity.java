/*
 * A plain activity registered with the router under the hello group and path; it shows the hello
 * layout when created.
 */
package com.tencent.ep.module.helloworld;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

@RoutePage(group = "hello", path = "/hello")
public class HelloActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hello);
    }
}
