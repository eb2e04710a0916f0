/*
 * Registers BaseLogin under the JS method name "login" and adds nothing else.
 */
package com.tencent.ep.module.webview.jsapi;

public class Login extends BaseLogin {
    public Login(String jsInterface) {
        super(jsInterface, "login");
    }
}
