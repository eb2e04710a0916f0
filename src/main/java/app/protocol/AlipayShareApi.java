/*
 * Builds one Alipay share message from ShareParams and sends it through the Alipay SDK's IAPApi.
 * shareToAlipay takes the first usable content in a fixed order: a web page when a target URL is
 * set, then an existing local image file, then an image URL, then a bitmap, then the description
 * as text. Problems found before sending, and a rejected send, go to the ShareCallback's onFailure
 * with -6, -5 or -7. The callback is stored only after a message has been built.
 */
package app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;

import java.io.File;

public class AlipayShareApi {

    private ShareCallback callback;
    private IAPApi api;

    public AlipayShareApi(Context context, String appKey) {
        // Built once per wrapper with the application context. ShareManager creates only one
        // wrapper, so the first appKey stays in use for every later Alipay share.
        api = APAPIFactory.createZFBApi(context.getApplicationContext(), appKey);
    }

    public void shareToAlipay(int requestCode, ShareParams params, ShareCallback callback, boolean timeline) {
        // Checked before the params are read, so an old Alipay install fails with -6 even when the
        // params are valid.
        if (!api.isZFBSupportAPI()) {
            if (callback != null) {
                callback.onFailure(requestCode, -6, "支付宝版本太低，不支付分享");
            }
            return;
        }
        APMediaMessage mediaMessage = null;
        boolean webPage = false;
        final String targetUrl = params.getTargetUrl();
        // A non-empty target URL takes priority over every image and text field. imageUrl then
        // serves only as the thumbnail URL.
        if (!TextUtils.isEmpty(targetUrl)) {
            APWebPageObject webUrlObj = new APWebPageObject();
            webUrlObj.webpageUrl = targetUrl;
            mediaMessage = new APMediaMessage();
            mediaMessage.title = params.getTitle();
            mediaMessage.description = params.getDescription();
            mediaMessage.mediaObject = webUrlObj;
            mediaMessage.thumbUrl = params.getImageUrl();
            webPage = true;
            Bitmap thumb = params.getBitmap();
            if (thumb != null) {
                mediaMessage.setThumbImage(thumb);
                // The caller's bitmap is recycled right after it is set as the thumbnail, so it
                // can't be drawn or shared again after this call.
                thumb.recycle();
            }
        } else {
            String imagePath = params.getImagePath();
            // A path is used only if the file exists. A missing file falls through to the image
            // URL instead of failing the share.
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                APImageObject image = new APImageObject();
                image.imagePath = imagePath;
                mediaMessage = new APMediaMessage();
                mediaMessage.mediaObject = image;
            } else {
                String imageUrl = params.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    APImageObject image = new APImageObject();
                    image.imageUrl = imageUrl;
                    mediaMessage = new APMediaMessage();
                    mediaMessage.mediaObject = image;
                } else {
                    Bitmap thumbBmp = params.getBitmap();
                    if (thumbBmp != null) {
                        APImageObject image = new APImageObject(thumbBmp);
                        mediaMessage = new APMediaMessage();
                        mediaMessage.mediaObject = image;
                        // The bitmap path also recycles the caller's bitmap once the image object
                        // has been built from it.
                        thumbBmp.recycle();
                    } else {
                        // Text-only shares send the description, not the title.
                        String text = params.getDescription();
                        if (!TextUtils.isEmpty(text)) {
                            APTextObject textObj = new APTextObject();
                            textObj.text = text;
                            mediaMessage = new APMediaMessage();
                            mediaMessage.mediaObject = textObj;
                        }
                    }
                }
            }
        }
        // Reached when every branch found nothing, for example when all fields are empty and there
        // is no bitmap; this is reported as -5.
        if (mediaMessage == null) {
            if (callback != null) {
                callback.onFailure(requestCode, -5, "param is unvalid");
            }
            return;
        }

        this.callback = callback;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        // Transaction has the form "requestCode&&<current millis>", for example "5&&<millis>" for
        // platform 5.
        req.transaction = requestCode + "&&" + System.currentTimeMillis();
        // 仅网页分享且支付宝版本较低时指定场景：1 为生活圈，0 为好友
        if (webPage && !isSceneSupported()) {
            req.scene = timeline ? 1 : 0;
        }
        // Only a rejected sendReq is reported here. Results after a successful send are not
        // handled in this class.
        if (!api.sendReq(req)) {
            if (this.callback != null) {
                this.callback.onFailure(requestCode, -7, "发送分享请求失败");
            }
        }
    }


    public boolean isSceneSupported() {
        // Compares the installed Alipay version code with 0x65. At or above it, shareToAlipay does
        // not set req.scene.
        return api.getZFBVersionCode() >= 0x65;
    }
}
