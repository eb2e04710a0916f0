/*
 * Screen routed at /hello_kotlin_test2, the path and group that HelloKotlinActivity's second
 * button asks for. It only shows its layout.
 */
package com.tencent.ep.module.hellokotlin

import android.app.Activity
import android.os.Bundle
import com.tencent.ep.router.annotation.RoutePage

@RoutePage(group = "hello_kotlin_test2", path = "/hello_kotlin_test2")
class KotlinTest2Activity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hello_kotlin_test2)
    }
}
