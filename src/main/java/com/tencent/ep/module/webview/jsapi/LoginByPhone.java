/*
 * Registers BaseLogin under the JS method name "loginByPhone" and adds nothing else.
 */
package com.tencent.ep.module.webview.jsapi;

public class LoginByPhone extends BaseLogin {
    public LoginByPhone(String jsInterface) {
        super(jsInterface, "loginByPhone");
    }
}
