/*
 * Stand-in for the Alipay share SDK (not served by any registry). The API object checks whether
 * the Alipay app is installed; on this host it is not, so the share code stops at its version
 * check. The message classes are plain data holders.
 */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class APImageObject implements APMediaMessage.IMediaObject {
    public String imagePath;
    public String imageUrl;
    public byte[] imageData;

    public APImageObject() {
    }

    public APImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
