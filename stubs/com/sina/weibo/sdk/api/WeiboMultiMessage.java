/*
 * Stand-in for the Weibo share SDK (not served by any registry): there is no Weibo app on this
 * host, so a share message is not sent anywhere; a result intent handed back to the share handler
 * is read as the SDK reads it (_weibo_resp_errcode: 0 success, 1 cancel, 2 failure).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
