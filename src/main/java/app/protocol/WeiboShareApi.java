/*
 * Builds a Weibo multi-message from ShareParams and shares it through a WbShareHandler that is
 * created lazily and held weakly. Text comes from the description, with the title and target URL
 * attached to it, and an image comes from the bitmap. Either one is enough; with neither, the
 * share fails with -5. The host passes Weibo's result intent to onWeiboIntent, which hands it back
 * to the handler with this object as the WbShareCallback.
 */
package app.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.ref.WeakReference;

public class WeiboShareApi implements WbShareCallback {

    private ShareCallback callback;
    private WeakReference<WbShareHandler> handlerRef = null;

    public WeiboShareApi(Context context, String appKey, String redirectUrl, String scope) {
        AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
        // Installs the Weibo SDK with this app key, redirect URL and scope once, when the wrapper
        // is built.
        WbSdk.install(context, authInfo);
    }


    public void shareToWeibo(final Activity activity, final int requestCode, ShareParams shareParams, ShareCallback callback) {
        WeiboMultiMessage message = null;
        String text = shareParams.getDescription();
        if (!TextUtils.isEmpty(text)) {
            message = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = text;
            textObject.title = shareParams.getTitle();
            // Title and target URL are carried on the text object, so they are dropped when the
            // description is empty.
            textObject.actionUrl = shareParams.getTargetUrl();
            message.textObject = textObject;
        }

        Bitmap bitmap = shareParams.getBitmap();
        if (bitmap != null) {
            ImageObject imageObj = new ImageObject();
            // The image is taken from the bitmap alone; imagePath and imageUrl are not read here.
            imageObj.setImageObject(bitmap);
            if (message == null) {
                message = new WeiboMultiMessage();
            }
            message.imageObject = imageObj;
        }

        if (message == null) {
            if (callback != null) {
                callback.onFailure(requestCode, -5, "param is unvalid");
            }
            return;
        }

        // The handler is rebuilt and re-registered when it was never created or has been
        // garbage-collected. It stays bound to the Activity it was created with, which may not be
        // the one passed now.
        if (this.handlerRef == null || this.handlerRef.get() == null) {
            WbShareHandler wbShareHandler = new WbShareHandler(activity);
            this.handlerRef = new WeakReference<WbShareHandler>(wbShareHandler);
            wbShareHandler.registerApp();
        }
        // The callback is stored only once a message exists, so a -5 failure keeps the previous
        // callback.
        this.callback = callback;
        this.handlerRef.get().shareMessage(message, false);
    }


    public void onWeiboIntent(Intent intent) {
        // If the handler has been collected, the result intent is dropped and nothing is reported.
        WbShareHandler wbShareHandler = handlerRef != null ? handlerRef.get() : null;
        if (wbShareHandler != null) {
            wbShareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    public void onWbShareSuccess() {
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
    }

}
