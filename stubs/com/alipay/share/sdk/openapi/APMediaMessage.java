/*
 * Stand-in for the Alipay share SDK (not served by any registry). The API object checks whether
 * the Alipay app is installed; on this host it is not, so the share code stops at its version
 * check. The message classes are plain data holders.
 */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class APMediaMessage {
    public String title;
    public String description;
    public String thumbUrl;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** Content of a message: web page, image or text. */
    public interface IMediaObject {
    }
}
