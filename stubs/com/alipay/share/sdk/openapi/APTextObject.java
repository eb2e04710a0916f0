/*
 * Stand-in for the Alipay share SDK (not served by any registry). The API object checks whether
 * the Alipay app is installed; on this host it is not, so the share code stops at its version
 * check. The message classes are plain data holders.
 */
package com.alipay.share.sdk.openapi;

public class APTextObject implements APMediaMessage.IMediaObject {
    public String text;
}
