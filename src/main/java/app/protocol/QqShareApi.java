/*
 * Turns ShareParams into a QQ share Bundle and launches the share through the Tencent SDK on the
 * main thread. shareToQq chooses a local-image share (req_type 5) when an image path is given.
 * Otherwise it builds a link share (req_type 1), which needs both a title and a target URL. Each
 * launch replaces the stored QqUiListener. onActivityResult passes QQ's result to the latest
 * listener, which forwards cancel, completion and errors to the ShareCallback with the original
 * request code.
 */
package app.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

public class QqShareApi {

    private Tencent tencent;
    private QqUiListener listener;
    private Handler handler;

    public QqShareApi(Activity activity,String appKey) {
        tencent = Tencent.createInstance(appKey, activity.getApplicationContext());
        // Bound to the main looper so tencent.shareToQQ always runs on the UI thread, whatever
        // thread shareToQq is called from.
        handler = new Handler(Looper.getMainLooper());
    }


    public void shareToQq(final Activity activity, final int requestCode, ShareParams client, ShareCallback callback) {
        // tencent is assigned only in the constructor, so this guards against a null result from
        // Tencent.createInstance.
        if(tencent == null) {
            if(callback != null) {
                callback.onFailure(requestCode,-6,"QQAPI mTencent is null");
            }
            return;
        }

        final Bundle params = new Bundle();
        String imagePath = client.getImagePath();
        // An image path takes priority. Title and target URL are required only when no path is
        // given.
        if (TextUtils.isEmpty(imagePath)) {
            // 若没有本地地址则检查链接分享
            String title = client.getTitle();
            String targetUrl = client.getTargetUrl();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl)) {
                // no title or target url
                if (callback != null) {
                    callback.onFailure(requestCode, -5, "param is unvalid");
                }
                return;
            }

            params.putString("title", title);
            params.putString("targetUrl", targetUrl);
            params.putString("summary", client.getDescription());
            params.putString("imageUrl", client.getImageUrl());
            params.putInt("req_type", 1);
        } else {
            // 纯本地图分享
            File imageFile = new File(imagePath);
            // Files of 5 * 1024 * 1024 = 5,242,880 bytes or more are rejected with -5.
            // File.length() returns 0 for a missing file, so this step checks only the size.
            if (imageFile.length() >= 5 * 1024 * 1024) {
                if (callback != null) {
                    callback.onFailure(requestCode, -5, "纯图分享图片不能大于5M的限制");
                }
                return;
            }
            params.putString("imageLocalUrl", imagePath);
            params.putInt("req_type", 5);
        }
        String appName = client.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            params.putString("appName", appName);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is created inside the posted task. A result that arrives before
                // this task runs still reaches the previous listener, or null.
                listener = new QqUiListener(requestCode, callback);
                tencent.shareToQQ(activity, params, listener);
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every activity result here.
        if(requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * Maps QQ outcomes to the ShareCallback: cancel becomes -2, completion becomes onSuccess with
     * QQ's response object, and an error passes on QQ's own code and message.
     */
    private static class QqUiListener implements IUiListener {

        private int requestId;
        private ShareCallback callback;

        public QqUiListener(int requestId, ShareCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onFailure(requestId, -2, "user cancel");
            }
        }

        @Override
        public void onComplete(Object complete) {
            if (callback != null) {
                callback.onSuccess(requestId, complete);
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("QQApiImpl", "onComplete: onError: " + uiError.errorMessage);
            if (callback != null) {
                callback.onFailure(requestId, uiError.errorCode, uiError.errorMessage);
            }
        }
    }

}
