/*
 * Stand-in for the WeChat open SDK's share message classes (the maker of WeChat's SDK, not served):
 * plain data holders; the share code sends them through WXAPIFactory's API once a WeChat package
 * is installed.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Content of a message: web page, image, text or mini program. */
    public interface IMediaObject {
    }
}
