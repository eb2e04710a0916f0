/*
 * Stand-in for the Weibo share SDK (not served by any registry): there is no Weibo app on this
 * host, so a share message is not sent anywhere; a result intent handed back to the share handler
 * is read as the SDK reads it (_weibo_resp_errcode: 0 success, 1 cancel, 2 failure).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
