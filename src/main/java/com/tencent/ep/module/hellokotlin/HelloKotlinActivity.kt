/*
 * Entry screen routed under group hello_kotlin. It shows its layout and gives each of two buttons
 * a click handler that resolves a router path to an activity and navigates to it.
 */
package com.tencent.ep.module.hellokotlin

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.tencent.ep.router.annotation.RoutePage
import app.protocol.Router

@RoutePage(group = "hello_kotlin", path = "/hello_kotlin")
class HelloKotlinActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hello_kotlin)

        // The !! throws if the layout has no view with this id, so the ids and the layout must
        // stay in step.
        findViewById<Button>(R.id.button_hello_kotlin_test1)!!.setOnClickListener {
            Router.pathHandler(
                    "/hello_kotlin_test1",
                    "hello_kotlin_test1"
            )
                    .toActivity()
                    .navigateToActivity()
        }

        findViewById<Button>(R.id.button_hello_kotlin_test2)!!.setOnClickListener {
            Router.pathHandler(
                    "/hello_kotlin_test2",
                    "hello_kotlin_test2"
            )
                    .toActivity()
                    .navigateToActivity()
        }
    }
}
