/*
 * Registers BaseLogin under the JS method name "loginWX" and adds nothing else.
 */
package com.tencent.ep.module.webview.jsapi;

public class LoginWX extends BaseLogin {
    public LoginWX(String jsInterface) {
        super(jsInterface, "loginWX");
    }
}
