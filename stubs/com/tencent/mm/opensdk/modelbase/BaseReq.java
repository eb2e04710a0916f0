/*
 * Stand-in for the WeChat open SDK's request base (a sign-in service that cannot be had).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
