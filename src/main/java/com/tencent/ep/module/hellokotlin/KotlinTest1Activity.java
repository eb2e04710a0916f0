/*
 * Shows the hello_kotlin_test1 layout in a plain activity that the router can open under the
 * hello_kotlin_test1 group and path.
 */
package com.tencent.ep.module.hellokotlin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.ep.router.annotation.RoutePage;

@RoutePage(group = "hello_kotlin_test1", path = "/hello_kotlin_test1")
public class KotlinTest1Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hello_kotlin_test1);
    }
}
