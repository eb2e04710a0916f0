/*
 * Stand-in for the WeChat open SDK's share message classes (the maker of WeChat's SDK, not served):
 * plain data holders; there is no WeChat app on this host, so the share code stops at its
 * "not installed" check before a message is sent.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
