/*
 * Registers BaseLogin under the JS method name "loginQQ" and adds nothing else.
 */
package com.tencent.ep.module.webview.jsapi;

public class LoginQQ extends BaseLogin {
    public LoginQQ(String jsInterface) {
        super(jsInterface, "loginQQ");
    }
}
